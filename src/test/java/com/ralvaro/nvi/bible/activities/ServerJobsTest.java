package com.ralvaro.nvi.bible.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.ralvaro.bible.lsg.AlarmDetails;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.index;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.WorldPopulation;
import com.ralvaro.nvi.bible.data.ListBible;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import com.sun.net.httpserver.HttpsServer;

import server.StandInServer;

/**
 * The jobs that reach the two servers, against the stand-in server (stubs/server/), which each test starts on the
 * data it needs: the splash's account check (J2), a version download (J47) and choosing it again (J46, J13), and
 * the image pack, the verse on an image and its share (J48, J9, J53).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private Context context;
	private StandInServer server;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Statics the app keeps between screens: start each test as a fresh process does.
		libreria.setHistoricoVerses(false);
		libreria.setValidarAnuncio(false);
		// Resets the statics the daily verse, reader, versions, home and chapter screens keep
		// between screens.
		AlarmDetails.P_Control = 0;
		MainFragment.P_ParamsActivity = 0;
		DownloadVersionBible.P_ParamsActivity = -1;
		Bible.P_ParamActivity = -1;
		list_character.P_ParamActivity = -1;
		// FileProvider keeps each authority's folders in a static cache; each test has folders of its own.
		ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
	}

	@After
	public void tearDown() {
		// Only a server kept in the field is stopped here; a test that builds its own stops it
		// itself.
		if (server != null) server.stop();
		BibleLibrary.Closeconection(context);
	}

	private static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		while (i != null && i.getComponent() == null) i = shadowOf(a).getNextStartedActivity();
		return i;
	}

	/** Runs the main looper while the network and background work go on, until the screen starts another or closes. */
	private static void await(Activity a) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 s; sleeping lets the network threads work and idling
		// runs what they post back.
		for (int n = 0; n < 200 && shadowOf(a).peekNextStartedActivity() == null && !a.isFinishing(); n++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		// Two passes: work posted during the first, such as pager pages, is laid out by the
		// second, on a 480 by 800 screen.
		for (int pass = 0; pass < 2; pass++) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String file(String name) throws Exception {
		File f = new File(context.getFilesDir(), name);
		// Null for a missing file, so a test can tell absent from empty.
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : null;
	}

	/** The splash after an earlier day's check, so this start asks the account server again. */
	private index splash() throws Exception {
		// A date before today makes the splash ask the account server again.
		Files.write(new File(context.getFilesDir(), "FileDateSistems.txt").toPath(), "2020-01-01".getBytes());
		index splash = Robolectric.buildActivity(index.class).setup().get();
		await(splash);
		// The splash opens home whatever the check returns.
		assertEquals(Bible.class.getName(), next(splash).getComponent().getClassName());
		return splash;
	}

	@Test
	public void theAccountCheckWithAnActiveAccountSwitchesAdsOnAndWritesItsNameAndToday() throws Exception {
		server = StandInServer.start(StandInServer.DATA);
		splash();
		assertTrue(libreria.getValidarAnuncio());
		assertEquals("Santa Biblia LSG", file("AppName.txt"));
		// After an active account, the name and today's date are both written.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), file("FileDateSistems.txt"));
	}

	@Test
	public void theAccountCheckWithNoRowsForTheAccountWritesNothing() throws Exception {
		// The only row belongs to account 27, so the check finds no row for this app.
		Files.write(data.newFile("accounts.txt").toPath(), "[27,\"Otra cuenta\",\"x\",1]\n".getBytes());
		server = StandInServer.start(data.getRoot());
		splash();
		assertFalse(libreria.getValidarAnuncio());
		// The error path would write an empty AppName.txt.
		assertNull(file("AppName.txt"));
		// The old date stays, so the check is asked again at the next start.
		assertEquals("2020-01-01", file("FileDateSistems.txt"));
	}

	@Test
	public void anAccountReplyWithoutItsListStillOpensBibleAndClearsTheName() throws Exception {
		Files.write(new File(context.getFilesDir(), "AppName.txt").toPath(), "Santa Biblia LSG".getBytes());
		HttpsServer noList = StandInServer.create();
		noList.createContext("/", ex -> {
			ex.getResponseHeaders().set("Connection", "close");
			// The length, 2, must match the bytes of "{}"; Connection: close ends the exchange
			// after one reply.
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes());
			ex.close();
		});
		noList.start();
		try {
			splash();
		} finally {
			// This server is not kept in the field, so it is stopped here even when the splash
			// fails.
			noList.stop(0);
		}
		assertFalse(libreria.getValidarAnuncio());
		// A reply without the list still writes AppName.txt, empty.
		assertEquals("", file("AppName.txt"));
	}

	/** Taps the English version in the versions screen and runs the download it starts. */
	private ActivityController<DownloadVersionBible> downloadEnglish() throws Exception {
		ActivityController<DownloadVersionBible> versions = Robolectric.buildActivity(DownloadVersionBible.class).setup();
		((GridView) versions.get().findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		// Grid position 1 is the English version, downloaded under the name "web".
		Intent i = next(versions.get());
		assertEquals("web", i.getStringExtra("databasebane"));
		// The download screen is run until it starts another screen or closes.
		await(Robolectric.buildActivity(DownloadManager.class, i).setup().get());
		// Pausing and resuming brings the versions screen back, where it reacts to the finished
		// install.
		return versions.pause().resume();
	}

	@Test
	public void aDownloadedVersionIsInstalledAndTheReaderThenShowsItsText() throws Exception {
		server = StandInServer.start(StandInServer.DATA);
		ActivityController<Bible> home = Robolectric.buildActivity(Bible.class).setup();
		ActivityController<MainFragment> reader = Robolectric.buildActivity(MainFragment.class, next(home.get())).setup();

		assertTrue(downloadEnglish().get().isFinishing());
		// The database lands under databases, and the WEB folder used to unpack it is removed.
		assertTrue(new File(context.getApplicationInfo().dataDir, "databases/web.db").isFile());
		assertFalse(new File(context.getFilesDir(), "WEB").exists());
		assertEquals(1, libreria.OptenerPreferencia(context, "indexVersionBible", "value"));

		// Back on the old reader, which closes for the new version; home opens the reader again.
		assertTrue(reader.pause().resume().get().isFinishing());
		ActivityController<MainFragment> english = Robolectric.buildActivity(MainFragment.class, next(home.pause().resume().get())).setup();
		layout(english.get());
		ListView page = ((ViewPager) english.get().findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.list);
		assertEquals("In the beginning, God created the heavens and the earth.", ((WorldPopulation) page.getAdapter().getItem(0)).getPopulation());
		// Closed as the system closes them, so no reader window is left to later tests.
		reader.pause().stop().destroy();
		english.pause().stop().destroy();
	}

	// J46 + J13: version 1, installed by its download, is chosen again in the versions screen, and position 0
	// switches back; each time the open chapter grid and reader close, and the splash and home show the version.
	@Test
	public void choosingAnInstalledVersionOrPositionZeroSwitchesTheSplashTheHomeAndTheReader() throws Exception {
		server = StandInServer.start(StandInServer.DATA);
		downloadEnglish();
		// setUp is run again to reset the statics, as a new process would.
		setUp(); // the app started again, on version 1
		String[][] shown = {{"SANTA BIBLIA", "Génesis", "Santa Biblia", "En el principio creó Dios los cielos y la tierra."},
				{"HOLY BIBLE", "Genesis", "World English Bible", "In the beginning, God created the heavens and the earth."}};
		ActivityController<Bible> home = Robolectric.buildActivity(Bible.class).setup();
		ActivityController<MainFragment> reader = Robolectric.buildActivity(MainFragment.class, next(home.get())).setup();
		// 0, 1, 0: to the installed English version and back again.
		for (int v : new int[] {0, 1, 0}) {
			((GridView) home.get().findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
			ActivityController<list_character> chapters = Robolectric.buildActivity(list_character.class, next(home.get())).setup();
			DownloadVersionBible versions = Robolectric.buildActivity(DownloadVersionBible.class).setup().get();
			((GridView) versions.findViewById(R.id.gridView1)).performItemClick(null, v, v);
			assertTrue(versions.isFinishing());
			// An installed version starts no download.
			assertNull(next(versions));
			assertEquals(v, libreria.OptenerPreferencia(context, "indexVersionBible", "value"));
			assertTrue(reader.pause().resume().get().isFinishing());
			// The old reader is destroyed each round before a new one is built.
			reader.pause().stop().destroy();
			assertTrue(chapters.pause().resume().get().isFinishing());
			// The splash is built again and must show the active version's name.
			assertEquals(shown[v][0], ((TextView) splash().findViewById(R.id.txtNombreBiblia)).getText().toString());
			GridView books = home.pause().resume().get().findViewById(R.id.gridView1);
			assertEquals(shown[v][1], ((ListBible) books.getAdapter().getItem(0)).getNOMBRE_BIBLIA());
			reader = Robolectric.buildActivity(MainFragment.class, next(home.get())).setup();
			layout(reader.get());
			assertEquals(shown[v][2], ((TextView) reader.get().findViewById(R.id.header_title)).getText().toString());
			ListView page = ((ViewPager) reader.get().findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.list);
			assertEquals(shown[v][3], ((WorldPopulation) page.getAdapter().getItem(0)).getPopulation());
		}
		reader.pause().stop().destroy();
	}

	@Test
	public void aVersionTheServerDoesNotHoldShowsTheErrorAndInstallsNothing() throws Exception {
		// An empty folder holds no version, so the download fails, the versions screen stays open
		// and the version stays 0.
		server = StandInServer.start(data.getRoot());
		assertFalse(downloadEnglish().get().isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error ==>"));
		assertFalse(new File(context.getApplicationInfo().dataDir, "databases/web.db").exists());
		assertEquals(0, libreria.OptenerPreferencia(context, "indexVersionBible", "value"));
	}

	@Test
	public void aBrokenZipLeavesNoFolderAndInstallsNothing() throws Exception {
		// A file named as the zip but not in zip form.
		Files.write(new File(data.newFolder("imagenes"), "web.zip").toPath(), "not a zip".getBytes());
		server = StandInServer.start(data.getRoot());
		downloadEnglish();
		assertEquals("Error Downloading the Bible Version Database", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(context.getFilesDir(), "WEB").exists());
		assertFalse(new File(context.getApplicationInfo().dataDir, "databases/web.db").exists());
	}

	@Test
	public void theImageButtonDownloadsThePackThenShowsTheVerseOnAnImageSharesItAndBackReturnsToTheVerse() throws Exception {
		server = StandInServer.start(StandInServer.DATA);
		// The pack is written only with this permission granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent notification = new Intent(context, AlarmDetails.class).putExtra("title", "Juan 3:16")
				.putExtra("text", "De tal manera amó Dios al mundo").putExtra("idVersiculoDiario", 2);
		ActivityController<AlarmDetails> verse = Robolectric.buildActivity(AlarmDetails.class, notification).setup();
		verse.get().findViewById(R.id.btImagenFondo).performClick();
		await(Robolectric.buildActivity(DownloadManager.class, next(verse.get())).setup().get());
		// The pack unpacks to 27 files, and its zip is removed.
		assertEquals(27, new File(context.getFilesDir(), "ImagenCompartirVerseDiarios").list().length);
		assertFalse(new File(context.getFilesDir(), "ArchiveImagenes.zip").exists());

		// Back on the daily verse after the download, the image screen opens.
		MainActivityFondoImagenVerses image = Robolectric.buildActivity(MainActivityFondoImagenVerses.class, next(verse.pause().resume().get())).setup().get();
		layout(image);
		assertEquals("Juan 3:16", ((TextView) image.findViewById(R.id.heard)).getText().toString());
		TextView text = image.findViewById(R.id.verse_text);
		assertEquals("De tal manera amó Dios al mundo", text.getText().toString());
		// Placed as the image's name says (120 dp from the top, a heading 40 dp high), not as the layout does.
		assertEquals(120, ((FrameLayout.LayoutParams) text.getLayoutParams()).topMargin);
		assertEquals(40, image.findViewById(R.id.heard).getLayoutParams().height);

		View share = image.findViewById(R.id.bt_compartir_flotante);
		share.performClick();
		Intent chooser = shadowOf(image).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", sent.getType());
		// The picture goes as the app's content URI, which the app that receives it can read.
		assertEquals("content://com.ralvaro.bible.lsg.fileprovider/capturas/capturedscreenandroid.jpg", sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertEquals(View.VISIBLE, share.getVisibility());

		image.onBackPressed();
		assertTrue(image.isFinishing());
		verse.pause().resume();
		// Back from the image screen, the daily verse starts nothing.
		assertNull(next(verse.get()));
		// With the pack in, the button opens the image screen at once.
		verse.get().findViewById(R.id.btImagenFondo).performClick();
		assertEquals(MainActivityFondoImagenVerses.class.getName(), next(verse.get()).getComponent().getClassName());
	}

	@Test
	public void thePackAskedForAgainAfterARefusalSaysSoAndAsksForThePermission() {
		// After a refusal, the download screen shows its toast and asks for the permission again.
		shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		DownloadManager download = Robolectric.buildActivity(DownloadManager.class, new Intent(context, DownloadManager.class)).setup().get();
		assertEquals("Permiso no concedido", ShadowToast.getTextOfLatestToast());
		assertTrue(Arrays.asList(shadowOf(download).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
	}
}
