/*
 * Logs a member in, fills the basket, buys, and checks two things: the basket is emptied, and the
 * password typed on the purchase screen is posted to the order page under the member's user name.
 */
package com.renbezo;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@Config(shadows = SatinAlTest.PostingWebView.class)
public class SatinAlTest extends AppTest {

	/** Robolectric's WebView drops postUrl; this one keeps what was posted. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * These stay null until the screen calls postUrl.
		 */
		String postedUrl, postedBody;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			postedUrl = url;
			// Decodes the body with the platform default charset; the expected body is plain
			// ASCII.
			postedBody = new String(postData);
		}
	}

	@Test
	public void buyingEmptiesTheBasketAndPostsTheMembersPasswordToTheOrderPage() throws Exception {
		String userName = UyeGirisiTest.registerAndLogIn();
		SepetGoster sepet = SepetGosterTest.fillAndOpenBasket();
		click(sepet, R.id.btnsatinal);
		SatinAl satinAl = next(sepet, SatinAl.class);
		// The basket is already empty once SatinAl opens, before any password is typed.
		assertEquals(0, new CountriesDbAdapter(satinAl).open().fetchAllCountries().getCount());
		assertEquals("Üye Adınız : " + userName, text(satinAl.findViewById(R.id.txtmusteri)));

		type(satinAl, R.id.txtsifre, "gizli &1");
		click(satinAl, R.id.btnsatinal);
		WebView web = (WebView) satinAl.findViewById(R.id.webView1);
		PostingWebView posted = Shadow.extract(web);
		assertEquals("https://www.shop.example/Uploads/yenilogin.aspx?kuladi=" + userName, posted.postedUrl);
		// Shows the encoding the test expects: "gizli &1" becomes "gizli%20%261", with the space
		// as %20 and the ampersand as %26.
		assertEquals("sifre=gizli%20%261", posted.postedBody);
	}
}
