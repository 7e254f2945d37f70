/*
 * Shows a member sign-up form and sends the entered details to a remote SQL Server stored
 * procedure through the jTDS JDBC driver. onCreate first reads the local settings table through
 * DB. With no rows it seeds the settings and opens the login screen. With exactly one row, Ayarlar
 * loads the connection fields that the worker thread later uses. The register button checks, in
 * this order, for a user already stored in DBMusteri, for network access and for required fields,
 * then builds an Exec AddUser2 call and runs it on a background thread, posting the outcome back
 * with runOnUiThread.
 */
package com.renbezo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public class UyeOl extends Activity{
	ArrayAdapter<String> adapterBusinessType;
	Spinner spcinsiyet, spuyetipi, sipinsehir;
	/**
	 * Zero-based position of the selected city, kept by the city spinner listener and turned into
	 * CityId by adding one.
	 */
	int sehirint;
	String cinsiyet;
	Button bkaydet, bktologin;
	EditText adi,soyadi,kuladi,eposta,sifreyeni,sifret,ceptel,evtel,adres,sehir;
	/**
	 * Filled by Ayarlar from the settings row; url, driver, userName and password are what the
	 * background thread connects with.
	 */
	String ipAdresi = null, veriTabaniAdi = null, kullaniciAdi = null,sifre = null,url,driver, userName,password;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uye_ol);
		DB db = new DB(this);
		db.open();
		Cursor c = db.Query();
		int count = c.getCount();
		c.close();
		db.close();
		// An empty settings table means first run; finish() does not return, so the rest of
		// onCreate still runs after the login screen is started.
		if(count == 0){
			vtolustur();
        	Intent giris = new Intent(getApplicationContext(), UyeGirisi.class); 				
			giris.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(giris);				
			finish();
		}else if(count == 1){ 
			Ayarlar();
		}
		
        spcinsiyet = (Spinner) findViewById(R.id.spcinsiyet);    
        spuyetipi = (Spinner) findViewById(R.id.spuyetipi);  
        sipinsehir = (Spinner) findViewById(R.id.spinsehir); 
        adi=(EditText)findViewById(R.id.txtadi);
    	soyadi=(EditText)findViewById(R.id.txtsoyadi);
    	kuladi=(EditText)findViewById(R.id.txtkullaniciadi);
    	eposta=(EditText)findViewById(R.id.txteposta);
    	sifreyeni=(EditText)findViewById(R.id.txtsifre);
    	sifret=(EditText)findViewById(R.id.txtsifretekrar);
    	ceptel=(EditText)findViewById(R.id.txtceptelefonu);
    	evtel=(EditText)findViewById(R.id.txtevtelefonu);
    	adres=(EditText)findViewById(R.id.txtadres);
        
        // Shows the chosen gender and its position; the query itself reads the spinner position
        // again when the form is submitted.
        spcinsiyet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapter, View view, int pos, long id) {
				String secilen = adapter.getItemAtPosition(pos).toString();
				cinsiyet = String.valueOf(pos);
				Toast.makeText(getApplicationContext(), "Cinsiyet: "+secilen+"  Cinsiyet Tipi"+String.valueOf(pos),Toast.LENGTH_LONG).show();
	        }
			public void onNothingSelected(AdapterView<?> arg0) {

			} 
		});
        // Remembers the position, so picking the third city (pos 2) later gives CityId 3.
        sipinsehir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapter, View view, int pos, long id) {
				String secilen = adapter.getItemAtPosition(pos).toString();
				sehirint = pos;
				Toast.makeText(getApplicationContext(), "Şehir: "+secilen,Toast.LENGTH_LONG).show();
	        }
			public void onNothingSelected(AdapterView<?> arg0) {

			} 
		});
        spuyetipi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapter, View view, int pos, long id) {
				String secilen = adapter.getItemAtPosition(pos).toString();
				Toast.makeText(getApplicationContext(), "Üyelik Tipi: "+secilen,Toast.LENGTH_LONG).show();
	        }
			public void onNothingSelected(AdapterView<?> arg0) {

			} 
		});	
		bktologin=(Button)findViewById(R.id.bktologin);
		bktologin.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				Intent giris = new Intent(getApplicationContext(), UyeGirisi.class); 				
				giris.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(giris);				
				finish();
			}
		});
		bkaydet=(Button)findViewById(R.id.bregister);
		bkaydet.setOnClickListener(new View.OnClickListener() {	 			
			public void onClick(View v) {
				// A stored UserId means this device already holds a registered user, so the button
				// goes to login instead of registering again.
				DBMusteri dbyerel = new DBMusteri(getApplicationContext());
				dbyerel.open();
	        	HashMap<String, String> user = dbyerel.getUserDetails();
	        	dbyerel.close();
	        	if(user.get("UserId") !=  null){
	        		Intent giris = new Intent(getApplicationContext(), UyeGirisi.class); 				
					giris.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(giris);				
					finish();
					return;
	        	}
				try{				
					// Connectivity is checked before the form, so an offline user sees only the
					// network message.
					boolean kontrol = InternetKontrol();
					if (kontrol == false) {
						Toast.makeText(getApplicationContext(), "internet baglantinizi kontrol ediniz.", Toast.LENGTH_LONG).show();
					}
					else if(adi.getText().toString().equals("") ||
							soyadi.getText().toString().equals("") ||
							kuladi.getText().toString().equals("") || 
							sifreyeni.getText().toString().equals("") || 
							sifret.getText().toString().equals("") || 
							ceptel.getText().toString().equals("")
							){
						// Only name, surname, user name, both password fields and mobile phone
						// must be non-empty; email, home phone and address may be blank.
						Toast.makeText(getApplicationContext(), "Hepsini Doldurunuz.", Toast.LENGTH_SHORT).show();
					} 
					else {
						// Values the form does not collect are fixed here; blank text columns get
						// a single space rather than an empty string.
						int PortalId = 0;
						int UserType = 0;
						int UserSex = spcinsiyet.getSelectedItemPosition();

						String Phone2 = " ";
						// Spinner positions start at 0 while city ids are offset by one.
						int CityId = sehirint+1;
						String ADRES = adres.getText().toString();
						String CompanyName = " ";
						String CompanyPhone1 = " ";
						String CompanyPhone2 = " ";
						String CompanyEmail = " ";
						int CompanyCityId = 1;
						String CompanyAddres = " ";
						String CompanyWeb = " ";

						String TCKimlikNo = " ";
						String RegistrationDate = "1900-01-01 00:00:00.000";
						String RegisteredUserIP = "Android";

						String WhereToHear = " ";
						String Education = " ";
						String ActivationCode = " ";
						int IsActive = 1;
						String CompanyVd = " ";
						String CompanyVdNo = " ";
						int AffiliateId = 1;
						int AffiliateStatus = 1;
						int StokIsk = 1;
						int CountryID = 1;
						int DistrictID = 1;
						String CompanyCode = " ";
						int NetworkSponsorId = 1;
						int NetworkRank = 1;
						
						String Cpt = ceptel.getText().toString();
						String Evt = evtel.getText().toString();
						
						// Arguments are positional, so their order must match the AddUser2
						// parameter list. Name and surname are joined into one quoted argument.
						// Typed text goes through tirnakKacir: an input of O'Neil is sent as
						// 'O''Neil ...'. Fixed values are inserted unescaped.
						String SORGU = "Exec AddUser2 " +
								PortalId + "," +
								UserType + "," +
								"'" + tirnakKacir(adi.getText().toString())+ " "+ tirnakKacir(soyadi.getText().toString())+ "'," +
								UserSex + "," +
								"'" + tirnakKacir(Evt) + "'," +
								"'" + Phone2 + "'," +
								"'" + tirnakKacir(Cpt) + "'," +
								CityId + "," +
								"'" + tirnakKacir(ADRES) + "'," +
								"'" + CompanyName + "'," +
								"'" + CompanyPhone1 + "'," +
								"'" + CompanyPhone2 + "'," +
								"'" + CompanyEmail + "'," +
								CompanyCityId + "," +
								"'" + CompanyAddres + "'," +
								"'" + CompanyWeb + "'," +
								"'" + tirnakKacir(kuladi.getText().toString()) + "'," +
								"'" + tirnakKacir(eposta.getText().toString()) + "'," +
								"'" + tirnakKacir(sifreyeni.getText().toString()) + "'," +
								"'" + TCKimlikNo + "'," +
								"'" + RegistrationDate + "'," +
								"'" + RegisteredUserIP + "'," +
								"'" + WhereToHear + "'," +
								"'" + Education + "'," +
								"'" + ActivationCode + "'," +
								IsActive + "," +
								"'" + CompanyVd + "'," +
								"'" + CompanyVdNo + "'," +
								AffiliateId + "," +
								AffiliateStatus + "," +
								StokIsk + "," +
								CountryID + "," +
								DistrictID + "," +
								"'" + CompanyCode + "'," +
								NetworkSponsorId + "," +
								NetworkRank;

						// the server is called off the UI thread; its answer is shown on it
						new Thread(new Runnable() { public void run() {
						try {
						// Loading the driver class registers it with DriverManager before
						// getConnection looks it up by the jdbc:jtds URL.
						Class.forName(driver).newInstance();
						Connection con = DriverManager.getConnection(url,userName,password);
						try {
						Statement stmt = con.createStatement();
						stmt.executeUpdate(SORGU);
						} finally {
							// Closing in finally releases the connection even when executeUpdate
							// throws, and the exception still reaches the catch below.
							con.close();
						}
		
						// Reached only when the update succeeded. Toasts and activity changes must
						// run on the UI thread, so they are posted back to it.
						runOnUiThread(new Runnable() { public void run() {
						Toast.makeText(UyeOl.this.getApplicationContext(), "Üyeliğiniz Kaydedildi.Teşekkür Ederiz.", Toast.LENGTH_LONG).show();

						Intent giris = new Intent(getApplicationContext(), UyeGirisi.class); 				
						giris.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(giris);				
						finish();
						}});
						} catch (final Exception e) {
							// Any failure, whether driver loading, connecting or executing, is
							// reported on the UI thread.
							runOnUiThread(new Runnable() { public void run() {
							// a taken user name breaks the server's unique key (SQL state 23000)
							if (e instanceof SQLException && "23000".equals(((SQLException) e).getSQLState()))
								Toast.makeText(UyeOl.this.getApplicationContext(), " Bu Kullanıcı Daha Önce Kayıt Olmuş...", Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(UyeOl.this.getApplicationContext(), "Hata Oluştu." + e.toString(), Toast.LENGTH_SHORT).show();
							}});
						}
						}}).start();
					}

				}catch (Exception e) {
					// Catches only errors raised on the UI thread before the worker starts;
					// exceptions inside the thread are handled by its own catch.
					Toast.makeText(UyeOl.this.getApplicationContext(), "Hata Oluştu." + e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});		
	}
	// Doubles single quotes so user input stays inside its SQL string literal
	private static String tirnakKacir(String deger){
		// A null stays null; string concatenation would then put the text null between the quotes.
		if (deger == null) {
			return null;
		}
		return deger.replace("'", "''");
	}
	private void Ayarlar(){
		DB db = new DB(UyeOl.this);
		db.open();
		Cursor c = db.Query();
		// Every row is read in turn, so with several rows the last one's values are kept.
		while(c.moveToNext()){
			ipAdresi = c.getString(c.getColumnIndex("IpAdresi"));
			veriTabaniAdi = c.getString(c.getColumnIndex("VeriTabaniAdi"));
			kullaniciAdi = c.getString(c.getColumnIndex("KullaniciAdi"));
			sifre = c.getString(c.getColumnIndex("Sifre"));
		}		
		url= "jdbc:jtds:sqlserver://"+ipAdresi+";databaseName="+veriTabaniAdi;
		driver="net.sourceforge.jtds.jdbc.Driver";
		userName=kullaniciAdi;
	    password=sifre;
	    db.close();
	}
	private boolean InternetKontrol() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so it is checked before the
		// availability and connection flags are read.
		if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
			return true;
		}else{
			return false;
		}
	}
	// Stores the default connection settings on first run
	private void vtolustur() {
		DB db = new DB(UyeOl.this);
		db.open();
		db.Insert("203.0.113.10", "DB_NAME", "DB_USER", "DB_PASSWORD");
		db.close();		
	}
}
