/*
 * Launches the app as a launcher would: the package's launch intent names the first activity,
 * which runs through setup; the main looper then advances three seconds, and whatever activity
 * that starts runs next. For each screen, show prints its visible texts in view-tree order and
 * draws the decor view into a PNG under target/. Nothing is asserted.
 */
package app.QuizMaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app the way Android does (the package's launch intent), lets the 3 s
 * splash pass, prints the screen that shows with its texts and writes PNGs of the splash and of
 * Home under target/. It asserts nothing; run it with mvn -B test -Dtest=StartExample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {

		Context loContext = RuntimeEnvironment.getApplication();
		Intent loIntent = loContext.getPackageManager().getLaunchIntentForPackage(loContext.getPackageName());
		Activity loSplash = Robolectric.buildActivity(Class.forName(loIntent.getComponent().getClassName())
				.asSubclass(Activity.class), loIntent).setup().get();
		show(loSplash, "target/splash.png");

		// Idling the main looper three seconds runs the posts due by then, so the splash's delayed
		// start has been recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent loNext = shadowOf(loSplash).getNextStartedActivity();
		Activity loHome = Robolectric.buildActivity(Class.forName(loNext.getComponent().getClassName())
				.asSubclass(Activity.class), loNext).setup().get();
		show(loHome, "target/home.png");
	}

	private void show(Activity foActivity, String fsPng) throws Exception {

		View loView = foActivity.getWindow().getDecorView();
		System.out.println("Showing " + foActivity.getClass().getSimpleName() + ":");
		printTexts(loView);

		// The view may still measure 0 by 0, and createBitmap rejects zero sizes, so each side is
		// at least 1 pixel.
		Bitmap loBitmap = Bitmap.createBitmap(Math.max(loView.getWidth(), 1), Math.max(loView.getHeight(), 1), Bitmap.Config.ARGB_8888);
		loView.draw(new Canvas(loBitmap));
		try (FileOutputStream loOut = new FileOutputStream(fsPng)) {
			loBitmap.compress(Bitmap.CompressFormat.PNG, 100, loOut);
		}
		System.out.println("Wrote " + fsPng);
	}

	private void printTexts(View foView) {

		// Only a text view's own visibility is checked; a hidden group's children are still
		// walked.
		if (foView instanceof TextView && foView.getVisibility() == View.VISIBLE)
			System.out.println("  " + ((TextView) foView).getText());

		if (foView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) foView).getChildCount(); i++)
				printTexts(((ViewGroup) foView).getChildAt(i));
	}
}
