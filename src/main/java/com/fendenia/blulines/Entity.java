/*
 * Base type for stored items, holding the long row id read from the id column.
 */
package com.fendenia.blulines;

public class Entity {
	private long id;
	public long getId(){return this.id;}
	public void setId(long id){this.id = id;}
}
