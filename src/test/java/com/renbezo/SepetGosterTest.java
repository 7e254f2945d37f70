/*
 * Covers the basket screen. It lists the rows added from the product screen with their total and
 * member name, narrows them through the filter field, and removes a row after a confirm dialog,
 * which also updates the total and reaches the server. Without a saved member, buying is refused
 * and the basket is kept.
 */
package com.renbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SepetGosterTest extends AppTest {

	/** Puts the first category's two products into the basket from the product screen, then opens the basket from Home. */
	static SepetGoster fillAndOpenBasket() throws Exception {
		// Each pass opens the category from Home again and adds product 0 and then product 1, so
		// the basket ends up with two rows.
		for (int position = 0; position < 2; position++) {
			click(YildirimFirmaGosterTest.openProduct(position), R.id.btnsepet);
		}
		MainActivity home = home();
		click(home, R.id.btnsepet);
		return next(home, SepetGoster.class);
	}

	private static void tapRow(ListView list, int position, int button) {
		// Builds the row view and passes it to performItemClick so the list's item listener runs
		// as on a real tap.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ürünü Silmek İster misiniz?", shadowOf(dialog).getTitle().toString());
		// The main looper is run afterwards so the work posted by the dialog button has finished
		// before the next assertion.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsFiltersAndRemovesTheBasketsRows() throws Exception {
		String userName = UyeGirisiTest.registerAndLogIn();
		String userId = UyeGirisiTest.savedMember().get("UserId");
		SepetGoster sepet = fillAndOpenBasket();
		ListView list = (ListView) sepet.findViewById(R.id.listView1);
		assertEquals(2, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("102", text(row.findViewById(R.id.code)));
		assertEquals("Deri Bot", text(row.findViewById(R.id.name)));
		// The row shows the price as a raw double, "289.5", while the total below is formatted
		// with two decimals.
		assertEquals("289.5", text(row.findViewById(R.id.continent)));
		assertEquals(userName, text(row.findViewById(R.id.region)));
		// 149.90 + 289.50 = 439.40, the sum of both rows.
		assertEquals("Toplam Tutar : 439.40 TL", text(sepet.findViewById(R.id.tvtoplam)));
		assertEquals("Üye Adınız : " + userName, text(sepet.findViewById(R.id.txtmusteri)));

		type(sepet, R.id.myFilter, "bot");
		// Filtering runs asynchronously, so the test waits. "bot" matches only "Deri Bot", so one
		// row remains.
		idleUntil(() -> list.getCount() == 1);
		type(sepet, R.id.myFilter, "");
		idleUntil(() -> list.getCount() == 2);

		// Tapping the dialog's negative button keeps the row, so the count stays at two.
		tapRow(list, 0, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, list.getCount());

		tapRow(list, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list.getCount());
		assertEquals("Deri Bot", text(list.getAdapter().getView(0, null, list).findViewById(R.id.name)));
		// After row 0 (product 101, 149.90) is removed, the total is just 289.50.
		assertEquals("Toplam Tutar : 289.50 TL", text(sepet.findViewById(R.id.tvtoplam)));
		// The removal also reaches the server, with the member's UserId as CartId and the removed
		// product's id.
		idleUntil(() -> served().contains("ShoppingCartRemoveItem CartId=" + userId + " ProdId=101"));

		CountriesDbAdapter basket = new CountriesDbAdapter(sepet).open();
		// Deleting 102, the last row left, empties the local basket.
		basket.delete_byUrunID(102);
		assertEquals(0, basket.fetchAllCountries().getCount());
	}

	@Test
	public void buyingWithoutASavedMemberIsRefusedAndKeepsTheBasket() throws Exception {
		// No member has logged in here, so nothing is saved in DBMusteri.
		SepetGoster sepet = fillAndOpenBasket();
		click(sepet, R.id.btnsatinal);
		assertEquals("Lütfen Önce Üye Olunuz.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(sepet).getNextStartedActivity());
		Cursor rows = new CountriesDbAdapter(sepet).open().fetchAllCountries();
		assertEquals(2, rows.getCount());
	}
}
