/*
 * Builds a DataException whose message is the localized column-not-found text naming the column.
 */
package mana.data;

final class ExceptionBuilder {

    static DataException buildColumnNotFound(String columnName) {
        return new DataException(Sr.getString(Sr.Data_ColumnNotFound, new Object[]{columnName}));
    }

}
