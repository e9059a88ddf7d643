/*
 * Statement map for insert statements that can fill in a generated key first. executeInsert runs
 * the optional key generator on the given connection, then the inherited insert. Every other
 * execute method throws InvalidOperationException.
 */
package mana.data.mapping;

import mana.data.source.IDataConnection;
import mana.lang.InvalidOperationException;
import mana.lang.collections.IDictionary;
import mana.lang.collections.IList;

public class Insert extends StatementMap {
    private IKeyGenerator keyGenerator;

    /**
     * Optional; when set, it runs on the same connection before the insert.
     */
    public IKeyGenerator getKeyGenerator() {
        return keyGenerator;
    }

    public void setKeyGenerator(IKeyGenerator value) {
        keyGenerator = value;
    }

    @Override
    public int executeInsert(IDataConnection connection, Object parameterObject) {
        // The generator writes the key into parameterObject, so it has to run before the insert
        // reads that object; with a null connection the generator is skipped but the insert is
        // still called.
        if (keyGenerator != null && connection != null) keyGenerator.generate(connection, parameterObject);

        return super.executeInsert(connection, parameterObject);
    }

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
