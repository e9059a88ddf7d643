/*
 * Merges one or more child queries into a parent query, joined on a relation field. onLoadData
 * reads the relationField and relationChilds attributes and lists the parent's key values, quoting
 * them when the key column holds strings. It stores that list as the report parameter
 * relationField. combineData then adds each child's columns with the child's name as prefix and
 * joins rows by key, loading any child with no data after the parameter is set. Finally,
 * combineField adds matching prefixed fields. The parent's _dataTable must already be loaded when
 * the handler runs.
 */
package bas.report.query;

import mana.data.DataColumn;
import mana.data.DataRow;
import mana.data.DataTable;
import mana.lang.LangArray;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.collections.IIterator;
import mana.lang.event.EventArgs;
import mana.lang.text.LangStringBuilder;
import mana.report.query.DataField;
import mana.report.query.Query;

/**
 * 将两个或多个查询关联合并为一个查询的事件处理方法。
 * <p>
 * 关联的关键字为Attributes中的relationField指定的字段的值。合并的查询为Attributes中的 relationChilds指定的一个或多个查询。
 * </p>
 */
public class BasRelationQuery {
	/**
	 * 加载数据。
	 *
	 */
	public void onLoadData(Object sender, EventArgs e) {
		// The sender must be a Query whose attributes name the key field and the child queries.
		Query query = (Query) sender;
		String relationField = query.getAttributes().get("relationField");
		String relationChilds = query.getAttributes().get("relationChilds");
		// For example, relationChilds "a,b" gives two child queries, looked up by name in the
		// report.
		String[] relationChildArray = LangString.split(relationChilds, ',');
		int count = LangArray.getLength(relationChildArray), i;
		Query[] childQueries = new Query[count];

		for (i = 0; i < count; i++) {
			childQueries[i] = query.getReport().getQueries().get(relationChildArray[i]);
		}

		// 修改关联字段的参数值。
		DataTable dataTable = query._dataTable;
		int rowCount = dataTable.getRows().count();
		LangStringBuilder sb = new LangStringBuilder();
		// The field's expression names the data column that holds the key.
		String columnName = query.getFields().get(relationField).getExpression();
		boolean isString = dataTable.getColumns().get(columnName).getDataType() == String.class;

		// Keys 1,2,3 give "1,2,3"; string keys O'Neil and B give "'O''Neil','B'"; zero rows give
		// "".
		for (i = 0; i < rowCount; i++) {
			if (i != 0) {
				sb.append(',');
			}

			if (isString) {
				sb.append('\'');
			}

			String value = LangObject.toString(dataTable.getRows().get(i).get(columnName));
			if (isString && value != null) {
				// 转义单引号。
				value = value.replace("'", "''");
			}
			sb.append(value);

			if (isString) {
				sb.append('\'');
			}
		}

		// Set before combineData loads any child query whose table is still null.
		query.getReport().getParameters().set("relationField", sb.toString());

		// 合并数据。
		combineData(query, childQueries, relationField);

		// 合并字段。
		combineField(query, childQueries, relationField);
	}

	private void combineData(Query query, Query[] childQueries, String relationField) {
		DataTable dataTable = query._dataTable;
		int childQueryCount = LangArray.getLength(childQueries), i;
		// The new table starts from the parent's structure; the child columns are appended after
		// the parent's own.
		DataTable newDataTable = dataTable.cloneStruct();

		// 合并列。
		for (i = 0; i < childQueryCount; i++) {
			// Each child column is added as <child>_<column>; child "b" with column "amt" gives
			// "b_amt", with the same data type.
			if (childQueries[i]._dataTable == null) {
				childQueries[i].loadData();
			}

			DataTable childDataTable = childQueries[i]._dataTable;

			int columnCount = childDataTable.getColumns().count();

			for (int j = 0; j < columnCount; j++) {
				DataColumn dataColumn = childDataTable.getColumns().get(j);
				DataColumn newDataColumn = new DataColumn();
				newDataColumn.setName(childQueries[i].getName() + "_" + dataColumn.getName());
				newDataColumn.setDataType(dataColumn.getDataType());
				newDataTable.getColumns().add(newDataColumn);
			}
		}

		// 合并行。
		int rowCount = dataTable.getRows().count();

		for (i = 0; i < rowCount; i++) {
			DataRow dataRow = dataTable.getRows().get(i);
			// Setting the row index makes getValue read the key from parent row i; child queries
			// are positioned the same way below.
			query.setRowIndex(i);

			Object relationValue = query.getValue(relationField);
			// Starts after the parent's columns and grows by each child's column count, so child
			// j's values land in their own block.
			int newColumnIndex = dataTable.getColumns().count();
			DataRow newDataRow = newDataTable.newRow();
			newDataTable.getRows().add(newDataRow);
			int columnCount = dataTable.getColumns().count(), m;

			for (m = 0; m < columnCount; m++) {
				newDataRow.set(m, dataRow.get(m));
			}

			// Counts the output rows made for this parent row, starting with the one just added.
			int newRowCount = 1;

			for (int j = 0; j < childQueryCount; j++) {
				DataTable childDataTable = childQueries[j]._dataTable;

				int childRowCount = childDataTable.getRows().count();

				int relationRowCount = 0;

				for (int k = 0; k < childRowCount; k++) {
					childQueries[j].setRowIndex(k);

					// The k-th match of each child fills the k-th output row of this parent,
					// adding a copy of the parent row when needed. If child A has 2 matches and
					// child B has 3, row 3 gets only B's values. A parent row with no matches
					// keeps one row with empty child blocks.
					if (LangObject.equals(childQueries[j].getValue(relationField), relationValue)) {
						if (relationRowCount >= newRowCount) {
							newDataRow = newDataTable.newRow();
							newDataTable.getRows().add(newDataRow);
							columnCount = dataTable.getColumns().count();

							for (m = 0; m < columnCount; m++) {
								newDataRow.set(m, dataRow.get(m));
							}

							newRowCount++;
						} else {
							// This parent's rows are the last newRowCount rows, so with 5 rows,
							// newRowCount 2 and relationRowCount 1 this picks index 4.
							newDataRow = newDataTable.getRows().get(newDataTable.getRows().count() - newRowCount + relationRowCount);
						}

						DataRow childDataRow = childDataTable.getRows().get(k);

						columnCount = childDataTable.getColumns().count();

						for (m = 0; m < columnCount; m++) {
							newDataRow.set(newColumnIndex + m, childDataRow.get(m));
						}

						relationRowCount++;
					}
				}

				newColumnIndex += childDataTable.getColumns().count();
			}
		}

		// Only the parent's table is replaced; the child tables are left as they were.
		query._dataTable = newDataTable;
	}

	private void combineField(Query query, Query[] childQueries, String relationField) {
		int childQueryCount = LangArray.getLength(childQueries), i;

		for (i = 0; i < childQueryCount; i++) {
			IIterator<DataField> enumerator = childQueries[i].getFields().getIterator();
			
			while (enumerator.moveNext()) {
				DataField dataField = enumerator.getCurrent();

				// Skips the child field whose name compares equal to relationField, so the key is
				// not repeated.
				if (LangString.compare(dataField.getName(), relationField, false) != 0) {
					DataField newDataField = new DataField();
					newDataField.setName(childQueries[i].getName() + "_" + dataField.getName());
					// The prefix matches the column names from combineData, so an expression that
					// is a plain column name points at the renamed column.
					newDataField.setExpression(childQueries[i].getName() + "_"
							+ dataField.getExpression());
					newDataField.setAggregate(dataField.getAggregate());
					newDataField.setRollupAggregate(dataField.getRollupAggregate());

					query.getFields().add(newDataField);
				}
			}
		}
	}
}
