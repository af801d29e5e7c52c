/*
 * Robolectric tests start the home (Bible), search, about (AllInformation), version info
 * (informacion_biblia), help (MainActivityAyudaInicio) and what's new (Novedades) activities
 * directly. Through Robolectric's shadows they check the intents each starts, the dialogs it
 * shows, what it loads into its web view and when it finishes. The next helper takes started
 * intents in order but passes over any implicit intent that is neither a chooser nor a view.
 * installedDaysAgo writes the install-date file that decides whether the rate and suggest buttons
 * show. setUp resets statics and tearDown closes the library's database connection.
 */
package com.ralvaro.nvi.bible.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Home search key, verse search, about, version info, help and what's new, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Statics outlive a Robolectric test: start as a fresh process does.
		libreria.setHistoricoVerses(false);
		Bible.P_ParamActivity = -1;
	}

	@After
	public void tearDown() {
		// Closing the connection makes the next test open the database again.
		BibleLibrary.Closeconection(context);
	}

	private static Intent next(Activity a) {
		// An intent with no component is passed over unless it is a chooser or a view; the result
		// is null once none are left, which the help test checks after back.
		Intent i = shadowOf(a).getNextStartedActivity();
		while (i != null && i.getComponent() == null && !Intent.ACTION_CHOOSER.equals(i.getAction())
				&& !Intent.ACTION_VIEW.equals(i.getAction())) i = shadowOf(a).getNextStartedActivity();
		return i;
	}

	private static String started(Activity a) {
		// Only for explicit intents: gives the class of the next activity started.
		return next(a).getComponent().getClassName();
	}

	/** As index writes it on first run: the install date, yyyy-MM-dd. */
	private void installedDaysAgo(int days) throws Exception {
		// The date is counted back in calendar days and written as yyyy-MM-dd; 3 days back is the
		// first date that shows the third-day features.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		OutputStreamWriter out = new OutputStreamWriter(context.openFileOutput("InstallAppsDate.txt", Context.MODE_PRIVATE));
		out.write(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
		out.close();
	}

	private static String page(WebView w) {
		// Robolectric records the data of the last loadDataWithBaseURL call, which is the page the
		// screen showed.
		return shadowOf(w).getLastLoadDataWithBaseURL().data;
	}

	// J12: the search key on the home screen opens the search; the touch panel's buttons stay hidden, and its
	// bookmark lists open a saved verse and remove it.
	@Test
	public void homeSearchKeyOpensSearchAndThePanelButtonsStayHidden() {
		// One saved bookmark puts a single row at position 0 of both bookmark lists.
		new Bookmarks(context).addBookmark(105);
		Bible home = Robolectric.buildActivity(Bible.class).setup().get();
		// Home starts an activity while it is set up; taking that intent first leaves the search
		// key's intent as the next one.
		next(home);
		// A key down and key up pair, as a real key press delivers it.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
		assertEquals(SearchActivity.class.getName(), started(home));

		long t = SystemClock.uptimeMillis();
		// After a touch on the book grid, each panel button is still GONE.
		home.findViewById(R.id.gridView1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int id : new int[] {R.id.btLoadBookmark, R.id.btRemoveBookmarks, R.id.btSearch, R.id.btacerca})
			assertEquals(View.GONE, home.findViewById(id).getVisibility());

		// performClick runs the listener even on a GONE view, so the bookmark lists are reached
		// without showing the panel.
		home.findViewById(R.id.btLoadBookmark).performClick();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Juan Capítulo 3 Versiculo 16", list.getListView().getAdapter().getItem(0).toString());
		// The first row opens the reader with the bookmark's book, chapter and verse as extras.
		list.getListView().performItemClick(null, 0, 0);
		Intent i = next(home);
		assertEquals(43, i.getIntExtra(MainFragment.BOOK_ID, 0));
		assertEquals(3, i.getIntExtra(MainFragment.CHAPTER, 0));
		assertEquals(16, i.getIntExtra(MainFragment.VERSE, 0));

		home.findViewById(R.id.btRemoveBookmarks).performClick();
		list = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 is picked, then the positive button removes it; idling the main looper lets the
		// listener run before the store is read back.
		list.getListView().performItemClick(null, 0, 0);
		list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Bookmarks left = new Bookmarks(context);
		left.loadBookmarks();
		assertTrue(left.bookmarks.isEmpty());
	}

	// J54: a word in two verses gives two rows, a word found nowhere none; a tap opens the reader there.
	@Test
	public void searchListsTheMatchesAndATapOpensTheReaderAtThatVerse() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(context, SearchActivity.class)).setup().get();
		EditText texto = search.findViewById(R.id.txt_buscar);
		// The search button is found as the second child of the text field's parent.
		Button buscar = (Button) ((ViewGroup) texto.getParent()).getChildAt(1);
		ListView lista = search.findViewById(R.id.lista_busqueda);

		// A word with no match leaves the result list empty.
		texto.setText("ballena");
		buscar.performClick();
		assertEquals(0, lista.getAdapter().getCount());

		texto.setText("pecadores");
		buscar.performClick();
		assertEquals(2, lista.getAdapter().getCount());
		TextView row = (TextView) lista.getAdapter().getView(1, null, lista);
		// Row 1 is the second match, Psalm 1:5; tapping it opens the reader at book 19, chapter 1,
		// verse 5 and finishes the search.
		assertTrue(row.getText().toString().startsWith("Salmos 1:5 "));

		lista.performItemClick(row, 1, 1);
		Intent i = next(search);
		assertEquals(MainFragment.class.getName(), i.getComponent().getClassName());
		assertEquals(19, i.getIntExtra(MainFragment.BOOK_ID, 0));
		assertEquals(1, i.getIntExtra(MainFragment.CHAPTER, 0));
		assertEquals(5, i.getIntExtra(MainFragment.VERSE, 0));
		assertEquals("Salmos", i.getStringExtra(MainFragment.BOOKNAME));
		assertTrue(search.isFinishing());
	}

	// J49: the about screen shows the version name, and each button starts its screen or intent.
	@Test
	public void aboutButtonsStartTheirScreensAndRateAndSuggestShowAfterThreeDays() throws Exception {
		// Until an install date 3 days back is written, the rate and suggest buttons stay GONE.
		AllInformation about = Robolectric.buildActivity(AllInformation.class).setup().get();
		assertEquals("Santa Biblia", ((TextView) about.findViewById(R.id.text_id)).getText().toString());
		assertEquals(View.GONE, about.findViewById(R.id.button4).getVisibility());
		assertEquals(View.GONE, about.findViewById(R.id.button5).getVisibility());

		installedDaysAgo(3);
		about = Robolectric.buildActivity(AllInformation.class).setup().get();
		assertEquals(View.VISIBLE, about.findViewById(R.id.button4).getVisibility());
		assertEquals(View.VISIBLE, about.findViewById(R.id.button5).getVisibility());

		// The screen's buttons are found by position under the title's parent: 1 opens version
		// info, 2 help, 3 what's new, and 6 closes the screen.
		ViewGroup buttons = (ViewGroup) about.findViewById(R.id.text_id).getParent();
		buttons.getChildAt(1).performClick();
		assertEquals(informacion_biblia.class.getName(), started(about));
		buttons.getChildAt(2).performClick();
		assertEquals(MainActivityAyudaInicio.class.getName(), started(about));
		buttons.getChildAt(3).performClick();
		assertEquals(Novedades.class.getName(), started(about));

		about.findViewById(R.id.button4).performClick();
		// The rate dialog's positive button starts a view intent; next lets view intents through,
		// so its data can be compared.
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.ralvaro.bible.lsg", next(about).getDataString());

		about.findViewById(R.id.button5).performClick();
		// The suggestion starts a chooser that wraps a send intent with the recipient in
		// EXTRA_EMAIL.
		Intent mail = next(about).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("contacto@soporte.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		buttons.getChildAt(6).performClick();
		assertTrue(about.isFinishing());
	}

	// J50: the active version's page; share offers every text app but Facebook; the suggestion mail.
	@Test
	public void versionInfoShowsTheActiveVersionsPageSharesAndMails() throws Exception {
		// Version 1 is made the active one, so the info screen shows that version's page.
		libreria.GuardarPreferencia(context, "indexVersionBible", "value", 1);
		installedDaysAgo(3);
		// Two activities are registered for plain-text send intents, so the share has one package
		// to leave out and one to keep.
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		for (String pkg : new String[] {"com.facebook.katana", "org.example.chat"}) {
			ResolveInfo r = new ResolveInfo();
			r.activityInfo = new ActivityInfo();
			r.activityInfo.packageName = pkg;
			r.activityInfo.name = pkg + ".Share";
			shadowOf(context.getPackageManager()).addResolveInfoForIntent(send, r);
		}

		informacion_biblia info = Robolectric.buildActivity(informacion_biblia.class, new Intent(context, informacion_biblia.class)).setup().get();
		// The web view shows exactly what LoadData reads from info_web.html.
		assertEquals(info.LoadData("info_web.html"), page(info.findViewById(R.id.webView1)));
		assertTrue(page(info.findViewById(R.id.webView1)).contains("<html>"));

		Button compartir = info.findViewById(R.id.button1);
		assertEquals(View.VISIBLE, compartir.getVisibility());
		compartir.performClick();
		Intent chooser = next(info);
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser's intent targets the package that was kept, and it lists no initial intents.
		assertEquals("org.example.chat", share.getPackage());
		assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

		((ViewGroup) compartir.getParent()).getChildAt(1).performClick();
		Intent mail = next(info).getParcelableExtra(Intent.EXTRA_INTENT);
		// The mail intent uses the message/rfc822 type.
		assertEquals("message/rfc822", mail.getType());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	// J51: next, next, close; opened from the about screen, back opens nothing.
	@Test
	public void helpPagesOnWithNextAndClosesOnTheLastPage() {
		MainActivityAyudaInicio help = Robolectric.buildActivity(MainActivityAyudaInicio.class, new Intent(context, MainActivityAyudaInicio.class)).setup().get();
		ViewPager pager = help.findViewById(R.id.pager_ayuda);
		Button boton = help.findViewById(R.id.imbtCerrarAyuda);
		// Three pages: two clicks on the button reach index 2, where it takes the lb_bt_ayuda2
		// label, and a third click closes the help.
		assertEquals(3, pager.getAdapter().getCount());
		boton.performClick();
		boton.performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(context.getString(R.string.lb_bt_ayuda2), boton.getText().toString());
		assertFalse(help.isFinishing());
		boton.performClick();
		assertTrue(help.isFinishing());

		help = Robolectric.buildActivity(MainActivityAyudaInicio.class, new Intent(context, MainActivityAyudaInicio.class)).setup().get();
		// With no P_CONTROL extra, back only finishes and starts nothing.
		help.onBackPressed();
		assertTrue(help.isFinishing());
		assertNull(next(help));
	}

	// J51: from the reader's first-use prompt (P_CONTROL 0), back reopens the reader at the saved place.
	@Test
	public void helpBackFromTheReadersPromptReopensTheReaderAtTheSavedPlace() {
		// The stored verse 3 reaches the reader as verse 4, one more than the stored value, with
		// book 19, chapter 2 and the name.
		libreria.SetLastChapter(context, 3, 2, 19, "Salmos");
		MainActivityAyudaInicio help = Robolectric.buildActivity(MainActivityAyudaInicio.class,
				new Intent(context, MainActivityAyudaInicio.class).putExtra("P_CONTROL", 0)).setup().get();
		help.onBackPressed();
		assertTrue(help.isFinishing());
		Intent i = next(help);
		assertEquals(MainFragment.class.getName(), i.getComponent().getClassName());
		assertEquals(19, i.getIntExtra(MainFragment.BOOK_ID, 0));
		assertEquals(2, i.getIntExtra(MainFragment.CHAPTER, 0));
		assertEquals(4, i.getIntExtra(MainFragment.VERSE, 0));
		assertEquals("Salmos", i.getStringExtra(MainFragment.BOOKNAME));
	}

	// J52: no extra (about) shows what's new; Control_Voz 1 (voice) and CONTROL 1 (voice settings) the voice help.
	@Test
	public void whatsNewPicksItsPageByTheCallersExtra() {
		Novedades n = Robolectric.buildActivity(Novedades.class, new Intent(context, Novedades.class)).setup().get();
		// The two pages must differ and be non-empty, so comparing them tells which page the
		// screen chose.
		String novedades = n.LoadData("Novedades.htm");
		String voz = n.LoadData("Novedades2/Novedades.htm");
		assertFalse(novedades.isEmpty() || voz.isEmpty() || novedades.equals(voz));
		assertEquals(novedades, page(n.findViewById(R.id.webViewNovedades)));
		// A value of 1 in either Control_Voz or CONTROL chooses the voice page.
		for (String extra : new String[] {"Control_Voz", "CONTROL"}) {
			n = Robolectric.buildActivity(Novedades.class, new Intent(context, Novedades.class).putExtra(extra, 1)).setup().get();
			assertEquals(voz, page(n.findViewById(R.id.webViewNovedades)));
		}
		// CONTROL 2 with P_CONTROL 0 falls back to the default what's new page.
		n = Robolectric.buildActivity(Novedades.class, new Intent(context, Novedades.class).putExtra("CONTROL", 2).putExtra("P_CONTROL", 0)).setup().get();
		assertEquals(novedades, page(n.findViewById(R.id.webViewNovedades)));
	}
}
