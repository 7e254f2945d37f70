/*
 * Home screen: each of its four buttons opens one screen through ekranAc.
 */
package com.renbezo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);
	
	ekranAc(R.id.cbox_list_category, YildirimKategoriler.class);
	ekranAc(R.id.btnara3, Arama.class);
	ekranAc(R.id.btnsepet, SepetGoster.class);
	ekranAc(R.id.btnyeniuye, UyeGirisi.class);
	}
	
	// butona basinca verilen ekrani acar
	private void ekranAc(int butonid, final Class<?> ekran)
	{
	// The id must name a Button in activity_main, or the cast or the listener call fails.
	Button buton=(Button) findViewById(butonid);
	buton.setOnClickListener(new View.OnClickListener() {  
	    public void onClick(View view) {
	        // ekran is final so the anonymous listener can capture it; the view's context serves
	        // as the Intent's source.
	        startActivity(new Intent(view.getContext(), ekran));
	    }
	});
	}
	
}
