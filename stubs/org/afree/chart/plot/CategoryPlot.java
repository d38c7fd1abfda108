// Stand-in for AFreeChart's CategoryPlot (AFreeChart is served by no registry here): a dataset
// with its axes, renderer and orientation.
package org.afree.chart.plot;

import org.afree.chart.axis.CategoryAxis;
import org.afree.chart.renderer.category.BarRenderer;
import org.afree.data.category.CategoryDataset;

public class CategoryPlot {

	private final CategoryDataset dataset;
	private final CategoryAxis domainAxis;
	private final String rangeLabel;
	private final BarRenderer renderer;
	private final PlotOrientation orientation;

	/**
	 * Takes a value-axis label and an orientation; the library's constructor takes a ValueAxis and
	 * sets orientation separately.
	 */
	public CategoryPlot(CategoryDataset dataset, CategoryAxis domainAxis, String rangeLabel,
			BarRenderer renderer, PlotOrientation orientation) {
		this.dataset = dataset;
		this.domainAxis = domainAxis;
		this.rangeLabel = rangeLabel;
		this.renderer = renderer;
		this.orientation = orientation;
	}

	public CategoryDataset getDataset() { return dataset; }

	public CategoryAxis getDomainAxis() { return domainAxis; }

	public String getRangeLabel() { return rangeLabel; }

	public BarRenderer getRenderer() { return renderer; }

	public PlotOrientation getOrientation() { return orientation; }
}
