/*
 * Checks how the reader screen navigates: opening at a chapter from the chapter grid, paging, the
 * lastChapter preferences it writes, reopening through Bible at that saved position, the book,
 * chapter and verse picker dialogs, and returning from the favourites and highlights lists.
 * Screens are started through start, which records each controller in the static opened list and
 * lays the window out. tearDown destroys the recorded screens before closing the database. Static
 * helpers such as layout and page are package-visible so other tests can reuse them.
 */
package com.ralvaro.nvi.bible.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.WorldPopulation;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.Marcadores;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The reader's jobs as the app starts them: paging, the saved position, the pickers, returns from the lists. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Statics of libreria and MainFragment outlive a test: start as a fresh process does.
		libreria.setHistoricoVerses(false);
		// selectRow is the remembered verse row that later assertions read, so each test starts
		// from row 0.
		libreria.setSelectRow(0);
		MainFragment.P_ParamsActivity = 0;
	}

	@After
	public void tearDown() {
		// Screens go first, so none is still laying out against the database after it is closed.
		closeReaders();
		BibleLibrary.Closeconection(context);
	}

	/** The page count is static: a reader left open would lay out against the next reader's book. */
	static void closeReaders() {
		// Each recorded controller is taken through pause, stop and destroy, and the list is
		// emptied, so the next test starts with none.
		for (ActivityController<?> c : opened) c.pause().stop().destroy();
		opened.clear();
	}

	static final List<ActivityController<?>> opened = new ArrayList<>();

	/**
	 * setup runs the full create-to-resume lifecycle, and then the layout passes let the pager
	 * build its pages.
	 */
	static <A extends Activity> ActivityController<A> start(Class<A> type, Intent i) {
		ActivityController<A> c = Robolectric.buildActivity(type, i).setup();
		opened.add(c);
		layout(c.get());
		return c;
	}

	/**
	 * Two measure-and-layout passes at 480×800, each followed by running the main looper, so views
	 * added by work posted after the first pass are laid out too.
	 */
	static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		for (int pass = 0; pass < 2; pass++) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Skips started intents that name no component and returns the first one with a component, or
	 * null when none is left.
	 */
	static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		while (i != null && i.getComponent() == null) i = shadowOf(a).getNextStartedActivity();
		return i;
	}

	/** The reader as the chapter grid (list_character.gotoChapter) opens it. */
	static ActivityController<MainFragment> fromChapterGrid(Context c, int book, int chapter, String name) {
		Intent i = new Intent(c, MainFragment.class).putExtra(MainFragment.TITLE, name).putExtra(MainFragment.BOOK_ID, book)
				.putExtra(MainFragment.CHAPTER, chapter).putExtra(MainFragment.BOOKNAME, name);
		return start(MainFragment.class, i);
	}

	/** A new start: Bible opens the reader at the saved position. */
	private MainFragment relaunch() {
		closeReaders();
		libreria.setSelectRow(0);
		Intent i = next(Robolectric.buildActivity(Bible.class).setup().get());
		return start(MainFragment.class, i).get();
	}

	/** The pager's page that holds the given chapter. */
	static ListView page(Activity reader, int book, int chapter) {
		int first = BibleLibrary.getVerses2_1N(reader, book, chapter).get(0).getFlag();
		ViewPager pager = reader.findViewById(R.id.pager);
		for (int n = 0; n < pager.getChildCount(); n++) {
			ListView list = pager.getChildAt(n).findViewById(R.id.list);
			if (((WorldPopulation) list.getAdapter().getItem(0)).getFlag() == first) return list;
		}
		throw new AssertionError("no page for " + book + ":" + chapter);
	}

	/**
	 * A depth-first search that checks v itself, then each child in order; it returns the first
	 * view of the type, or null.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup)
			for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
				T t = find(((ViewGroup) v).getChildAt(n), type);
				if (t != null) return t;
			}
		return null;
	}

	private static GridView latestGrid() {
		Dialog d = ShadowDialog.getLatestDialog();
		return find(d.getWindow().getDecorView(), GridView.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private SharedPreferences last() {
		return context.getSharedPreferences("lastChapter", 0);
	}

	@Test
	public void pagingBackThenRelaunchingOpensTheChapterThatWasOnScreen() {
		MainFragment reader = fromChapterGrid(context, 19, 3, "Salmos").get();
		// Opening the reader saves its chapter at once.
		assertEquals(3, last().getInt("Chapter", 0));
		ViewPager pager = reader.findViewById(R.id.pager);
		pager.setCurrentItem(1);
		layout(reader);
		// Paging back to item 1 saves chapter 2 and resets the saved verse to 0.
		assertEquals(2, last().getInt("Chapter", 0));
		assertEquals(0, last().getInt("verse", -1));

		MainFragment again = relaunch();
		assertEquals("CAPÍTULO 2", text(again, R.id.txtCapitulos));
		assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void aTappedVerseIsSelectedAgainWhenBibleReopensTheReader() {
		MainFragment reader = fromChapterGrid(context, 19, 2, "Salmos").get();
		ListView list = page(reader, 19, 2);
		// Row 2 is the chapter's third verse.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals(View.VISIBLE, reader.findViewById(R.id.bt_flotante_leer).getVisibility());

		MainFragment again = relaunch();
		assertEquals("CAPÍTULO 2", text(again, R.id.txtCapitulos));
		assertEquals(2, libreria.getSelectRow());
		ListView shown = page(again, 19, 2);
		// Child views are indexed from the first visible row, so the offset is subtracted to reach
		// row 2.
		TextView verse3 = shown.getChildAt(2 - shown.getFirstVisiblePosition()).findViewById(R.id.verse_text2);
		assertEquals(Typeface.BOLD_ITALIC, verse3.getTypeface().getStyle());
	}

	@Test
	public void thePickersMoveTheReaderToALongerBookAndBackAndTheBookGridMarksTheBookRead() {
		MainFragment reader = fromChapterGrid(context, 1, 1, "Génesis").get();
		ViewPager pager = reader.findViewById(R.id.pager);
		reader.findViewById(R.id.txtLibro).performClick();
		latestGrid().performItemClick(null, 1, 1);          // all books: Salmos
		latestGrid().performItemClick(null, 2, 2);          // chapter 3
		latestGrid().performItemClick(null, 1, 1);          // verse 2
		layout(reader);
		// After picking Salmos 3 the pager is expected to have three pages, with chapter 3 on item
		// 2.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		assertEquals("SALMOS", text(reader, R.id.txtLibro));
		assertEquals("CAPÍTULO 3", text(reader, R.id.txtCapitulos));
		page(reader, 19, 3);
		assertEquals(19, last().getInt("BookId", 0));
		assertEquals(3, last().getInt("Chapter", 0));
		// The saved verse is the grid position: verse 2 is picked at position 1 and saved as 1.
		assertEquals(1, last().getInt("verse", -1));

		// The New Testament grid lists only Juan; the all-books grid then marks Juan, not Génesis.
		NavigationView nav = reader.findViewById(R.id.nav);
		nav.getMenu().performIdentifierAction(R.id.nav_nuevo_testamento, 0);
		latestGrid().performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().dismiss();
		reader.findViewById(R.id.txtLibro).performClick();
		GridView books = latestGrid();
		// Juan is expected at position 5 in the all-books grid, and its label is drawn in yellow
		// once Juan has been read.
		int juan = 5;
		assertEquals("Juan", books.getAdapter().getItem(juan));
		TextView row = books.getAdapter().getView(juan, null, books).findViewById(R.id.tvtext_item);
		assertEquals(Color.YELLOW, row.getCurrentTextColor());

		books.performItemClick(null, 0, 0);                  // back to Génesis
		layout(reader);
		// Back in Génesis, the pager shrinks back to two pages.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("GÉNESIS", text(reader, R.id.txtLibro));
	}

	@Test
	public void aFavouriteOfALongerBookOpensInTheReaderAndIsWhereTheNextStartOpens() {
		// Bookmarks the third verse of Salmos 2 by its flag.
		new Bookmarks(context).addBookmark(BibleLibrary.getVerses2_1N(context, 19, 2).get(2).getFlag());
		ActivityController<MainFragment> c = fromChapterGrid(context, 1, 1, "Génesis");
		MainFragment reader = c.get();
		((NavigationView) reader.findViewById(R.id.nav)).getMenu().performIdentifierAction(R.id.nav_favorito, 0);
		Intent i = next(reader);
		c.pause().stop();
		ActivityVersiculosFavoritos favourites = Robolectric.buildActivity(ActivityVersiculosFavoritos.class, i).setup().get();
		layout(favourites);
		RecyclerView rows = favourites.findViewById(R.id.list_titulos);
		// The first row's button sends the reader to the bookmarked verse; the reader is then
		// resumed and laid out.
		rows.getChildAt(0).findViewById(R.id.imageButton3).performClick();
		c.restart().start().resume();
		layout(reader);
		assertEquals(1, ((ViewPager) reader.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("SALMOS", text(reader, R.id.txtLibro));
		assertEquals("CAPÍTULO 2", text(reader, R.id.txtCapitulos));

		MainFragment again = relaunch();
		assertEquals("SALMOS", text(again, R.id.txtLibro));
		assertEquals("CAPÍTULO 2", text(again, R.id.txtCapitulos));
		// Row 2, the bookmarked verse, stays selected after a new start through Bible.
		assertEquals(2, libreria.getSelectRow());
	}

	@Test
	public void aHighlightOfALongerBookOpensInTheReaderThroughCode22() {
		int verse = BibleLibrary.getVerses2_1N(context, 19, 3).get(1).getFlag();
		// The stored id is the verse's flag with the digits 20 in front.
		new Marcadores(context).addMarcadores(Integer.parseInt("20" + verse));
		ActivityController<MainFragment> c = fromChapterGrid(context, 1, 1, "Génesis");
		MainFragment reader = c.get();
		((NavigationView) reader.findViewById(R.id.nav)).getMenu().performIdentifierAction(R.id.nav_marcadores, 0);
		Intent i = next(reader);
		c.pause().stop();
		ActivityMarcadores highlights = Robolectric.buildActivity(ActivityMarcadores.class, i).setup().get();
		// This button is clicked before the row, and the row click then returns the reader to the
		// highlighted verse.
		highlights.findViewById(R.id.imbtComparir).performClick();
		ListView rows = highlights.findViewById(R.id.list_marcadores);
		rows.performItemClick(null, 0, 0);
		c.restart().start().resume();
		layout(reader);
		assertEquals(2, ((ViewPager) reader.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("CAPÍTULO 3", text(reader, R.id.txtCapitulos));
		// Row 1 is the second verse of Salmos 3, the one highlighted; the lastChapter preferences
		// now name Salmos chapter 3.
		assertEquals(1, libreria.getSelectRow());
		assertEquals("Salmos", last().getString("NombreLibro", ""));
		assertEquals(3, last().getInt("Chapter", 0));
	}
}
