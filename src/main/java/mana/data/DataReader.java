/*
 * Wraps a JDBC ResultSet behind IDataReader, turning this API's zero-based column indexes into
 * JDBC's one-based ones and rethrowing every failure as DataException. The metadata wrapper is
 * built once in the constructor. It also drives getValue, which narrows numbers to the storage
 * type chosen for each column. Names resolve through findColumn, which caches results so repeated
 * lookups skip the driver. Callers call read to reach each row before fetching values, and close
 * when done.
 */
package mana.data;

import java.sql.ResultSet;

import mana.lang.DateTime;
import mana.lang.LangInteger;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;

public class DataReader implements IDataReader {

    private ResultSet languageDataReader;
    private boolean isClosed;
    private Dictionary indexFromColumnName;
    private DataReaderMetaData dataReaderMetaData;

    public DataReader(ResultSet languageDataReader) {
        this.languageDataReader = languageDataReader;
        // Maps column names to zero-based indexes for the life of this reader.
        indexFromColumnName = new Hashtable();
        try {
            // Reading metadata up front means a failing driver call surfaces at construction,
            // wrapped in DataException.
            dataReaderMetaData = new DataReaderMetaData(languageDataReader.getMetaData());
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public void close() {
        try {
            languageDataReader.close();
            // isClosed becomes true only after the driver's close returns without throwing.
            isClosed = true;
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /**
     * @override
     */
    public boolean isClosed() {
        return isClosed;
    }

    /** override */
    public int findColumn(String columnName) {
        int columnIndex;
        {
            // A null from the cache means the name has not been looked up yet. The key is the name
            // exactly as passed, so different spellings are cached separately.
            Object columnIndexObj = indexFromColumnName.get(columnName);
            if (columnIndexObj != null) {
                columnIndex = LangInteger.unboxing(columnIndexObj);
            }
            else {
                try {
                    // col-index starts by 1
                    columnIndex = languageDataReader.findColumn(columnName) - 1;
                }
                catch (Exception ex) {
                    throw new DataException(ex);
                }
                // Only successful lookups reach the cache, since a failing driver lookup throws
                // before this line.
                indexFromColumnName.set(columnName, columnIndex);
            }
        }
        return columnIndex;
    }

    /** override */
    public Object getValue(int columnIndex) {
        try {
            Object value = languageDataReader.getObject(columnIndex + 1);
            // wasNull reports on the last value read, so it must follow getObject on this column.
            // A SQL NULL becomes DbNull.Value instead of Java null.
            if (languageDataReader.wasNull()) {
                return DbNull.Value;
            }
            // storage type index, see DataReaderMetaData.getDataTypeIndex
            int dataType = dataReaderMetaData.getDataTypeIndex(columnIndex);
            // Each numeric case narrows through Number, so a driver that returns a Long for an
            // INTEGER column (index 3) still yields an Integer. Index 0 (boolean) falls to the
            // default and is returned as the driver gave it.
            switch (dataType) {
                case 1: {
                    return ((Number) value).byteValue();
                }
                case 2: {
                    return ((Number) value).shortValue();
                }
                case 3: {
                    return ((Number) value).intValue();
                }
                case 4: {
                    return ((Number) value).longValue();
                }
                case 5: {
                    return ((Number) value).floatValue();
                }
                case 6: {
                    return ((Number) value).doubleValue();
                }
                case 7: {
                    return value;
                }
                case 8: {
                    // Date and time columns are read again as a Timestamp. Its millisecond time
                    // goes through DateTime.fromLanguageTicks before being wrapped in a DateTime.
                    return new DateTime(DateTime.fromLanguageTicks(languageDataReader.getTimestamp(columnIndex + 1).getTime()));
                }
                default: {
                    return value;
                }
            }
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public Object getValue(String columnName) {
        // This and the other name overloads resolve through findColumn, so they share its cache
        // and its DataException for a name the driver cannot find.
        return getValue(findColumn(columnName));
    }

    /** override */
    public boolean getBoolean(int columnIndex) {
        try {
            // The typed getters pass straight to the driver and follow its conversion rules,
            // bypassing the metadata mapping that getValue uses.
            return languageDataReader.getBoolean(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public boolean getBoolean(String columnName) {
        return getBoolean(findColumn(columnName));
    }

    /** override */
    public byte getByte(int columnIndex) {
        try {
            return languageDataReader.getByte(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public byte getByte(String columnName) {
        return getByte(findColumn(columnName));
    }

    /** override */
    public short getShort(int columnIndex) {
        try {
            return languageDataReader.getShort(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public short getShort(String columnName) {
        return getShort(findColumn(columnName));
    }

    /** override */
    public int getInt(int columnIndex) {
        try {
            return languageDataReader.getInt(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public int getInt(String columnName) {
        return getInt(findColumn(columnName));
    }

    /** override */
    public long getLong(int columnIndex) {
        try {
            return languageDataReader.getLong(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public long getLong(String columnName) {
        return getLong(findColumn(columnName));
    }

    /** override */
    public float getFloat(int columnIndex) {
        try {
            return languageDataReader.getFloat(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public float getFloat(String columnName) {
        return getFloat(findColumn(columnName));
    }

    /** override */
    public double getDouble(int columnIndex) {
        try {
            return languageDataReader.getDouble(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public double getDouble(String columnName) {
        return getDouble(findColumn(columnName));
    }

    /** override */
    public String getString(int columnIndex) {
        try {
            return languageDataReader.getString(columnIndex + 1);
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public String getString(String columnName) {
        return getString(findColumn(columnName));
    }

    /** override */
    public boolean isDbNull(int columnIndex) {
        try {
            // The value is fetched only so that wasNull reports on this column.
            languageDataReader.getObject(columnIndex + 1);
            return languageDataReader.wasNull();
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public boolean read() {
        try {
            // Returns false once the cursor has moved past the last row.
            return languageDataReader.next();
        }
        catch (Exception ex) {
            throw new DataException(ex);
        }
    }

    /** override */
    public IDataReaderMetaData getMetaData() {
        return dataReaderMetaData;
    }
}
