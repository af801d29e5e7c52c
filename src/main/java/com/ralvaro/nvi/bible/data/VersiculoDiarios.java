/*
 * Immutable holder for one daily verse entry: book name, chapter, the verse range verse1 to
 * verse2, its text, a type label and an id, all set once by the constructor and read through
 * getters.
 */
package com.ralvaro.nvi.bible.data;

public class VersiculoDiarios {
		private String BookName;
		private int Chapter;
		private int verse1;
		private int verse2;
		private String VerseText;
		private String TipoVerses;
		private int Id;
		/**
		 * Values are stored exactly as given, with no range check, so callers decide whether
		 * verse1 may exceed verse2.
		 */
		public VersiculoDiarios(String bookName, int chapter, int verse1,
				int verse2, String verseText, String tipoVerses, int id) {
			super();
			BookName = bookName;
			Chapter = chapter;
			this.verse1 = verse1;
			this.verse2 = verse2;
			VerseText = verseText;
			TipoVerses= tipoVerses;
			Id = id;
		}
		public String getBookName() {
			return BookName;
		}
		public int getChapter() {
			return Chapter;
		}
		public int getVerse1() {
			return verse1;
		}
		public int getVerse2() {
			return verse2;
		}
		public String getVerseText() {
			return VerseText;
		}
		public String getTipoVerses() {
			return TipoVerses;
		}
		public int getId() {
			return Id;
		}
		
}
