// Stand-in for AFreeChart's SolidColor (AFreeChart is served by no registry here): one flat colour.
package org.afree.graphics;

import android.graphics.Paint;

public class SolidColor extends PaintType {

	private final int color;

	public SolidColor(int color) {
		this.color = color;
	}

	@Override
	public void applyTo(Paint paint, float x0, float y0, float x1, float y1) {
		paint.setShader(null);
		paint.setColor(color);
	}
}
