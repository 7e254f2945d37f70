package com.renbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UyeOlTest extends AppTest {

	static UyeOl registrationForm() {
		MainActivity home = home();
		click(home, R.id.btnyeniuye);
		UyeGirisi giris = next(home, UyeGirisi.class);
		click(giris, R.id.btnuyeol);
		return next(giris, UyeOl.class);
	}

	static void fill(UyeOl form, String userName, String password) {
		type(form, R.id.txtadi, "Ayşe");
		type(form, R.id.txtsoyadi, "Yılmaz");
		type(form, R.id.txtkullaniciadi, userName);
		type(form, R.id.txteposta, userName + "@example.com");
		type(form, R.id.txtsifre, password);
		type(form, R.id.txtsifretekrar, password);
		type(form, R.id.txtceptelefonu, "5551234567");
		type(form, R.id.txtadres, "Kadıköy");
	}

	/** Registers a new member through the app, from Home; returns its user name. */
	static String register(String password) {
		String userName = "uye" + System.nanoTime();
		UyeOl form = registrationForm();
		fill(form, userName, password);
		click(form, R.id.bregister);
		assertEquals("Üyeliğiniz Kaydedildi.Teşekkür Ederiz.", ShadowToast.getTextOfLatestToast());
		next(form, UyeGirisi.class);
		return userName;
	}

	@Test
	public void registrationStoresTheMemberAndOpensTheLogin() {
		register("gizli");
	}

	@Test
	public void aTakenUserNameOrAnEmptyFieldIsRefused() {
		String userName = register("gizli");
		UyeOl form = registrationForm();
		fill(form, userName, "baska");
		click(form, R.id.bregister);
		assertEquals(" Bu Kullanıcı Daha Önce Kayıt Olmuş...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		type(form, R.id.txtceptelefonu, "");
		click(form, R.id.bregister);
		assertEquals("Hepsini Doldurunuz.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void theBackButtonOpensTheLogin() {
		UyeOl form = registrationForm();
		click(form, R.id.bktologin);
		next(form, UyeGirisi.class);
	}
}
