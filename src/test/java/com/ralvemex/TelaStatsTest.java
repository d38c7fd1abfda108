/*
 * Tests TelaStats on project turma, whose type-1 tally is written by hand and which is opened
 * through TelaLoad as a user would. chartFor picks a spinner entry, types a type number and
 * presses nokc. It then returns the chart of the DataGraph inside the ViewGraph that opens, or
 * null when nothing opens.
 */
package com.ralvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;

import org.afree.chart.AFreeChart;
import org.afree.chart.plot.PlotOrientation;
import org.afree.data.category.CategoryDataset;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TelaStatsTest {

	TelaStats stats;

	/** Loads project "turma" (4 questions, 3 answers, a tally of type 1) as a user would and opens TelaStats. */
	@Before
	public void openStats() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new Projeto(4, 3, 0, 0, "turma").gravarProjeto();
		// Per question, the tally rows are A, B, C, O, then correct, and the first four sum to the
		// sheets seen: question 3 has 0 + 2 + 1 + 0 = 3.
		Files.writeString(new File(Environment.getExternalStorageDirectory(), "MCTest/turma/Result/turma1.csv").toPath(),
				"Ques, 1, 2, 3, 4\nA,3,1,0,2\nB,1,2,2,0\nC,0,0,1,1\nO,0,1,0,1\nC,3,2,1,1\n");
		TelaLoad load = Robolectric.buildActivity(TelaLoad.class, new Intent().putExtra("nomeb", "")).setup().get();
		((EditText) load.findViewById(R.id.nome2)).setText("turma");
		load.findViewById(R.id.ir).performClick();
		load.findViewById(R.id.stats).performClick();
		Intent open = shadowOf(load).getNextStartedActivity();
		stats = Robolectric.buildActivity(TelaStats.class, open).setup().get();
	}

	AFreeChart chartFor(String type, int spinnerPosition) {
		((Spinner) stats.findViewById(R.id.spinner2)).setSelection(spinnerPosition);
		// The spinner's selection reaches its listener only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) stats.findViewById(R.id.studentIDstats)).setText(type);
		stats.findViewById(R.id.nokc).performClick();
		Intent open = shadowOf(stats).getNextStartedActivity();
		if (open == null) return null;
		ViewGraph graph = Robolectric.buildActivity(ViewGraph.class, open).setup().get();
		return ((DataGraph) ((ViewGroup) graph.findViewById(android.R.id.content)).getChildAt(0)).chart;
	}

	static String values(AFreeChart chart) {
		// Only series 0 is read, and each value is cut to an int.
		CategoryDataset data = chart.getPlot().getDataset();
		StringBuilder s = new StringBuilder();
		for (int c = 0; c < data.getColumnCount(); c++)
			s.append(data.getColumnKey(c)).append('=').append(data.getValue(0, c).intValue()).append(' ');
		return s.toString().trim();
	}

	@Test
	public void spinnerListsGeralThenEachQuestion() {
		Spinner spinner = (Spinner) stats.findViewById(R.id.spinner2);
		assertEquals(5, spinner.getCount());
		assertEquals("Geral", spinner.getItemAtPosition(0));
		assertEquals("4", spinner.getItemAtPosition(4));
		// atualQ starts at 1000, the Geral chart, and follows the spinner.
		assertEquals(1000, TelaStats.atualQ);
		spinner.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, TelaStats.atualQ);
	}

	@Test
	public void geralChartsPercentCorrectPerQuestion() {
		AFreeChart chart = chartFor("1", 0);
		assertEquals(PlotOrientation.HORIZONTAL, chart.getPlot().getOrientation());
		assertEquals(stats.getString(R.string.leg1), chart.getTitle());
		// Percent correct is the correct row over the question's total, cut to an int: question 1
		// gives 3 / 4 = 75 and question 3 gives 1 / 3 = 33.
		assertEquals("1=75 2=50 3=33 4=25", values(chart));
	}

	@Test
	public void questionChartsPercentPerAnswer() {
		AFreeChart chart = chartFor("1", 3);
		assertEquals(PlotOrientation.VERTICAL, chart.getPlot().getOrientation());
		// Position 3 charts question 3: B is 2 of 3 = 66 and C is 1 of 3 = 33.
		assertEquals("A=0 B=66 C=33 O=0", values(chart));
	}

	@Test
	public void typeThatIsNotANumberOutOfRangeOrWithoutTallyIsRefused() {
		assertNull(chartFor("x", 0));
		assertEquals(stats.getString(R.string.error5), ShadowToast.getTextOfLatestToast());
		// Toasts are reset so each check sees only its own.
		ShadowToast.reset();
		assertNull(chartFor("5", 0));
		assertEquals(stats.getString(R.string.error5), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Type 2 has no tally file, so a chart still opens with no categories and error5 is shown.
		assertEquals("", values(chartFor("2", 0)));
		assertEquals(stats.getString(R.string.error5), ShadowToast.getTextOfLatestToast());
	}
}
