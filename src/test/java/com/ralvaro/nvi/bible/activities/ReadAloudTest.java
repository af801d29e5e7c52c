/*
 * Drives the reader, the favourites and topic lists, and the voice settings screen under
 * Robolectric, and checks exactly what the text-to-speech engine was asked to say and in what
 * order. A shadow engine records each utterance, plus the engine's rate and pitch, into static
 * fields. It reports a successful bind later on the main looper, and it claims to be speaking for
 * one second after each utterance, so the screens' pauses and stops are really exercised. Each
 * test clicks the screens' read and stop buttons, then pumps the main looper through until() while
 * the screens' AsyncTasks run. It then compares the recorded list with text fetched from
 * BibleLibrary. setUp resets static state, and tearDown ends any reading task still running before
 * the database connection is closed.
 */
package com.ralvaro.nvi.bible.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.WorldPopulation;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Reading aloud (J27, J36, J43, J45), through the screens as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadAloudTest.SpeakingEngine.class)
public class ReadAloudTest {

	/** What was spoken, in order, with the rate and pitch (in percent) of the last utterance. */
	static final List<String> said = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Both values are overwritten by every speak, so they describe only the last utterance. They
	 * are volatile because the test thread reads them while the screens' reading work may be
	 * writing them.
	 */
	static volatile int rate, pitch;

	/**
	 * The engine as a device has it: it binds after it is built, and it is speaking for a while
	 * after each utterance, until stopped.
	 */
	@Implements(TextToSpeech.class)
	public static class SpeakingEngine extends ShadowTextToSpeech {
		/**
		 * The real TextToSpeech behind this shadow; speak reads its private mParams bundle through
		 * it.
		 */
		@RealObject TextToSpeech engine;
		/**
		 * A System.nanoTime deadline until which isSpeaking reports true; stop sets it to 0, which
		 * means quiet.
		 */
		private volatile long quietAt;

		@Implementation
		protected int initTts() {
			// Posting onInit instead of calling it means the listener runs only when the main
			// looper next runs, after the constructor has returned.
			new Handler(Looper.getMainLooper()).post(() -> getOnInitListener().onInit(TextToSpeech.SUCCESS));
			return TextToSpeech.SUCCESS;
		}

		@Implementation
		protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
			// Reads the parameter bundle the real engine keeps, so rate and pitch are whatever the
			// screen set on it; Bundle.getInt yields 0 for an absent key.
			Bundle engineParams = ReflectionHelpers.getField(engine, "mParams");
			rate = engineParams.getInt("rate");
			pitch = engineParams.getInt("pitch");
			said.add(text.toString());
			// Each utterance keeps the engine busy for one second from now, and a later speak
			// pushes the deadline out again.
			quietAt = System.nanoTime() + 1_000_000_000L;
			return super.speak(text, queueMode, params, utteranceId);
		}

		@Implementation
		protected int stop() {
			// Clearing the deadline makes isSpeaking false at once, so a reading thread waiting on
			// it moves on without the rest of the second.
			quietAt = 0;
			return super.stop();
		}

		@Implementation
		protected boolean isSpeaking() {
			return System.nanoTime() < quietAt;
		}
	}

	/**
	 * Set by each test to the screens it opens, so tearDown can find a reading task still running;
	 * they stay null when a test opens no such screen.
	 */
	private Context context;
	private MainFragment reader;
	private Activity list;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Statics leak between tests: start as a fresh process does.
		libreria.setHistoricoVerses(false);
		libreria.setValidarAnuncio(false);
		MainFragment.P_ParamsActivity = 0;
		said.clear();
		// A device with Spanish and English voices installed.
		ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("es-ES"));
		ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("en-US"));
	}

	@After
	public void tearDown() throws Exception {
		// A reading thread must not outlive its test: stop it as the screen's stop does.
		if (reading(reader, "mMyTask")) {
			reader.findViewById(R.id.btstopread).performClick();
			ended(reader, "mMyTask");
		}
		if (reading(list, "LeerVersiculoXtipo")) {
			// The list screens' reading task is ended here with the back button.
			list.onBackPressed();
			ended(list, "LeerVersiculoXtipo");
		}
		BibleLibrary.Closeconection(context);
	}

	/**
	 * Runs the main looper one task at a time while the reading threads work, until done holds
	 * (bounded): a backlog of progress updates does not hide what was spoken meanwhile.
	 */
	private static void until(BooleanSupplier done) throws InterruptedException {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// A 40-second bound; the failure message includes said, so a timeout shows how far the
		// reading got.
		long end = System.currentTimeMillis() + 40000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out; spoken: " + said, System.currentTimeMillis() < end);
			// When the looper is idle, sleeping lets the reading threads post more work. Otherwise
			// exactly one task runs, so done is re-checked between tasks.
			if (main.isIdle()) Thread.sleep(10);
			else main.runOneTask();
		}
	}

	private static boolean reading(Activity screen, String task) {
		// Reads the screen's AsyncTask field by name. A null screen or a null field counts as not
		// reading, and a PENDING or RUNNING task counts as reading.
		AsyncTask<?, ?, ?> running = screen == null ? null : ReflectionHelpers.getField(screen, task);
		return running != null && running.getStatus() != AsyncTask.Status.FINISHED;
	}

	/** Waits until the screen's reading task has ended. */
	private static void ended(Activity screen, String task) throws InterruptedException {
		until(() -> !reading(screen, task));
	}

	/**
	 * A button of 0 only fetches the latest alert dialog without clicking. The looper is idled so
	 * the click's effects run before the dialog is returned for its message.
	 */
	private static AlertDialog answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (button != 0) dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/**
	 * Matches the spoken form of a verse reference: reference("Juan", 3, 16) gives "juan  capítulo
	 * 3 versículo 16", with two spaces after the book.
	 */
	private static String reference(String book, int chapter, int verse) {
		return (book + "  Capítulo " + chapter + " versículo " + verse).toLowerCase();
	}

	private static Intent readerAt(Context context, String book, int bookId, int chapter) {
		return new Intent(context, MainFragment.class).putExtra(MainFragment.TITLE, book).putExtra(MainFragment.BOOK_ID, bookId)
				.putExtra(MainFragment.CHAPTER, chapter).putExtra(MainFragment.VERSE, 1).putExtra(MainFragment.BOOKNAME, book);
	}

	/**
	 * Records the screen in reader for tearDown. It then lays the window out at 480×800 twice,
	 * running the main looper after each pass, so views added by posted work after the first pass
	 * are measured and laid out too.
	 */
	private ActivityController<MainFragment> openReader(String book, int bookId, int chapter) {
		ActivityController<MainFragment> controller = Robolectric.buildActivity(MainFragment.class, readerAt(context, book, bookId, chapter)).setup();
		reader = controller.get();
		View root = reader.getWindow().getDecorView();
		for (int pass = 0; pass < 2; pass++) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return controller;
	}

	@Test
	public void theReaderReadsTheChapterInOrderStopsAtOnceGoesOnAndOffersAVerseOfTheChapter() throws Exception {
		// As Config_Voice_Vel saves them.
		context.getSharedPreferences("configText", 0).edit().putFloat("VelocitySpeak", 120).putFloat("ToneSpeak", 24).commit();
		ActivityController<MainFragment> opened = openReader("Eclesiastés", 21, 3);
		MainFragment first = opened.get();
		// The heading the reader speaks after the chapter title, fetched the same way for
		// comparison.
		String heading = BibleLibrary.getHeader(context, 21, 3, 1);
		first.findViewById(R.id.bt_flotante_leer).performClick();
		until(() -> said.contains(heading));
		// Stopped in the pause after the heading: its verse stays unspoken.
		first.findViewById(R.id.btstopread).performClick();
		// Captured before restarting, because the second click puts a new task in mMyTask while
		// this one is still in its pause.
		AsyncTask<?, ?, ?> stopped = ReflectionHelpers.getField(first, "mMyTask");
		assertEquals(Arrays.asList("Eclesiastés  Capítulo 3", heading), said);

		// Started again at once, while the stopped reading is still in its pause: that one ends.
		said.clear();
		first.findViewById(R.id.bt_flotante_leer).performClick();
		// The old task must finish by itself even though a new reading is already under way.
		until(() -> stopped.getStatus() == AsyncTask.Status.FINISHED);
		// The first verse of the next book, lowercased as the reader speaks it; the loop below
		// waits until the reading gets there.
		String cantares = BibleLibrary.getVerses2_1N(context, 22, 1).get(0).getPopulation().toLowerCase();
		until(() -> said.contains(cantares));
		first.findViewById(R.id.btstopread).performClick();
		ended(first, "mMyTask");
		List<String> expected = new ArrayList<String>(Arrays.asList("Eclesiastés  Capítulo 3", heading));
		// getVerses2_1N is trimmed to getVerseCount entries, so only the chapter's own verses are
		// expected, each one lowercased.
		for (WorldPopulation verse : BibleLibrary.getVerses2_1N(context, 21, 3).subList(0, BibleLibrary.getVerseCount(context, 21, 3)))
			expected.add(verse.getPopulation().toLowerCase());
		// On into the next book, from its heading and first verse.
		expected.addAll(Arrays.asList("Cantares  Capítulo 1", BibleLibrary.getHeader(context, 22, 1, 1), cantares));
		assertEquals(expected, said);
		// The saved VelocitySpeak 120 reaches the engine as rate 120, and ToneSpeak 24 reaches it
		// as pitch 200.
		assertEquals(120, rate);
		assertEquals(200, pitch);

		// Back, and to the chapter read to its end: the resume point is its last verse, 4.
		opened.pause().stop().destroy();
		ActivityController<MainFragment> again = openReader("Eclesiastés", 21, 3);
		again.get().findViewById(R.id.bt_flotante_leer).performClick();
		assertEquals("¡Continuar desde el versículo 4!", shadowOf(answer(DialogInterface.BUTTON_POSITIVE)).getMessage().toString());
		// Closed while reading: the reading ends with the screen.
		until(() -> said.size() > expected.size());
		again.pause().stop().destroy();
		// Destroying the screen must bring its reading task to an end.
		ended(again.get(), "mMyTask");
	}

	/** What the speech screen, started for the reader's voice button, gives back. */
	private static void voice(MainFragment reader, String spoken) {
		reader.findViewById(R.id.bt_flotante_comando_voz).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(reader).getNextStartedActivityForResult();
		assertEquals("en-US", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		shadowOf(reader).receiveResult(asked.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Collections.singletonList(spoken))));
	}

	// J28, on version 1 (its database in place as a download leaves it): a spoken search opens the chapter
	// said; a spoken reading reads the verses said and no more.
	@Test
	public void aSpokenSearchOpensTheChapterAndASpokenReadingReadsJustItsVerses() throws Exception {
		// Opening and closing once leaves lsg.db at the database path, which is then copied to
		// web.db for version index 1.
		BibleLibrary.Openconection(context);
		BibleLibrary.Closeconection(context);
		Files.copy(context.getDatabasePath("lsg.db").toPath(), context.getDatabasePath("web.db").toPath());
		libreria.GuardarPreferencia(context, "indexVersionBible", "value", 1);
		MainFragment first = openReader("Eclesiastés", 21, 3).get();
		voice(first, "search for salmos chapter 2");
		// Page 1 of the pager holds chapter 2.
		assertEquals(1, ((ViewPager) first.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(Collections.singletonList("The book Salmos chapter 2 verse 1 is open."), said);

		said.clear();
		voice(first, "read salmos chapter 1 verse 1 to 2");
		// The reader is laid out so the work started by the spoken command runs before waiting for
		// Tarea_LeerComandoVoz.
		ReaderJobsTest.layout(first);
		ended(first, "Tarea_LeerComandoVoz");
		List<WorldPopulation> salmo = BibleLibrary.getVerses2_1N(context, 19, 1);
		// The header of Salmos 1:1, then verses 1 and 2 exactly as stored, not lowercased.
		assertEquals(Arrays.asList(BibleLibrary.getHeader(context, 19, 1, 1), salmo.get(0).getPopulation(), salmo.get(1).getPopulation()), said);
	}

	@Test
	public void everyFavouriteIsReadOnceAndTheReadingResumesAtTheSavedOne() throws Exception {
		// Salmos 1:1 and Juan 3:16, favourites as the reader's button saves them.
		for (int id : new int[] {17, 105}) new Bookmarks(context).addBookmark(id);
		Intent favourites = new Intent(context, ActivityVersiculosFavoritos.class).putExtra("Control", 20).putExtra("Tipo", "Versiculos Favoritos");
		ActivityController<ActivityVersiculosFavoritos> first = Robolectric.buildActivity(ActivityVersiculosFavoritos.class, favourites).setup();
		list = first.get();
		// Runs the work the list posted during setup before the read button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		first.get().findViewById(R.id.bt_flotante_leer).performClick();
		ended(first.get(), "LeerVersiculoXtipo");
		// The list title, then, for each favourite in turn, its reference and then its lowercased
		// text.
		assertEquals(Arrays.asList("Versículos favoritos",
				reference("Salmos", 1, 1), BibleLibrary.getVerse5(context, 17).text.toLowerCase(),
				reference("Juan", 3, 16), BibleLibrary.getVerse5(context, 105).text.toLowerCase()), said);
		first.pause().stop().destroy();

		said.clear();
		ActivityVersiculosFavoritos again = Robolectric.buildActivity(ActivityVersiculosFavoritos.class, favourites).setup().get();
		// The new screen replaces the first in list, so tearDown checks the right screen.
		list = again;
		shadowOf(Looper.getMainLooper()).idle();
		again.findViewById(R.id.bt_flotante_leer).performClick();
		// The resume prompt names the last favourite read, Juan 3:16, and the positive button
		// accepts it.
		assertEquals("¡Continuar desde Juan 3:16 !", shadowOf(answer(DialogInterface.BUTTON_POSITIVE)).getMessage().toString());
		// Waits for the title and the resumed reference, then stops within the pause before the
		// text.
		until(() -> said.size() >= 2);
		// Stopped in the pause after the reference: its text stays unspoken.
		again.findViewById(R.id.bt_flotante_leer).performClick();
		ended(again, "LeerVersiculoXtipo");
		assertEquals(Arrays.asList("Versículos favoritos", reference("Juan", 3, 16)), said);
	}

	@Test
	public void aSingleFavouriteIsReadAgainAfterItsEndAndTheScreenReleasesTheEngine() throws Exception {
		new Bookmarks(context).addBookmark(105);
		Intent favourites = new Intent(context, ActivityVersiculosFavoritos.class).putExtra("Control", 20).putExtra("Tipo", "Versiculos Favoritos");
		ActivityController<ActivityVersiculosFavoritos> screen = Robolectric.buildActivity(ActivityVersiculosFavoritos.class, favourites).setup();
		list = screen.get();
		shadowOf(Looper.getMainLooper()).idle();
		// Two runs: after a reading has ended, a second click reads the single favourite again
		// from the title, with no resume prompt.
		for (int n = 0; n < 2; n++) {
			said.clear();
			long start = System.currentTimeMillis();
			list.findViewById(R.id.bt_flotante_leer).performClick();
			// The heading's pause is not spent on the screen's thread.
			assertTrue(System.currentTimeMillis() - start < 2000);
			ended(list, "LeerVersiculoXtipo");
			assertEquals(Arrays.asList("Versículos favoritos", reference("Juan", 3, 16), BibleLibrary.getVerse5(context, 105).text.toLowerCase()), said);
		}
		// Taken before destroy so shutdown can be checked afterwards.
		TextToSpeech engine = ReflectionHelpers.getField(list, "tts");
		screen.pause().stop().destroy();
		assertTrue(shadowOf(engine).isShutdown());
	}

	@Test
	public void aTopicIsReadEveryVerseAfterItsFavouriteTopicsScreenAndResumes() throws Exception {
		Intent topic = new Intent(context, ActivityDetalleTipoVersos.class).putExtra("Tipo", "Sabiduria");
		ActivityController<ActivityDetalleTipoVersos> screen = Robolectric.buildActivity(ActivityDetalleTipoVersos.class, topic).setup();
		list = screen.get();
		// The search button must start the favourite-topics screen, whose intent carries Control
		// 22.
		screen.get().findViewById(R.id.bt_buscar_flotante_result).performClick();
		Intent favouriteTopics = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(22, favouriteTopics.getIntExtra("Control", 0));
		screen.pause().stop();
		// A second topic screen is built from that intent and then left with back, as a user going
		// back would.
		ActivityController<ActivityDetalleTipoVersos> other = Robolectric.buildActivity(ActivityDetalleTipoVersos.class, favouriteTopics).setup();
		other.get().onBackPressed();
		other.pause().stop().destroy();
		// Back on the topic, its own list is the one refreshed.
		boolean[] refreshed = {false};
		((RecyclerView) screen.get().findViewById(R.id.list_titulos)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				refreshed[0] = true;
			}
		});
		screen.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(refreshed[0]);

		long start = System.currentTimeMillis();
		screen.get().findViewById(R.id.bt_flotante_leer).performClick();
		// The title's pause is not spent on the screen's thread.
		assertTrue(System.currentTimeMillis() - start < 2000);
		ended(screen.get(), "LeerVersiculoXtipo");
		List<VersiculoDiarios> verses = BibleLibrary.GetDetalleVersiculoXTipo(context, "Sabiduria");
		List<String> expected = new ArrayList<String>();
		expected.add("Versículos sobre Sabiduria");
		for (VersiculoDiarios v : verses) {
			expected.add(reference(v.getBookName(), v.getChapter(), v.getVerse1()));
			expected.add(v.getVerseText().toLowerCase());
		}
		// The topic holds two verses, so expected reads [title, ref1, text1, ref2, text2].
		assertEquals(2, verses.size());
		assertEquals(expected, said);

		said.clear();
		screen.get().findViewById(R.id.bt_flotante_leer).performClick();
		VersiculoDiarios last = verses.get(1);
		// The prompt names the last verse read, built here from its book, chapter and first verse
		// number.
		assertEquals("¡Continuar desde " + last.getBookName() + " " + last.getChapter() + ":" + last.getVerse1() + " !",
				shadowOf(answer(DialogInterface.BUTTON_POSITIVE)).getMessage().toString());
		until(() -> said.size() >= 2);
		// Stopped in the pause after the reference: its text stays unspoken.
		screen.get().findViewById(R.id.bt_flotante_leer).performClick();
		ended(screen.get(), "LeerVersiculoXtipo");
		// Index 3 is the second verse's reference, so the reading resumed there and stopped before
		// that verse's text.
		assertEquals(Arrays.asList(expected.get(0), expected.get(3)), said);
		TextToSpeech engine = ReflectionHelpers.getField(screen.get(), "tts");
		screen.pause().stop().destroy();
		assertTrue(shadowOf(engine).isShutdown());
	}

	@Test
	public void theVoiceSettingsSpeakTheTestPhraseAtTheChosenRateAndToneAndSavingKeepsThem() {
		Config_Voice_Vel settings = Robolectric.buildActivity(Config_Voice_Vel.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The test phrase is spoken in es-ES at the screen's default settings.
		button(settings, "Probar voz").performClick();
		assertEquals(Collections.singletonList("Esta es una prueba de la voz que lee la Biblia."), said);
		assertEquals(Locale.forLanguageTag("es-ES"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
		// The default tone, 12, is the engine's normal pitch.
		assertEquals(100, pitch);

		((SeekBar) settings.findViewById(R.id.seekBar1)).setProgress(120);
		((SeekBar) settings.findViewById(R.id.seekBar2)).setProgress(24);
		button(settings, "Probar voz").performClick();
		assertEquals(120, rate);
		assertEquals(200, pitch);
		// Saving must close the screen; a fresh screen then shows the saved bar values.
		button(settings, "Guardar").performClick();
		assertTrue(settings.isFinishing());

		Config_Voice_Vel again = Robolectric.buildActivity(Config_Voice_Vel.class).setup().get();
		assertEquals(120, ((SeekBar) again.findViewById(R.id.seekBar1)).getProgress());
		assertEquals(24, ((SeekBar) again.findViewById(R.id.seekBar2)).getProgress());
	}

	/**
	 * Only the direct children of the content view's first child are searched. A Button matches
	 * when its text equals the given text exactly, and when none matches the search fails with an
	 * AssertionError.
	 */
	private static Button button(Activity screen, String text) {
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof Button && text.contentEquals(((Button) root.getChildAt(i)).getText()))
				return (Button) root.getChildAt(i);
		throw new AssertionError("no button " + text);
	}
}
