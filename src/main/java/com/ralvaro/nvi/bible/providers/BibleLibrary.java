/*
 * Public methods build SQL and pass their arguments to query(), which runs the statement on the
 * connection from getDatabase. Small readers (books, verses, entero, texto, primero, diarios) turn
 * each cursor into a result and close it. The ContentResolver overloads go through BibleProvider
 * instead, which reads the same connection by table name. Because db is cached, a version change
 * takes effect only after Closeconection has cleared it, so that the next call builds a new
 * helper. Version metadata comes from VERSIONES, looked up by position and key through CLAVES.
 */
package com.ralvaro.nvi.bible.providers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvaro.nvi.bible.adapters.WorldPopulation;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.BookChapters;
import com.ralvaro.nvi.bible.data.ComentariosBiblicos;
import com.ralvaro.nvi.bible.data.HeaderChapter;
import com.ralvaro.nvi.bible.data.ListBible;
import com.ralvaro.nvi.bible.data.ParamsBookVersion;
import com.ralvaro.nvi.bible.data.Titulos;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Read-only access to the Bible database of the current version (tables Book, Verse, Header,
 * Comentario and VersiculoDiario), through one shared connection opened on first use. Every list
 * is a new ArrayList. The versions themselves are the static table below, not the database: the
 * helper asks for its database name while it is being built.
 */
public class BibleLibrary {

	// Por version (el id es la posicion): codigo, Databse, Idioma, name, name_splah
	private static final String[][] VERSIONES = {
		{"lsg", "lsg.db", "es_ES", "Santa Biblia@Versión LSG", "Santa Biblia"},
		{"web", "web.db", "en-US", "World English Bible@WEB", "Holy Bible"}};
	/**
	 * The position of a key here is its column in each VERSIONES row. For example, "Databse" is 1,
	 * so index 0 gives "lsg.db". Keys must be spelled exactly as listed.
	 */
	private static final List<String> CLAVES = Arrays.asList("codigo", "Databse", "Idioma", "name", "name_splah");

	/**
	 * Projections for provider queries; books() and verses() read columns by position, so this
	 * order must match theirs.
	 */
	private static final String[] BOOK = {"id", "name"};
	private static final String[] VERSE = {"id", "Bookid", "chapter", "number", "text"};
	/**
	 * The last path segment is the table BibleProvider queries, for example .../Verse reads table
	 * Verse.
	 */
	private static final Uri BOOKS = Uri.withAppendedPath(BibleProvider.CONTENT_URI, "Book");
	private static final Uri VERSES = Uri.withAppendedPath(BibleProvider.CONTENT_URI, "Verse");
	// Versiculos por tema y diarios; el texto es el del rango verse1..verse2 (verse2 = 0: un solo versiculo)
	private static final String DIARIOS = "SELECT b.name, d.Chapter, d.verse1, d.verse2, (SELECT group_concat(v.text, ' ') FROM Verse v"
			+ " WHERE v.Bookid = d.Bookid AND v.chapter = d.Chapter AND v.number BETWEEN d.verse1 AND MAX(d.verse1, d.verse2)),"
			+ " d.TipoVerses, d.Id, d.Bookid FROM VersiculoDiario d JOIN Book b ON b.id = d.Bookid WHERE ";

	/**
	 * The single shared connection. It is null before first use and after Closeconection, and is
	 * only touched inside synchronized static methods.
	 */
	private static SQLiteDatabase db;

	/**
	 * The helper is given the application context, not the caller's, because the connection
	 * outlives any one screen.
	 */
	public static synchronized void Openconection(Context context) {
		// The helper resolves the database name of the current version each time it is built.
		if (db == null) db = new BibleDatabaseHelper(context.getApplicationContext()).getReadableDatabase();
	}

	/**
	 * Calling this on an already closed connection does nothing harmful; the next query reopens,
	 * picking up the version chosen at that moment.
	 */
	public static synchronized void Closeconection(Context context) {
		if (db != null) db.close();
		db = null;
	}

	/**
	 * Every query, including BibleProvider's, comes through here, so the first use of any kind
	 * opens the connection lazily.
	 */
	static synchronized SQLiteDatabase getDatabase(Context context) {
		Openconection(context);
		return db;
	}

	/**
	 * rawQuery binds only strings, so each argument goes through String.valueOf; bookId 19 is
	 * bound as "19". The number of ? marks must equal the number of args, and the caller owns the
	 * returned cursor.
	 */
	private static Cursor query(Context context, String sql, Object... args) {
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
		return getDatabase(context).rawQuery(sql, values);
	}

	/**
	 * Reads the first column of the first row, or 0 when there is no row. The cursor is closed in
	 * every case, even if reading throws.
	 */
	private static int entero(Cursor c) {
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/**
	 * Same pattern as entero, giving "" when there is no row.
	 */
	private static String texto(Cursor c) {
		try {
			return c.moveToFirst() ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}

	/**
	 * Gives null for an empty list, which is how the single-item lookups report "not found".
	 */
	private static <T> T primero(List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Reads columns by position (0 id, 1 name), so raw SQL and provider cursors both work as long
	 * as they select in that order.
	 */
	private static List<Book> books(Cursor c) {
		List<Book> list = new ArrayList<Book>();
		while (c.moveToNext()) list.add(new Book(c.getInt(0), c.getString(1)));
		c.close();
		return list;
	}

	/**
	 * Column positions 0 to 4 are id, Bookid, chapter, number and text; every caller selects them
	 * in that order.
	 */
	private static List<Verse> verses(Cursor c) {
		List<Verse> list = new ArrayList<Verse>();
		while (c.moveToNext()) list.add(new Verse(c.getInt(0), c.getInt(1), c.getInt(2), c.getString(3), c.getString(4)));
		c.close();
		return list;
	}

	private static List<Verse> verses(Context context, String where, Object... args) {
		// ORDER BY id is always appended, so the where fragment must not contain its own ORDER BY.
		return verses(query(context, "SELECT id, Bookid, chapter, number, text FROM Verse WHERE " + where + " ORDER BY id", args));
	}

	// verse2 toma la columna indicada: 3 = verse2, 7 = Bookid
	private static List<VersiculoDiarios> diarios(Context context, int verse2, String where, Object... args) {
		List<VersiculoDiarios> list = new ArrayList<VersiculoDiarios>();
		// The where fragment comes last, so it may carry GROUP BY and ORDER BY. Columns by
		// position: 0 book name, 1 chapter, 2 verse1, 3 verse2, 4 joined text, 5 type, 6 Id, 7
		// Bookid.
		Cursor c = query(context, DIARIOS + where, args);
		while (c.moveToNext())
			list.add(new VersiculoDiarios(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(verse2), c.getString(4), c.getString(5), c.getInt(6)));
		c.close();
		return list;
	}

	/* Versiones */

	public static List<ParamsBookVersion> GatVersionBible(Context context) {
		List<ParamsBookVersion> list = new ArrayList<ParamsBookVersion>();
		// The id given to each ParamsBookVersion is its row position, the same index
		// GatVersionBibleByIndex and the indexVersionBible preference use.
		for (int i = 0; i < VERSIONES.length; i++) list.add(new ParamsBookVersion(i, VERSIONES[i][3], VERSIONES[i][2], VERSIONES[i][4]));
		return list;
	}

	public static String GatVersionBibleByIndex(Context context, int index, String key) {
		int k = CLAVES.indexOf(key);
		// An index out of range or an unknown key gives "". For example, (1, "Databse") gives
		// "web.db", while (2, "codigo") and (0, "x") give "".
		return (index >= 0 && index < VERSIONES.length && k >= 0) ? VERSIONES[index][k] : "";
	}

	/* Libros */

	public static List<ListBible> GetListBible(Context context) {
		List<ListBible> list = new ArrayList<ListBible>();
		Cursor c = query(context, "SELECT id, name, testament FROM Book ORDER BY id");
		while (c.moveToNext()) list.add(new ListBible(c.getInt(0), c.getString(1), c.getInt(2)));
		c.close();
		return list;
	}

	public static List<BookChapters> GetBookChapters(Context context) {
		List<BookChapters> list = new ArrayList<BookChapters>();
		// The chapter count is the highest chapter found in Verse. The inner join leaves out books
		// that have no verses.
		Cursor c = query(context, "SELECT b.id, b.osis, b.name, MAX(v.chapter) FROM Book b JOIN Verse v ON v.Bookid = b.id GROUP BY b.id ORDER BY b.id");
		while (c.moveToNext()) list.add(new BookChapters(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3)));
		c.close();
		return list;
	}

	public static List<Book> getBooks(Context context) {
		return books(query(context, "SELECT id, name FROM Book ORDER BY id"));
	}

	public static List<Book> getBooks(ContentResolver resolver) {
		return books(resolver.query(BOOKS, BOOK, null, null, "id"));
	}

	public static List<Book> getFirstBooks(Context context) {
		// A list of at most one book, the one with the lowest id.
		return books(query(context, "SELECT id, name FROM Book ORDER BY id LIMIT 1"));
	}

	public static Book getBook(Context context, int bookId) {
		// Returns null when no book has that id.
		return primero(books(query(context, "SELECT id, name FROM Book WHERE id = ?", bookId)));
	}

	public static Book getBook(ContentResolver resolver, int bookId) {
		return primero(books(resolver.query(BOOKS, BOOK, "id = ?", new String[] {String.valueOf(bookId)}, null)));
	}

	// Nombre sin espacios alrededor y sin distinguir mayusculas; 0 si no existe
	public static int getBookID(Context context, String bookName) {
		// Only the argument is trimmed; stored names are compared as they stand, ignoring case. "
		// salmos " matches "Salmos", and the first match in id order wins.
		for (Book book : getBooks(context))
			if (book.name.equalsIgnoreCase(bookName.trim())) return book.id;
		return 0;
	}

	// El capitulo guardado puede ser 0-based o 1-based
	public static int ValidarHistoricoBook(Context context, int bookId, int chapter) {
		int chapters = getChapterCount2(context, bookId);
		// Returns the book's chapter count, not the chapter itself, when chapter is within range,
		// and 0 otherwise. With 150 chapters, 150 gives 150 and 151 gives 0.
		return chapter <= chapters ? chapters : 0;
	}

	/* Capitulos */

	public static int getChapterCount2(Context context, int bookId) {
		// This is the highest chapter number, which equals the chapter count only when chapters
		// are numbered 1 to n without gaps.
		return entero(query(context, "SELECT MAX(chapter) FROM Verse WHERE Bookid = ?", bookId));
	}

	public static int getChapterCount(ContentResolver resolver, int bookId) {
		// Same count through the provider, using an expression as the projected column.
		return entero(resolver.query(VERSES, new String[] {"MAX(chapter)"}, "Bookid = ?", new String[] {String.valueOf(bookId)}, null));
	}

	public static int getChapterCount(ContentResolver resolver, Book book) {
		return getChapterCount(resolver, book.id);
	}

	/* Versiculos */

	public static int getVerseCount(Context context, int bookId, int chapter) {
		// COUNT(*) always returns one row, so an unknown book or chapter gives 0.
		return entero(query(context, "SELECT COUNT(*) FROM Verse WHERE Bookid = ? AND chapter = ?", bookId, chapter));
	}

	public static int getVerseCount(ContentResolver resolver, int bookId, int chapter) {
		return entero(resolver.query(VERSES, new String[] {"COUNT(*)"}, "Bookid = ? AND chapter = ?",
				new String[] {String.valueOf(bookId), String.valueOf(chapter)}, null));
	}

	public static Verse getVerse5(Context context, int verseId) {
		// Returns null when no verse has that id.
		return primero(verses(context, "id = ?", verseId));
	}

	public static Verse getVerse(ContentResolver resolver, int verseId) {
		return primero(verses(resolver.query(VERSES, VERSE, "id = ?", new String[] {String.valueOf(verseId)}, null)));
	}

	public static String getVerseString(Context context, int verseId) {
		return getVerse5(context, verseId).text;
	}

	public static List<Verse> getVerses(ContentResolver resolver, int bookId) {
		// All verses of one book, ordered by id through the provider's sortOrder.
		return verses(resolver.query(VERSES, VERSE, "Bookid = ?", new String[] {String.valueOf(bookId)}, "id"));
	}

	// sqlWhere es un fragmento SQL que da el codigo que llama
	public static List<Verse> getVerses4(Context context, String sqlWhere) {
		// The fragment is pasted in as is, for example "Bookid = 19 AND chapter = 3", and ORDER BY
		// id follows it.
		return verses(context, sqlWhere);
	}

	public static List<Verse> GetVersesDaily(Context context, int bookId, int chapter) {
		return verses(context, "Bookid = ? AND chapter = ?", bookId, chapter);
	}

	public static List<Verse> getSearchVerses(Context context, String texto) {
		// An empty text matches every verse. A % or _ typed by the user acts as a LIKE wildcard.
		// SQLite's LIKE ignores case only for ASCII letters, so accented letters must match
		// exactly.
		return verses(context, "text LIKE ?", "%" + texto + "%");
	}

	public static List<WorldPopulation> getVerses2_1N(Context context, int bookId, int chapter) {
		List<WorldPopulation> list = new ArrayList<WorldPopulation>();
		// Maps each verse to a chapter-list row: flag is the id, rank is the chapter as text,
		// country is the verse number and population is the text.
		for (Verse v : GetVersesDaily(context, bookId, chapter)) list.add(new WorldPopulation(v.id, v.chapter.toString(), v.number, v.text));
		return list;
	}

	/* Titulos */

	public static List<HeaderChapter> getHeader(Context context, int bookId, int chapter) {
		List<HeaderChapter> list = new ArrayList<HeaderChapter>();
		Cursor c = query(context, "SELECT Bookid, chapter, verse, IdVerse, title FROM Header WHERE Bookid = ? AND chapter = ? ORDER BY verse", bookId, chapter);
		while (c.moveToNext()) list.add(new HeaderChapter(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getString(4)));
		c.close();
		return list;
	}

	public static String getHeader(Context context, int bookId, int chapter, int verse) {
		// Returns the first matching title, or "" when the verse has none.
		return texto(query(context, "SELECT title FROM Header WHERE Bookid = ? AND chapter = ? AND verse = ?", bookId, chapter, verse));
	}

	public static List<Titulos> getTitleBooks(Context context, int bookId) {
		List<Titulos> list = new ArrayList<Titulos>();
		// Each title carries its book's name from the join and is ordered by chapter, then verse.
		Cursor c = query(context, "SELECT b.name, h.Bookid, h.title, h.chapter, h.verse FROM Header h JOIN Book b ON b.id = h.Bookid"
				+ " WHERE h.Bookid = ? ORDER BY h.chapter, h.verse", bookId);
		while (c.moveToNext()) list.add(new Titulos(c.getString(0), c.getInt(1), c.getString(2), c.getInt(3), c.getInt(4)));
		c.close();
		return list;
	}

	/* Comentarios */

	public static List<ComentariosBiblicos> getComentariosBiblicos(Context context, int bookId, int chapter) {
		List<ComentariosBiblicos> list = new ArrayList<ComentariosBiblicos>();
		// Column 5 is built by SQLite as "chapter:verse", so chapter 3 and verse 16 give "3:16".
		Cursor c = query(context, "SELECT Bookid, chapter, texto, link, content, chapter || ':' || verse, posicion FROM Comentario"
				+ " WHERE Bookid = ? AND chapter = ? ORDER BY verse", bookId, chapter);
		while (c.moveToNext())
			list.add(new ComentariosBiblicos(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getInt(6)));
		c.close();
		return list;
	}

	public static ArrayList<String> getCapituloVersosValidos(Context context, int bookId, int chapter) {
		ArrayList<String> list = new ArrayList<String>();
		// Lists the references that have a commentary, such as "3:16". A verse with several
		// commentaries appears once for each.
		for (ComentariosBiblicos c : getComentariosBiblicos(context, bookId, chapter)) list.add(c.getChapterAndVerse());
		return list;
	}

	public static String getDetComentarioBiblico(Context context, String link) {
		// The content of the first row with that link, or "" when none exists.
		return texto(query(context, "SELECT content FROM Comentario WHERE link = ?", link));
	}

	/* Versiculos por tema */

	public static List<VersiculoDiarios> GetTiposVersiculos(Context context) {
		// One row per non-empty type. Under GROUP BY, SQLite fills the other columns of each group
		// from one of its rows, so the book, verse and text shown are that row's.
		return diarios(context, 3, "d.TipoVerses <> '' GROUP BY d.TipoVerses ORDER BY d.TipoVerses");
	}

	public static List<VersiculoDiarios> GetDetalleVersiculoXTipo(Context context, String tipo) {
		// All entries of one theme, in Id order.
		return diarios(context, 3, "d.TipoVerses = ? ORDER BY d.Id", tipo);
	}

	public static List<VersiculoDiarios> GetDetalleVersiculoXTipoXId(Context context, int id) {
		return diarios(context, 3, "d.Id = ?", id);
	}

	/* Versiculo diario: las entradas sin tipo */

	public static List<VersiculoDiarios> GetVersesDaily_Base_V2(Context context) {
		// Entries with an empty type are the ones used as daily verses, in Id order.
		return diarios(context, 3, "d.TipoVerses = '' ORDER BY d.Id");
	}

	public static List<VersiculoDiarios> GetVersesDaily_Base(Context context) {
		return GetVersesDaily_Base_V2(context);
	}

	public static String GetTextoVersiculoDiario(Context context, int idVersiculoDiario) {
		List<VersiculoDiarios> list = diarios(context, 3, "d.Id = ?", idVersiculoDiario);
		// Returns the joined text of the entry's verse range, or "" when no entry has that id.
		return list.isEmpty() ? "" : list.get(0).getVerseText();
	}

	// Quien llama lee getVerse2() como el id del libro, asi que aqui verse2 lleva Bookid
	public static List<VersiculoDiarios> GetVersesDailyById(Context context, int idVersiculoDiario) {
		// Passing column 7 instead of 3 makes each result's verse2 hold Bookid;
		// continueReadingFromTheNotification relies on this.
		return diarios(context, 7, "d.Id = ?", idVersiculoDiario);
	}
}
