/*
 * Carries a note definition for one verse: book number and name, chapter, verse, verse id, title
 * and note text. The fields are public and also have matching getters and setters, so callers can
 * read or change them either way.
 */
package com.ralvaro.nvi.bible.data;

public class DefinicionNotas {
	public  int book_number ;
	public int chapter;
	public int verse;
	public int IdVerse;
	public  String title ;
	public  String Notas ;
    public  String BookName; 

    /**
     * The argument order differs from the field order: BookName comes second, right after
     * book_number, and Title and Nota come last, landing in title and Notas.
     */
    public DefinicionNotas(int book_number, String BookName, int chapter, int verse, int IdVerse, String Title, String Nota ) {
        this.book_number = book_number ;
        this.BookName = BookName ;
        this.chapter = chapter;
        this.verse = verse;
        this.IdVerse = IdVerse ;
        this.title = Title ;
        this.Notas = Nota; 
    }
    
    public int getBook_number() {
		return book_number;
	}
	public void setBook_number(int book_number) {
		this.book_number = book_number;
	}
	
	public int getChapter() {
		return chapter;
	}
	public void setChapter(int chapter) {
		this.chapter = chapter;
	}
	
	public int getVerse() {
		return verse;
	}
	public void setVerse(int verse) {
		this.verse = verse;
	}	
	public int getIdVerse() {
		return IdVerse;
	}
	public void setIdVerse(int IdVerse) {
		this.IdVerse = IdVerse;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
    public String getNotas() {
		return Notas;
	}
	/**
	 * Writes the Notas field, although the parameter is named Nota.
	 */
	public void setNotas(String Nota) {
		this.Notas = Nota;
	}

    public String getBookName() {
        return BookName;
    }
    public void setBookName(String BookName) {
        this.BookName = BookName;
    }
}
