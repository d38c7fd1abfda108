// Stand-in for AFreeChart's CategoryAxis (AFreeChart is served by no registry here): the axis
// that lists the categories.
package org.afree.chart.axis;

public class CategoryAxis {

	final String label;
	private CategoryLabelPositions positions = CategoryLabelPositions.createUpRotationLabelPositions(0);

	public CategoryAxis(String label) {
		this.label = label;
	}

	public String getLabel() { return label; }

	public void setCategoryLabelPositions(CategoryLabelPositions positions) {
		this.positions = positions;
	}

	/** The angle, in radians, that the category labels are turned up by. */
	public double getLabelAngle() { return positions.angle; }
}
