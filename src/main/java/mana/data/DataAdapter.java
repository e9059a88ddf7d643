/*
 * Copies a reader's result into a DataTable. It first appends one column per reader column, named
 * and typed from the reader metadata, then reads every remaining row and stores each value by
 * position.
 */
package mana.data;

public class DataAdapter implements IDataAdapter {

    /** override */
    public int fill(DataTable dataTable, IDataReader dataReader) {
        int count = 0;

        IDataReaderMetaData dataReaderMetaData = dataReader.getMetaData();
        int columnCount = dataReaderMetaData.getColumnCount();

        DataColumnCollection columns = dataTable.getColumns();
        for (int i = 0; i < columnCount; i++) {
            // The column is named and typed before add, because setDataType throws once the column
            // belongs to a table.
            DataColumn dataColumn = new DataColumn();
            dataColumn.setName(dataReaderMetaData.getColumnName(i));
            dataColumn.setDataType(dataReaderMetaData.getDataType(i));
            columns.add(dataColumn);
        }

        DataRowCollection rows = dataTable.getRows();
        // Each read advances the cursor, so the loop stops when the reader is exhausted and count
        // ends equal to the rows added.
        while (dataReader.read()) {
            DataRow dataRow = dataTable.newRow();
            count++;

            for (int i = 0; i < columnCount; i++) {
                dataRow.set(i, dataReader.getValue(i));
            }

            rows.add(dataRow);
        }

        return count;
    }
}
