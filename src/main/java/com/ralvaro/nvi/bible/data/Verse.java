package com.ralvaro.nvi.bible.data;

/**
 * One verse of the current Bible version: global id, book, chapter, verse number (digits only)
 * and text (may hold simple HTML).
 */
public class Verse {

	public Integer id;
	public Integer bookId;
	public Integer chapter;
	/**
	 * The verse number is a string; callers that need an int parse it.
	 */
	public String number;
	public String text;

	public Verse(Integer id, Integer bookId, Integer chapter, String number, String text) {
		this.id = id;
		this.bookId = bookId;
		this.chapter = chapter;
		this.number = number;
		this.text = text;
	}
}
