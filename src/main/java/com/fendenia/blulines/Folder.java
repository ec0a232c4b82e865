package com.fendenia.blulines;

public class Folder extends Entity {
	private String name;
	private int notesCount, sortType, todo;

	public void setNotesCount(int notesCount){
		this.notesCount = notesCount;
	}

	public void setName(String name){this.name = name;}

	public int getNotesCount(){
		return this.notesCount;
	}
	public void setSortType(int type){
		this.sortType = type;
	}
	public int getSortType(){ return this.sortType; }
	public void setTodo(int todo){
		this.todo = todo;
	}
	public int isTodo(){
		return this.todo;
	}
	public String getName(){return this.name;}
}
