/*
 * Tests the search screen: an empty field starts nothing, and a typed word opens the results.
 */
package com.renbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class AramaTest extends AppTest {

	@Test
	public void aWordOpensTheResultsAndAnEmptyFieldNothing() {
		MainActivity home = home();
		click(home, R.id.btnara3);
		Arama arama = next(home, Arama.class);

		click(arama, R.id.btnara3);
		// With the field still empty, tapping search must not start any screen.
		assertNull(shadowOf(arama).getNextStartedActivity());

		type(arama, R.id.txtara3, "çanta");
		click(arama, R.id.btnara3);
		Sonuclar sonuclar = next(arama, Sonuclar.class);
		// The word is passed on in the "Arama" extra exactly as typed, including the "ç".
		assertEquals("çanta", sonuclar.getIntent().getStringExtra("Arama"));
	}
}
