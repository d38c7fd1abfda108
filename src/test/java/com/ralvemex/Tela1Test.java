/*
 * Presses each menu button of Tela1 in turn and checks the screen it starts; only the exit button,
 * button3, finishes the menu.
 */
package com.ralvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Tela1Test {

	@Test
	public void menuOpensEachScreenAndExitCloses() {
		ActivityController<Tela1> controller = Robolectric.buildActivity(Tela1.class).setup();
		Tela1 menu = controller.get();
		int[] buttons = {R.id.nokc, R.id.button2, R.id.button4, R.id.button3};
		StringBuilder shown = new StringBuilder();
		for (int id : buttons) shown.append(" [").append(((Button) menu.findViewById(id)).getText()).append(']');
		// Prints the four button labels to the test log; nothing is asserted on them.
		System.out.println("Tela1 open:" + shown);

		menu.findViewById(R.id.nokc).performClick();
		assertEquals(TelaNew.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		menu.findViewById(R.id.button2).performClick();
		Intent load = shadowOf(menu).getNextStartedActivity();
		assertEquals(TelaLoad.class.getName(), load.getComponent().getClassName());
		// The load screen is opened with an empty nomeb extra.
		assertEquals("", load.getStringExtra("nomeb"));

		menu.findViewById(R.id.button4).performClick();
		Intent about = shadowOf(menu).getNextStartedActivity();
		assertEquals(TelaAbout.class.getName(), about.getComponent().getClassName());
		TelaAbout aboutScreen = Robolectric.buildActivity(TelaAbout.class, about).setup().get();
		// The about layout's root view is read as the TextView and must show about2.
		TextView aboutText = (TextView) ((ViewGroup) aboutScreen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(aboutScreen.getString(R.string.about2), aboutText.getText().toString());
		// Opening other screens leaves the menu running.
		assertFalse(menu.isFinishing());

		menu.findViewById(R.id.button3).performClick();
		assertTrue(menu.isFinishing());
	}
}
