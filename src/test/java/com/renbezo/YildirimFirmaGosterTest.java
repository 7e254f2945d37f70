/*
 * Opens a product from the first category and checks its name, detail, priced label and image. The
 * basket button then adds exactly one local basket row with the product's id, name and numeric
 * price. openProduct is also used by the basket tests to fill the basket.
 */
package com.renbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class YildirimFirmaGosterTest extends AppTest {

	/** Opens the product at {@code position} of the first category's list, from Home. */
	static YildirimFirmaGoster openProduct(int position) throws Exception {
		YildirimFirmalar firmalar = YildirimKategorilerTest.openCategory(0);
		ListView list = (ListView) firmalar.findViewById(R.id.frm_list);
		// The product list loads asynchronously, so the test waits until both rows of the first
		// category have arrived.
		idleUntil(() -> list.getCount() == 2);
		View row = list.getAdapter().getView(position, null, list);
		// performItemClick with the row view runs the list's click listener, which starts the
		// product screen.
		list.performItemClick(row, position, position);
		return next(firmalar, YildirimFirmaGoster.class);
	}

	@Test
	public void showsTheProductAndItsButtonPutsItIntoTheBasket() throws Exception {
		YildirimFirmaGoster urun = openProduct(0);
		assertEquals("Spor Ayakkabı", text(urun.findViewById(R.id.name_label)));
		assertEquals("Beyaz, file yüzlü koşu ayakkabısı", text(urun.findViewById(R.id.name_adresi)));
		assertEquals("149.90 TL", text(urun.findViewById(R.id.name_telefonu)));
		ImageView resim = (ImageView) urun.findViewById(R.id.img);
		// The image loads asynchronously. The loop runs the looper in 100 ms steps with short
		// sleeps, up to 100 times, until a bitmap drawable appears.
		for (int i = 0; i < 100 && !(resim.getDrawable() instanceof BitmapDrawable); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
		}
		assertNotNull(((BitmapDrawable) resim.getDrawable()).getBitmap());

		click(urun, R.id.btnsepet);
		assertEquals("Spor Ayakkabı Sepete Eklendi.", ShadowToast.getTextOfLatestToast());
		CountriesDbAdapter sepet = new CountriesDbAdapter(urun).open();
		Cursor c = sepet.fetchAllCountries();
		assertEquals(1, c.getCount());
		// The id "101" was passed as a string extra and is stored under the "urunid" column.
		assertEquals("101", c.getString(c.getColumnIndex("urunid")));
		assertEquals("Spor Ayakkabı", c.getString(c.getColumnIndex("urunadi")));
		// The price is stored as a double, so it is compared with a tolerance of 0.001 rather than
		// as text.
		assertEquals(149.90, c.getDouble(c.getColumnIndex("fiyati")), 0.001);
		sepet.close();
	}
}
