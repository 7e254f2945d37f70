package com.renbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app from its launcher under Robolectric, with the stand-ins of stubs/ serving: the
 * connection setting (class DB) points at 127.0.0.1 before the first screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void pointAtThisMachine() {
		serverAt("127.0.0.1");
	}

	/** Makes {@code address} the SQL Server's address in the connection settings' one row. */
	static void serverAt(String address) {
		RuntimeEnvironment.getApplication().deleteDatabase("DBAyarlar");
		DB db = new DB(RuntimeEnvironment.getApplication()).open();
		db.Insert(address, "DB_NAME", "DB_USER", "DB_PASSWORD");
		db.close();
	}

	static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The screen that {@code from} started last, which must be of class {@code screen}, opened. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Taps a button that calls the SQL Server: the call runs off the UI thread, so nothing is
	 * answered before the main looper runs; then runs it until a screen opens or a toast shows.
	 */
	static void clickAndAwaitServer(Activity screen, int id) throws InterruptedException {
		int toasts = ShadowToast.shownToastCount();
		screen.findViewById(id).performClick();
		assertNull(shadowOf(screen).peekNextStartedActivity());
		assertEquals(toasts, ShadowToast.shownToastCount());
		idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
	}

	/** What the SQL Server stand-in has printed of the calls it served (stubs/start logs it). */
	static String served() {
		try {
			return new String(Files.readAllBytes(Paths.get("target/stubs/sql.log")), "UTF-8");
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (a Volley response arrives on it). */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertEquals(true, condition.getAsBoolean());
	}
}
