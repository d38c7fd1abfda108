// Stand-in for AFreeChart's GradientColor (AFreeChart is served by no registry here): a linear
// gradient from the first colour to the second across the filled box.
package org.afree.graphics;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public class GradientColor extends PaintType {

	private final int color1, color2;

	public GradientColor(int color1, int color2) {
		this.color1 = color1;
		this.color2 = color2;
	}

	@Override
	public void applyTo(Paint paint, float x0, float y0, float x1, float y1) {
		paint.setColor(color1);
		paint.setShader(new LinearGradient(x0, y0, x1, y1, color1, color2, Shader.TileMode.CLAMP));
	}
}
