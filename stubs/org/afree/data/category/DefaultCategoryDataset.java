// Stand-in for AFreeChart's DefaultCategoryDataset (AFreeChart is served by no registry here):
// keys keep the order they were first added in; a value added again for the same keys replaces it.
package org.afree.data.category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultCategoryDataset implements CategoryDataset {

	private final List<Comparable> rowKeys = new ArrayList<Comparable>();
	private final List<Comparable> columnKeys = new ArrayList<Comparable>();
	private final Map<List<Comparable>, Number> values = new HashMap<List<Comparable>, Number>();

	public void addValue(double value, Comparable rowKey, Comparable columnKey) {
		if (!rowKeys.contains(rowKey)) rowKeys.add(rowKey);
		if (!columnKeys.contains(columnKey)) columnKeys.add(columnKey);
		values.put(List.of(rowKey, columnKey), value);
	}

	public int getRowCount() { return rowKeys.size(); }

	public int getColumnCount() { return columnKeys.size(); }

	public Comparable getColumnKey(int column) { return columnKeys.get(column); }

	public Number getValue(int row, int column) {
		return values.get(List.of(rowKeys.get(row), columnKeys.get(column)));
	}
}
