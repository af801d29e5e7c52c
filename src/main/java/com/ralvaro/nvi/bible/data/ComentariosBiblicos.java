/*
 * Bundles one commentary entry: book id, chapter, three text fields, a chapter-and-verse string
 * and a position. Every field is private, with a getter and no setter, so the values are fixed
 * when the object is constructed.
 */
package com.ralvaro.nvi.bible.data;

public class ComentariosBiblicos {
	private int BookId;
    private int Chapter;
    private String texto;
    private String link ;
    private String content;
    private String ChapterAndVerse;
    private int posicion;

    /**
     * The idChapter argument is stored in Chapter and returned by getChapter, and ChapterAndverse
     * is stored in ChapterAndVerse.
     */
    public ComentariosBiblicos(int bookId, int idChapter, String texto, String link, String content,
                               String ChapterAndverse, int posicion ) {
		super();
		BookId = bookId;
		Chapter = idChapter;
		this.texto = texto;
		this.link = link;
		this.content = content;
		this.ChapterAndVerse = ChapterAndverse;
		this.posicion = posicion;
	}

    public int getBookId() {
		return BookId;
	}

    public int getChapter() {
		return Chapter;
	}
    public String getTexto() {
		return texto;
	}
    public String getLink() {
		return link;
	}
    public String getContent() {
		return content;
	}
    public String getChapterAndVerse() {
    	return ChapterAndVerse;
    }
    public int getPosicion() {
		return posicion;
	}

}
