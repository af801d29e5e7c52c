/*
 * Runs the daily-verse flow under Robolectric: the splash screen (index) and the boot broadcast
 * arm alarms. Firing an alarm's PendingIntent makes MyReceiver post notification 1, whose tap
 * opens AlarmDetails, which can share the verse or hand on to the reader. Helpers chain these
 * steps, so bootAndFire feeds openFromNotification. Static app state is reset before each test,
 * and the time zone and database connection are restored after it, because tests change both.
 */
package com.ralvaro.bible.lsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.ralvaro.nvi.bible.activities.Bible;
import com.ralvaro.nvi.bible.activities.MainActivityAyudaInicio;
import com.ralvaro.nvi.bible.activities.MainFragment;
import com.ralvaro.nvi.bible.activities.Utils;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The daily verse: alarm from the splash and after boot, notification, AlarmDetails, share, continue reading. */
@RunWith(RobolectricTestRunner.class)
public class DailyVerseTest {

	private Context context;
	/**
	 * Captured when the test instance is built, so tearDown can undo a default time zone that a
	 * test has changed.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Statics live on between tests: start as a fresh process does.
		libreria.setHistoricoVerses(false);
		libreria.setValidarAnuncio(false);
		// MainFragment and AlarmDetails read these static flags. A value left by one test, such as
		// the 25 set in the week-list test, would steer the next one.
		MainFragment.P_ParamsActivity = 0;
		AlarmDetails.P_Control = 0;
		// FileProvider keeps each authority's folders in a static cache; each test has folders of its own.
		ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		// Closing lets the next test reopen against the version then stored; useDownloadedVersion
		// switches the stored index to 1.
		BibleLibrary.Closeconection(context);
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, which is how broadcasts and posted callbacks
		// are delivered here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		while (i != null && i.getComponent() == null) i = shadowOf(a).getNextStartedActivity();
		return i;
	}

	/** The splash hands on to Bible from its account-check callback, on Volley's thread. */
	private static Intent awaitNext(Activity a) throws InterruptedException {
		Intent i = null;
		// Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each time so
		// work posted from the callback runs. Returns null if nothing starts.
		for (int n = 0; n < 200 && i == null; n++) {
			Thread.sleep(50);
			idle();
			i = next(a);
		}
		return i;
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private static void assertToday0930(ScheduledAlarm alarm) {
		Calendar at = Calendar.getInstance();
		// Calendar.getInstance uses the default zone, so both sides of the check follow any zone a
		// test sets.
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// The alarm must repeat daily and target MyReceiver through its PendingIntent.
		assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	private String file(String name) throws Exception {
		// Reads a file from the app's files directory as UTF-8 text.
		return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), "UTF-8");
	}

	private NotificationManager notifications() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Reboot, then the armed alarm goes off: both through the host's delivery to the manifest's receivers. */
	private Notification bootAndFire() throws Exception {
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		// Assumes the boot broadcast armed exactly one alarm, as bootCompletedAt0812 checks;
		// sending its PendingIntent stands in for the alarm going off.
		alarms().get(0).operation.send();
		idle();
		return shadowOf(notifications()).getNotification(1);
	}

	/** Opens AlarmDetails with the intent the notification's tap starts. */
	private AlarmDetails openFromNotification() throws Exception {
		bootAndFire().contentIntent.send();
		// The tap starts the activity from the application, so the next started intent is read
		// there, not from an activity.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlarmDetails.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(AlarmDetails.class, open).setup().get();
	}

	/** Version 1 active, its database in place as DownloadManager leaves it. */
	private void useDownloadedVersion() throws Exception {
		// Opening once makes the helper create lsg.db on disk, and closing releases it before it
		// is copied.
		BibleLibrary.Openconection(context);
		BibleLibrary.Closeconection(context);
		Files.copy(context.getDatabasePath("lsg.db").toPath(), context.getDatabasePath("web.db").toPath());
		// Index 1 is the "web" row of BibleLibrary's versions, so from here the app resolves
		// web.db.
		libreria.GuardarPreferencia(context, "indexVersionBible", "value", 1);
	}

	@Test
	public void splashWritesTheInstallDateOnceAndArmsOneDailyAlarmAt0930NotAgainTheSameDay() throws Exception {
		index splash = Robolectric.buildActivity(index.class).setup().get();
		// Waits for the hand-off so that the splash screen's start-up work, including writing the
		// date and arming the alarm, has finished.
		awaitNext(splash);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), file("InstallAppsDate.txt"));
		assertEquals(1, alarms().size());
		ScheduledAlarm alarm = alarms().get(0);
		assertToday0930(alarm);
		// The splash screen arms the alarm with request code 112.
		assertEquals(112, shadowOf(alarm.operation).getRequestCode());

		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
		// With an older date already stored, the second launch must neither rewrite the file nor
		// arm an alarm, so none reappears after the cancel.
		Files.write(new File(context.getFilesDir(), "InstallAppsDate.txt").toPath(), "2020-01-01".getBytes());
		awaitNext(Robolectric.buildActivity(index.class).setup().get());
		assertEquals(0, alarms().size());
		assertEquals("2020-01-01", file("InstallAppsDate.txt"));
	}

	@Test
	public void bootCompletedAt0812ArmsTheAlarmFor0930() throws Exception {
		// Local time 08:xx, as in the report; any hour but 9 and 21 shows a 12-hour slip.
		int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
		// Sets an offset that makes the local hour 8. With UTC hour 14 it gives 8 - 14 = -6,
		// "GMT-06:00"; with UTC hour 3 it gives "GMT+05:00". %+03d always writes a sign and two
		// digits.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 8 - utcHour)));
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(1, alarms().size());
		assertToday0930(alarms().get(0));
		// The boot path arms with request code 1, unlike the splash screen's 112.
		assertEquals(1, shadowOf(alarms().get(0).operation).getRequestCode());

		// Below API 26 the receiver starts StarterService instead, which arms request code 112.
		Robolectric.buildService(StarterService.class).create().startCommand(0, 1);
		// Different request codes make separate alarms, so both are kept and both must be set for
		// 09:30.
		assertEquals(2, alarms().size());
		for (ScheduledAlarm alarm : alarms()) assertToday0930(alarm);
	}

	@Test
	public void theAlarmPostsTheDailyVerseAndStoresItAsTodaysEntry() throws Exception {
		Notification n = bootAndFire();
		assertEquals("Versículo del día", n.extras.getString(Notification.EXTRA_TITLE));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		int id = open.getIntExtra("idVersiculoDiario", 0);
		// The text extra must equal the database text of the entry whose id the tap carries.
		assertEquals(BibleLibrary.GetTextoVersiculoDiario(context, id), open.getStringExtra("text"));
		// The notification body is "title : text", built from the same extras the tap passes on.
		assertEquals(open.getStringExtra("title") + " : " + open.getStringExtra("text"), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// DiaSemana is indexed by DAY_OF_WEEK - 1, so Sunday (1) is index 0.
		String today = context.getResources().getStringArray(R.array.DiaSemana)[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
		// Each weekday's entry is kept in its own preferences file named "Verse_" plus the day
		// name, holding the day and the entry id.
		assertEquals(today, context.getSharedPreferences("Verse_" + today, 0).getString("Dia", ""));
		assertEquals(id, context.getSharedPreferences("Verse_" + today, 0).getInt("idVersiculoDiario", 0));
	}

	@Test
	public void theNotificationOpensTheVerseAndGoesAway() throws Exception {
		AlarmDetails details = openFromNotification();
		Intent open = details.getIntent();
		assertEquals(open.getStringExtra("title"), ((TextView) details.findViewById(R.id.title)).getText().toString());
		assertEquals(open.getStringExtra("text"), ((TextView) details.findViewById(R.id.verse_text)).getText().toString());
		// Opening AlarmDetails cancels notification 1 and leaves none posted.
		assertNull(shadowOf(notifications()).getNotification(1));
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void shareSendsTheReferenceAndTheVerseAsText() throws Exception {
		AlarmDetails details = openFromNotification();
		details.findViewById(R.id.imageButton1).performClick();
		// Sharing goes through a chooser, and the real send intent travels inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text holds the reference and the verse, separated and ended by " \n ".
		assertTrue(text, text.contains(" \n " + details.getIntent().getStringExtra("title") + " \n " + details.getIntent().getStringExtra("text") + " \n"));
		assertEquals("Versículo del día", send.getStringExtra(Intent.EXTRA_SUBJECT));

		// With the storage permission the screenshot goes too, as the app's content URI the receiver may read.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// A second click, now with the permission, shares a JPEG screenshot instead of plain text.
		details.findViewById(R.id.imageButton1).performClick();
		send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		// The URI uses the app's FileProvider authority and the capturas root, so the receiving
		// app reads it through a content URI.
		assertEquals("content://com.ralvaro.bible.lsg.fileprovider/capturas/capturedscreenandroid.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	@Test
	public void theAlarmScreenPostsANotificationThatOpensTheVerse() throws Exception {
		// DisplayNotification posts its notification under the NotifID it was started with, here
		// 7.
		Robolectric.buildActivity(DisplayNotification.class, new Intent(context, DisplayNotification.class).putExtra("NotifID", 7)).setup();
		PendingIntent tap = shadowOf(notifications()).getNotification(7).contentIntent;
		assertTrue(shadowOf(tap).isImmutable());
		Intent open = shadowOf(tap).getSavedIntent();
		// The tap carries action "AlarmDetails" and passes the same NotifID on.
		assertEquals("AlarmDetails", open.getAction());
		assertEquals(7, open.getIntExtra("NotifID", 0));
	}

	@Test
	public void sixtyOneDailyAlarmsAreArmedAndTheDateKept() throws Exception {
		// Arms the daily alarms in one call; each must be immutable and target MyReceiver.
		Utils.AsignarNotifcacion(context);
		assertEquals(61, alarms().size());
		// Immutable, as Android 12 and later require of every PendingIntent.
		for (ScheduledAlarm alarm : alarms()) {
			assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
			assertTrue(shadowOf(alarm.operation).isImmutable());
		}
		// The date of this setup is written to ConfigHoraAlarma.txt.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), file("ConfigHoraAlarma.txt"));
	}

	@Test
	public void continueReadingFromTheNotificationOpensTheActiveVersionsReaderAtTheVerse() throws Exception {
		useDownloadedVersion();
		libreria.SetLastChapter(context, 0, 2, 19, "Salmos"); // last read: no daily verse is in Salmos 2
		AlarmDetails details = openFromNotification();
		// Reads back the same entry that the notification opened, with Bookid in verse2.
		VersiculoDiarios daily = BibleLibrary.GetVersesDailyById(context, details.getIntent().getIntExtra("idVersiculoDiario", 0)).get(0);
		// imageButton3 is continue reading; from a notification it goes through the splash screen.
		details.findViewById(R.id.imageButton3).performClick();
		Intent splash = next(details);
		assertEquals(index.class.getName(), splash.getComponent().getClassName());

		// The chain runs splash screen, then Bible, then reader, each started with the intent the
		// previous one produced.
		Intent home = awaitNext(Robolectric.buildActivity(index.class, splash).setup().get());
		Intent reader = next(Robolectric.buildActivity(Bible.class, home).setup().get());
		assertEquals(MainFragment.class.getName(), reader.getComponent().getClassName());
		// GetVersesDailyById gives the book id as verse2.
		assertEquals(daily.getVerse2(), reader.getIntExtra(MainFragment.BOOK_ID, 0));
		// The reader must open at the daily verse's chapter and first verse, not at the last place
		// read.
		assertEquals(daily.getChapter(), reader.getIntExtra(MainFragment.CHAPTER, 0));
		assertEquals(daily.getVerse1(), reader.getIntExtra(MainFragment.VERSE, 0));
		assertEquals(daily.getBookName(), reader.getStringExtra(MainFragment.BOOKNAME));
	}

	@Test
	public void continueReadingFromTheWeekListMovesTheOpenReaderToTheVerse() throws Exception {
		useDownloadedVersion();
		// An open reader at Salmos 1:1, paused as it would be while AlarmDetails covers it.
		Intent i = new Intent(context, MainFragment.class)
				.putExtra(MainFragment.TITLE, "Salmos").putExtra(MainFragment.BOOK_ID, 19)
				.putExtra(MainFragment.CHAPTER, 1).putExtra(MainFragment.VERSE, 1).putExtra(MainFragment.BOOKNAME, "Salmos");
		ActivityController<MainFragment> reader = Robolectric.buildActivity(MainFragment.class, i).setup();
		reader.pause();
		// As History_Verses opens a stored day: VersiculoDiario 1 is Salmos 3:3.
		Intent open = new Intent(context, AlarmDetails.class).putExtra("title", "Salmos 3:3")
				.putExtra("text", BibleLibrary.GetTextoVersiculoDiario(context, 1)).putExtra("control", 20).putExtra("idVersiculoDiario", 1);
		AlarmDetails details = Robolectric.buildActivity(AlarmDetails.class, open).setup().get();
		details.findViewById(R.id.imageButton3).performClick();
		// With control 20, AlarmDetails finishes and leaves 25 in P_ParamsActivity for the reader
		// below it to act on.
		assertTrue(details.isFinishing());
		assertEquals(25, MainFragment.P_ParamsActivity);

		reader.resume();
		// Pager pages are 0-based, so chapter 3 of the stored Salmos 3:3 is item 2.
		assertEquals(2, ((ViewPager) reader.get().findViewById(R.id.pager)).getCurrentItem());
		assertEquals("CAPÍTULO 3", ((TextView) reader.get().findViewById(R.id.txtCapitulos)).getText().toString());
		// The reader clears the flag on resume, so a later resume does not jump again.
		assertEquals(0, MainFragment.P_ParamsActivity);
		// Destroying the reader ends this test's instance before the next test runs.
		reader.pause().stop().destroy();
	}

	@Test
	public void helpClosedWithBackReopensTheActiveVersionsLastPlace() throws Exception {
		useDownloadedVersion();
		libreria.SetLastChapter(context, 4, 2, 19, "Salmos");
		MainActivityAyudaInicio help = Robolectric.buildActivity(MainActivityAyudaInicio.class,
				new Intent(context, MainActivityAyudaInicio.class).putExtra("P_CONTROL", 0)).setup().get();
		// Back from the help screen opens the reader at the last place stored for the active
		// version.
		help.onBackPressed();
		Intent reader = next(help);
		assertEquals(19, reader.getIntExtra(MainFragment.BOOK_ID, 0));
		assertEquals(2, reader.getIntExtra(MainFragment.CHAPTER, 0));
		// The stored 4 comes back as verse 5, one more than stored, while book 19 and chapter 2
		// pass through unchanged.
		assertEquals(5, reader.getIntExtra(MainFragment.VERSE, 0));
	}
}
