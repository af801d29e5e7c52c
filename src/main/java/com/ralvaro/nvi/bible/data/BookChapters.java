/*
 * Holds one book's number, two name strings and its chapter count, all set once in the constructor
 * and exposed only through getters, so an instance cannot change after creation.
 */
package com.ralvaro.nvi.bible.data;

public class BookChapters {
	private int number ;
    private String osis ;
    private String human ;
    private int chapters ;
    
    public BookChapters(int number, String osis, String human, int chapters) {
		super();
		this.number = number;
		this.osis = osis;
		this.human = human;
		this.chapters = chapters;
	}
    public int getNumber() {
		return number;
	}
	public String getOsis() {
		return osis;
	}
	public String getHuman() {
		return human;
	}
	public int getChapters() {
		return chapters;
	}
}
