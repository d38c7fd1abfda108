/*
 * Tests TelaNew's save button: fill types the name and the question and answer counts, ticks the
 * save-corrections box and presses btnSave. One test reads the saved project back; the other
 * checks that an empty count or unmounted storage saves nothing.
 */
package com.ralvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TelaNewTest {

	private TelaNew fill(String name, String questions, String answers) {
		// Every fill ticks checkBoxSalvarCorrecoes, which the saved header shows as its last
		// field, 1.
		TelaNew screen = Robolectric.buildActivity(TelaNew.class).setup().get();
		((EditText) screen.findViewById(R.id.nomePr)).setText(name);
		((EditText) screen.findViewById(R.id.numQues)).setText(questions);
		((EditText) screen.findViewById(R.id.numResp)).setText(answers);
		((CheckBox) screen.findViewById(R.id.checkBoxSalvarCorrecoes)).setChecked(true);
		screen.findViewById(R.id.btnSave).performClick();
		return screen;
	}

	@Test
	public void saveWritesTheProjectAndOpensIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TelaNew screen = fill("turma", "10", "5");

		File mc = new File(Environment.getExternalStorageDirectory(), "MCTest");
		List<String> lines = Files.readAllLines(new File(mc, "turma.csv").toPath());
		// 10 questions, 5 answers, 0 records and the ticked box.
		assertEquals("10,5,0,1", lines.get(0));
		// The column line runs from Numero, ID, Tipo up to question numbers 9 and 10.
		assertTrue(lines.get(1).startsWith("Numero, ID, Tipo"));
		assertTrue(lines.get(1).endsWith(", 9, 10"));
		// Each project also gets a Result folder for its tallies.
		assertTrue(new File(mc, "turma/Result").isDirectory());
		assertEquals(screen.getString(R.string.svd) + "turma", ShadowToast.getTextOfLatestToast());
		// After saving, TelaNew opens TelaLoad on the new project and finishes itself.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TelaLoad.class.getName(), next.getComponent().getClassName());
		assertEquals("turma", next.getStringExtra("nomeb"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyCountOrNoStorageIsRefused() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TelaNew screen = fill("turma", "", "5");
		// An empty question count gives the incomp toast, writes no file and opens no screen.
		assertEquals(screen.getString(R.string.incomp), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "MCTest/turma.csv").exists());
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.findViewById(R.id.btnCancel).performClick();
		assertTrue(screen.isFinishing());

		// With storage removed, the badSD toast is shown and nothing is saved.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		screen = fill("turma", "10", "5");
		assertEquals(screen.getString(R.string.badSD), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "MCTest/turma.csv").exists());
	}
}
