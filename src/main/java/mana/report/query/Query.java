package mana.report.query;

import mana.data.DataCommandType;
import mana.data.DataTable;
import mana.data.DbNull;
import mana.data.source.DataSourceManager;
import mana.data.source.IDataConnection;
import mana.data.statement.IStatement;
import mana.data.statement.Statement;
import mana.lang.ArgumentNullException;
import mana.lang.LangDouble;
import mana.lang.LangInteger;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.collections.StringDictionary;
import mana.lang.event.EventArgs;
import mana.lang.event.EventHandler;
import mana.report.Report;

/**
 * Reads rows through the "bas" connection using the owning report's parameters. A report must be
 * set, normally by QueryCollection, before any load or count.
 */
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
	 * Created on first use, so this never returns null.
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

	public DataTable _dataTable;

	public int getRowIndex() {
		return _rowIndex;
	}

	public void setRowIndex(int value) {
		_rowIndex = value;
	}

	private int _rowIndex;

	public void loadData() {

		loadData(getSource().getText(_report.getParameters()));

	}

	private int _startRowIndex;

	/**
	 * Placeholders: {0} source SQL, {1} startNumber, {2} endNumber. Rows keep RN > start and
	 * ROWNUM <= end + 1; start 0, end 9 yields RN 1 to 10.
	 */
	public void loadData(int startNumber, int endNumber) {
		// rowNumber() adds this offset. Only this overload sets it, so the unpaged load keeps the
		// last value.
		_startRowIndex = startNumber;

		String sql = getSource().getText(_report.getParameters());
		// Oracle ROWNUM paging around the source statement
		sql = LangString.format("select * from (select ROWNUM RN,t.* from ({0})t where ROWNUM <= {2}+1) where RN > {1}",
				new Object[] { sql, startNumber, endNumber });
		loadData(sql);
	}

	private void loadData(String sql) {
		IDataConnection dataAdapter = DataSourceManager.getInstance().getConnection("bas");
		dataAdapter.setCommandText(sql, _report.getParameters(), null);
		// onOnLoadData fires only after the table is replaced.
		_dataTable = dataAdapter.executeTable();

		dataAdapter.close();
		onOnLoadData();

	}

	public int getRowCount() {

		return _dataTable.getRows().count();

	}

	public int getAllRowCount() {
		String sql = getSource().getText(_report.getParameters());
		sql = LangString.format("select count(*) from ({0}) t", new Object[] { sql });
		IDataConnection dataAdapter = DataSourceManager.getInstance().getConnection("bas");
		dataAdapter.setCommandText(sql, _report.getParameters(), null);
		Object obj = dataAdapter.executeScalar();
		dataAdapter.close();
		return LangInteger.unboxing(obj);
	}

	/**
	 * Returns the index where the run of rows equal to the current row's value begins. For values
	 * A,B,B,B at row 3 it returns 1. Row 0, or a run reaching the top, gives 0.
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

		if (LangString.equals(expression, "rowNumber()")) {

			// One-based across pages; rowIndex 0 with start 20 gives 21.
			return _rowIndex + 1 + _startRowIndex;

		} else if (LangString.equals(expression, "rowCount()")) {

			return _dataTable.getRows().count();

		}

		return _dataTable.getRows().get(_rowIndex).get(expression);

	}

	public Object getRollupValue(final String item) {

		DataField dataItem = _items.get(item);

		String expression = dataItem.getExpression();

		if (LangString.equals(expression, "rowNumber()")) {

			return _rowIndex + 1 + _startRowIndex;

		} else if (LangString.equals(expression, "rowCount()")) {

			return _dataTable.getRows().count();

		} else if (dataItem.getRollupAggregate() == DataFieldAggregate.Total) {

			int rowCount = _dataTable.getRows().count();

			double value = 0d;

			for (int i = 0; i < rowCount; i++) {

				Object obj = _dataTable.getRows().get(i).get(expression);

				// DbNull rows are skipped, and the sum is always a double.
				if (obj != DbNull.Value) {

					value += LangDouble.unboxing(obj);

				}

			}

			return value;

		} else if (dataItem.getRollupAggregate() == DataFieldAggregate.None && _dataTable.getRows().count() > 0) {

			return _dataTable.getRows().get(0).get(expression);

		} else {

			return "";

		}

	}

	public StringDictionary getAttributes() {

		if (_attributes == null) {
			_attributes = new StringDictionary();
		}

		return _attributes;

	}

	/**
	 * Tells whether attributes exist without creating the dictionary the way getAttributes does.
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

	void setReport(Report value) {

		_report = value;

	}

	private EventHandler _onLoadData;

	protected void onOnLoadData() {

		if (_onLoadData != null) {
			_onLoadData.invoke(this, new EventArgs());
		}

	}

}
