package com.ralvaro.nvi.bible.data;

/**
 * One book of the current Bible version: its id (canonical number) and its name.
 */
public class Book {

	public Integer id;
	public String name;

	public Book(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * ArrayAdapter rows and spinners display this, so a Book shows as its name.
	 */
	@Override
	public String toString() {
		return name;
	}
}
