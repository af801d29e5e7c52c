/*
 * Runs BibleLibrary's static queries against the bundled database under Robolectric, in both the
 * Context and the ContentResolver forms. It pins the expected rows for the version table, books,
 * chapter and verse counts, headings, comments, search, topics and daily verses. The first query
 * of a test opens a static connection on the database of the version chosen by the
 * indexVersionBible preference. It copies the database into place on a fresh application, or when
 * the marker file ConfiAlmanaque.txt is empty.
 */
package com.ralvaro.nvi.bible.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;

import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.WorldPopulation;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.ComentariosBiblicos;
import com.ralvaro.nvi.bible.data.ListBible;
import com.ralvaro.nvi.bible.data.Titulos;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** BibleLibrary and BibleProvider on the database that BibleDatabaseHelper copies from the assets. */
@RunWith(RobolectricTestRunner.class)
public class BibleLibraryTest {

	private Context context;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
	}

	@After
	public void tearDown() {
		// The connection is static; each test has its own application and data directory.
		BibleLibrary.Closeconection(context);
	}

	@Test
	public void versionTableAndCopyFromTheFourteenParts() throws Exception {
		// Lookups by version index and column: index 0's Databse column is lsg.db, and an index
		// past the two versions or an unknown column name gives an empty string.
		assertEquals("lsg.db", BibleLibrary.GatVersionBibleByIndex(context, 0, "Databse"));
		assertEquals("en-US", BibleLibrary.GatVersionBibleByIndex(context, 1, "Idioma"));
		assertEquals("", BibleLibrary.GatVersionBibleByIndex(context, 2, "codigo"));
		assertEquals("", BibleLibrary.GatVersionBibleByIndex(context, 0, "otra"));
		assertEquals(2, BibleLibrary.GatVersionBible(context).size());
		// Row 0 of the version list carries es_ES, while index 1 in the lookups above is en-US.
		assertEquals("es_ES", BibleLibrary.GatVersionBible(context).get(0).getIdioma());

		// A fresh application: the first query makes the helper join xaa..xan into the directory
		// that SQLiteOpenHelper opens.
		assertEquals(106, BibleLibrary.getSearchVerses(context, "").size());
		// The open database is the file under the app's database directory, where the copy was
		// written.
		assertEquals(context.getDatabasePath("lsg.db").getPath(), BibleLibrary.getDatabase(context).getPath());
		// After the copy, the marker's first line reads 2.0.
		assertEquals("2.0", new BufferedReader(new InputStreamReader(context.openFileInput("ConfiAlmanaque.txt"))).readLine());

		// An empty marker, as a write cut short leaves it: the database is copied again.
		BibleLibrary.Closeconection(context);
		context.openFileOutput("ConfiAlmanaque.txt", Context.MODE_PRIVATE).close();
		assertEquals(106, BibleLibrary.getSearchVerses(context, "").size());
		// The repeated copy writes the marker again, so its first line is back to 2.0.
		assertEquals("2.0", new BufferedReader(new InputStreamReader(context.openFileInput("ConfiAlmanaque.txt"))).readLine());
	}

	@Test
	public void reopenFollowsTheCurrentVersion() {
		// Opens the connection on version 0 before the preference changes.
		BibleLibrary.getBooks(context);
		libreria.GuardarPreferencia(context, "indexVersionBible", "value", 1);
		BibleLibrary.Closeconection(context);
		// After the preference change, closing and reopening lands on web.db.
		BibleLibrary.Openconection(context);
		assertTrue(BibleLibrary.getDatabase(context).getPath().endsWith("web.db"));
		libreria.GuardarPreferencia(context, "indexVersionBible", "value", 0);
		BibleLibrary.Closeconection(context);
		// With no explicit Openconection, getFirstBooks opens a connection itself on version 0,
		// whose first book is Génesis.
		assertEquals("Génesis", BibleLibrary.getFirstBooks(context).get(0).name);
	}

	@Test
	public void books() {
		List<ListBible> list = BibleLibrary.GetListBible(context);
		// Six rows: row 0 has TIPOLIBRO 1, row 5 has 2, and row 1 is book 19.
		assertEquals(6, list.size());
		assertEquals(19, list.get(1).getIDBIBLIA());
		assertEquals(1, list.get(0).getTIPOLIBRO());
		assertEquals(2, list.get(5).getTIPOLIBRO());
		assertEquals(3, BibleLibrary.GetBookChapters(context).get(5).getChapters());
		// Both access paths must give the same books in the same order, compared as id plus name.
		assertEquals(names(BibleLibrary.getBooks(context)), names(BibleLibrary.getBooks(resolver)));
		assertEquals("Salmos", BibleLibrary.getBook(context, 19).name);
		assertEquals("Juan", BibleLibrary.getBook(resolver, 43).name);
		// Surrounding spaces still resolve to book 21, and a name absent from the data gives 0.
		assertEquals(21, BibleLibrary.getBookID(context, " eclesiastés "));
		assertEquals(0, BibleLibrary.getBookID(context, "Apocalipsis"));
		// For book 43, chapters 0 and 3 give a positive result while chapter 4 gives 0, and book 2
		// gives 0 even for chapter 1.
		assertTrue(BibleLibrary.ValidarHistoricoBook(context, 43, 0) > 0);
		assertTrue(BibleLibrary.ValidarHistoricoBook(context, 43, 3) > 0);
		assertEquals(0, BibleLibrary.ValidarHistoricoBook(context, 43, 4));
		assertEquals(0, BibleLibrary.ValidarHistoricoBook(context, 2, 1));
	}

	@Test
	public void chapterAndVerseCounts() {
		Book salmos = BibleLibrary.getBook(context, 19);
		assertEquals(3, BibleLibrary.getChapterCount2(context, 19));
		assertEquals(3, BibleLibrary.getChapterCount(resolver, 19));
		assertEquals(3, BibleLibrary.getChapterCount(resolver, salmos));
		// A book id that matches nothing counts 0 chapters.
		assertEquals(0, BibleLibrary.getChapterCount2(context, -1));
		// John 3 has 17 verses through either path.
		assertEquals(17, BibleLibrary.getVerseCount(context, 43, 3));
		assertEquals(17, BibleLibrary.getVerseCount(resolver, 43, 3));
	}

	@Test
	public void oneChapterWithHeadingsAndComments() {
		List<WorldPopulation> rows = BibleLibrary.getVerses2_1N(context, 1, 1);
		// Book 1, chapter 1 yields eight rows: the first is flagged 1 and its getPopulation holds
		// the verse text, and the last row's getCountry reads 8.
		assertEquals(8, rows.size());
		assertEquals(1, rows.get(0).getFlag());
		assertEquals("8", rows.get(7).getCountry());
		assertTrue(rows.get(0).getPopulation().startsWith("En el principio"));

		assertEquals(1, BibleLibrary.getHeader(context, 1, 1).get(0).verse);
		// The four-argument form returns the heading of one verse, or an empty string when that
		// verse has none.
		assertEquals("La creación", BibleLibrary.getHeader(context, 1, 1, 1));
		assertEquals("", BibleLibrary.getHeader(context, 1, 1, 2));
		List<Titulos> titulos = BibleLibrary.getTitleBooks(context, 43);
		assertEquals("Juan", titulos.get(0).getTitle());
		// getTitleBooks starts with the book's title row and ends at chapter 3, verse 16.
		assertEquals(3, titulos.get(titulos.size() - 1).getChapter());
		assertEquals(16, titulos.get(titulos.size() - 1).getVerses());

		ComentariosBiblicos c = BibleLibrary.getComentariosBiblicos(context, 1, 1).get(0);
		// The first comment on book 1, chapter 1 is keyed 1:1 at position 0, and its link fetches
		// the detail text.
		assertEquals("1:1", c.getChapterAndVerse());
		assertEquals(0, c.getPosicion());
		assertTrue(BibleLibrary.getCapituloVersosValidos(context, 43, 3).contains("3:16"));
		assertTrue(BibleLibrary.getDetComentarioBiblico(context, c.getLink()).contains("principio"));
		// Book 19, chapter 2 has no comments, so the list comes back empty.
		assertTrue(BibleLibrary.getComentariosBiblicos(context, 19, 2).isEmpty());
	}

	@Test
	public void versesByIdSearchAndBook() {
		List<Verse> found = BibleLibrary.getSearchVerses(context, "de tal manera");
		// Only John 3:16 contains the phrase.
		assertEquals(1, found.size());
		Verse v = found.get(0);
		assertEquals("43 3 16", v.bookId + " " + v.chapter + " " + v.number);
		// All three lookups by id must return the same text.
		assertEquals(v.text, BibleLibrary.getVerse5(context, v.id).text);
		assertEquals(v.text, BibleLibrary.getVerse(resolver, v.id).text);
		assertEquals(v.text, BibleLibrary.getVerseString(context, v.id));

		List<Verse> proverbios = BibleLibrary.getVerses(resolver, 20);
		assertEquals(14, proverbios.size());
		// getVerses4 takes a raw filter on the Bookid column, and the loop requires each id to be
		// one more than the last, so rows come in id order with no gaps.
		List<Verse> sapienciales = BibleLibrary.getVerses4(context, " Bookid  in(19,20,21,22) ");
		for (int i = 1; i < sapienciales.size(); i++) assertEquals(sapienciales.get(i - 1).id + 1, (int) sapienciales.get(i).id);
		assertEquals(19, (int) sapienciales.get(0).bookId);
		assertEquals(22, (int) sapienciales.get(sapienciales.size() - 1).bookId);
	}

	@Test
	public void topics() {
		List<String> tipos = new ArrayList<String>();
		for (VersiculoDiarios d : BibleLibrary.GetTiposVersiculos(context)) tipos.add(d.getTipoVerses());
		// Topic names come back once each, in alphabetical order.
		assertEquals("[Adoracion, Amor, Fe, Sabiduria]", tipos.toString());
		VersiculoDiarios amor = BibleLibrary.GetDetalleVersiculoXTipo(context, "Amor").get(0);
		assertEquals("Juan 3:16", amor.getBookName() + " " + amor.getChapter() + ":" + amor.getVerse1());
		assertTrue(amor.getVerseText().contains("amó Dios al mundo"));
		// A lookup by the verse's id returns its topic again.
		assertEquals("Amor", BibleLibrary.GetDetalleVersiculoXTipoXId(context, amor.getId()).get(0).getTipoVerses());
	}

	@Test
	public void dailyVerses() {
		List<VersiculoDiarios> daily = BibleLibrary.GetVersesDaily_Base_V2(context);
		VersiculoDiarios salmo = daily.get(0);
		// Daily verses carry an empty topic, unlike the rows of GetDetalleVersiculoXTipo.
		for (VersiculoDiarios d : daily) assertEquals("", d.getTipoVerses());
		// The first daily entry spans Psalm 1, verses 1 to 3, and its text runs from Dichoso to
		// prospera.
		assertEquals("Salmos 1:1-3", salmo.getBookName() + " " + salmo.getChapter() + ":" + salmo.getVerse1() + "-" + salmo.getVerse2());
		String texto = BibleLibrary.GetTextoVersiculoDiario(context, salmo.getId());
		assertTrue(texto.startsWith("Dichoso") && texto.endsWith("prospera."));
		// Callers read getVerse2() of this lookup as the book id.
		assertEquals(19, BibleLibrary.GetVersesDailyById(context, salmo.getId()).get(0).getVerse2());
		// Book 19, chapter 1 gives six daily rows.
		assertEquals(6, BibleLibrary.GetVersesDaily(context, 19, 1).size());
	}

	/**
	 * Turns each book into its id and string form, so two lists can be compared by value.
	 */
	private static List<String> names(List<Book> books) {
		List<String> list = new ArrayList<String>();
		for (Book b : books) list.add(b.id + " " + b);
		return list;
	}
}
