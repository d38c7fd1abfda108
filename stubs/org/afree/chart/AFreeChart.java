// Stand-in for AFreeChart's AFreeChart (AFreeChart is served by no registry here): a titled bar
// chart that draws itself on an Android canvas; bars scale to the largest value.
package org.afree.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.afree.chart.axis.CategoryAxis;
import org.afree.chart.plot.CategoryPlot;
import org.afree.chart.plot.PlotOrientation;
import org.afree.data.category.CategoryDataset;
import org.afree.graphics.PaintType;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.RectShape;

public class AFreeChart {

	private final String title;
	private final CategoryPlot plot;
	private PaintType backgroundPaint = new SolidColor(Color.WHITE);

	public AFreeChart(String title, CategoryPlot plot) {
		this.title = title;
		this.plot = plot;
	}

	/**
	 * Returns the title as a String here; the library's getTitle returns a TextTitle.
	 */
	public String getTitle() { return title; }

	public CategoryPlot getPlot() { return plot; }

	public void setBackgroundPaintType(PaintType paint) {
		backgroundPaint = paint;
	}

	public void draw(Canvas canvas, RectShape area) {
		float x0 = (float) area.getX(), y0 = (float) area.getY();
		float x1 = x0 + (float) area.getWidth(), y1 = y0 + (float) area.getHeight();
		Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.applyTo(fill, x0, y0, x1, y1);
		canvas.drawRect(x0, y0, x1, y1, fill);

		float size = Math.max(12f, Math.min(x1 - x0, y1 - y0) / 30f);
		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		text.setColor(Color.BLACK);
		text.setTextSize(size);
		text.setTextAlign(Paint.Align.CENTER);
		if (title != null) canvas.drawText(title, (x0 + x1) / 2, y0 + size * 1.5f, text);

		CategoryDataset data = plot.getDataset();
		CategoryAxis axis = plot.getDomainAxis();
		boolean horizontal = plot.getOrientation() == PlotOrientation.HORIZONTAL;
		float left = x0 + size * 4, top = y0 + size * 3, right = x1 - size, bottom = y1 - size * 4;
		canvas.drawLine(left, top, left, bottom, text);
		canvas.drawLine(left, bottom, right, bottom, text);
		String along = horizontal ? plot.getRangeLabel() : axis.getLabel();
		String across = horizontal ? axis.getLabel() : plot.getRangeLabel();
		if (along != null) canvas.drawText(along, (left + right) / 2, y1 - size * 0.5f, text);
		text.setTextAlign(Paint.Align.LEFT);
		if (across != null) canvas.drawText(across, x0 + size * 0.5f, top - size * 0.5f, text);

		// Bars scale so the largest value, or 1 if every value is smaller, spans the plot, and the
		// value axis gets no ticks or numbers; the library's bar chart draws a numbered value
		// axis.
		double max = 1;
		for (int r = 0; r < data.getRowCount(); r++)
			for (int c = 0; c < data.getColumnCount(); c++) {
				Number v = data.getValue(r, c);
				if (v != null) max = Math.max(max, v.doubleValue());
			}
		int columns = Math.max(1, data.getColumnCount()), rows = Math.max(1, data.getRowCount());
		float slot = ((horizontal ? bottom - top : right - left)) / columns;
		float degrees = (float) -Math.toDegrees(axis.getLabelAngle());
		text.setTextAlign(horizontal ? Paint.Align.RIGHT : Paint.Align.CENTER);
		for (int c = 0; c < data.getColumnCount(); c++) {
			float start = (horizontal ? top : left) + c * slot;
			for (int r = 0; r < data.getRowCount(); r++) {
				Number v = data.getValue(r, c);
				if (v == null) continue;
				float a = start + slot * 0.1f + r * slot * 0.8f / rows, b = a + slot * 0.8f / rows;
				float length = (float) (v.doubleValue() / max) * (horizontal ? right - left : bottom - top);
				float bx0 = horizontal ? left : a, by0 = horizontal ? a : bottom - length;
				float bx1 = horizontal ? left + length : b, by1 = horizontal ? b : bottom;
				plot.getRenderer().applySeriesPaint(fill, r, bx0, by0, bx1, by1);
				canvas.drawRect(bx0, by0, bx1, by1, fill);
			}
			float lx = horizontal ? left - size * 0.3f : start + slot / 2;
			float ly = horizontal ? start + slot / 2 + size / 3 : bottom + size * 1.2f;
			canvas.save();
			canvas.rotate(degrees, lx, ly);
			canvas.drawText(String.valueOf(data.getColumnKey(c)), lx, ly, text);
			canvas.restore();
		}
	}
}
