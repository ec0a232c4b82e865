/*
 * Entity carrying a single label string, readable only through getLabel.
 */
package com.fendenia.blulines;

public class Label extends Entity {
	
	private String label;
	
	public String getLabel() {
		
		return label;
	}
}
