/*
 * Stores a chapter heading tied to a verse: book number, chapter, verse, verse id and title text,
 * all set in the constructor.
 */
package com.ralvaro.nvi.bible.data;

public class HeaderChapter {
	
	public  int book_number ;
	public int chapter;
	public int verse;
	public int IdVerse;
	public  String title ;
	
    /**
     * IdVerse comes after verse in the argument list, and Title is stored in the lowercase title
     * field.
     */
    public HeaderChapter(int book_number, int chapter, int verse, int IdVerse, String Title) {
        this.book_number = book_number ;
        this.chapter = chapter;
        this.verse = verse;
        this.title = Title ;
        this.IdVerse = IdVerse ;
    }
    
    /**
     * Every accessor in this class is private, so code in other classes reads and writes the
     * public fields directly rather than through these methods.
     */
    private int getBook_number() {
		return book_number;
	}

	private void setBook_number(int book_number) {
		this.book_number = book_number;
	}
	
	private int getChapter() {
		return chapter;
	}

	private void setChapter(int chapter) {
		this.chapter = chapter;
	}
	
	private int getVerse() {
		return verse;
	}

	private void setVerse(int verse) {
		this.verse = verse;
	}

	private String getTitle() {
		return title;
	}

	private void setTitle(String title) {
		this.title = title;
	}
	
	private int getIdVerse() {
		return IdVerse;
	}
	
	private void setIdVerse(int IdVerse) {
		this.IdVerse = IdVerse;
	}

}
