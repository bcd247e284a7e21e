package app.QuizMaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.QuizMaster.billing.IabHelper;
import app.QuizMaster.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/***Helpers shared by the tests: start screens, click views, read texts and the quiz database.*/
@RunWith(RobolectricTestRunner.class)
public abstract class QuizTest {

	@Before
	public void resetState() {

		// Static state lasts across tests in one class loader
		AppGlobal.setSongPlayed(0);
		AppGlobal.setSnarkyCommentIds("");
		IabHelper.sbPay = false;
	}

	static <T extends Activity> T start(Class<T> foClass, Intent foIntent) {

		return Robolectric.buildActivity(foClass, foIntent).setup().get();
	}

	static <T extends Activity> T start(Class<T> foClass) {

		return start(foClass, new Intent(RuntimeEnvironment.getApplication(), foClass));
	}

	static void idle() {

		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted(Activity foActivity) {

		return shadowOf(foActivity).getNextStartedActivity();
	}

	static void click(View foView) {

		foView.performClick();
		idle();
	}

	static void click(Activity foActivity, int fiId) {

		click(foActivity.findViewById(fiId));
	}

	static void click(Dialog foDialog, int fiId) {

		click(foDialog.findViewById(fiId));
	}

	/***Clicks the visible view that shows the given text (buttons that have no id).*/
	static void clickText(Activity foActivity, String fsText) {

		for (TextView loView : texts(foActivity.getWindow().getDecorView())) {

			if (loView.getText().toString().equals(fsText)) {

				click(loView);
				return;
			}
		}
		throw new AssertionError("No view shows " + fsText);
	}

	static String text(Activity foActivity, int fiId) {

		return ((TextView) foActivity.findViewById(fiId)).getText().toString();
	}

	static String text(Dialog foDialog, int fiId) {

		return ((TextView) foDialog.findViewById(fiId)).getText().toString();
	}

	/***The visible text views below foView, in layout order.*/
	static List<TextView> texts(View foView) {

		List<TextView> loTexts = new ArrayList<TextView>();

		if (foView.getVisibility() != View.VISIBLE)
			return loTexts;

		if (foView instanceof TextView)
			loTexts.add((TextView) foView);

		if (foView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) foView).getChildCount(); i++)
				loTexts.addAll(texts(((ViewGroup) foView).getChildAt(i)));

		return loTexts;
	}

	/***All visible texts below foView joined by new lines.*/
	static String allText(View foView) {

		StringBuilder loText = new StringBuilder();

		for (TextView loView : texts(foView))
			loText.append(loView.getText()).append('\n');

		return loText.toString();
	}

	/***The quiz database, copied from the assets on first use as the app does.*/
	static SQLiteDatabase db() {

		new DatabaseManager(RuntimeEnvironment.getApplication()).open().close();
		return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("QuizMaster.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	static void exec(String fsSql) {

		SQLiteDatabase loDb = db();
		loDb.execSQL(fsSql);
		loDb.close();
	}

	/***The first column of the first row of a query, as a string.*/
	static String value(String fsQuery, String... fsArgs) {

		SQLiteDatabase loDb = db();
		Cursor loCursor = loDb.rawQuery(fsQuery, fsArgs);
		String lsValue = loCursor.moveToFirst() ? loCursor.getString(0) : null;
		loCursor.close();
		loDb.close();
		return lsValue;
	}

	/***Adds an answer row as GameScreen records it.*/
	static void answer(int fiSongId, int fiWeightage, int fiIsRight, int fiIsPlayed) {

		DatabaseManager loDb = new DatabaseManager(RuntimeEnvironment.getApplication());
		loDb.open();
		loDb.insertAnswer(fiSongId, (fiSongId - 1) * 10 + 11 - fiWeightage, "", fiWeightage, fiIsRight, "", fiIsPlayed);
		loDb.close();
	}
}
