/*
 * Runs the member login screen. onCreate first checks the local customer store for a saved UserId
 * and opens the cart if one is there. Then it reads the connection-settings table: with no rows it
 * seeds one fixed row and opens registration, and with one row it loads the settings. The login
 * button checks the network and both fields, then on a worker thread opens a jTDS SQL Server
 * connection from those settings and calls UserTurgayLogin, whose output parameters give an email
 * and a user id. The result goes back to the UI thread, where a positive id is saved locally and
 * the main menu opens.
 */
package com.renbezo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;

public class UyeGirisi extends Activity 
{
 public Button btngiris;
 public Button btnuyeol;
 // Variable for storing current user email
 public TextView email; 

 private  CountriesDbAdapter dbHelper;
 
 public EditText txtadi;
 public  EditText txtsifre;
 
 //Kullanici Id
 public  String kullaniciid;
 
 public  String urunid;
 public  String urunadi;
 public  String urunfiyati;
 public int puan;
 public String stoplam;
 
 /**
  * Set only after a successful login, then passed to musteriyerelkayit.
  */
 String muskuladi;
 String musmail;
 String mususerid;
 
 //MSSQLServer Sorguları
 String driver,
  url,
  userName,
  password;
  public TextView lbltelefon;
 private static final String TAG_NAME = "urunadi", 
                             TAG_EMAIL = "urunid",
                             TAG_PHONE_MOBILE = "urunresim",
                             TAG_TELEFON = "fiyati",
                             TAG_ADRES = "detay",
                             TAG_CEP = "ceptel",
                             TAG_FIRMA_ETIKET = "firmaetiket",
                             TAG_FIRMA_MAIL = "firmmail";

 /**
  * Filled by Ayarlar from the settings table; they stay null until it has run.
  */
 String ipAdresi=null;
 String veriTabaniAdi=null;
 String kullaniciAdi=null;
 String sifre=null;
 
        @Override
 public void onCreate(Bundle savedInstanceState) 
 {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.uye_girisi);
      
//------YEREL SQLITE VERITABANI BASLANGIC----------------------//
     // Session Manager local db
     DBMusteri dbyerel = new DBMusteri(getApplicationContext());
     dbyerel.open();

     HashMap<String, String> user = dbyerel.getUserDetails();
     dbyerel.close();

     // A stored UserId means a login was already saved, so the screen is skipped. finish() does
     // not return from onCreate, so the rest of the setup below still runs.
     if( user.get("UserId") != null ) 
     {
         Intent sepet = new Intent(getApplicationContext(), SepetGoster.class);
         // Closing all the Activities
         sepet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivity(sepet);
         finish();
     }
//------YEREL SQLITE VERITABANI BITIS----------------------//
     
     btngiris=(Button) findViewById(R.id.btngiris);
     btnuyeol=(Button) findViewById(R.id.btnuyeol);
     txtadi=(EditText) findViewById(R.id.txtuyeadi);
     txtsifre=(EditText) findViewById(R.id.txtsifre);
     email=(TextView) findViewById(R.id.txtemail);
       
    DB db = new DB(UyeGirisi.this);
    db.open();
    Cursor c = db.Query();
    // sayi is the number of settings rows; only 0 and 1 are handled here, and with more rows
    // nothing is loaded until the login thread calls Ayarlar.
    int sayi=c.getCount();
    c.close();
    db.close();

    if(sayi==0) {
        // Seeding the row first means the next launch counts 1 and loads settings instead of
        // coming back here.
        vtolustur();
        Intent kayitol = new Intent(getApplicationContext(), UyeOl.class);
        kayitol.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(kayitol);
        finish();
    } 
    else if(sayi==1) {
        Ayarlar();
    }
        
 dbHelper = new CountriesDbAdapter(this);
       
// Set Up The ActionBar
 getActionBar().setDisplayHomeAsUpEnabled(true);
 
   btngiris.setOnClickListener(new View.OnClickListener() {
       
        public void onClick(View view) {
         
            
            try{
                if(InternetKontrol() != true)
                   {  Toast.makeText(getApplicationContext(), "internet baglantinizi kontrol ediniz.", Toast.LENGTH_LONG).show();}     
                
                else if((txtadi.getText().toString().equals(""))||(txtsifre.getText().toString().equals("")))
                {
                    Toast.makeText(getApplicationContext(), "Hepsini Doldurunuz.",Toast.LENGTH_SHORT).show();   
                } 
                else {
                    
                    // the server is called off the UI thread; its answer is shown on it
                    new Thread(new Runnable() { public void run() {
                    try{
                       // VERITABANI SERVIS HAZIRLIK
                       Ayarlar();
                       // Loading the jTDS driver class registers it so DriverManager can resolve
                       // the jdbc:jtds URL built by Ayarlar.
                       Class.forName(driver).newInstance();
                       Connection con=DriverManager.getConnection(url,userName,password);
                       try {
                       // Parameters 1 and 2 are the entered name and password; 3 is a VARCHAR
                       // output read as the email and 4 an INTEGER output read as the user id.
                       CallableStatement proc_stmt = con.prepareCall("{ call UserTurgayLogin(?,?,?,?) }");
                       proc_stmt.setString(1,txtadi.getText().toString()); 
                       proc_stmt.setString(2,txtsifre.getText().toString()); 
                       proc_stmt.registerOutParameter(3,java.sql.Types.VARCHAR);
                       proc_stmt.registerOutParameter(4,java.sql.Types.INTEGER);
                       proc_stmt.executeUpdate();
                       // The outputs are read into finals before the connection closes in the
                       // finally block, so the posted UI runnable uses only these copies and never
                       // the connection.
                       final int userid=proc_stmt.getInt(4);
                       final String mail=proc_stmt.getString(3);
                       runOnUiThread(new Runnable() { public void run() {
                       // Only a user id above 0 counts as success; 0 or a negative value shows the
                       // wrong-credentials toast.
                       if(userid> 0){
                           //Create login session
                           DBMusteri dbyerel = new DBMusteri(getApplicationContext());
                           dbyerel.open();

                           HashMap<String, String> user = dbyerel.getUserDetails();
                           dbyerel.close();

                           email.setText(mail+" User Id : "+String.valueOf(userid));
                           muskuladi=txtadi.getText().toString();
                           musmail=mail;
                           mususerid=String.valueOf(userid);
                           // The local store is read again: if a user is already saved the cart
                           // opens without inserting, otherwise the new login is saved first and
                           // the main menu opens.
                           if( user.get("UserId") != null ) 
                           {
                               Intent sepet = new Intent(getApplicationContext(), SepetGoster.class);
                               // Closing all the Activities
                               sepet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                               startActivity(sepet);
                               finish();
                           }
                           else 
                           {
                               musteriyerelkayit(muskuladi, mususerid, musmail);
                               Intent anamenu = new Intent(getApplicationContext(), MainActivity.class);
                               // Closing all the Activities
                               anamenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                               startActivity(anamenu);
                               finish();
                               
                           }
                       }
                       else
                       {   Toast.makeText(getApplicationContext(), "Kullanıcı Adı veya Şifre Hatalı.", Toast.LENGTH_SHORT).show();}
                       }});
                       } finally {
                           // Runs whether the call succeeds or throws; at this point the UI work
                           // has only been posted.
                           con.close();
                       }
                          
                    } catch(final Exception e){
                        // Any failure in driver loading, connecting or the call is shown as the
                        // exception text, posted to the UI thread like all other view work in this
                        // thread.
                        runOnUiThread(new Runnable() { public void run() {
                        Toast.makeText(getApplicationContext(), "  "+e.toString(), Toast.LENGTH_LONG).show();
                        }});
                    }  
                    }}).start();
                
               }    
            
            }catch(Exception e){
                // This catch covers only work done on the UI thread before the worker starts, and
                // it shows the same fixed text whatever the exception.
                Toast.makeText(getApplicationContext(), " Bu Üye Daha Önce Kayıt Olmuş.", 
                 Toast.LENGTH_SHORT).show(); 
            }   
         }
 });
         
 btnuyeol.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            try{            
                Intent uyeol = new Intent(getApplicationContext(), UyeOl.class);
                uyeol.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(uyeol);
                finish();
            }catch(Exception e){
               Toast.makeText(getApplicationContext(), "  "+e.toString(), Toast.LENGTH_LONG).show();
            }
         }
 });
 }
 
 private void Ayarlar(){
    DB db = new DB(UyeGirisi.this);
    db.open();
    Cursor c = db.Query();
    while (c.moveToNext()) {
        ipAdresi=c.getString(c.getColumnIndex("IpAdresi"));
        veriTabaniAdi=c.getString(c.getColumnIndex("VeriTabaniAdi"));
        kullaniciAdi=c.getString(c.getColumnIndex("KullaniciAdi"));
        sifre=c.getString(c.getColumnIndex("Sifre"));
    }
   this.url = "jdbc:jtds:sqlserver://"+ipAdresi+";databaseName="+veriTabaniAdi;
   this.driver = "net.sourceforge.jtds.jdbc.Driver";
   this.userName = kullaniciAdi; 
   this.password = sifre;
   db.close();  
 }
        
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // the up arrow that onCreate shows goes back
    if (item.getItemId() == android.R.id.home) { finish(); return true; }
    // Other items fall through to the default handling.
    return super.onOptionsItemSelected(item);
}

/**
 * Saving name, id and email here is what lets the next onCreate find a UserId and skip the login
 * form.
 */
private void musteriyerelkayit(String UyeAdi, String UserId, String Email)
    {
        DBMusteri db = new DBMusteri(UyeGirisi.this);
        db.open();
	db.Insert(UyeAdi, UserId, Email);
        db.close();
    }
 /**
  * Inserts one fixed settings row so Ayarlar has values to read on later launches.
  */
 private void vtolustur()
 {
    DB db = new DB(UyeGirisi.this);
    db.open();
    db.Insert("203.0.113.10", "DB_NAME", "DB_USER", "DB_PASSWORD");
    db.close();
 }
private boolean InternetKontrol()
 {
  ConnectivityManager con=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
  NetworkInfo ni = con.getActiveNetworkInfo(); 
  // Returns true only when an active network exists and is both available and connected; with no
  // active network the info is null and the result is false.
  return ni != null && ni.isAvailable() && ni.isConnected();  
 }
   
}
