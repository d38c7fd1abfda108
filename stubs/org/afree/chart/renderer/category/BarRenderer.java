// Stand-in for AFreeChart's BarRenderer (AFreeChart is served by no registry here): how the bars
// of each series are filled.
package org.afree.chart.renderer.category;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

import org.afree.graphics.PaintType;
import org.afree.graphics.SolidColor;

public class BarRenderer {

	private final Map<Integer, PaintType> seriesPaint = new HashMap<Integer, PaintType>();

	/** Bars are drawn without outlines by this stand-in. */
	public void setDrawBarOutline(boolean draw) {
	}

	public void setSeriesPaintType(int series, PaintType paint) {
		seriesPaint.put(series, paint);
	}

	/** Sets up fill to paint a bar of the series in the box from (x0, y0) to (x1, y1). */
	public void applySeriesPaint(Paint fill, int series, float x0, float y0, float x1, float y1) {
		PaintType type = seriesPaint.get(series);
		(type != null ? type : new SolidColor(Color.GRAY)).applyTo(fill, x0, y0, x1, y1);
	}
}
