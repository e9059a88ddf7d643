package mana.data.mapping;

import mana.data.source.IDataConnection;
import mana.lang.InvalidOperationException;
import mana.lang.collections.IDictionary;
import mana.lang.collections.IList;

/**
 * Supports only executeInsert. Every other operation throws InvalidOperationException.
 */
public class Insert extends StatementMap {
    @Override
    public Object executeQueryForObject(IDataConnection connection, Object parameterObject) {
        throw new InvalidOperationException();
    }

    @Override
    public IList executeQueryForList(IDataConnection connection, Object parameterObject) {
        throw new InvalidOperationException();
    }

    @Override
    public IDictionary executeQueryForDictionary(IDataConnection connection, Object parameterObject, String keyProperty) {
        throw new InvalidOperationException();
    }

    @Override
    public void executeQueryForObject(IDataConnection connection, Object parameterObject, Object resultObject) {
        throw new InvalidOperationException();
    }

    @Override
    public int executeUpdate(IDataConnection connection, Object parameterObject) {
        throw new InvalidOperationException();
    }

    @Override
    public int executeDelete(IDataConnection connection, Object parameterObject) {
        throw new InvalidOperationException();
    }
}
