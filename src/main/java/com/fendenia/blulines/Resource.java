/*
 * Entity holding an info string, read through a getter.
 */
package com.fendenia.blulines;

public class Resource extends Entity {
	
	private String info;
	
	public String getInfo() {
		
		return info;
	}
}
