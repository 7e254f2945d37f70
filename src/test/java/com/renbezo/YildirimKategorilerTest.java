/*
 * Drives the app from the home screen's category button to the category list, clicks one row and
 * checks the extras of the product screen it opens.
 */
package com.renbezo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class YildirimKategorilerTest extends AppTest {

	static YildirimFirmalar openCategory(int position) throws Exception {
		MainActivity home = home();
		click(home, R.id.cbox_list_category);
		YildirimKategoriler kategoriler = next(home, YildirimKategoriler.class);
		ListView list = (ListView) kategoriler.findViewById(R.id.kategori_list);
		// The list fills after the screen opens, so rows are read only once exactly two have
		// arrived.
		idleUntil(() -> list.getCount() == 2);
		View row = list.getAdapter().getView(position, null, list);
		// The label is checked before the click, so a wrong order fails here rather than in the
		// caller.
		assertEquals(position == 0 ? "Ayakkabı" : "Çanta", text(row.findViewById(R.id.p_name)));
		list.performItemClick(row, position, position);
		return next(kategoriler, YildirimFirmalar.class);
	}

	@Test
	public void listsTheCategoriesAndARowOpensItsProducts() throws Exception {
		YildirimFirmalar firmalar = openCategory(1);
		// Position 1 is the second row, so the extras carry id 2 and its name.
		assertEquals("2", firmalar.getIntent().getStringExtra("katid"));
		assertEquals("Çanta", firmalar.getIntent().getStringExtra("urunadi"));
	}
}
