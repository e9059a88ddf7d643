/*
 * Represents one row of a DataTable as a record index into the columns' storages; the row itself
 * holds no values. Every getter and setter finds a DataColumn by position, name or reference and
 * reads or writes that column's storage at recordIndex. setTable gives the row its record when it
 * is bound and hands the record back when it is detached. DataRowCollection sets its state to
 * Added or Unchanged on add and back to Detached on removal.
 */
package mana.data;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangString;

public class DataRow {

    private DataTable table;
    private DataRowState rowState = DataRowState.Detached;
    /**
     * Stays -1 until setTable binds the row to a table.
     */
    private int recordIndex = -1;

    DataRow() {
    }

    public DataTable getTable() {
        return table;
    }

    public DataRowState getRowState() {
        return rowState;
    }

    public void delete() {
        // Only the state changes; the row stays in its collection and keeps its record.
        rowState = DataRowState.Deleted;
    }

    public Object get(int columnIndex) {
        // Needs the row to be bound, since the columns come from its table.
        DataColumnCollection columns = table.getColumns();
        if ((columnIndex < 0) || (columnIndex >= columns.count())) {
            throw ArgumentOutOfRangeException.buildIndex("columnIndex", columnIndex);
        }

        DataColumn dataColumn = columns.get(columnIndex);
        return dataColumn.getValue(recordIndex);
    }

    public Object get(String columnName) {
        if ((columnName == null) || (LangString.getLength(columnName) == 0)) {
            throw ArgumentException.buildNullOrEmptyString("columnName");
        }

        DataColumnCollection columns = table.getColumns();
        // columns.get falls back to a case-insensitive match, so "name" reads a column named
        // "Name".
        DataColumn dataColumn = columns.get(columnName);
        if (dataColumn == null) {
            throw ExceptionBuilder.buildColumnNotFound(columnName);
        }

        return dataColumn.getValue(recordIndex);
    }

    public Object get(DataColumn column) {
        if (column == null) {
            throw new ArgumentNullException("column");
        }
        // Membership is checked by reference against this row's table, so a same-named column from
        // another table is rejected.
        if (column.getTable() != table) {
            throw ArgumentException.buildNotInTheSame("column", DataTable.class);
        }

        return column.getValue(recordIndex);
    }

    public void set(int columnIndex, Object value) {
        DataColumnCollection columns = table.getColumns();
        if ((columnIndex < 0) || (columnIndex >= columns.count())) {
            throw ArgumentOutOfRangeException.buildIndex("columnIndex", columnIndex);
        }

        DataColumn dataColumn = columns.get(columnIndex);
        dataColumn.setValue(recordIndex, value);
    }

    public void set(String columnName, Object value) {
        if ((columnName == null) || (LangString.getLength(columnName) == 0)) {
            throw ArgumentException.buildNullOrEmptyString("columnName");
        }

        DataColumnCollection columns = table.getColumns();
        DataColumn dataColumn = columns.get(columnName);
        if (dataColumn == null) {
            throw ArgumentException.buildNotInTheSame("column", DataTable.class);
        }

        dataColumn.setValue(recordIndex, value);
    }

    public void set(DataColumn column, Object value) {
        if (column == null) {
            throw new ArgumentNullException("column");
        }
        if (column.getTable() != table) {
            throw ArgumentException.buildNotInTheSame("column", DataTable.class);
        }

        column.setValue(recordIndex, value);
    }

    void setTable(DataTable value) {
        if (value != null) {
            // Binding asks the new table for a fresh record slot. Detaching hands the slot back
            // through the old table, which is why table is cleared only afterwards.
            recordIndex = value.newRecord();
        }
        else {
            table.removeRecord(recordIndex);
        }
        table = value;
    }

    void setRowState(DataRowState value) {
        rowState = value;
    }

    int getRecordIndex() {
        return recordIndex;
    }

    void setRecordIndex(int value) {
        recordIndex = value;
    }
}
