/*
 * Shows the products of one category, chosen by the category id passed in the launching intent.
 * onCreate shows that id and name in two labels and binds FirmaAdapter to frmItems. It then shows
 * a progress dialog and queues a Volley request for one JSON array. The response handler keeps
 * only entries whose katid matches the id, appends them to frmItems and refreshes the list.
 * Tapping a row opens YildirimFirmaGoster with that row's texts. The options menu opens
 * SepetGoster or closes this screen.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renbezo.R;
import com.renbezo.adapter.FirmaAdapter;
import com.renbezo.app.AppController;
import com.renbezo.model.Firmalars;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YildirimFirmalar extends Activity {
 
    private static final String TAG = MainActivity.class.getSimpleName();
    // json array response url
    private static final String url = "http://www.shop.example/Uploads/urunler.js";
    /**
     * Null once dismissed, so hidePDialog can be called by the response, error and onDestroy paths
     * in any order without dismissing twice.
     */
    private ProgressDialog pDialog;
    /**
     * This same list object is handed to FirmaAdapter, which reads it directly, so items added
     * here appear only after notifyDataSetChanged.
     */
    private List<Firmalars> frmItems = new ArrayList<Firmalars>();
    private ListView listView;
	private FirmaAdapter adapter;
	/**
	 * Intent extra keys; TAG_ADI names the category when reading the incoming intent and names the
	 * product when starting the detail screen.
	 */
	private static final String TAG_ID = "katid";
	private static final String TAG_ADI = "urunadi";
	/**
	 * Selected category id, read later by the response listener; null when the extra is absent,
	 * and then no entry matches and the list stays empty.
	 */
	public String katidal;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yildirim_firmalar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// enabling action bar app icon and behaving it as toggle button
		getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

		//Girilen değerleri almak için yapıyoruz..
		Intent in = getIntent();
		// halındeki veriyi al
		String katid = in.getStringExtra(TAG_ID);
		// getStringExtra returns null for a missing key, which the labels show as empty text.
		String katgelenadi = in.getStringExtra(TAG_ADI);
		// veriyi label da göster
		TextView lblkatid = (TextView) findViewById(R.id.t_katid);
		TextView lblName = (TextView)findViewById(R.id.t_katgelenadi);
		lblkatid.setText(katid);
		lblName.setText(katgelenadi);
		// Kept in a field because the response listener runs after onCreate returns and compares
		// each entry against it.
		katidal = katid;

		setTitle(katgelenadi);
	
		listView = (ListView) findViewById(R.id.frm_list);
		adapter = new FirmaAdapter(this, frmItems);
		listView.setAdapter(adapter);
		 
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Yükleniyor...");
		// Shown before the request is queued and dismissed by whichever callback runs first, or by
		// onDestroy.
		pDialog.show();
		
		// Creating volley request obj
		JsonArrayRequest urunReq = new JsonArrayRequest(url,
		                new Response.Listener<JSONArray>() {
		                    @Override
		                    public void onResponse(JSONArray response) {
		                        Log.d(TAG, response.toString());
		                        hidePDialog();
		 
		                        // Parsing json
		                        for (int i = 0; i < response.length(); i++) {
		                        	Firmalars firma;
		                            // A JSONException on one element, such as a missing key or a
		                            // non-object entry, only skips that element; the loop goes on
		                            // with the next one.
		                            try {
		 
		                                JSONObject obj = response.getJSONObject(i);
		 
		                                firma = new Firmalars();
		                                // Matching is exact string equality, so a katid of "05"
		                                // does not match a selected id of "5".
		                                String sorgu = obj.getString("katid");
		    							
		                                // only products of the selected category
		                                if(sorgu.equals(katidal)){
		                                	// getString throws if any of these six keys is
		                                	// missing, and the exception jumps past frmItems.add,
		                                	// so a partly filled product is never listed.
		                                	firma.setKatid(obj.getString("katid"));
			                                firma.setId(obj.getString("urunid"));
			                                firma.setName(obj.getString("urunadi"));
			                                firma.setThumbnailUrl(obj.getString("urunresim"));
			                                firma.setdetay(obj.getString("detay"));
			                                firma.setfiyati(obj.getString("fiyati"));
			                                
			                                // Entries keep the server's order, and duplicates are
			                                // listed twice.
			                                frmItems.add(firma);
		                                }
		                                
		                            } catch (JSONException e) {
		                                e.printStackTrace();
		                            }
		                        }
		 
		                        // notifying list adapter about data changes
		                        // so that it renders the list view with updated data
		                        adapter.notifyDataSetChanged();
		                    }
		                }, new Response.ErrorListener() {
		                    @Override
		                    public void onErrorResponse(VolleyError error) {
		                        VolleyLog.d(TAG, "Error: " + error.getMessage());
		                        // On failure the dialog is closed and the error shown. The list
		                        // stays empty.
		                        hidePDialog();
		                        // Shows the Volley error text after the fixed message.
		                        Toast.makeText(getApplicationContext(), "Hata Oluştu." + error.toString(), Toast.LENGTH_LONG).show();
		                    }
		                });
		 
		        // Adding request to request queue
		        AppController.getInstance().addToRequestQueue(urunReq);
				
				// Values are read back from the clicked row's TextViews, which
				// FirmaAdapter.getView filled from the product at that position, so those hidden
				// fields must stay in the row layout; position and id are not used.
				listView.setOnItemClickListener(
				        new AdapterView.OnItemClickListener() {
				            @Override
				            public void onItemClick(AdapterView<?> parent, View view,
				                                    int position, long id) {
				            	String frmadi = ((TextView) view.findViewById(R.id.frm_name)).getText()
			                             .toString();
				            	String firmaid = ((TextView) view.findViewById(R.id.frm_id)).getText()
			                             .toString();
				            	String firmaresmi = ((TextView) view.findViewById(R.id.txt_frm_resim)).getText()
			                             .toString();
				            	String firmadetay = ((TextView) view.findViewById(R.id.txt_frm_adresi)).getText()
			                             .toString();
				            	String firmafiyati = ((TextView) view.findViewById(R.id.txt_frm_telefonu)).getText()
			                             .toString();
				                // Starting product detail activity
				                Intent in = new Intent(YildirimFirmalar.this,
				                        YildirimFirmaGoster.class);
				                // The product name goes under the same key used to read the
				                // category name; the other four values use literal keys.
				                in.putExtra(TAG_ADI, frmadi);
				                in.putExtra("urunid", firmaid);
				                in.putExtra("urunresim", firmaresmi);
				                in.putExtra("detay", firmadetay);
				                in.putExtra("fiyati", firmafiyati);
				                startActivity(in);
				            }
				        }
				);
        }
    
	  /**
	   * Returning true makes the inflated menu visible.
	   */
	  @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}

	/**
	 * The body is empty, so calls such as the one in onCreate leave the activity title unchanged.
	 */
	@Override
	public void setTitle(CharSequence title) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

	}
	/**
	 * Returns true for every item, including ones not handled by the switch.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//Main menu tıklama olayları
		switch (item.getItemId()) {
		case R.id.action_refresh:
			  
			// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing SepetGoster in the
			// task instead of stacking a new one on top.
			Intent intent = new Intent(this, SepetGoster.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Must follow startActivity to replace the default transition for this launch.
            overridePendingTransition(R.anim.slide_in_top, R.anim.push_left_out);


			break;
		// the up arrow that onCreate shows goes back to the categories
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}

		return true;
	}
	
	/**
	 * Navigates by position: 2 and 6 both open MainActivity, 3 opens YildirimKategoriler, and any
	 * other value does nothing.
	 */
	public void SelectItem(int possition) {
		
		  
		  
		switch (possition) {
		//Ana Sayfa
		case 2:
			
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
			break;
		//Kategoi Listesi
		case 3:
			
			Intent intente = new Intent(this, YildirimKategoriler.class);
			intente.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intente);
			break;
		case 6:
			
			Intent intentek = new Intent(this, MainActivity.class);
			intentek.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentek);
			break;	
			

		default:
			break;
		}

	}
	
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		    
		}
	}
	/**
	 * Dismisses a dialog that is still showing when the activity is destroyed before any request
	 * callback has run.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		hidePDialog();
	}
 
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
