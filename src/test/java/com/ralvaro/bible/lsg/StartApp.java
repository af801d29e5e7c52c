package com.ralvaro.bible.lsg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import server.StandInServer;

/**
 * The start (host part, not a test): launches the app through its manifest's MAIN/LAUNCHER intent,
 * follows the activities each screen starts, prints each screen's texts and saves a PNG of it
 * under target/screens/. The stand-in server (stubs/server/) runs meanwhile and answers the
 * splash's account check. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent next = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		StandInServer server = StandInServer.start(StandInServer.DATA);
		// Follows at most six screens, and stops early once a screen starts none of the app's own
		// activities.
		for (int n = 1; next != null && n <= 6; n++) {
			Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity a = Robolectric.buildActivity(c, next).setup().get();
			// The splash hands on from a network callback: give it up to 20 s.
			for (int i = 0; i < 200 && shadowOf(a).peekNextStartedActivity() == null && !a.isFinishing(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				// The first pass idles without sleeping, so a screen that hands on at once costs
				// no wait. 200 passes of 100 ms give the 20 s.
				if (i > 0) Thread.sleep(100);
			}
			View root = a.getWindow().getDecorView();
			// Three measure, layout and idle passes let views that are posted or resized during
			// layout settle before the texts are printed and the bitmap is drawn. At mdpi, 480x800
			// px matches the w480dp-h800dp qualifiers.
			for (int pass = 0; pass < 3; pass++) {
				root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
				root.layout(0, 0, 480, 800);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("== screen " + n + ": " + c.getName());
			print(root);
			// Only for the splash. Files.readAllBytes throws if AppName.txt was never written.
			if (a instanceof index) System.out.println("  (account check: AppName.txt = \"" + new String(Files.readAllBytes(new File(a.getFilesDir(), "AppName.txt").toPath()), "UTF-8") + "\")");
			Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bmp));
			try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + c.getSimpleName() + ".png"))) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// getNextStartedActivity consumes the intent, so each started screen is followed once.
			next = shadowOf(a).getNextStartedActivity();
			// Only screens of the app itself are followed.
			while (next != null && next.getComponent() == null) {
				System.out.println("  (starts " + next.getAction() + ")");
				next = shadowOf(a).getNextStartedActivity();
			}
		}
		server.stop();
	}

	/**
	 * Skips hidden views and their whole subtree, and also views clipped fully off the 480x800
	 * window. Newlines are flattened so each text prints on one line.
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText().toString().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
