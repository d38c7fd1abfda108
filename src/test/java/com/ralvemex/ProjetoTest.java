/*
 * Writes 200 records through gravarTeste into project grande and reads grande.csv back, checking
 * that each write succeeds and no record is lost.
 */
package com.ralvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProjetoTest {

	@Test
	public void gravarTesteKeepsEveryRecordOfALargeProject() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Projeto projeto = new Projeto(10, 5, 0, 0, "grande");
		projeto.gravarProjeto();
		for (int n = 1; n <= 200; n++) {
			assertTrue(projeto.gravarTeste(n + ",0,0,0,0,10,10.0,Ans: ,A,B,C,D,E,A,B,C,D,E\n"));
		}
		List<String> lines = Files.readAllLines(
				new File(Environment.getExternalStorageDirectory(), "MCTest/grande.csv").toPath());
		// 202 lines: the header, the column line and 200 records, the last at index 201, with the
		// header's count at 200.
		assertEquals("10,5,200,0", lines.get(0));
		assertEquals(202, lines.size());
		assertTrue(lines.get(201).startsWith("200,"));
	}
}
