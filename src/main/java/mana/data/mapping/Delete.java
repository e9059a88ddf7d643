/*
 * Statement map for delete statements. executeDelete is inherited from StatementMap, and every
 * other execute method throws NotSupportedException. DataMapping still closes its pool connection
 * in finally when one of these throws.
 */
package mana.data.mapping;

import mana.data.source.IDataConnection;
import mana.lang.NotSupportedException;
import mana.lang.collections.IDictionary;
import mana.lang.collections.IList;

public class Delete extends StatementMap {
    @Override
    public Object executeQueryForObject(IDataConnection connection, Object parameterObject) {
        throw new NotSupportedException();
    }

    @Override
    public IList executeQueryForList(IDataConnection connection, Object parameterObject) {
        throw new NotSupportedException();
    }

    @Override
    public IDictionary executeQueryForDictionary(IDataConnection connection, Object parameterObject, String keyProperty) {
        throw new NotSupportedException();
    }

    @Override
    public void executeQueryForObject(IDataConnection connection, Object parameterObject, Object resultObject) {
        throw new NotSupportedException();
    }

    @Override
    public int executeInsert(IDataConnection connection, Object parameterObject) {
        throw new NotSupportedException();
    }

    @Override
    public int executeUpdate(IDataConnection connection, Object parameterObject) {
        throw new NotSupportedException();
    }
}
