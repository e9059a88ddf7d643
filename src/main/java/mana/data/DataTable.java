/*
 * Holds a table as columns backed by typed storages indexed by record number, and saves or loads
 * it as XML. The RecordManager hands out record indexes and grows every column's storage together.
 * readXml and writeXml share one layout: a table element holding column elements first, then row
 * elements whose children are named after the columns.
 */
package mana.data;

import mana.lang.ArgumentOutOfRangeException;
import mana.lang.DateTime;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.io.InputStream;
import mana.lang.io.OutputStream;
import mana.lang.xml.IXmlReader;
import mana.lang.xml.IXmlWriter;
import mana.lang.xml.XmlNodeType;
import mana.lang.xml.XmlReader;
import mana.lang.xml.XmlWriter;

public class DataTable {

    /**
     * Initial record capacity used by the no-argument constructor and so by cloneStruct.
     */
    private static final int DefaultCapacity = 16;

    private RecordManager recordManager;
    private DataColumnCollection columns;
    private DataRowCollection rows;
    private boolean isLoadingDataValue;

    public DataTable() {
        this(DefaultCapacity);
    }

    /**
     * A capacity of 0 is allowed; the record manager grows it to 1 on the first record.
     */
    public DataTable(int rowCapacity) {
        if (rowCapacity < 0) {
            throw ArgumentOutOfRangeException.buildNonNegative("rowCapacity", rowCapacity);
        }

        isLoadingDataValue = false;
        // The record manager must exist before any column is added, because setColumnStorage reads
        // its capacity.
        recordManager = new RecordManager(this, rowCapacity);

        columns = new DataColumnCollection(this);
        rows = new DataRowCollection(this);
    }

    /**
     * Copies only each column's name and data type into a new table of default capacity; captions
     * and rows are not copied.
     */
    public DataTable cloneStruct() {
        int count = columns.count();
        DataTable newDataTable = new DataTable();

        for (int i = 0; i < count; i++) {
            DataColumn newDataColumn = new DataColumn();
            newDataColumn.setName(columns.get(i).getName());
            newDataColumn.setDataType(columns.get(i).getDataType());
            newDataTable.getColumns().add(newDataColumn);
        }

        return newDataTable;
    }

    public DataColumnCollection getColumns() {
        return columns;
    }

    public DataRowCollection getRows() {
        return rows;
    }

    public void beginLoadData() {
        isLoadingDataValue = true;
    }

    public void endLoadData() {
        isLoadingDataValue = false;
    }

    /**
     * The row is bound to this table but not added to rows; readXml adds it right after creating
     * it.
     */
    public DataRow newRow() {
        DataRow dataRow = new DataRow();
        dataRow.setTable(this);
        return dataRow;
    }

    /**
     * The reader is closed even when reading throws.
     */
    public void readXml(String fileName) {
        XmlReader reader = new XmlReader(fileName);
        try {
            readXml(reader);
        } finally {
            reader.close();
        }
    }

    /**
     * Unlike the file form, this leaves the reader unclosed.
     */
    public void readXml(InputStream stream) {
        XmlReader reader = new XmlReader(stream);
        readXml(reader);
    }

    /**
     * Nothing is read unless the first node is a "table" element. Reads what writeXml writes: the
     * "column" elements become columns of their type, then each "row" element becomes a row whose
     * cell texts are converted to the column types; an empty cell of a non-string column is DbNull.
     */
    public void readXml(IXmlReader reader) {

        // Moves onto the first node; anything other than a table element there ends the read with
        // the table unchanged.
        reader.read();

        if (reader.getNodeType() == XmlNodeType.Element && LangString.equals(reader.getName(), "table")) {
            reader.read();
            while (reader.getNodeType() == XmlNodeType.Element && LangString.equals(reader.getName(), "column")) {
                DataColumn column = new DataColumn();
                reader.moveToAttribute("name");
                column.setName(reader.getValue());
                reader.moveToAttribute("caption");
                column.setCaption(reader.getValue());
                reader.moveToAttribute("dataType");
                column.setDataType(LangType.getType(reader.getValue()));
                columns.add(column);
                // Two reads step past this column element and the node after it, so the loop test
                // lands on the next column or the first row.
                reader.read();
                reader.read();
            }
        } else {
            return;
        }

        while (reader.getNodeType() == XmlNodeType.Element && LangString.equals(reader.getName(), "row")) {
            DataRow row = newRow();
            rows.add(row);
            reader.read();

            while (reader.getNodeType() == XmlNodeType.Element) {
                // Each cell is its start tag, its text nodes (none when empty), then its end tag.
                DataColumn column = columns.get(reader.getName());
                reader.read();
                String text = "";
                // Adjacent text and CDATA nodes are joined, so a cell split across them reads back
                // whole.
                while (reader.getNodeType() == XmlNodeType.Text || reader.getNodeType() == XmlNodeType.CDATA) {
                    text += reader.getValue();
                    reader.read();
                }
                // Example: an empty Int cell becomes DbNull, while an empty String cell stays an
                // empty string; since DbNull is written as empty text, a DbNull in a string column
                // comes back as an empty string.
                if (LangString.getLength(text) == 0 && column.getDataType() != LangString.Type) {
                    row.set(column, DbNull.Value);
                } else if (column.getDataType() == DateTime.class) {
                    row.set(column, DateTime.parse(text));
                } else {
                    row.set(column, LangString.toSimple(text, column.getDataType()));
                }
                reader.read();
            }
            reader.read();
        }

        return;
    }

    /**
     * The writer is closed even when writing throws.
     */
    public void writeXml(String fileName) {
        XmlWriter writer = new XmlWriter(fileName);
        try {
            writeXml(writer);
        } finally {
            writer.close();
        }
    }

    /**
     * Leaves the writer unclosed; writeXml(IXmlWriter) still flushes it.
     */
    public void writeXml(OutputStream stream) {
        XmlWriter writer = new XmlWriter(stream);
        writeXml(writer);
    }

    /**
     * Writes the layout readXml expects: all column elements with name, caption and dataType
     * attributes, then one row element per row with one child per column, named after that column
     * and holding the cell's text.
     */
    public void writeXml(IXmlWriter writer) {
        int rowCount = rows.count();
        int columnCount = columns.count();
        int i, j;

        writer.writeStartElement("table");
        for (i = 0; i < columnCount; i++) {
            writer.writeStartElement("column");
            writer.writeAttribute("name", columns.get(i).getName());
            writer.writeAttribute("caption", columns.get(i).getCaption());
            writer.writeAttribute("dataType", LangType.getName(columns.get(i).getDataType()));
            writer.writeEndElement();
        }

        for (i = 0; i < rowCount; i++) {
            writer.writeStartElement("row");
            DataRow dataRow = rows.get(i);
            for (j = 0; j < columnCount; j++) {
                writer.writeStartElement(columns.get(j).getName());
                //写入空值则写入空字符串
                writer.writeText(LangObject.toString(dataRow.get(j)));
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }
        writer.writeEndElement();
        writer.flush();
    }

    int newRecord() {
        return recordManager.newRecord();
    }

    void removeRecord(int recordIndex) {
        recordManager.removeRecord(recordIndex);
    }

    /**
     * Sizing the new storage to the record manager's current capacity keeps it in step with the
     * other columns, so every record index already issued is valid in it; an unsupported data type
     * throws from the factory.
     */
    void setColumnStorage(DataColumn column) {
        final DataStorage storage = DataStorageFactory.getInstance().create(column.getDataType());
        storage.setCapacity(recordManager.capacity);
        column.setStorage(storage);
    }

    boolean isLoadingData() {
        return isLoadingDataValue;
    }

}
