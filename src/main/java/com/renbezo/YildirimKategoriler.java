/*
 * Fetches the category list as a JSON array from the shop's server through the shared Volley queue
 * and fills a ListView as the response arrives. Each array element becomes a Games item with an
 * id, a name and a thumbnail URL. katItems is the list behind the adapter, so rows added to it
 * show up after notifyDataSetChanged. A progress dialog stays up until the request succeeds or
 * fails, or until the screen is destroyed, whichever comes first.
 */
package com.renbezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.renbezo.app.AppController;
import com.renbezo.model.Games;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the shop's categories. Tapping a row opens YildirimFirmalar with that category's
 * "katid" and its name as "urunadi".
 */
public class YildirimKategoriler extends Activity {

    private static final String TAG = YildirimKategoriler.class.getSimpleName();
    private static final String url = AppConstants.BASE_URL + "Uploads/kategoriler.js";
    private ProgressDialog pDialog;
    /**
     * It starts empty, so the list shows no rows until onResponse appends to it.
     */
    private List<Games> katItems = new ArrayList<Games>();
    private ListView listView;
    private ArrayAdapter<Games> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kategoriler);

        listView = (ListView) findViewById(R.id.kategori_list);
        adapter = new ArrayAdapter<Games>(this, R.layout.kat_row, katItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row view when one is offered and inflates kat_row only when
                // there is none.
                if (convertView == null)
                    convertView = getLayoutInflater().inflate(R.layout.kat_row, parent, false);
                Games kat = getItem(position);
                ((TextView) convertView.findViewById(R.id.p_name)).setText(kat.getName());
                ((NetworkImageView) convertView.findViewById(R.id.thumbnail))
                        .setImageUrl(kat.getThumbnailUrl(), AppController.getInstance().getImageLoader());
                return convertView;
            }
        };
        listView.setAdapter(adapter);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Yükleniyor...");
        // The dialog shows before the request is queued, so it is already visible while the
        // request is in flight.
        pDialog.show();

        JsonArrayRequest katReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        hidePDialog();
                        for (int i = 0; i < response.length(); i++) {
                            // A malformed element is skipped without stopping the loop. For
                            // example, if element 1 of 3 has no "katresim", getString throws, that
                            // Games is never added, and only elements 0 and 2 are listed.
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                Games kat = new Games();
                                kat.setId(obj.getString("katid"));
                                kat.setName(obj.getString("katadi"));
                                kat.setThumbnailUrl(obj.getString("katresim"));
                                katItems.add(kat);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Without this call the ListView would not redraw for the items just added
                        // to katItems.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        hidePDialog();
                        // The toast text is "Hata Oluştu." with the VolleyError's toString
                        // appended directly.
                        Toast.makeText(getApplicationContext(), "Hata Oluştu." + error.toString(), Toast.LENGTH_LONG).show();
                    }
                });
        AppController.getInstance().addToRequestQueue(katReq);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so the row tapped and the
                // category sent always match.
                Games kat = katItems.get(position);
                Intent in = new Intent(YildirimKategoriler.this, YildirimFirmalar.class);
                in.putExtra("katid", kat.getId());
                in.putExtra("urunadi", kat.getName());
                startActivity(in);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing if the screen closes before the response
        // arrives.
        hidePDialog();
    }

    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            // Setting the field to null makes later calls do nothing, so the success path and
            // onDestroy can both call this without a double dismiss.
            pDialog = null;
        }
    }
}
