/*
 * Loads a report query's rows through the data source named "bas" and reads values from them,
 * either at the current row or rolled up over all loaded rows. A query must first be placed in a
 * QueryCollection, which sets its report. loadData then expands the source statement with that
 * report's parameters, fills _dataTable and fires the load-data event. Callers move through the
 * rows with setRowIndex. getValue reads a field's column at that row, while getRollupValue and
 * aggregate work over every loaded row.
 */
package mana.report.query;

import mana.data.DataCommandType;
import mana.data.DataTable;
import mana.data.DbNull;
import mana.data.source.DataSourceManager;
import mana.data.source.IDataConnection;
import mana.data.statement.IStatement;
import mana.data.statement.Statement;
import mana.lang.ArgumentNullException;
import mana.lang.LangArray;
import mana.lang.LangDouble;
import mana.lang.LangMath;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.collections.StringDictionary;
import mana.lang.event.EventArgs;
import mana.lang.event.EventHandler;
import mana.report.Report;

public class Query {

	public Query() {

		_items = new DataFieldCollection(this);

	}

	private String _name = "";
	private IStatement _statement;
	private DataCommandType _commandType = DataCommandType.Text;
	private String _dataSource;
	private DataFieldCollection _items;

	private StringDictionary _attributes;

	public String getName() {

		return _name;

	}

	public void setName(String value) {

		if (value == null) {
			throw new ArgumentNullException("value");
		}

		_name = value;

	}

	public DataCommandType getSourceType() {

		return _commandType;

	}

	public void setSourceType(DataCommandType value) {

		if (value == null) {
			throw new ArgumentNullException("value");
		}

		_commandType = value;

	}

	/**
	 * Created on first use, and setSource rejects null, so this never returns null.
	 */
	public IStatement getSource() {
		if (_statement == null) {
			_statement = new Statement();
		}
		return _statement;
	}

	public void setSource(IStatement value) {

		if (value == null) {
			throw new ArgumentNullException("value");
		}

		_statement = value;

	}

	public DataFieldCollection getFields() {

		return _items;

	}

	/**
	 * Rows of the last load; null until a loadData call succeeds. The row and rollup methods read
	 * it.
	 */
	public DataTable _dataTable;

	public int getRowIndex() {
		return _rowIndex;
	}

	public void setRowIndex(int value) {
		_rowIndex = value;
	}

	/**
	 * Zero-based index into _dataTable of the current row that getValue and doubleValue read.
	 */
	private int _rowIndex;

	public void loadData() {

		loadData(getSource().getText(_report.getParameters()));

	}

	/**
	 * Offset of the first loaded row within the full result. Only the paged loadData sets it, and
	 * rowNumber() adds it so numbering continues across pages.
	 */
	private int _startRowIndex;

	/**
	 * The placeholders take sql, startNumber and endNumber in that order. Example: start 10 and
	 * end 19 keep rows with RN 11 to 20, and rowNumber() at row index 0 then gives 11.
	 */
	public void loadData(int startNumber, int endNumber) {
		_startRowIndex = startNumber;

		String sql = getSource().getText(_report.getParameters());
		// Oracle ROWNUM paging around the source statement
		sql = LangString.format("select * from (select ROWNUM RN,t.* from ({0})t where ROWNUM <= {2}+1) where RN > {1}",
				new Object[] { sql, startNumber, endNumber });
		loadData(sql);
	}

	private void loadData(String sql) {
		// The connection is closed in finally even when the command fails, and the event fires
		// only after a table has been loaded.
		IDataConnection dataAdapter = DataSourceManager.getInstance().getConnection("bas");
		try {
			dataAdapter.setCommandText(sql, _report.getParameters(), null);
			_dataTable = dataAdapter.executeTable();
		} finally {
			dataAdapter.close();
		}
		onOnLoadData();

	}

	public int getRowCount() {

		return _dataTable.getRows().count();

	}

	public int getAllRowCount() {
		String sql = getSource().getText(_report.getParameters());
		sql = LangString.format("select count(*) from ({0}) t", new Object[] { sql });
		IDataConnection dataAdapter = DataSourceManager.getInstance().getConnection("bas");
		Object obj;
		try {
			dataAdapter.setCommandText(sql, _report.getParameters(), null);
			obj = dataAdapter.executeScalar();
		} finally {
			dataAdapter.close();
		}
		// Drivers return count(*) as a long or a BigDecimal, so only the number's int value is used.
		return ((Number) obj).intValue();
	}

	/**
	 * Walks back from the current row while the field's value stays equal, and returns the index
	 * of the first row of that run. It returns 0 when the run reaches the first row or the current
	 * row is row 0. Example: values A, A, B, B, B at row 4 match rows 3 and 2, stop at row 1 and
	 * return 2.
	 */
	public int doubleValue(String item) {
		if (_rowIndex == 0) {
			return 0;
		}

		DataField dataItem = _items.get(item);

		String expression = dataItem.getExpression();

		Object curValue = _dataTable.getRows().get(_rowIndex).get(expression);

		for (int i = _rowIndex - 1; i >= 0; i--) {

			Object prevValue = _dataTable.getRows().get(i).get(expression);

			if (!LangObject.equals(curValue, prevValue)) {
				return i + 1;
			}

		}

		return 0;

	}

	public Object getValue(final String item) {

		DataField dataItem = _items.get(item);

		String expression = dataItem.getExpression();

		// The pseudo-columns are checked before any column lookup. rowNumber() is one-based and
		// includes the page offset.
		if (LangString.equals(expression, "rowNumber()")) {

			return _rowIndex + 1 + _startRowIndex;

		} else if (LangString.equals(expression, "rowCount()")) {

			return _dataTable.getRows().count();

		}

		return _dataTable.getRows().get(_rowIndex).get(expression);

	}

	/**
	 * Resolution order: the pseudo-columns, then Total, then any other rollup aggregate, then,
	 * with no aggregate, the first row's value, and "" when there are no rows.
	 */
	public Object getRollupValue(final String item) {

		DataField dataItem = _items.get(item);

		String expression = dataItem.getExpression();

		if (LangString.equals(expression, "rowNumber()")) {

			return _rowIndex + 1 + _startRowIndex;

		} else if (LangString.equals(expression, "rowCount()")) {

			return _dataTable.getRows().count();

		} else if (dataItem.getRollupAggregate() == DataFieldAggregate.Total) {

			// Total sums as doubles and skips DbNull. It gives 0.0 rather than DbNull when no row
			// has a value, unlike the aggregates in aggregate.
			int rowCount = _dataTable.getRows().count();

			double value = 0d;

			for (int i = 0; i < rowCount; i++) {

				Object obj = _dataTable.getRows().get(i).get(expression);

				if (obj != DbNull.Value) {

					value += LangDouble.unboxing(obj);

				}

			}

			return value;

		} else if (dataItem.getRollupAggregate() != DataFieldAggregate.None) {

			return aggregate(dataItem.getRollupAggregate(), expression);

		} else if (dataItem.getRollupAggregate() == DataFieldAggregate.None && _dataTable.getRows().count() > 0) {

			return _dataTable.getRows().get(0).get(expression);

		} else {

			return "";

		}

	}

	/**
	 * Computes every rollup but Total and None over the loaded rows, skipping DbNull rows as Total
	 * does. Count and CountDistinct count values of any type (equal by LangObject.equals); the others
	 * read the values as doubles, and give DbNull.Value when there is none, as the SQL aggregates
	 * give NULL. StandardDeviation and Variance are the sample forms (divisor n - 1) and give 0 for a
	 * single value, as Oracle's STDDEV and VARIANCE do.
	 */
	private Object aggregate(DataFieldAggregate aggregate, String expression) {

		int rowCount = _dataTable.getRows().count();
		// values keeps the non-DbNull values packed at the front, and count is how many there are.
		Object[] values = new Object[rowCount];
		int count = 0;

		for (int i = 0; i < rowCount; i++) {
			Object obj = _dataTable.getRows().get(i).get(expression);
			if (obj != DbNull.Value) {
				values[count++] = obj;
			}
		}

		if (aggregate == DataFieldAggregate.Count) {
			return count;
		} else if (aggregate == DataFieldAggregate.CountDistinct) {
			int distinctCount = 0;
			for (int i = 0; i < count; i++) {
				// A value counts only if it does not occur among the kept values before index i,
				// so 3, 3, 5 gives 2.
				if (LangArray.indexOf(values, values[i], 0, i) == -1) {
					distinctCount++;
				}
			}
			return distinctCount;
		} else if (count == 0) {
			return DbNull.Value;
		}

		double[] numbers = new double[count];
		double sum = 0d;
		for (int i = 0; i < count; i++) {
			numbers[i] = LangDouble.unboxing(values[i]);
			sum += numbers[i];
		}
		double average = sum / count;
		// Sorted so that Minimum, Maximum and Median can read by position.
		java.util.Arrays.sort(numbers);

		if (aggregate == DataFieldAggregate.Average) {
			return average;
		} else if (aggregate == DataFieldAggregate.Minimum) {
			return numbers[0];
		} else if (aggregate == DataFieldAggregate.Maximum) {
			return numbers[count - 1];
		} else if (aggregate == DataFieldAggregate.Median) {
			// Averages the two middle values; for an odd count both indexes are the same. Example:
			// 1, 3, 4, 10 gives (3 + 4) / 2 = 3.5, and 1, 3, 4 gives 3.
			return (numbers[(count - 1) / 2] + numbers[count / 2]) / 2;
		}

		double squares = 0d;
		for (int i = 0; i < count; i++) {
			squares += (numbers[i] - average) * (numbers[i] - average);
		}
		// Example: 2 and 4 have average 3 and squares 2, so the variance is 2 / 1 = 2 and the
		// standard deviation is about 1.414.
		double variance = (count == 1) ? 0d : squares / (count - 1);

		if (aggregate == DataFieldAggregate.StandardDeviation) {
			return LangMath.sqrt(variance);
		}
		return variance;

	}

	public StringDictionary getAttributes() {

		if (_attributes == null) {
			_attributes = new StringDictionary();
		}

		return _attributes;

	}

	/**
	 * Reports whether the dictionary exists without creating it, unlike getAttributes.
	 */
	public boolean hasAttributes() {

		if (_attributes == null) {
			return false;
		}

		return true;

	}

	private Report _report;

	public Report getReport() {

		return _report;

	}

	/**
	 * QueryCollection sets it when the query is added or replaced, and the load and count methods
	 * read the report's parameters through it.
	 */
	void setReport(Report value) {

		_report = value;

	}

	private EventHandler _onLoadData;

	public EventHandler getOnLoadData() {

		return _onLoadData;

	}

	public void setOnLoadData(EventHandler value) {

		_onLoadData = value;

	}

	protected void onOnLoadData() {

		if (_onLoadData != null) {
			_onLoadData.invoke(this, new EventArgs());
		}

	}

}
