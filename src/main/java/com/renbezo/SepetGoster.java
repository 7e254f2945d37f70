/*
 * Cart screen. It lists the local cart rows through CountriesDbAdapter, shows their summed price
 * and the saved member name, and lets the user filter by product name, delete a row or go on to
 * purchase. dbHelper is opened in onCreate and closed in onDestroy, and every list, total and
 * delete call goes through it. A delete reads the row's product id into the urunid field and
 * removes the local row. It then starts a worker thread that runs a cart-removal procedure on the
 * server for that product and member.
 */
package com.renbezo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.HashMap;

public class SepetGoster extends Activity {

	private SimpleCursorAdapter dataAdapter;
	private CountriesDbAdapter dbHelper;
	TextView txtmusteri;
	TextView tvtoplam;

	String ADI;
	String SOYADI;
	String KADI;
	String SIFRE;
	String EMAIL;

	Button satinal;

	String url = null;
	String driver = null;
	String userName = null;
	String password = null;
	String satinalan;

	String ipAdresi = null;
	String veriTabaniAdi = null;
	String kullaniciAdi = null;
	String sifre = null;

	String yoncauserid;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sepet_goster);

		TextView txtmusteri = (TextView) this.findViewById(R.id.txtmusteri);

		DBMusteri dbyerel = new DBMusteri(getApplicationContext());
		dbyerel.open();
		HashMap<String, String> user = dbyerel.getUserDetails();
		dbyerel.close();

		// yoncauserid is set only when a member is saved. Otherwise it stays null, and null is
		// what gets bound later as the server cart id.
		if (user.get("UserId") != null) {
			txtmusteri.setText("Üye Adınız : " + user.get("UyeAdi"));
			yoncauserid = user.get("UserId");

		}

		dbHelper = new CountriesDbAdapter(this);
		dbHelper.open();

		Button satinAl = (Button) findViewById(R.id.btnsatinal);
		satinAl.setText("Satın Al");

		double sum = dbHelper.getTotal();

		TextView tvtoplam = (TextView) findViewById(R.id.tvtoplam);
		tvtoplam.requestFocus();
		// String.format uses the default locale, so a sum of 12.5 shows as 12,50 under a Turkish
		// locale and 12.50 under English.
		tvtoplam.setText("Toplam Tutar : " + String.format("%.2f", sum) + " TL");

		// Generate ListView from SQLite Database
		displayListView();

		satinAl.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Ayarlar();

				try {

					// The checks run in order, network first and then saved member. The cart is
					// emptied and SatinAl opened only when both pass.
					if (InternetKontrol() != true) {

						Toast.makeText(getApplicationContext(),
								"internet baglantinizi kontrol ediniz.", Toast.LENGTH_LONG)
								.show();

					} else if (uyekontrol() != true) {

						Toast.makeText(getApplicationContext(),
								"Lütfen Önce Üye Olunuz.", Toast.LENGTH_LONG).show();

					} else {

						// Local cart rows are removed before SatinAl starts, and finish() closes
						// this screen afterwards.
						dbHelper.deleteallurun();

						Intent satinalma = new Intent(getApplicationContext(),
								SatinAl.class);
						// With CLEAR_TOP, if a SatinAl is already in the task, the activities
						// above it are closed.
						satinalma.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(satinalma);
						finish();

					}

				} catch (Exception e) {

					Toast.makeText(getApplicationContext(),
							"Hata Oluştu." + e.toString(),
							Toast.LENGTH_SHORT).show();

				}

			}

		});

	}

	private void displayListView() {

		// Each call builds a fresh cursor and adapter. The cursor includes _id, which a cursor
		// adapter needs, and the same field is later reset to the clicked row.
		cursor = dbHelper.fetchAllCountries();

		// The desired columns to be bound
		String[] columns = new String[] { "urunid", "urunadi", "fiyati",
				"username" };

		// the XML defined views which the data will be bound to
		int[] to = new int[] { R.id.code, R.id.name, R.id.continent,
				R.id.region };

		// create the adapter using the cursor pointing to the desired data
		// as well as the layout information

		dataAdapter = new SimpleCursorAdapter(this, R.layout.country_info,
				cursor, columns, to, 0);

		ListView listView = (ListView) findViewById(R.id.listView1);
		// Assign adapter to ListView
		listView.setAdapter(dataAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View view,
					int position, long id) {

				// Get the cursor, positioned to the corresponding row in the
				// result set
				cursor = (Cursor) listView
						.getItemAtPosition(position);

				// The row's _id and name are read from the adapter's cursor, which
				// getItemAtPosition has moved to the clicked position.
				final int item_id = cursor.getInt(cursor
						.getColumnIndex("_id"));
				String item_content1 = cursor.getString(cursor
						.getColumnIndex("urunadi"));
				AlertDialog.Builder myDialog = new AlertDialog.Builder(
						SepetGoster.this);
				myDialog.setTitle("Ürünü Silmek İster misiniz?");

				TextView dialogTxt_id = new TextView(SepetGoster.this);
				ViewGroup.LayoutParams dialogTxt_idLayoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dialogTxt_id.setLayoutParams(dialogTxt_idLayoutParams);

				TextView dialogC1_id = new TextView(SepetGoster.this);
				ViewGroup.LayoutParams dialogC1_idLayoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				dialogC1_id.setLayoutParams(dialogC1_idLayoutParams);
				dialogC1_id.setText(item_content1);

				LinearLayout layout = new LinearLayout(SepetGoster.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.addView(dialogTxt_id);
				layout.addView(dialogC1_id);

				myDialog.setView(layout);

				myDialog.setPositiveButton("Evet",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0,
									int arg1) {

								// The product id must be read before the row is deleted, because
								// afterwards the lookup would find no row and return 0. It is kept
								// in the urunid field so the worker thread in YoncaUrunSil can
								// read it.
								urunid = dbHelper.urunid(String.valueOf(item_id));
									
								
								dbHelper.delete_byID(item_id);
								
								YoncaUrunSil();
								
								// Rebuilding the list queries the table again so the deleted row
								// disappears; the current filter text is not reapplied.
								displayListView();
								
								double sum = dbHelper.getTotal();

								TextView tvtoplam = (TextView) findViewById(R.id.tvtoplam);
								
								tvtoplam.setText("Toplam Tutar : "
										+ String.format("%.2f", sum) + " TL");

							}
						});

				myDialog.setNegativeButton("Hayır",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0,
									int arg1) {

							}
						});

				myDialog.show();

			}
		});

		EditText myFilter = (EditText) findViewById(R.id.myFilter);
		myFilter.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) 
			{
				
				// Each keystroke runs the adapter's filter, which calls the query provider below
				// with the current text.
				dataAdapter.getFilter().filter(s.toString());
								
			}
		});

		dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			// An empty filter text returns every row, because fetchCountriesByName treats empty
			// input as no filter.
			public Cursor runQuery(CharSequence constraint) {
				return dbHelper.fetchCountriesByName(constraint
						.toString());
			}
		});

	}

	Cursor cursor;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}

	public int urunid;

	private void Ayarlar() {

		DB db = new DB(this).open();
		Cursor c = db.Query();
		if (c.moveToFirst()) {
			ipAdresi = c.getString(c.getColumnIndex("IpAdresi"));
			kullaniciAdi = c.getString(c.getColumnIndex("KullaniciAdi"));
			sifre = c.getString(c.getColumnIndex("Sifre"));
		}
		db.close();
		veriTabaniAdi = "admin_yt";

		url = "jdbc:jtds:sqlserver://" + ipAdresi + ";" + "databaseName="
				+ veriTabaniAdi;
		driver = "net.sourceforge.jtds.jdbc.Driver";

		userName = kullaniciAdi;
		password = sifre;

	}

	private boolean InternetKontrol() {
		ConnectivityManager cnManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// True only when there is an active network that is both available and connected; no
		// active network gives false.
		if (cnManager.getActiveNetworkInfo() != null
				&& cnManager.getActiveNetworkInfo().isAvailable()
				&& cnManager.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	private boolean uyekontrol() {
		DBMusteri dbyerel = new DBMusteri(getApplicationContext());
		dbyerel.open();
		HashMap<String, String> user = dbyerel.getUserDetails();

		// Membership is judged by UyeAdi being present, and the store is closed on both paths.
		if (user.get("UyeAdi") != null) {

			dbyerel.close();
			return true;

		} else {

			dbyerel.close();
			return false;
		}

	}

	
	/**
	 * Reloads the settings on the worker thread and loads the jTDS driver class so DriverManager
	 * can connect. It binds yoncauserid as the cart id and writes the product id from the urunid
	 * field into the statement text. The connection is closed in finally, even when the statement
	 * fails.
	 */
	private void YoncaUrunSil() {
		// the server is called off the UI thread; an error is shown on it
		new Thread(new Runnable() { public void run() {
		try {

			Ayarlar();

			Class.forName(driver).newInstance();
			Connection conn = DriverManager
					.getConnection(url, userName, password);
			try {

			String SORGU = " DECLARE	@return_value int EXEC	@return_value = [dbo].[ShoppingCartRemoveItem] 		@CartId = ?, 		@ShoppingCartDefId = 0, 		@ProdId = "
					+urunid+" SELECT	'Return Value' = @return_value ";

			PreparedStatement statement = conn.prepareStatement(SORGU);
			statement.setString(1, yoncauserid);
			statement.executeUpdate();
			} finally {
				conn.close();
			}

		} catch (final Exception e) {

			runOnUiThread(new Runnable() { public void run() {
			Toast.makeText(getApplicationContext(), "Hata Oluştu." + e.toString(),
					Toast.LENGTH_LONG).show();
			
			Toast.makeText(getApplicationContext(), "Hata Oluştu." + e.toString(),
					Toast.LENGTH_LONG).show();
			}});

		}
		}}).start();

	}

}
