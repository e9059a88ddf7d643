/*
 * Declares per-column facts keyed by index, such as name, data type, precision and scale, plus the
 * column count.
 */
package mana.data;

public interface IDataReaderMetaData {

    int getColumnCount();

    String getColumnName(int index);

    Class getDataType(int index);

    int getColumnLength(int index);

    int getPrecision(int index);

    int getScale(int index);

    boolean isNullable(int index);

    boolean isReadOnly(int index);

}
