/*
 * Logs in through the login screen after registering. A correct password saves the member's name,
 * email and positive UserId locally and opens Home. With a member saved, the login screen opens
 * the basket instead. On first run it stores default connection settings and opens registration. A
 * wrong password or empty field saves nothing.
 */
package com.renbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UyeGirisiTest extends AppTest {

	static UyeGirisi loginForm() {
		MainActivity home = home();
		click(home, R.id.btnyeniuye);
		return next(home, UyeGirisi.class);
	}

	/**
	 * Reads the saved member through a store opened and closed within this call; when no member is
	 * saved, lookups give null.
	 */
	static HashMap<String, String> savedMember() {
		DBMusteri store = new DBMusteri(RuntimeEnvironment.getApplication()).open();
		HashMap<String, String> member = store.getUserDetails();
		store.close();
		return member;
	}

	static UyeGirisi logIn(String userName, String password) throws Exception {
		UyeGirisi giris = loginForm();
		type(giris, R.id.txtuyeadi, userName);
		type(giris, R.id.txtsifre, password);
		// Login calls the server off the UI thread, so the test waits until a screen opens or a
		// toast shows.
		clickAndAwaitServer(giris, R.id.btngiris);
		return giris;
	}

	/** Registers a member and logs in with it through the app; returns its user name. */
	static String registerAndLogIn() throws Exception {
		String userName = UyeOlTest.register("gizli");
		// A successful login must open Home; this assertion fails if any other screen opens.
		next(logIn(userName, "gizli"), MainActivity.class);
		return userName;
	}

	@Test
	public void theRightPasswordSavesTheMemberAndOpensHome() throws Exception {
		String userName = registerAndLogIn();
		HashMap<String, String> member = savedMember();
		assertEquals(userName, member.get("UyeAdi"));
		assertEquals(userName + "@example.com", member.get("Email"));
		// The UserId comes from the server, so the test checks only that it is a positive integer.
		assertEquals(true, Integer.parseInt(member.get("UserId")) > 0);

		// the saved member stays readable and changeable through one open store, under any row ID
		DBMusteri store = new DBMusteri(RuntimeEnvironment.getApplication()).open();
		store.getUserDetails();
		store.Delete();
		// Insert after Delete writes a fresh row, and Update then has to find it under whatever ID
		// that row got.
		store.Insert(userName, member.get("UserId"), "yeni@example.com");
		assertEquals(true, store.Update(userName, member.get("UserId"), "degisti@example.com"));
		assertEquals("degisti@example.com", store.getUserDetails().get("Email"));
		store.close();

		// with a member saved, the login screen opens the basket
		UyeGirisi giris = loginForm();
		assertEquals(SepetGoster.class.getName(),
				shadowOf(giris).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theFirstRunStoresTheDefaultSettingsAndOpensRegistration() {
		// Deleting the settings database makes the login screen behave as on a first run.
		RuntimeEnvironment.getApplication().deleteDatabase("DBAyarlar");
		UyeGirisi giris = loginForm();
		assertEquals(UyeOl.class.getName(), shadowOf(giris).getNextStartedActivity().getComponent().getClassName());
		Cursor settings = new DB(giris).open().Query();
		// Exactly one settings row is written, not one per open.
		assertEquals(1, settings.getCount());
		settings.moveToFirst();
		assertEquals("203.0.113.10", settings.getString(settings.getColumnIndex("IpAdresi")));
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldSavesNothingAndUpGoesBack() throws Exception {
		UyeGirisi giris = logIn(UyeOlTest.register("gizli"), "yanlis");
		assertNull(shadowOf(giris).getNextStartedActivity());
		// After a failed login no member is stored, so UserId reads as null.
		assertNull(savedMember().get("UserId"));

		type(giris, R.id.txtsifre, "");
		// A plain click is used because an empty field is refused before any server call.
		click(giris, R.id.btngiris);
		assertEquals("Hepsini Doldurunuz.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(giris).getNextStartedActivity());
		shadowOf(giris).clickMenuItem(android.R.id.home);
		assertEquals(true, giris.isFinishing());
	}
}
