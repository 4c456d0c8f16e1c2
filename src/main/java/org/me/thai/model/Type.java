package org.me.thai.model;

/**
 * The type of a menu entry: its id and name.
 */
public class Type {

	private final int id;
	private final String name;

	public Type(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}
}
