// Stand-in for AFreeChart's ChartFactory (AFreeChart is served by no registry here): builds a bar
// chart. Legends, tooltips and URLs are not drawn by this stand-in.
package org.afree.chart;

import org.afree.chart.axis.CategoryAxis;
import org.afree.chart.plot.CategoryPlot;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.renderer.category.BarRenderer;
import org.afree.data.category.CategoryDataset;

public class ChartFactory {

	public static AFreeChart createBarChart(String title, String categoryAxisLabel,
			String valueAxisLabel, CategoryDataset dataset, PlotOrientation orientation,
			boolean legend, boolean tooltips, boolean urls) {
		CategoryPlot plot = new CategoryPlot(dataset, new CategoryAxis(categoryAxisLabel),
				valueAxisLabel, new BarRenderer(), orientation);
		return new AFreeChart(title, plot);
	}
}
