package com.renbezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

public class SatinAlTest extends AppTest {

	@Test
	public void buyingEmptiesTheBasketAndLoadsTheOrderPageWithTheMembersNameAndPassword() throws Exception {
		String userName = UyeGirisiTest.registerAndLogIn();
		SepetGoster sepet = SepetGosterTest.fillAndOpenBasket();
		click(sepet, R.id.btnsatinal);
		SatinAl satinAl = next(sepet, SatinAl.class);
		assertEquals(0, new CountriesDbAdapter(satinAl).open().fetchAllCountries().getCount());
		assertEquals("Üye Adınız : " + userName, text(satinAl.findViewById(R.id.txtmusteri)));

		type(satinAl, R.id.txtsifre, "gizli &1");
		click(satinAl, R.id.btnsatinal);
		WebView web = (WebView) satinAl.findViewById(R.id.webView1);
		assertEquals("https://www.shop.example/Uploads/yenilogin.aspx?kuladi=" + userName + "&sifre=gizli%20%261",
				shadowOf(web).getLastLoadedUrl());
	}
}
