/*
 * Checks that the home screen has an action bar and that each of its four buttons opens its own
 * screen.
 */
package com.renbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class MainActivityTest extends AppTest {

	@Test
	public void itsFourButtonsOpenTheFourScreens() {
		MainActivity home = home();
		assertNotNull(home.getActionBar());
		int[] buttons = { R.id.cbox_list_category, R.id.btnara3, R.id.btnsepet, R.id.btnyeniuye };
		Class<?>[] screens = { YildirimKategoriler.class, Arama.class, SepetGoster.class, UyeGirisi.class };
		// getNextStartedActivity removes the Intent it returns, so each pass sees only the screen
		// opened by its own click.
		for (int i = 0; i < buttons.length; i++) {
			click(home, buttons[i]);
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
