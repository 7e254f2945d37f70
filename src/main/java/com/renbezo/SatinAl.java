/*
 * Purchase screen. On creation it reads the saved member from DBMusteri and shows the member name.
 * Tapping the button loads a login page into the WebView, sending that name in the query string
 * and the typed password as form data.
 */
package com.renbezo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class SatinAl extends Activity {

	Button satinal;
	EditText txtsifre;
	TextView txtmusteri;
	TextView tvtoplam;
	 private WebView webView;
	
	 String uyeadi = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {

		  super.onCreate(savedInstanceState);
		  
		  setContentView(R.layout.satinal);
		  
		  txtsifre=(EditText) findViewById(R.id.txtsifre);
		  
		  
		  txtmusteri = (TextView)this.findViewById(R.id.txtmusteri);
		  
			// The member store is opened and closed around this one read, so no handle stays open
			// while the screen is shown.
			DBMusteri dbyerel = new DBMusteri(getApplicationContext());
			dbyerel.open();
			HashMap<String, String> user = dbyerel.getUserDetails();
			dbyerel.close();

			
			// Without a saved member, uyeadi stays empty and the page receives kuladi= with no
			// value.
			if(user.get("UserId")!=null){
				txtmusteri.setText("Üye Adınız : "+  user.get("UyeAdi"));
				uyeadi=user.get("UyeAdi");
				
			}
			
			Button satinAl = (Button) findViewById(R.id.btnsatinal);
			
		
			
			
			satinAl.setOnClickListener(new View.OnClickListener() {

				

				public void onClick(View v) {

				try {
				
					
						webView = (WebView) findViewById(R.id.webView1);

						
						
						  // Enable Javascript
						  WebSettings webSettings = webView.getSettings();
						
						  // JavaScript is turned on before the load below. Uri.encode
						  // percent-encodes both values there, so "a b" is sent as "a%20b".
						  webSettings.setJavaScriptEnabled(true);

						
						  // Load the url into the webview; the password goes in the POST body, not in the URL
						  webView.postUrl("https://www.shop.example/Uploads/yenilogin.aspx?kuladi="+ Uri.encode(uyeadi), ("sifre=" + Uri.encode(txtsifre.getText().toString())).getBytes() );
						  

				} catch (Exception e) {
				  Toast.makeText(getApplicationContext(),"Hata Oluştu." + e.toString() , Toast.LENGTH_SHORT ).show();

				}

				}
				
				
				
				});

			}

}
