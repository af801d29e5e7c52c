/*
 * Drives the reader's list screens the way the app reaches them. A reader opens with Bible's
 * extras, and one of its Prees* handlers starts a list screen. The test builds that screen from
 * the captured intent and acts on its rows. When a row leads back, the test resumes the reader and
 * checks which book, chapter and verse it now shows. Entries are stored through the same data
 * classes the screens read. Readers opened here go into ReaderJobsTest.opened and are closed in
 * tearDown.
 */
package com.ralvaro.nvi.bible.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvaro.bible.lsg.AlarmDetails;
import com.ralvaro.bible.lsg.MyReceiver;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.WorldPopulation;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.Marcadores;
import com.ralvaro.nvi.bible.data.NotasBiblicas;
import com.ralvaro.nvi.bible.data.TipoVersiculos;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The list screens (J35, J37-J42, J44), started as the app starts them, with entries made as the reader makes them. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

	/**
	 * The application context, taken again before each test.
	 */
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Statics that carry results between screens: start each test as a fresh process does.
		MainFragment.P_ParamsActivity = 0;
		libreria.setHistoricoVerses(false);
		libreria.setSelectRow(0);
	}

	@After
	public void tearDown() {
		ReaderJobsTest.closeReaders();
		BibleLibrary.Closeconection(context);
	}

	private static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		for (int pass = 0; pass < 2; pass++) {
			// The window is 1600 px tall, twice LauncherJobsTest's, so more rows exist as child
			// views. listRow can only return rows that are on screen.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 1600);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		while (i != null && i.getComponent() == null) i = shadowOf(a).getNextStartedActivity();
		return i;
	}

	/** The text a share chooser started by a would send. */
	private static String shared(Activity a) {
		// Reads the very next started intent without skipping any, and expects a chooser. The
		// shared text is in the wrapped intent's EXTRA_TEXT.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View listRow(Activity a, int listId, int position) {
		layout(a);
		ListView list = a.findViewById(listId);
		// A ListView's children are only its visible rows, counted from the first visible one. The
		// adapter position is therefore shifted, and a row off screen gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static View recyclerRow(Activity a, int position) {
		layout(a);
		// findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
		// layout runs first.
		return ((RecyclerView) a.findViewById(R.id.list_titulos)).findViewHolderForAdapterPosition(position).itemView;
	}

	private static int rows(Activity a, int listId) {
		View list = a.findViewById(listId);
		// Counts adapter entries rather than child views, whichever kind of list the id names.
		return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((ListView) list).getAdapter().getCount();
	}

	/** The reader as Bible and list_character open it (1-based verse extra). */
	private ActivityController<MainFragment> reader(int bookId, int chapter, String name) {
		Intent i = new Intent(context, MainFragment.class).putExtra(MainFragment.TITLE, name).putExtra(MainFragment.BOOK_ID, bookId)
				.putExtra(MainFragment.CHAPTER, chapter).putExtra(MainFragment.VERSE, 1).putExtra(MainFragment.BOOKNAME, name);
		ActivityController<MainFragment> c = Robolectric.buildActivity(MainFragment.class, i).setup();
		// Registered so the shared tearDown destroys it, even when an assert fails first.
		ReaderJobsTest.opened.add(c);
		layout(c.get());
		return c;
	}

	/** A list screen finished with its result in MainFragment's statics: the reader comes back through onResume. */
	private static void backToReader(Activity list, ActivityController<MainFragment> reader) {
		// The list screen must have finished. Resuming the reader is what makes it pick up the
		// result, and the layout then shows the selected row.
		assertTrue(list.isFinishing());
		reader.resume();
		layout(reader.get());
	}

	/** The reader shows book, chapter and the selected row holding verse number `verse`. */
	private static void assertReaderAt(MainFragment r, String book, int chapter, int verse) {
		assertEquals(book.toUpperCase(), ((TextView) r.findViewById(R.id.txtLibro)).getText().toString());
		ViewPager pager = r.findViewById(R.id.pager);
		// Pager items are 0-based, so chapter 3 is item 2.
		assertEquals(chapter - 1, pager.getCurrentItem());
		ListView shown = null;
		// Several page fragments live at once, so the shown page is the one whose "param1"
		// argument is the 0-based chapter as text.
		for (Fragment f : r.getSupportFragmentManager().getFragments())
			if (f.getView() != null && String.valueOf(chapter - 1).equals(f.getArguments().getString("param1"))) shown = f.getView().findViewById(R.id.list);
		// The row at libreria's selected index must hold the verse number. The "verse" preference
		// is 0-based, so verse 16 is saved as 15.
		assertEquals(String.valueOf(verse), ((WorldPopulation) shown.getAdapter().getItem(libreria.getSelectRow())).getCountry());
		assertEquals(verse - 1, r.getSharedPreferences("lastChapter", 0).getInt("verse", -1));
	}

	private static String latestToast() {
		Toast t = ShadowToast.getLatestToast();
		// The toast uses a custom view, so its text is read from toast_textView. The result is
		// null when no toast was shown.
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_textView)).getText().toString();
	}

	@Test
	public void favouritesListInOrderUnfavouriteAndOpenInTheReader() {
		ActivityController<MainFragment> reader = reader(19, 2, "Salmos");
		// With no favourites stored, the button starts nothing and only shows a toast.
		reader.get().PreesFavorito(null);
		assertNull(next(reader.get()));
		assertEquals("No hay favoritos guardados", latestToast());

		// Ids are added as 105, 17, 71.
		new Bookmarks(context).addBookmark(105);
		new Bookmarks(context).addBookmark(17);
		new Bookmarks(context).addBookmark(71);
		reader.get().PreesFavorito(null);
		reader.pause();
		ActivityVersiculosFavoritos favs = Robolectric.buildActivity(ActivityVersiculosFavoritos.class, next(reader.get())).setup().get();
		assertEquals("Versículos favoritos", text(favs.getWindow().getDecorView(), R.id.txtMarcadores));
		// Rows come in reference order (Salmos 1:1, Juan 1:1, Juan 3:16), not in the order added.
		// So 17, 71 and 105 map to these three.
		assertEquals("Salmos 1:1", text(recyclerRow(favs, 0), R.id.notasEncabezado).trim());
		assertEquals("Juan 1:1", text(recyclerRow(favs, 1), R.id.notasEncabezado).trim());
		assertEquals("Juan 3:16", text(recyclerRow(favs, 2), R.id.notasEncabezado).trim());

		// On this screen, btLoadBookmark removes that favourite: two rows remain, and storage
		// keeps 71 and 105.
		recyclerRow(favs, 0).findViewById(R.id.btLoadBookmark).performClick();
		assertEquals(2, rows(favs, R.id.list_titulos));
		Bookmarks stored = new Bookmarks(context);
		stored.loadBookmarks();
		assertEquals(Arrays.asList(71, 105), stored.bookmarks);

		// imageButton3 on Juan 3:16 finishes the list and sends the reader there.
		recyclerRow(favs, 1).findViewById(R.id.imageButton3).performClick();
		backToReader(favs, reader);
		assertReaderAt(reader.get(), "Juan", 3, 16);
	}

	@Test
	public void highlightTabSharesWithItsNameAndAfterADeleteOpensTheRowShown() {
		ActivityController<MainFragment> reader = reader(43, 2, "Juan");
		reader.get().PreesMarcadores(null);
		assertNull(next(reader.get()));
		assertEquals("No bookmarks available ", latestToast());

		// These show as Génesis 1:1 and Salmos 1:1 under Investigar, and as Juan 3:16 under
		// Promesas.
		new Marcadores(context).addMarcadores(10001);
		new Marcadores(context).addMarcadores(10017);
		new Marcadores(context).addMarcadores(30105);
		reader.get().PreesMarcadores(null);
		reader.pause();
		ActivityMarcadores marks = Robolectric.buildActivity(ActivityMarcadores.class, next(reader.get())).setup().get();
		// It opens on the highest colour holding entries: green, "Promesas".
		assertEquals("Promesas", text(marks.getWindow().getDecorView(), R.id.txtMarcadores));
		// Only Juan 3:16 is under Promesas.
		assertEquals(1, rows(marks, R.id.list_marcadores));
		listRow(marks, R.id.list_marcadores, 0).findViewById(R.id.btLoadBookmark).performClick();
		// The shared text begins with the tab's name, then the reference, each on its own line.
		assertTrue(shared(marks).startsWith("Promesas\nJuan 3:16\n"));

		// imbtInvestigar switches the tab, and the header text follows it.
		marks.findViewById(R.id.imbtInvestigar).performClick();
		assertEquals("Investigar", text(marks.getWindow().getDecorView(), R.id.txtMarcadores));
		assertEquals("Génesis 1:1", text(listRow(marks, R.id.list_marcadores, 0), R.id.versiculo));
		listRow(marks, R.id.list_marcadores, 0).findViewById(R.id.btLoadBookmark).performClick();
		assertTrue(shared(marks).startsWith("Investigar\nGénesis 1:1\n"));

		// After btleer on Génesis 1:1, row 0 shows Salmos 1:1. The item click must open the row
		// now shown, not the row that held that position before.
		listRow(marks, R.id.list_marcadores, 0).findViewById(R.id.btleer).performClick();
		View row = listRow(marks, R.id.list_marcadores, 0);
		assertEquals("Salmos 1:1", text(row, R.id.versiculo));
		ListView list = marks.findViewById(R.id.list_marcadores);
		list.performItemClick(row, 0, 0);
		backToReader(marks, reader);
		assertReaderAt(reader.get(), "Salmos", 1, 1);
	}

	/**
	 * Opens the editor as the reader does, for Juan 3 and the given verse ids. With text, it saves
	 * and expects the editor to finish. With null, it stays open so its note can be read, edited
	 * or deleted.
	 */
	private ActivityNotas notes(String text, Integer... verseIds) {
		// As the reader's selection panel opens the editor (btnotas).
		Intent i = new Intent(context, ActivityNotas.class).putExtra("NombreLibro", "Juan").putExtra("Capitulo", 3)
				.putIntegerArrayListExtra("Datos", new ArrayList<Integer>(Arrays.asList(verseIds)));
		ActivityNotas editor = Robolectric.buildActivity(ActivityNotas.class, i).setup().get();
		if (text != null) {
			((TextView) editor.findViewById(R.id.txtNotas)).setText(text);
			editor.GuardarNotas(null);
			assertTrue(editor.isFinishing());
		}
		return editor;
	}

	private ArrayList<String> storedNotes() {
		NotasBiblicas n = new NotasBiblicas(context);
		n.loadNotas();
		return new ArrayList<String>(n.bookmarks);
	}

	@Test
	public void aNoteOverTwoVersesIsReplacedOnEachThenEditedOnOneThenDeleted() {
		notes("Nacer de nuevo", 104, 105);
		notes("Amor de Dios", 104, 105);
		// Saving again over the same verses replaces their notes. One "id@text" entry is stored
		// per verse.
		assertEquals(Arrays.asList("104@Amor de Dios", "105@Amor de Dios"), storedNotes());

		// Opened on 105 alone, the editor loads that verse's note, and a save changes only 105.
		ActivityNotas one = notes(null, 105);
		assertEquals("Amor de Dios", text(one.getWindow().getDecorView(), R.id.txtNotas));
		((TextView) one.findViewById(R.id.txtNotas)).setText("Vida eterna");
		one.GuardarNotas(null);
		assertEquals(Arrays.asList("104@Amor de Dios", "105@Vida eterna"), storedNotes());

		// Deleting over both verses clears both. GetIDNotas then gives 0 for 105.
		notes(null, 104, 105).BorrarNotas(null);
		assertEquals(0, storedNotes().size());
		assertEquals(0, new NotasBiblicas(context).GetIDNotas(105));
	}

	@Test
	public void deletingAVerseNoteRemovesEveryNoteStoredForIt() {
		// Notes as an earlier save over several verses left them: two for verse 105.
		NotasBiblicas n = new NotasBiblicas(context);
		n.addMarcadores("105@uno");
		n.addMarcadores("105@dos");
		n.addMarcadores("17@otro");
		// The editor on 105 deletes both of its entries and leaves the note on 17.
		notes(null, 105).BorrarNotas(null);
		assertEquals(Arrays.asList("17@otro"), storedNotes());
	}

	@Test
	public void notesListOpensTheTappedVerseAndItsNoteThroughCode23() {
		ActivityController<MainFragment> reader = reader(43, 2, "Juan");
		reader.get().PreesNotas(null);
		assertNull(next(reader.get()));
		assertEquals("No Notes available", latestToast());

		// 105 shows as Juan 3:16 and 17 as Salmos 1:1, and the note on 17 is the second row.
		notes("Amor de Dios", 105);
		notes("El camino del justo", 17);
		reader.get().PreesNotas(null);
		reader.pause();
		ActivityDetalleNotas list = Robolectric.buildActivity(ActivityDetalleNotas.class, next(reader.get())).setup().get();
		assertEquals(2, rows(list, R.id.list_notas));
		View row = listRow(list, R.id.list_notas, 1);
		assertEquals("Salmos 1:1", text(row, R.id.notasEncabezado));
		assertEquals("El camino del justo", text(row, R.id.NotasTexto));
		((ListView) list.findViewById(R.id.list_notas)).performItemClick(row, 1, 1);
		backToReader(list, reader);
		assertReaderAt(reader.get(), "Salmos", 1, 1);
		Intent editor = next(reader.get());
		assertEquals(ActivityNotas.class.getName(), editor.getComponent().getClassName());
		ActivityNotas notas = Robolectric.buildActivity(ActivityNotas.class, editor).setup().get();
		assertEquals("El camino del justo", text(notas.getWindow().getDecorView(), R.id.txtNotas));
	}

	@Test
	public void aTitleTapTakesTheReaderToItsVerse() {
		ActivityController<MainFragment> reader = reader(43, 1, "Juan");
		// The floating history button starts ActivityTitulos with the current book as "bookId".
		reader.get().findViewById(R.id.bt_flotante_historia).performClick();
		reader.pause();
		Intent i = next(reader.get());
		assertEquals(43, i.getIntExtra("bookId", 0));
		ActivityTitulos titles = Robolectric.buildActivity(ActivityTitulos.class, i).setup().get();
		// Book 43 has five titled sections. Row 4 is Juan 3:16 with its heading.
		assertEquals(5, rows(titles, R.id.list_titulos));
		View row = recyclerRow(titles, 4);
		assertEquals("Juan 3:16", text(row, R.id.notasEncabezado));
		assertEquals("De tal manera amó Dios al mundo", text(row, R.id.notasEncabezado22));
		row.performClick();
		backToReader(titles, reader);
		assertReaderAt(reader.get(), "Juan", 3, 16);
	}

	@Test
	public void aTopicsVersesToggleFavouriteAndTheFavouriteTopicVerseOpensInTheReader() {
		ActivityController<MainFragment> reader = reader(19, 1, "Salmos");
		// Paused because the topics screen is built directly here, as if it covered the reader.
		reader.pause();
		ActivityController<ActivityTiposVersiculos> topicsC = Robolectric.buildActivity(ActivityTiposVersiculos.class).setup();
		ActivityTiposVersiculos topics = topicsC.get();
		// Four topics are listed.
		assertEquals(4, rows(topics, R.id.list_titulos));
		// Nothing saved yet: the favourite-topic-verses screen is empty.
		topics.findViewById(R.id.bt_buscar_flotante_result).performClick();
		Intent favI = next(topics);
		// The favourites view is the same activity, started with "Control" 22 instead of a "Tipo".
		assertEquals(22, favI.getIntExtra("Control", 0));
		assertEquals(0, rows(Robolectric.buildActivity(ActivityDetalleTipoVersos.class, favI).setup().get(), R.id.list_titulos));

		// Row 1 is the "Amor" topic.
		recyclerRow(topics, 1).performClick();
		Intent amorI = next(topics);
		assertEquals("Amor", amorI.getStringExtra("Tipo"));
		ActivityDetalleTipoVersos amor = Robolectric.buildActivity(ActivityDetalleTipoVersos.class, amorI).setup().get();
		assertEquals(2, rows(amor, R.id.list_titulos));
		assertEquals("Juan 3:16", text(recyclerRow(amor, 0), R.id.notasEncabezado));
		// Row 0 is tapped once and row 1 twice, leaving 2 marked and 3 unmarked: a second tap
		// undoes the first.
		recyclerRow(amor, 0).findViewById(R.id.btLoadBookmark).performClick();
		recyclerRow(amor, 1).findViewById(R.id.btLoadBookmark).performClick();
		recyclerRow(amor, 1).findViewById(R.id.btLoadBookmark).performClick();
		assertTrue(new TipoVersiculos(context).GetTipoVersiculos(2));
		assertFalse(new TipoVersiculos(context).GetTipoVersiculos(3));

		topics.findViewById(R.id.bt_buscar_flotante_result).performClick();
		ActivityDetalleTipoVersos favs = Robolectric.buildActivity(ActivityDetalleTipoVersos.class, next(topics)).setup().get();
		assertEquals(1, rows(favs, R.id.list_titulos));
		// A favourite's heading puts the topic name above the reference.
		assertEquals("Amor\nJuan 3:16", text(recyclerRow(favs, 0), R.id.notasEncabezado));
		// imageButton3 finishes the favourites screen with the verse as its result.
		recyclerRow(favs, 0).findViewById(R.id.imageButton3).performClick();
		assertTrue(favs.isFinishing());
		// Pausing and resuming topics, as returning from favourites does, must leave it finishing
		// too, so the reader comes next.
		topicsC.pause().resume();
		backToReader(topics, reader);
		assertReaderAt(reader.get(), "Juan", 3, 16);
	}

	@Test
	public void theDailyVerseWeekListsTodaysVerseAndTheNotificationsEntryReferenceFirst() {
		History_Verses week = Robolectric.buildActivity(History_Verses.class).setup().get();
		assertEquals(1, rows(week, R.id.list_history_verses));
		View row = listRow(week, R.id.list_history_verses, 0);
		// Today's entry has a "Name n:n" heading, optionally with a verse range, and a detail text
		// over 20 characters.
		assertTrue(text(row, R.id.txt_encabezado).matches("\\p{L}+ \\d+:\\d+(-\\d+)?"));
		assertTrue(text(row, R.id.txt_detalle).length() > 20);
		week.finish();

		// The daily alarm: its notification rewrites today's entry.
		context.sendBroadcast(new Intent(context, MyReceiver.class));
		// Running the looper lets MyReceiver handle the broadcast and post its notification.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The notification text is "heading : detail". A limit of 2 splits at the first separator
		// only, so any later " : " stays in the detail.
		String[] shown = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().split(" : ", 2);

		// Rebuilt so the list is read again after the notification rewrote today's entry.
		week = Robolectric.buildActivity(History_Verses.class).setup().get();
		row = listRow(week, R.id.list_history_verses, 0);
		assertEquals(shown[0], text(row, R.id.txt_encabezado));
		assertEquals(shown[1], text(row, R.id.txt_detalle));
		((ListView) week.findViewById(R.id.list_history_verses)).performItemClick(row, 0, 0);
		Intent details = next(week);
		assertEquals(AlarmDetails.class.getName(), details.getComponent().getClassName());
		assertEquals(shown[0], details.getStringExtra("title"));
		assertEquals(shown[1], details.getStringExtra("text"));
		assertEquals(20, details.getIntExtra("control", 0));
	}
}
