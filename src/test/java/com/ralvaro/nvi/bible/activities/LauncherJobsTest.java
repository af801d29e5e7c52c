/*
 * Follows the launch path screen by screen. Each test builds an activity, runs the main looper and
 * reads the intent that activity started. It checks the target class and extras, then builds the
 * target from that same intent to continue. The next helper skips intents without a component, so
 * only the app's own screens are followed. The layout helper gives the window a fixed 480x800 size
 * so grids, pagers and lists create their child views. setUp clears libreria's static history
 * flag, and tearDown calls BibleLibrary.Closeconection, so state does not leak between tests.
 */
package com.ralvaro.nvi.bible.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.index;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.WorldPopulation;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher's jobs, through the screens as the app starts them: splash, home, chapter grid, reader. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {

	/**
	 * The application context, taken again before each test and used for preferences and
	 * BibleLibrary queries.
	 */
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// libreria's flags are static: start each test as a fresh process does.
		libreria.setHistoricoVerses(false);
	}

	@After
	public void tearDown() {
		BibleLibrary.Closeconection(context);
	}

	private static Intent next(Activity a) {
		// Implicit intents have no component and are dropped. The result is the next screen of the
		// app, or null once the queue is empty.
		Intent i = shadowOf(a).getNextStartedActivity();
		while (i != null && i.getComponent() == null) i = shadowOf(a).getNextStartedActivity();
		return i;
	}

	private static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		// Measure, layout and an idle looper, twice over. Views added by work the first pass
		// posted are only laid out in the second.
		for (int pass = 0; pass < 2; pass++) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void splashShowsTheVersionNameAndHandsOnToBibleWhenTheAccountCheckFails() throws Exception {
		// setup() takes the splash through create, start and resume before its title is read.
		index splash = Robolectric.buildActivity(index.class).setup().get();
		assertEquals("SANTA BIBLIA", ((TextView) splash.findViewById(R.id.txtNombreBiblia)).getText().toString());
		// The account server can't be reached here: the error callback must still open Bible.
		Intent i = null;
		// Polls up to 200 times, 50 ms apart, running the looper each time, because the hand-on
		// comes from a network callback. If nothing starts, i stays null and the component check
		// below throws.
		for (int n = 0; n < 200 && i == null; n++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			i = next(splash);
		}
		assertEquals(Bible.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void bibleShowsTheBooksAndOpensTheReaderAtTheFirstBookOrTheSavedPosition() {
		Bible home = Robolectric.buildActivity(Bible.class).setup().get();
		GridView grid = home.findViewById(R.id.gridView1);
		// The home grid holds six books in this data.
		assertEquals(6, grid.getAdapter().getCount());
		// Bible starts the reader as soon as it opens. With nothing saved, it opens book 1,
		// chapter 1, "Génesis".
		Intent i = next(home);
		assertEquals(MainFragment.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra(MainFragment.BOOK_ID, 0));
		assertEquals(1, i.getIntExtra(MainFragment.CHAPTER, 0));
		assertEquals("Génesis", i.getStringExtra(MainFragment.BOOKNAME));

		// Stores verse 3, chapter 2, book 19. The new Bible passes VERSE 4, so the stored verse is
		// one below the extra.
		libreria.SetLastChapter(context, 3, 2, 19, "Salmos");
		i = next(Robolectric.buildActivity(Bible.class).setup().get());
		assertEquals(19, i.getIntExtra(MainFragment.BOOK_ID, 0));
		assertEquals(2, i.getIntExtra(MainFragment.CHAPTER, 0));
		assertEquals(4, i.getIntExtra(MainFragment.VERSE, 0));
		assertEquals("Salmos", i.getStringExtra(MainFragment.BOOKNAME));
	}

	@Test
	public void aBookTapOpensItsChaptersAndAChapterTapOpensTheReaderThere() {
		Bible home = Robolectric.buildActivity(Bible.class).setup().get();
		// The reader intent Bible starts on open is consumed first, so the next intent read is the
		// one from the grid tap.
		next(home);
		GridView grid = home.findViewById(R.id.gridView1);
		// Grid position 1 is Salmos, book 19, which is passed as the "BOOK_ID" extra.
		grid.performItemClick(null, 1, 1);
		Intent i = next(home);
		assertEquals(list_character.class.getName(), i.getComponent().getClassName());
		assertEquals(19, i.getIntExtra("BOOK_ID", 0));

		list_character chapters = Robolectric.buildActivity(list_character.class, i).setup().get();
		assertEquals("Salmos", ((TextView) chapters.findViewById(R.id.encabezadoGridView)).getText().toString());
		GridView chapterGrid = chapters.findViewById(R.id.gridView_character);
		// One cell per chapter, as BibleLibrary counts them for book 19.
		assertEquals(BibleLibrary.getChapterCount2(context, 19), chapterGrid.getAdapter().getCount());
		// The cell at position 1 opens chapter 2, since chapter = position + 1.
		chapterGrid.performItemClick(null, 1, 1);
		i = next(chapters);
		assertEquals(MainFragment.class.getName(), i.getComponent().getClassName());
		assertEquals(19, i.getIntExtra(MainFragment.BOOK_ID, 0));
		assertEquals(2, i.getIntExtra(MainFragment.CHAPTER, 0));
		assertEquals("Salmos", i.getStringExtra(MainFragment.BOOKNAME));
	}

	@Test
	public void theReaderShowsTheChapterWithItsHeadingsAndPagingShowsAndSavesTheNextChapter() {
		// The same extras list_character sends to the reader.
		Intent i = new Intent(context, MainFragment.class)
				.putExtra(MainFragment.TITLE, "Salmos").putExtra(MainFragment.BOOK_ID, 19)
				.putExtra(MainFragment.CHAPTER, 1).putExtra(MainFragment.VERSE, 1).putExtra(MainFragment.BOOKNAME, "Salmos");
		ActivityController<MainFragment> screen = Robolectric.buildActivity(MainFragment.class, i).setup();
		MainFragment reader = screen.get();
		// Without a measured window the pager creates no pages and the lists no rows.
		layout(reader);
		ViewPager pager = reader.findViewById(R.id.pager);
		assertEquals(BibleLibrary.getChapterCount2(context, 19), pager.getAdapter().getCount());
		// Page 0 holds chapter 1. Each row item carries the verse number in its country field and
		// the text in its population field.
		ListView page = pager.getChildAt(0).findViewById(R.id.list);
		WorldPopulation first = (WorldPopulation) page.getAdapter().getItem(0);
		assertEquals("1", first.getCountry());
		assertEquals(BibleLibrary.getVerses2_1N(context, 19, 1).get(0).getPopulation(), first.getPopulation());
		View row = page.getChildAt(0);
		// The first verse of Salmos 1 carries a section heading, so its header view is shown.
		assertEquals(View.VISIBLE, row.findViewById(R.id.txt_section_header).getVisibility());
		assertEquals("El justo y el malvado", ((TextView) row.findViewById(R.id.txt_section_header)).getText().toString());

		// Page 1 is chapter 2. The pager keeps neighbouring pages as children, so the check
		// searches all of them for chapter 2's first verse.
		pager.setCurrentItem(1);
		layout(reader);
		assertEquals("CAPÍTULO 2", ((TextView) reader.findViewById(R.id.txtCapitulos)).getText().toString());
		String chapter2 = BibleLibrary.getVerses2_1N(context, 19, 2).get(0).getPopulation();
		boolean shown = false;
		for (int n = 0; n < pager.getChildCount(); n++) {
			ListView list = pager.getChildAt(n).findViewById(R.id.list);
			shown |= ((WorldPopulation) list.getAdapter().getItem(0)).getPopulation().equals(chapter2);
		}
		assertTrue(shown);
		// Paging also saves the shown chapter under "Chapter" in "lastChapter".
		assertEquals(2, context.getSharedPreferences("lastChapter", 0).getInt("Chapter", 0));
		// Closed as the system closes it: a reader left open keeps its window, which Robolectric lays out again in
		// later tests, where the page count all readers share (a static) may have changed under its pager.
		screen.pause().stop().destroy();
	}
}
