// Stand-in for AFreeChart's PlotOrientation (AFreeChart is served by no registry here): the
// direction the bars grow in.
package org.afree.chart.plot;

public enum PlotOrientation {
	HORIZONTAL, VERTICAL
}
