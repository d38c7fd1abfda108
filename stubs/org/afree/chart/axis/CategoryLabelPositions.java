// Stand-in for AFreeChart's CategoryLabelPositions (AFreeChart is served by no registry here):
// the angle that category labels are turned up by.
package org.afree.chart.axis;

public class CategoryLabelPositions {

	final double angle;

	private CategoryLabelPositions(double angle) {
		this.angle = angle;
	}

	public static CategoryLabelPositions createUpRotationLabelPositions(double angle) {
		return new CategoryLabelPositions(angle);
	}
}
