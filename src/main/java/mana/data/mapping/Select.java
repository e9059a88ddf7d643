/*
 * Statement map for queries. Its query methods come from StatementMap, while insert, update and
 * delete throw InvalidOperationException, so passing a select's name to those fails.
 */
package mana.data.mapping;

import mana.data.source.IDataConnection;
import mana.lang.InvalidOperationException;

public class Select extends StatementMap {
    @Override
    public int executeInsert(IDataConnection connection, Object parameterObject) {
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
