package com.fendenia.blulines;

import java.util.regex.Pattern;

public class Note extends Entity {
	
	private long folderId;
	
	private int position;
	
	private String body;
	
	private long modifiedTime;
	
	private long syncedTime;
	
	private int todo;
	
	public void setPosition(int position) {
		
		this.position = position;
	}
	
	public void setBody(String body) {

		this.body = body;
	}
	
	public int getPosition() {
		
		return position;
	}
	
	public void setFolderId(long id) {
		
		folderId = id ;
	}
	
	public long getFolderId() {
		
		return folderId;
	}
	
	public void setTodo(int todo) {
		
		this.todo = todo;
	}
	
	public int getTodo() {
		
		return todo;
	}
	
	public void setModifiedTime(long time) {
		
		modifiedTime = time;
	}
	
	public String getBody() {
		
		return body;
	}
	
	public void setSyncedTime(long timestamp) {
		
		syncedTime = timestamp;
	}
	
	/**
	 * The title is the text before the first newline, or the whole body if it has none.
	 * "Shop\nmilk" gives "Shop", "\nmilk" gives "" and an empty body gives "".
	 */
	public String getTitle() {
		
		String result = "";
		
		if(body.length() < 1) {
			
			result = "";
			
		} else if(body.contains("\n")) {
			
			String[] parts = body.split(Pattern.quote("\n"), -1);

			result = parts[0];
			
		} else {
			
			result = body;
		}
		
		return result;
	}
	
	public void touch() {
		
		modifiedTime = Logger.currentTimeSeconds();
	}
	
	public long getModifiedTime() {
		
		return modifiedTime;
	}
	
	public long getSyncedTime() {
		
		return syncedTime;
	}
}
