/*
 * Holds a title record: two text fields named title and titulo, a book id, a chapter and a verse
 * count. Each field has a getter and a setter, so the record can be changed after construction.
 */
package com.ralvaro.nvi.bible.data;

public class Titulos {
	
	private String title;
	private int idBook;
	private String titulo;
	private int Chapter;
	private int verses;
	
	/**
	 * The Titulo argument is stored in titulo and title in title; these are two separate fields.
	 */
	@SuppressWarnings("static-access")
	public Titulos(String title, int idBook, String Titulo, int Chapter, int verses) {
		super();
		this.title = title;
		this.idBook = idBook;
		this.titulo = Titulo;
		this.Chapter = Chapter;
		this.verses = verses;
	}

	public String getTitle() {
		return title;
	}

	public int getIdBook() {
		return idBook;
	}

	public String getTitulo() {
		return titulo;
	}

	public int getChapter() {
		return Chapter;
	}

	public int getVerses() {
		return verses;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIdBook(int idBook) {
		this.idBook = idBook;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setChapter(int chapter) {
		this.Chapter = chapter;
	}

	public void setVerses(int verses) {
		this.verses = verses;
	}
}
