/*
 * Opens the first category and checks its id and name labels and its two product rows. Tapping a
 * row passes the product's name, id, detail and image to the product screen. The menu's refresh
 * item opens the basket, and the up arrow closes the screen.
 */
package com.renbezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class YildirimFirmalarTest extends AppTest {

	@Test
	public void listsJustThatCategorysProductsAndARowOpensTheProduct() throws Exception {
		YildirimFirmalar firmalar = YildirimKategorilerTest.openCategory(0);
		// Category 0 of the list carries katid "1", shown as text.
		assertEquals("1", text(firmalar.findViewById(R.id.t_katid)));
		assertEquals("Ayakkabı", text(firmalar.findViewById(R.id.t_katgelenadi)));
		ListView list = (ListView) firmalar.findViewById(R.id.frm_list);
		// The rows arrive asynchronously after the screen opens, so the test waits until both are
		// listed.
		idleUntil(() -> list.getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Deri Bot", text(row.findViewById(R.id.frm_name)));
		assertEquals("Kahverengi, bağcıklı kışlık bot", text(row.findViewById(R.id.txt_frm_adresi)));
		// The list shows the price string as received, "289.50", with no " TL" suffix.
		assertEquals("289.50", text(row.findViewById(R.id.txt_frm_telefonu)));

		// Tapping row 1, the second product, passes that product's fields as extras.
		list.performItemClick(row, 1, 1);
		YildirimFirmaGoster urun = next(firmalar, YildirimFirmaGoster.class);
		assertEquals("Deri Bot", urun.getIntent().getStringExtra("urunadi"));
		assertEquals("102", urun.getIntent().getStringExtra("urunid"));
		assertEquals("Kahverengi, bağcıklı kışlık bot", urun.getIntent().getStringExtra("detay"));
		assertEquals("http://www.shop.example/Uploads/resim.png", urun.getIntent().getStringExtra("urunresim"));
	}

	@Test
	public void theMenusRefreshItemOpensTheBasketAndTheUpArrowGoesBack() throws Exception {
		YildirimFirmalar firmalar = YildirimKategorilerTest.openCategory(0);
		RoboMenu menu = new RoboMenu(firmalar);
		// Fills the menu before selecting an item, since findItem needs the inflated item.
		firmalar.onCreateOptionsMenu(menu);
		firmalar.onOptionsItemSelected(menu.findItem(R.id.action_refresh));
		assertEquals(SepetGoster.class.getName(),
				shadowOf(firmalar).getNextStartedActivity().getComponent().getClassName());
		// The up arrow finishes the screen instead of starting a new one.
		shadowOf(firmalar).clickMenuItem(android.R.id.home);
		assertEquals(true, firmalar.isFinishing());
	}
}
