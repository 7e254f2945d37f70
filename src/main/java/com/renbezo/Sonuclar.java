/*
 * Searches a product list for the text passed in the "Arama" extra and shows the matches. onCreate
 * sets up the list, adapter and progress dialog, then queues one Volley request for a JSON array.
 * The response callback keeps only entries whose "urunadi" contains the search text, ignoring
 * case, and adds them to frmItems, the list the adapter also holds. If nothing matches, a message
 * and a new-search button appear. Tapping a row opens a detail screen with that row's values, and
 * the back key opens the categories screen and ends the process.
 */
package com.renbezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renbezo.adapter.FirmaAdapter;
import com.renbezo.app.AppController;
import com.renbezo.model.Firmalars;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sonuclar extends Activity {

	// Log tag
	private static final String TAG = MainActivity.class.getSimpleName();
	
        public Button btnyeniarama;
        public String gelenArama;
        public TextView tvbossonuc;

    	/**
    	 * One request fetches every product and the search filter runs on the device, so the cost
    	 * grows with the whole catalogue, not with the number of matches.
    	 */
    	private static final String url = "http://www.market.example/Uploads/urunler.js";
       
    	private ProgressDialog pDialog;
	/**
	 * The adapter is given this same list object, so adding to it and then calling
	 * notifyDataSetChanged is what refreshes the screen; replacing the reference would leave the
	 * adapter showing the old list.
	 */
	private List<Firmalars> frmItems = new ArrayList<Firmalars>();	
	private ListView listView;
	private FirmaAdapter adapter;
	
         
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.sonuclar);
	getActionBar().setDisplayHomeAsUpEnabled(true);
	tvbossonuc=(TextView) findViewById(R.id.tvbossonuc);
	// Hidden at start so the empty-result text appears only after a response that produced no
	// rows.
	tvbossonuc.setVisibility(View.GONE);
	btnyeniarama=(Button) findViewById(R.id.btnyeniarama);
	btnyeniarama.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Finishing after starting MainActivity keeps this results screen off the back stack.
			Intent intent = new Intent(view.getContext(), MainActivity.class);
            startActivity(intent);
            finish();
		}
	});
        
       
	// Set Up The ActionBar
	getActionBar().setDisplayHomeAsUpEnabled(true);
	getActionBar().setHomeButtonEnabled(true);
	
	// The starting intent must carry extras with an "Arama" string; without extras this line
	// throws, and a null value would make the upper-casing in the match test throw.
	gelenArama=getIntent().getExtras().getString("Arama");
	
	listView = (ListView) findViewById(R.id.frm_list_sonuc);
	adapter = new FirmaAdapter(this, frmItems);
	listView.setAdapter(adapter);

    pDialog = new ProgressDialog(this);
	pDialog.setMessage("Yükleniyor...");
	// The dialog is shown before the request is queued, and both the success and error callbacks
	// close it through hidePDialog.
	pDialog.show();
	JsonArrayRequest urunReq = new JsonArrayRequest(url,
            new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.d(TAG, response.toString());
                    hidePDialog();
                                        // Parsing json
                    for (int i = 0; i < response.length(); i++) {
                            // Each element is parsed in its own try, so a missing key only drops
                            // that element; because add is the last step, a half-filled item is
                            // never shown.
                            try {
                                    
                                    JSONObject obj = response.getJSONObject(i);
                                    Firmalars firma = new Firmalars();
                                    
                                        String abc=obj.getString("urunadi");
	 		// Both sides are upper-cased before contains, so searching "kal" matches "Kalem"
	 		// because "KALEM" contains "KAL".
	 		if(abc.toUpperCase().contains(gelenArama.toUpperCase())){ // Sonuç var
	 		firma.setKatid(obj.getString("katid"));
                        firma.setId(obj.getString("urunid"));
			firma.setName(obj.getString("urunadi"));
			firma.setThumbnailUrl(obj.getString("urunresim"));
                         firma.setdetay(obj.getString("detay"));
                          firma.setfiyati(obj.getString("fiyati"));
			frmItems.add(firma);
	 		}
                            } catch (JSONException e) {
                                    e.printStackTrace();
                            }

                    }

                    // notifying list adapter about data changes
                    // so that it renders the list view with updated data
                    adapter.notifyDataSetChanged();

              
                    // After the notify, getCount is the number of matches; it is 0 both for an
                    // empty array and when no name contains the search text.
                    if(listView.getCount()==0)
              	  		{ // boşsa uyarı 
                    	tvbossonuc.setVisibility(View.VISIBLE);
                    	tvbossonuc.setText("İstediğiniz Arama ile ilgili kayıt bulunamadı. Lütfen Başka Bir Arama Yapınız.");
              	  	btnyeniarama.setVisibility(View.VISIBLE);
              	  		}
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    // On error the list stays empty and the empty-result message is not shown,
                    // only the toast.
                    hidePDialog();
                    Toast.makeText(getApplicationContext(), "Hata Oluştu." + error.toString(), Toast.LENGTH_LONG).show();
                }
            });

    // Adding request to request queue
    AppController.getInstance().addToRequestQueue(urunReq);
    
  // Values are read from the tapped row's views, not from frmItems, so the row layout must contain
  // all five ids and the extras carry whatever text the adapter put there.
  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

  	@Override
  	public void onItemClick(AdapterView<?> arg0, View v, int position, long resid) {
  		String frmadi = ((TextView) v.findViewById(R.id.frm_name)).getText().toString();
		String firmaid = ((TextView) v.findViewById(R.id.frm_id)).getText().toString();
		String firmaresmi = ((TextView) v.findViewById(R.id.txt_frm_resim)).getText().toString();
		String firmadetay = ((TextView) v.findViewById(R.id.txt_frm_adresi)).getText().toString();
		String firmafiyati = ((TextView) v.findViewById(R.id.txt_frm_telefonu)).getText().toString();
		
		// The extra keys reuse the JSON field names, so the detail screen reads "urunadi",
		// "urunid", "urunresim", "detay" and "fiyati".
		Intent in = new Intent(Sonuclar.this, YildirimFirmaGoster.class);
	  		in.putExtra("urunadi", frmadi);
                        in.putExtra("urunid", firmaid);
                         in.putExtra("urunresim",firmaresmi);
                          in.putExtra("detay",firmadetay);
	  		  in.putExtra("fiyati", firmafiyati);
	  		//Firma Sayfasına git
	          startActivity(in);
  		
  }});
}
	
    	@Override
    	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
    	 
    	private class DrawerItemClickListener implements
    	         ListView.OnItemClickListener {
    	 
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    		}
    	}
    	 
    	/**
    	 * Positions 2 and 6 both open MainActivity and 3 opens YildirimKategoriler;
    	 * FLAG_ACTIVITY_CLEAR_TOP closes any activities above the target if it is already in the
    	 * task, and other positions do nothing.
    	 */
    	public void SelectItem(int possition) {
    	 
    		Intent intent;
    	 
    		switch (possition) {
    	 
    		case 2: //Tüm Kategoriler
    			intent = new Intent(Sonuclar.this, MainActivity.class);
                	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(intent);
    	 
    	        break;
    	        
    		case 3: // Firmalar 
    			
    			intent = new Intent(Sonuclar.this, YildirimKategoriler.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(intent);
    			
    	        break;
    		case 6: // Anasayfa
                    Intent intent1 = new Intent(Sonuclar.this, MainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    break;
                    
    		}
    	 
    	}
    	
    	@Override
    	protected void onPostCreate(Bundle savedInstanceState) {
    		super.onPostCreate(savedInstanceState);
    	}
    	
     	/**
     	 * The empty body means setTitle calls on this activity change nothing.
     	 */
     	@Override
    	    public void setTitle(CharSequence title) {
    	    }

	@Override
    	public void onConfigurationChanged(Configuration newConfig) {
    		super.onConfigurationChanged(newConfig);
    	}	
        
	@Override
	   public boolean onOptionsItemSelected(MenuItem item) {
	       // the up arrow that onCreate shows goes back to the search
	       if (item.getItemId() == android.R.id.home) { finish(); return true; }
	       // Items other than home are reported as not handled.
	       return false;
	   }
		
		@Override
	    	public void onDestroy() {
	    	 super.onDestroy();
	    	 // Closing the dialog here stops it from outliving the activity when it is destroyed
	    	 // before the request returns.
	    	 hidePDialog();
	    	}
	    	
	    	/**
	    	 * The null check and reset let this run more than once, as it does when a callback and
	    	 * onDestroy both call it.
	    	 */
	    	private void hidePDialog() {
	    		if (pDialog != null) {
	    			pDialog.dismiss();
	    			pDialog = null;
	    		}
	    	}
	    	@Override
	        public void onBackPressed() {
	             // System.exit(0) ends the process right after the categories screen is requested,
	             // so nothing that follows it in this method runs.
	             Intent intent = new Intent(this, YildirimKategoriler.class);
	             startActivity(intent);
	             System.exit(0);
	             finish();
	        }
    	
}
