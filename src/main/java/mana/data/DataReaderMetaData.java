/*
 * Wraps JDBC result set metadata for IDataReader, turning zero-based column indexes into JDBC's
 * one-based ones and rethrowing failures as DataException. Its central job is getDataTypeIndex,
 * which reduces each column's SQL type to one of ten storage indexes and caches the result.
 * DataReader.getValue uses that index to convert values, and getDataType turns it into a Class
 * through DataStorageFactory.
 */
package mana.data;

import java.sql.ResultSetMetaData;
import java.sql.Types;

import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangString;

public class DataReaderMetaData implements IDataReaderMetaData {

    private ResultSetMetaData languageMetaData;
    /**
     * Per-column cache of storage type indexes, where -1 means not yet computed.
     */
    private int[] dataTypes;
    /**
     * Read once at construction, so range checks need no driver call.
     */
    private int columnCount;

    DataReaderMetaData(ResultSetMetaData languageMetaData) {
        this.languageMetaData = languageMetaData;
        try {
            columnCount = languageMetaData.getColumnCount();
            dataTypes = new int[columnCount];
            // Every slot starts at -1 so getDataTypeIndex asks the driver on first use.
            for (int i = 0; i < columnCount; i++) {
                dataTypes[i] = -1;
            }
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public int getColumnCount() {
        return columnCount;
    }

    /** override */
    public String getColumnName(int columnIndex) {
        try {
            // col-index starts by 1
            return languageMetaData.getColumnName(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public Class getDataType(int columnIndex) {
        // getDataTypeIndex expects an index already in range, so the check is done here first.
        if ((columnIndex < 0) || (columnIndex >= columnCount)) {
            throw ArgumentOutOfRangeException.buildIndex("columnIndex", columnIndex);
        }
        return DataStorageFactory.getInstance().getDataType(getDataTypeIndex(columnIndex));
    }

    /** override */
    public int getColumnLength(int columnIndex) {
        // The length is the driver's display size for the column.
        try {
            // col-index starts by 1
            return languageMetaData.getColumnDisplaySize(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }

    }

    /** override */
    public int getPrecision(int columnIndex) {
        try {
            // col-index starts by 1
            return languageMetaData.getPrecision(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public int getScale(int columnIndex) {
        try {
            // col-index starts by 1
            return languageMetaData.getScale(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public boolean isNullable(int columnIndex) {
        int isNullable;
        try {
            // col-index starts by 1
            isNullable = languageMetaData.isNullable(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
        // Only columnNullable counts as nullable; columnNoNulls and columnNullableUnknown both
        // give false.
        if (isNullable != ResultSetMetaData.columnNullable) {
            return false;
        }
        return true;
    }

    /** override */
    public boolean isReadOnly(int columnIndex) {
        try {
            // col-index starts by 1
            return languageMetaData.isReadOnly(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    // Maps the column's SQL type to a storage type index:
    // 0 boolean, 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double,
    // 7 string, 8 date/time, 9 object.
    int getDataTypeIndex(int columnIndex) {
        // A cached index, including 0 for boolean, is returned without another driver call.
        if (dataTypes[columnIndex] != -1) {
            return dataTypes[columnIndex];
        }

        int columnType;
        try {
            columnType = languageMetaData.getColumnType(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }

        int dataType;
        switch (columnType) {
            case Types.BIT:
            case Types.BOOLEAN: {
                dataType = 0;
                break;
            }
            case Types.TINYINT: {
                dataType = 1;
                break;
            }
            case Types.SMALLINT: {
                dataType = 2;
                break;
            }
            case Types.INTEGER: {
                dataType = 3;
                break;
            }
            case Types.BIGINT: {
                dataType = 4;
                break;
            }
            // JDBC FLOAT is a double-precision type, so it maps to double like DOUBLE. REAL and
            // any other unlisted type fall to the object index 9.
            case Types.FLOAT: {
                dataType = 6;
                break;
            }
            case Types.DOUBLE: {
                dataType = 6;
                break;
            }
            case Types.NUMERIC:
            case Types.DECIMAL: {
                int precision;
                int scale;
                String typeName;
                try {
                    precision = languageMetaData.getPrecision(columnIndex + 1);
                    scale = languageMetaData.getScale(columnIndex + 1);
                    typeName = languageMetaData.getColumnTypeName(columnIndex + 1);
                }
                catch (Exception ex) {
                    throw new DataException(ex);
                }
                // A negative precision or scale falls back to double, as does a DECFLOAT (H2's NUMBER
                // without precision, and its sum of floats), which reports scale 0 like a whole number.
                if (scale < 0 || precision < 0 || LangString.equals(typeName, "DECFLOAT")) {
                    dataType = 6;
                    break;
                }
                // With a fractional part, a precision of 1 to 6 fits a float. DECIMAL(5,2) gives
                // 5, DECIMAL(10,2) gives 6, and precision 0 with scale 2 also gives 6.
                if (scale > 0) {
                    if (precision > 0 && precision <= 6) {
                        dataType = 5;
                        break;
                    }
                    dataType = 6;
                    break;
                }
                // Whole numbers of up to 9 digits map to int and longer ones to long: NUMERIC(9,0)
                // gives 3 and NUMERIC(12,0) gives 4.
                if (precision > 9) {
                    dataType = 4;
                    break;
                }
                dataType = 3;
                break;
            }
            case Types.CHAR:
            // Only CHAR and VARCHAR map to string; other text types such as LONGVARCHAR take the
            // object index.
            case Types.VARCHAR: {
                dataType = 7;
                break;
            }
            case Types.DATE:
            case Types.TIME:
            // All three map to index 8, which DataReader.getValue reads back as a Timestamp.
            case Types.TIMESTAMP: {
                dataType = 8;
                break;
            }
            default: {
                dataType = 9;
                break;
            }
        }
        // The result is cached, so the driver is asked for this column's type only once.
        dataTypes[columnIndex] = dataType;
        return dataType;
    }
}
