/*
 * Robolectric tests that open the reader (MainFragment) on a chapter through ReaderJobsTest's
 * helpers and drive its navigation drawer, dialogs, multi-choice verse list and verse links. They
 * then check the screens it starts, what it writes to its stores and shared preferences, and how
 * its views look after layout. setUp resets static flags of libreria and MainFragment so each test
 * opens the reader as a fresh process would. tearDown calls ReaderJobsTest.closeReaders and closes
 * the BibleLibrary connection. Expected keys and texts are read from BibleLibrary at run time, so
 * the tests follow the bundled data instead of hard-coded verse values.
 */
package com.ralvaro.nvi.bible.activities;

import static com.ralvaro.nvi.bible.activities.ReaderJobsTest.find;
import static com.ralvaro.nvi.bible.activities.ReaderJobsTest.fromChapterGrid;
import static com.ralvaro.nvi.bible.activities.ReaderJobsTest.layout;
import static com.ralvaro.nvi.bible.activities.ReaderJobsTest.next;
import static com.ralvaro.nvi.bible.activities.ReaderJobsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.Marcadores;
import com.ralvaro.nvi.bible.data.NotasBiblicas;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The reader's drawer, settings, selection panel, comment link, share and help prompt, from the reader's own views. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPanelTest {

	private Context context;

	@Before
	public void setUp() {
		// The application context backs every store used here (Bookmarks, Marcadores,
		// NotasBiblicas, shared preferences), so what a test writes through it is what the reader
		// reads.
		context = RuntimeEnvironment.getApplication();
		// These statics survive from one test to the next in the same JVM; resetting them keeps an
		// earlier test's history flag, selected row or P_ParamsActivity from changing how the
		// reader opens.
		libreria.setHistoricoVerses(false);
		libreria.setSelectRow(0);
		MainFragment.P_ParamsActivity = 0;
	}

	@After
	public void tearDown() {
		// Readers are closed first and the library connection after, so the next test reopens
		// both.
		ReaderJobsTest.closeReaders();
		BibleLibrary.Closeconection(context);
	}

	private MainFragment salmos2() {
		// Book 19, chapter 2, named "Salmos", is the chapter most tests work on; get() returns the
		// running reader from the controller.
		return fromChapterGrid(context, 19, 2, "Salmos").get();
	}

	/**
	 * performIdentifierAction runs the item's selection handler as a tap in the drawer would,
	 * without the drawer having to be opened; 0 passes no flags.
	 */
	private static void drawer(MainFragment reader, int item) {
		((NavigationView) reader.findViewById(R.id.nav)).getMenu().performIdentifierAction(item, 0);
	}

	private static AlertDialog dialog() {
		// Robolectric keeps the last AlertDialog shown, so comparing references before and after
		// an action tells whether a new dialog appeared.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The dialog's positive button; its click reaches the listener through the main looper. */
	private static void yes() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int flag(int book, int chapter, int row) {
		// The tests use a verse's flag, for a 0-based row of a book and chapter, as that verse's
		// key in bookmarks, highlights and notes.
		return BibleLibrary.getVerses2_1N(context, book, chapter).get(row).getFlag();
	}

	private static TextView verseText(ListView list, int row) {
		// getChildAt counts only rows on screen, so the adapter row is shifted by the first
		// visible position; the row must be laid out and visible first.
		return list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.verse_text2);
	}

	/** A long press on each row, as the list's multi-choice mode takes it. */
	private static ListView select(MainFragment reader, int... rows) {
		// page from ReaderJobsTest returns the ListView of that chapter's page.
		ListView list = page(reader, 19, 2);
		for (int row : rows) list.setItemChecked(row, true);
		return list;
	}

	private void installedDaysAgo(int days) throws Exception {
		// The reader reads the install date from this private file; writing a date some days back
		// decides whether the third-day features show.
		try (FileOutputStream out = context.openFileOutput("InstallAppsDate.txt", Context.MODE_PRIVATE)) {
			// 86400000 ms is one day, and the long literal keeps days * ms from overflowing int;
			// for 3 days the date written is 259200000 ms before now, in yyyy-MM-dd form.
			out.write(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L)).getBytes());
		}
	}

	@Test
	public void theDrawerItemsOpenTheirScreensAndDialogs() {
		// The same verse is saved in all three stores so the favourites, highlights and notes
		// screens open with content. Marcadores takes the flag behind a digit prefix, as the
		// colour test below also shows, and notes take it with the "@nota" suffix.
		int verse = flag(19, 2, 0);
		new Bookmarks(context).addBookmark(verse);
		new Marcadores(context).addMarcadores(Integer.parseInt("10" + verse));
		new NotasBiblicas(context).addMarcadores(verse + "@nota");
		MainFragment reader = salmos2();
		assertEquals("Santa Biblia", ((TextView) ((NavigationView) reader.findViewById(R.id.nav)).getHeaderView(0).findViewById(R.id.header_title)).getText().toString());
		// items and screens are parallel arrays: the drawer item at index n must start the
		// activity at the same index.
		int[] items = {R.id.nav_download_versiones_biblia, R.id.nav_historico_verse, R.id.nav_favorito, R.id.nav_marcadores,
				R.id.informacion, R.id.nav_configuracion, R.id.nav_versico_categoria, R.id.nav_notas};
		Class<?>[] screens = {DownloadVersionBible.class, History_Verses.class, ActivityVersiculosFavoritos.class, ActivityMarcadores.class,
				AllInformation.class, Config_Voice_Vel.class, ActivityTiposVersiculos.class, ActivityDetalleNotas.class};
		for (int n = 0; n < items.length; n++) {
			drawer(reader, items[n]);
			assertEquals(screens[n].getName(), next(reader).getComponent().getClassName());
		}
		// These items open a dialog instead of starting a screen.
		int[] dialogs = {R.id.nav_viejo_testamento, R.id.nav_nuevo_testamento, R.id.nav_cambiar_fondo, R.id.nav_cambiar_texto, R.id.nav_modo_noche};
		for (int item : dialogs) {
			AlertDialog before = dialog();
			drawer(reader, item);
			// A different dialog reference proves this item opened its own dialog rather than
			// leaving an earlier one on screen.
			assertTrue(dialog() != before && dialog().isShowing());
			// The count of the testament grid comes from the bundled books: 5 in the old testament
			// dialog, 1 in the new.
			if (item == R.id.nav_viejo_testamento) assertEquals(5, find(dialog().getWindow().getDecorView(), GridView.class).getCount());
			if (item == R.id.nav_nuevo_testamento) assertEquals(1, find(dialog().getWindow().getDecorView(), GridView.class).getCount());
			// Dismissing here lets the next item's dialog be told apart from this one.
			dialog().dismiss();
		}
	}

	@Test
	public void theTextSizeIsShownWhileChosenAndKeptForTheNextReader() {
		MainFragment reader = salmos2();
		drawer(reader, R.id.nav_cambiar_texto);
		// The size follows the seek bar at one unit per step from 14: progress 10 gives 24 here
		// and progress 2 gives 16 below. The verse shows the new size before the dialog is
		// confirmed.
		find(dialog().getWindow().getDecorView(), SeekBar.class).setProgress(10);
		layout(reader);
		assertEquals(24f, verseText(page(reader, 19, 2), 0).getTextSize(), 0.01f);
		yes();
		// The size is written under "VerseAdapter.font" once the positive button runs.
		assertEquals(24f, context.getSharedPreferences("VerseAdapter", 0).getFloat("VerseAdapter.font", 0), 0.01f);

		// A new reader on another chapter must take the size from the preference, not from the
		// first reader's views.
		ReaderJobsTest.closeReaders();
		ActivityController<MainFragment> opened = fromChapterGrid(context, 20, 1, "Proverbios");
		assertEquals(24f, verseText(page(opened.get(), 20, 1), 0).getTextSize(), 0.01f);
		// A reader made again by the system, its pages given back by the fragment manager, shows the size chosen there too.
		opened.recreate();
		// After recreate the pages must be laid out again before the dialog is used.
		layout(opened.get());
		drawer(opened.get(), R.id.nav_cambiar_texto);
		find(dialog().getWindow().getDecorView(), SeekBar.class).setProgress(2);
		layout(opened.get());
		assertEquals(16f, verseText(page(opened.get(), 20, 1), 0).getTextSize(), 0.01f);
	}

	@Test
	public void theChosenBackgroundIsShownAndKeptForTheNextReader() {
		MainFragment reader = salmos2();
		drawer(reader, R.id.nav_cambiar_fondo);
		// Position 1 of the background list is the modern background; it is stored as idfondo 1
		// and painted on the drawer layout at once.
		dialog().getListView().performItemClick(null, 1, 1);
		int moderno = context.getColor(R.color.fondo_moderno);
		assertEquals(moderno, ((ColorDrawable) reader.findViewById(R.id.layout_drawer).getBackground()).getColor());
		assertEquals(1, context.getSharedPreferences("Fondo", 0).getInt("idfondo", -1));

		// A second reader picks the colour up from the stored idfondo.
		MainFragment again = salmos2();
		assertEquals(moderno, ((ColorDrawable) again.findViewById(R.id.layout_drawer).getBackground()).getColor());
	}

	@Test
	public void nightModeTurnsTheReaderBlackWithWhiteVersesAndBackAgain() {
		MainFragment reader = salmos2();
		drawer(reader, R.id.nav_modo_noche);
		yes();
		layout(reader);
		// Night mode is stored as 20 when on and 0 when off. The later check reads with a default
		// of -1, so its 0 proves a value was written and not that the key is missing.
		assertEquals(20, context.getSharedPreferences("ModoNoche", 0).getInt("idModoNoche", 0));
		assertEquals(context.getColor(R.color.negro), ((ColorDrawable) reader.findViewById(R.id.layout_drawer).getBackground()).getColor());
		assertEquals(Color.WHITE, verseText(page(reader, 19, 2), 1).getCurrentTextColor());

		drawer(reader, R.id.nav_modo_noche);
		yes();
		layout(reader);
		assertEquals(0, context.getSharedPreferences("ModoNoche", 0).getInt("idModoNoche", -1));
		assertEquals(Color.BLACK, verseText(page(reader, 19, 2), 1).getCurrentTextColor());
	}

	@Test
	public void aLongPressShowsTheSelectionPanelAndItsStarSavesTheVersesAsFavourites() {
		MainFragment reader = salmos2();
		View panel = reader.findViewById(R.id.btfavorito);
		// Checking two rows of the multi-choice list shows the selection panel.
		select(reader, 1, 3);
		assertTrue(panel.isShown());
		panel.performClick();
		Bookmarks saved = new Bookmarks(context);
		saved.loadBookmarks();
		// The favourites are saved in row order, keyed by each verse's flag, and the panel then
		// hides.
		assertEquals(Arrays.asList(flag(19, 2, 1), flag(19, 2, 3)), saved.bookmarks);
		assertTrue(!panel.isShown());
	}

	@Test
	public void theSelectedVersesAreSharedAndCopiedWithTheirNumbersAndTheAppLink() {
		MainFragment reader = salmos2();
		String link = context.getString(R.string.link_url1);
		// The shared text is "book:chapter", then each verse as its 1-based number in brackets
		// (row 3 gives [4]) with its text, then the app link from the string resources.
		String expected = "Salmos:2\n \n[4] " + BibleLibrary.getVerses2_1N(context, 19, 2).get(3).getPopulation() + "\n\n \n" + link;
		select(reader, 3);
		reader.findViewById(R.id.btshare).performClick();
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(expected, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// The same verse is checked again, and the copy button puts the same text on the
		// clipboard.
		select(reader, 3);
		reader.findViewById(R.id.btmarcadores).performClick();
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void aColourChosenForTheSelectionHighlightsTheVerse() {
		MainFragment reader = salmos2();
		select(reader, 2);
		reader.findViewById(R.id.btdelmarcador).performClick();
		((ListView) dialog().findViewById(R.id.list_dialog)).performItemClick(null, 1, 1);
		Marcadores saved = new Marcadores(context);
		saved.loadMarcadores();
		// Choosing item 1 of the colour dialog saves the verse flag with the "20" prefix, and the
		// verse text gets that colour as its background.
		assertEquals(Integer.valueOf("20" + flag(19, 2, 2)), saved.bookmarks.get(0));
		layout(reader);
		assertEquals(Color.parseColor("#c7fbfd"), ((ColorDrawable) verseText(page(reader, 19, 2), 2).getBackground()).getColor());
	}

	@Test
	public void theNoteButtonOpensTheNoteScreenForTheSelectedVerses() {
		MainFragment reader = salmos2();
		// Rows 2 and 4 arrive on the notes screen as verses "3,5", 1-based and comma-separated.
		select(reader, 2, 4);
		reader.findViewById(R.id.btnotas).performClick();
		Intent i = next(reader);
		assertEquals(ActivityNotas.class.getName(), i.getComponent().getClassName());
		ActivityNotas notes = Robolectric.buildActivity(ActivityNotas.class, i).setup().get();
		assertEquals("Salmos 2", ((TextView) notes.findViewById(R.id.txtEncabezadoNotas)).getText().toString());
		assertEquals("3,5", ((TextView) notes.findViewById(R.id.txtNotas3)).getText().toString());
	}

	@Test
	public void aTouchOnAVerseCommentLinkShowsTheCommentary() {
		MainFragment reader = fromChapterGrid(context, 43, 3, "Juan").get();
		ListView list = page(reader, 43, 3);
		// In John 3, row 15 is verse 16; setSelection scrolls it into the visible rows so
		// verseText can reach it.
		list.setSelection(15);
		layout(reader);
		TextView verse16 = verseText(list, 15);
		Spanned text = (Spanned) verse16.getText();
		// The tap goes 2 px inside the first link's first character. x adds the padding to the
		// character's horizontal offset; y stays on the first line, so this works while the link
		// starts there.
		int start = text.getSpanStart(text.getSpans(0, text.length(), URLSpan.class)[0]);
		float x = verse16.getTotalPaddingLeft() + verse16.getLayout().getPrimaryHorizontal(start) + 2;
		float y = verse16.getTotalPaddingTop() + 2;
		long now = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point make a tap, which the text's link handling turns into
		// a click on the span.
		verse16.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		verse16.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		Intent i = next(reader);
		assertEquals("jn3-16", i.getStringExtra("LINK"));
		ActivityComentarioBiblicos comment = Robolectric.buildActivity(ActivityComentarioBiblicos.class, i).setup().get();
		assertTrue(((TextView) comment.findViewById(R.id.webViewinfo)).getText().toString().contains("el amor de Dios da vida eterna"));
	}

	@Test
	public void shareAppIsOfferedFromTheThirdDayAndSendsTheAppLink() throws Exception {
		// With an install date 1 day back the share item stays hidden; 3 days back it shows.
		installedDaysAgo(1);
		NavigationView nav = salmos2().findViewById(R.id.nav);
		assertTrue(!nav.getMenu().findItem(R.id.nav_send2).isVisible());

		installedDaysAgo(3);
		MainFragment reader = salmos2();
		nav = reader.findViewById(R.id.nav);
		assertTrue(nav.getMenu().findItem(R.id.nav_send2).isVisible());
		drawer(reader, R.id.nav_send2);
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		String link = context.getString(R.string.link_url1);
		// The sent text is the app link twice, joined by " \n ".
		assertEquals(link + " \n " + link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void fromTheThirdDayTheReaderOffersTheHelpOnceAndOpensIt() throws Exception {
		installedDaysAgo(3);
		MainFragment reader = salmos2();
		// On the third day a new reader offers the help; accepting starts the help with P_CONTROL
		// 0 and finishes the reader.
		yes();
		Intent i = next(reader);
		assertEquals(MainActivityAyudaInicio.class.getName(), i.getComponent().getClassName());
		assertEquals(0, i.getIntExtra("P_CONTROL", -1));
		assertTrue(reader.isFinishing());

		// Opening another reader shows no new dialog, so the prompt is offered only once.
		AlertDialog asked = dialog();
		salmos2();
		assertTrue(dialog() == asked);
	}
}
