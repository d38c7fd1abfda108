// Stand-in for AFreeChart's CategoryDataset (AFreeChart is served by no registry here): values by
// series (row) and category (column).
package org.afree.data.category;

public interface CategoryDataset {

	int getRowCount();

	int getColumnCount();

	Comparable getColumnKey(int column);

	Number getValue(int row, int column);
}
