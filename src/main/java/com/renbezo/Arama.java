/*
 * Search screen. When the button is tapped and the text box is not empty, its text goes to a new
 * Sonuclar activity under the extras key "Arama".
 */
package com.renbezo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Arama extends Activity {

	public EditText txtarama;
	public String aranacak;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.arama);
	
	txtarama=(EditText)findViewById(R.id.txtara3);
	
	
	
	Button ara=(Button) findViewById(R.id.btnara3);
	ara.setOnClickListener(new View.OnClickListener() {  
	    public void onClick(View view) {
	    	
	    	
	    	// An empty box starts nothing, but a box holding only spaces is not empty and is still
	    	// sent.
	    	if(!txtarama.getText().toString().isEmpty())
			{
			    Intent intent = new Intent(view.getContext(), Sonuclar.class);
			    Bundle infoBundle = new Bundle();
		        infoBundle.putString("Arama", txtarama.getText().toString());
		        intent.putExtras(infoBundle);
		        startActivity(intent);
			}
	    	
	    	
	    }
	});
	
	}
	
}
