/*
 * Registers members through the form reached from Home and the login screen. Success shows a
 * thank-you toast, opens the login, and sends gender and both phones to the server. A taken user
 * name, an empty field or an unreachable server each show their own toast.
 */
package com.renbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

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
		type(form, R.id.txtevtelefonu, "2161234567");
		((Spinner) form.findViewById(R.id.spcinsiyet)).setSelection(1);
		// The looper runs so the spinner's selection callback fires before the next field is
		// typed.
		shadowOf(Looper.getMainLooper()).idle();
		type(form, R.id.txtadres, "Kadıköy");
	}

	/** Registers a new member through the app, from Home; returns its user name. */
	static String register(String password) throws Exception {
		// The nanoTime suffix gives each registration its own user name, so repeated runs do not
		// clash as a taken name.
		String userName = "uye" + System.nanoTime();
		UyeOl form = registrationForm();
		fill(form, userName, password);
		clickAndAwaitServer(form, R.id.bregister);
		assertEquals("Üyeliğiniz Kaydedildi.Teşekkür Ederiz.", ShadowToast.getTextOfLatestToast());
		next(form, UyeGirisi.class);
		return userName;
	}

	@Test
	public void registrationStoresTheMemberWithItsGenderAndPhonesAndOpensTheLogin() throws Exception {
		String userName = register("gizli");
		// The home phone field goes to Phone1 and the mobile field goes to MobilePhone. The
		// trailing space stops a longer name that starts with the same text from matching.
		assertEquals(true, served().contains("UserSex=1 Phone1=2161234567 MobilePhone=5551234567 UserName=" + userName + " "));
	}

	@Test
	public void aTakenUserNameAnEmptyFieldOrNoServerIsRefusedWithItsReason() throws Exception {
		String userName = register("gizli");
		UyeOl form = registrationForm();
		fill(form, userName, "baska");
		clickAndAwaitServer(form, R.id.bregister);
		// The expected text begins with a space, and the form stays open.
		assertEquals(" Bu Kullanıcı Daha Önce Kayıt Olmuş...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		type(form, R.id.txtceptelefonu, "");
		// A plain click is used here, since an empty field is refused before any server call.
		click(form, R.id.bregister);
		assertEquals("Hepsini Doldurunuz.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		// Points the settings at a port where the connection fails, so the toast carries the
		// SQLException after "Hata Oluştu.".
		serverAt("127.0.0.1:1");
		form = registrationForm();
		fill(form, "uye" + System.nanoTime(), "gizli");
		clickAndAwaitServer(form, R.id.bregister);
		assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("Hata Oluştu.java.sql.SQLException"));
	}

	@Test
	public void theBackButtonOpensTheLogin() {
		UyeOl form = registrationForm();
		click(form, R.id.bktologin);
		next(form, UyeGirisi.class);
	}
}
