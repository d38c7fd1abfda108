// Stand-in for AFreeChart's PaintType (AFreeChart is served by no registry here): how a shape is filled.
package org.afree.graphics;

import android.graphics.Paint;

public abstract class PaintType {

	/** Sets up paint to fill the box from (x0, y0) to (x1, y1). */
	public abstract void applyTo(Paint paint, float x0, float y0, float x1, float y1);
}
