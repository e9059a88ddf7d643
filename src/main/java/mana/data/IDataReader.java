/*
 * Declares a reader whose read() returns a boolean and whose values are fetched by column index or
 * by column name. getValue and every typed getter come in both forms, isDbNull takes only an
 * index, findColumn turns a name into an int, and getMetaData returns the column descriptions.
 */
package mana.data;

public interface IDataReader {

    void close();

    boolean isClosed();

    int findColumn(String columnName);

    Object getValue(int index);

    Object getValue(String columnName);

    boolean getBoolean(int index);

    boolean getBoolean(String columnName);

    byte getByte(int index);

    byte getByte(String columnName);
    
    short getShort(int index);
    
    short getShort(String columnName);

    int getInt(int index);

    int getInt(String columnName);

    long getLong(int index);

    long getLong(String columnName);
    
    float getFloat(int index);
    
    float getFloat(String columnName);

    double getDouble(int index);

    double getDouble(String columnName);

    String getString(int index);

    String getString(String columnName);

    boolean isDbNull(int index);

    boolean read();

    IDataReaderMetaData getMetaData();

}
