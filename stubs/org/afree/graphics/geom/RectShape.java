// Stand-in for AFreeChart's RectShape (AFreeChart is served by no registry here): the area a chart draws in.
package org.afree.graphics.geom;

public class RectShape {

	final double x, y, width, height;

	public RectShape(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public double getX() { return x; }

	public double getY() { return y; }

	public double getWidth() { return width; }

	public double getHeight() { return height; }
}
