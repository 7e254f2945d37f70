/*
 * Adapts a caller-owned list of Firmalars to frm_row list rows. The list reference is kept, not
 * copied, so the caller's later additions show up after notifyDataSetChanged. getView fills a new
 * or recycled row from the item at that position and loads its image through the shared
 * ImageLoader. The row also holds katid, image URL, detail and price in text views, and
 * YildirimFirmalar's click listener reads several of them back.
 */
package com.renbezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.renbezo.R;
import com.renbezo.app.AppController;
import com.renbezo.model.Firmalars;

import java.util.List;

public class FirmaAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Firmalars> frmItems;
    /**
     * Taken from AppController when the adapter is created; getView fetches it again if it is
     * null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
 
    public FirmaAdapter(Activity activity, List<Firmalars> frmItems) {
        this.activity = activity;
        this.frmItems = frmItems;
    }
 
    @Override
    public int getCount() {
        return frmItems.size();
    }
 
    @Override
    public Object getItem(int location) {
        return frmItems.get(location);
    }
 
    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they change when the list order changes.
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
        // The inflater is fetched on the first getView and reused afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as is; every field below is set again on each call, so no text
        // from its previous item remains.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.frm_row, null);
 
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        NetworkImageView thumbNail = (NetworkImageView) convertView
                .findViewById(R.id.thumbnail);
        TextView frmid = (TextView) convertView.findViewById(R.id.frm_id);
        TextView frmname = (TextView) convertView.findViewById(R.id.frm_name);
        TextView frmkatid = (TextView) convertView.findViewById(R.id.frm_k);
        // These text views carry image URL, detail and price, and the click handler in
        // YildirimFirmalar reads them back.
        TextView frmresim = (TextView) convertView.findViewById(R.id.txt_frm_resim);
        TextView frmdetay = (TextView) convertView.findViewById(R.id.txt_frm_adresi);
        TextView frmfiyati = (TextView) convertView.findViewById(R.id.txt_frm_telefonu);
 
        // getting product data for the row
        Firmalars f = frmItems.get(position);
        
        // thumbnail image
        thumbNail.setImageUrl(f.getThumbnailUrl(), imageLoader);
 
        // texts
        frmid.setText(f.getId());
        frmname.setText(f.getName());
        frmkatid.setText(f.getKatid());
        frmresim.setText(f.getThumbnailUrl());
        frmdetay.setText(f.getdetay());
        frmfiyati.setText(f.getfiyati());
 
        return convertView;
    }
 
}
