/*
 * Declares one operation that fills a DataTable from an IDataReader and returns an int.
 */
package mana.data;

public interface IDataAdapter {
    
    int fill(DataTable dataTable, IDataReader dataReader);
    
}
