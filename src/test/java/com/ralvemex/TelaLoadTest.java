/*
 * Tests TelaLoad with two saved projects. Opening it with a name fills the fields, ir loads
 * another name typed into nome2, and the loaded name outlives the screen.
 */
package com.ralvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TelaLoadTest {

	private static String text(TelaLoad screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsAndLoadsSavedProjects() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Each save must succeed before the screen is opened.
		assertTrue(new Projeto(10, 5, 0, 1, "turmaA").gravarProjeto());
		assertTrue(new Projeto(4, 3, 0, 0, "turmaB").gravarProjeto());

		Intent open = new Intent().putExtra("nomeb", "turmaA");
		TelaLoad screen = Robolectric.buildActivity(TelaLoad.class, open).setup().get();
		// A project named in the nomeb extra fills the fields, but the stats button stays hidden.
		assertEquals("turmaA", text(screen, R.id.nome2));
		assertEquals("10", text(screen, R.id.ques2));
		assertEquals("5", text(screen, R.id.res2));
		assertEquals("0", text(screen, R.id.atu2));
		View stats = screen.findViewById(R.id.stats);
		assertTrue(stats.getVisibility() != View.VISIBLE);

		((EditText) screen.findViewById(R.id.nome2)).setText("inexistente");
		screen.findViewById(R.id.ir).performClick();
		// An unknown name gives the prnf toast and leaves stats hidden.
		assertEquals(screen.getString(R.string.prnf), ShadowToast.getTextOfLatestToast());
		assertTrue(stats.getVisibility() != View.VISIBLE);

		((EditText) screen.findViewById(R.id.nome2)).setText("turmaB");
		screen.findViewById(R.id.ir).performClick();
		assertEquals(screen.getString(R.string.loaded), ShadowToast.getTextOfLatestToast());
		assertEquals("4", text(screen, R.id.ques2));
		assertEquals("3", text(screen, R.id.res2));
		// Only a project loaded with ir shows the stats button.
		assertEquals(View.VISIBLE, stats.getVisibility());

		Tela1 menu = Robolectric.buildActivity(Tela1.class).setup().get();
		menu.findViewById(R.id.button2).performClick();
		// Opened from the menu with an empty name, a new TelaLoad shows turmaB, which is kept in
		// the static nome2.
		TelaLoad again = Robolectric.buildActivity(TelaLoad.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		assertEquals("4", text(again, R.id.ques2));
		assertEquals("turmaB", TelaLoad.nome2);

		screen.findViewById(R.id.cancel2).performClick();
		assertTrue(screen.isFinishing());
	}
}
