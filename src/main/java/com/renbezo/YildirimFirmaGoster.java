/*
 * Shows one product from the Intent extras: its name, detail, price with " TL" appended, and an
 * image that NetworkImageView loads through the shared image loader. The basket button reads the
 * saved member's name from DBMusteri, closes that store, then adds the product's id, name, price
 * and member name as a row through CountriesDbAdapter.
 */
package com.renbezo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.renbezo.app.AppController;

/**
 * Shows one product from the extras urunadi, urunid, urunresim, detay and fiyati. The basket
 * button puts it into the phone's basket under the saved member's name.
 */
public class YildirimFirmaGoster extends Activity {

	private static final String TAG_NAME = "urunadi", 
	                            TAG_ID = "urunid",
	                            TAG_RESIM = "urunresim",
	                            TAG_FIYATI = "fiyati",
	                            TAG_DETAY = "detay";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firma_goster);

		Intent in = getIntent();
		final String urunadi = in.getStringExtra(TAG_NAME);
		final String urunid = in.getStringExtra(TAG_ID);
		// The price comes in as a string, so "149.90" is shown as "149.90 TL" and is parsed to a
		// double only when the product is added.
		final String fiyati = in.getStringExtra(TAG_FIYATI);

		((TextView) findViewById(R.id.name_label)).setText(urunadi);
		((TextView) findViewById(R.id.name_adresi)).setText(in.getStringExtra(TAG_DETAY));
		((TextView) findViewById(R.id.name_telefonu)).setText(fiyati + " TL");
		((NetworkImageView) findViewById(R.id.img)).setImageUrl(in.getStringExtra(TAG_RESIM),
				AppController.getInstance().getImageLoader());

		Button sepet = (Button) findViewById(R.id.btnsepet);
		sepet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The member name must be read before the basket row is written; if no member is
				// saved, the map lookup gives null and the row has no member name.
				DBMusteri dbyerel = new DBMusteri(getApplicationContext());
				dbyerel.open();
				String uyeadi = dbyerel.getUserDetails().get("UyeAdi");
				dbyerel.close();

				CountriesDbAdapter dbHelper = new CountriesDbAdapter(YildirimFirmaGoster.this);
				dbHelper.open();
				// Double.valueOf throws if fiyati is null or not a decimal number, so the product
				// is not added in that case.
				dbHelper.createCountry(urunid, urunadi, Double.valueOf(fiyati), uyeadi);
				dbHelper.close();
				Toast.makeText(getApplicationContext(), urunadi + " Sepete Eklendi.", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
