/*
 * Searches from Home and checks the results screen. Matching ignores case, a row opens the product
 * with its id and price, and the up arrow closes the screen. A word with no match shows the
 * no-record text and a button that opens Home.
 */
package com.renbezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class SonuclarTest extends AppTest {

	/**
	 * Goes from Home to the search screen, types the word, and returns the results screen it
	 * opens.
	 */
	private static Sonuclar search(String word) {
		MainActivity home = home();
		click(home, R.id.btnara3);
		Arama arama = next(home, Arama.class);
		type(arama, R.id.txtara3, word);
		click(arama, R.id.btnara3);
		return next(arama, Sonuclar.class);
	}

	@Test
	public void listsTheProductsWhoseNameHoldsTheWordInAnyCaseARowOpensTheProductAndUpGoesBack() throws Exception {
		// An uppercase word finds "Sırt Çantası", so matching does not depend on case.
		Sonuclar sonuclar = search("ÇANTA");
		ListView list = (ListView) sonuclar.findViewById(R.id.frm_list_sonuc);
		// The results arrive asynchronously; two products contain the word.
		idleUntil(() -> list.getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Sırt Çantası", text(row.findViewById(R.id.frm_name)));
		assertEquals(View.GONE, sonuclar.findViewById(R.id.tvbossonuc).getVisibility());

		list.performItemClick(row, 0, 0);
		YildirimFirmaGoster urun = next(sonuclar, YildirimFirmaGoster.class);
		assertEquals("201", urun.getIntent().getStringExtra("urunid"));
		// The price extra is passed as the string "99.00" and is not parsed.
		assertEquals("99.00", urun.getIntent().getStringExtra("fiyati"));
		shadowOf(sonuclar).clickMenuItem(android.R.id.home);
		assertEquals(true, sonuclar.isFinishing());
	}

	@Test
	public void aWordThatNoProductHoldsShowsTheNoRecordTextAndTheNewSearchButtonOpensHome() throws Exception {
		Sonuclar sonuclar = search("şemsiye");
		TextView bos = (TextView) sonuclar.findViewById(R.id.tvbossonuc);
		// The no-record text becomes visible only after the answer arrives, so the test waits for
		// it.
		idleUntil(() -> bos.getVisibility() == View.VISIBLE);
		assertEquals(true, text(bos).contains("kayıt bulunamadı"));
		assertEquals(View.VISIBLE, sonuclar.findViewById(R.id.btnyeniarama).getVisibility());

		click(sonuclar, R.id.btnyeniarama);
		next(sonuclar, MainActivity.class);
	}
}
