/*
 * Holds named statement, parameter and result maps and runs statements by name against connections
 * from a data source. Each query or write looks up its StatementMap, takes a connection through
 * openConnection, runs the statement and hands the connection to closeConnection in a finally
 * block. The connection field is shared state: beginTransaction fills it from the pool, commit and
 * rollback clear and close it through endTransaction, and while it is set the per-call methods run
 * on it and leave it open. Overloads that take a connection use it as given and neither open nor
 * close it.
 */
package mana.data.mapping;

import mana.data.source.IDataConnection;
import mana.data.source.IDataSource;
import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.InvalidOperationException;
import mana.lang.LangString;
import mana.lang.collections.IDictionary;
import mana.lang.collections.IList;

public class DataMapping implements IDataMapping {
    private String name = "";

    /**
     * These three are created by their getters with this mapping as owner, so maps added through
     * them get their sqlMap link pointing back here.
     */
    private StatementMapCollection statements;
    private ParameterMapCollection parameterMaps;
    private ResultMapCollection resultMaps;

    /**
     * Created on first get when none was set; the setter rejects null, so getTypeResolver never
     * returns null.
     */
    private TypeResolver typeResolver;

    /**
     * Must be set before any statement runs, because getStatement throws InvalidOperationException
     * while it is null.
     */
    private IDataSource connectionPool;

    /**
     * Connection of the open transaction, or one given through setConnection, and null when there
     * is none; while set, openConnection returns it and closeConnection leaves it open.
     */
    private IDataConnection connection;

    public void beginTransaction() {
        // Only one transaction at a time: a second begin before commit or rollback throws.
        if (connection != null) throw new SqlMapException();

        // The field is filled before the transaction starts so that endTransaction can find and
        // close it if the start fails.
        connection = connectionPool.getConnection();
        try {
            connection.beginTransaction();
        } catch (RuntimeException e) {
            // If starting the transaction fails, the field is cleared and the connection closed
            // before the exception is rethrown, so the mapping is back to having no transaction.
            endTransaction();
            throw e;
        }
    }

    /**
     * Throws when no transaction is open. If the commit itself throws, the field stays set and
     * later begins fail until a commit or rollback succeeds. The connection is then closed.
     */
    public void commitTransaction() {
        if (connection == null) throw new SqlMapException();

        connection.commitTransaction();
        endTransaction();
    }

    public void rollbackTransaction() {
        if (connection == null) throw new SqlMapException();

        // As with commit, a rollback that throws skips endTransaction and leaves the field set.
        connection.rollbackTransaction();
        endTransaction();
    }

    /**
     * Runs on the open transaction's connection, else on one drawn through getConnection() and
     * closed afterwards. getStatement checks the pool and the name first, so bad input fails before
     * any connection is taken.
     */
    public IList queryForList(String statementName, Object parameterObject) {
        StatementMap statement = getStatement(statementName);
        IDataConnection connection = openConnection();

        try {
            // The finally block closes a pool connection even when the statement throws; a
            // transaction connection survives it.
            return statement.executeQueryForList(connection, parameterObject);
        } finally {
            closeConnection(connection);
        }
    }

    public IDictionary queryForDictionary(String statementName, Object parameterObject, String keyProperty) {
        StatementMap statement = getStatement(statementName);
        IDataConnection connection = openConnection();

        try {
            return statement.executeQueryForDictionary(connection, parameterObject, keyProperty);
        } finally {
            closeConnection(connection);
        }
    }

    public Object queryForObject(String statementName, Object parameterObject) {
        StatementMap statement = getStatement(statementName);
        IDataConnection connection = openConnection();

        try {
            return statement.executeQueryForObject(connection, parameterObject);
        } finally {
            closeConnection(connection);
        }
    }

    public void queryForObject(String statementName, Object parameterObject, Object resultObject) {
        // Checked before the statement lookup, so a null target fails even for an unknown name or
        // an unset pool.
        if (resultObject == null) throw new ArgumentNullException("resultObject");

        StatementMap statement = getStatement(statementName);
        IDataConnection connection = openConnection();

        try {
            statement.executeQueryForObject(connection, parameterObject, resultObject);
        } finally {
            closeConnection(connection);
        }
    }

    public int insert(String statementName, Object parameterObject) {
        StatementMap statement = getStatement(statementName);
        IDataConnection connection = openConnection();

        try {
            return statement.executeInsert(connection, parameterObject);
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * Runs on the caller's connection as given, ignoring the transaction field, with no open or
     * close; the caller owns that connection's lifetime.
     */
    public int insert(String statementName, Object parameterObject, IDataConnection connection) {
        StatementMap statement = getStatement(statementName);

        return statement.executeInsert(connection, parameterObject);
    }

    public int update(String statementName, Object parameterObject) {
        StatementMap statement = getStatement(statementName);
        IDataConnection connection = openConnection();

        try {
            return statement.executeUpdate(connection, parameterObject);
        } finally {
            closeConnection(connection);
        }
    }

    public int update(String statementName, Object parameterObject, IDataConnection connection) {
        // Same contract as the connection overload of insert: the caller's connection is used and
        // left open.
        StatementMap statement = getStatement(statementName);

        return statement.executeUpdate(connection, parameterObject);
    }

    public int delete(String statementName, Object parameterObject) {
        StatementMap statement = getStatement(statementName);
        IDataConnection connection = openConnection();

        try {
            return statement.executeDelete(connection, parameterObject);
        } finally {
            closeConnection(connection);
        }
    }

    public int delete(String statementName, Object parameterObject, IDataConnection connection) {
        // Same contract as the connection overload of insert: the caller's connection is used and
        // left open.
        StatementMap statement = getStatement(statementName);

        int resultInt = statement.executeDelete(connection, parameterObject);

        return resultInt;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        if (value == null || LangString.getLength(value) == 0) throw ArgumentException.buildNullOrEmptyString("value");

        name = value;
    }

    public StatementMapCollection getStatements() {
        // Built on first use with this mapping as owner; later calls return the same collection.
        if (statements == null) statements = new StatementMapCollection(this);

        return statements;
    }

    public ParameterMapCollection getParameterMaps() {
        if (parameterMaps == null) parameterMaps = new ParameterMapCollection(this);

        return parameterMaps;
    }

    public ResultMapCollection getResultMaps() {
        if (resultMaps == null) resultMaps = new ResultMapCollection(this);

        return resultMaps;
    }

    public IDataSource getConnectionPool() {
        return connectionPool;
    }

    public void setConnectionPool(IDataSource value) {
        connectionPool = value;
    }

    public TypeResolver getTypeResolver() {
        if (typeResolver == null) typeResolver = new TypeResolver();

        return typeResolver;
    }

    public void setTypeResolver(TypeResolver value) {
        if (value == null) throw new ArgumentNullException("value");

        typeResolver = value;
    }

    /**
     * The session shares this mapping's statements and runs them on its own connection from the
     * pool, which its close() closes.
     */
    public ISqlMapSession getSession() {
        return getSession(getConnection());
    }

    public ISqlMapSession getSession(IDataConnection connection) {
        // Each call builds a new session that shares this mapping's statement collection but not
        // its transaction field.
        ISqlMapSession session = new SqlMapSession(this);
        session.setConnection(connection);

        return session;
    }

    public IDataConnection getConnection() {
        // Draws a new connection from the pool on each call and never returns the transaction
        // field; whoever gets it must close it.
        return connectionPool.getConnection();
    }

    public void setConnection(IDataConnection value) {
        // Sets the transaction field directly. Queries then run on this connection without closing
        // it, and beginTransaction throws until a commit or rollback clears it.
        connection = value;
    }

    private IDataConnection openConnection() {
        // For example, with no transaction open, each call of queryForList gets its own pool
        // connection; between begin and commit, every call gets the same one.
        if (connection != null) return connection;

        return getConnection();
    }

    /**
     * Closes a connection from openConnection unless it belongs to the open transaction.
     */
    private void closeConnection(IDataConnection value) {
        // This is a reference comparison: only the exact transaction connection is spared, and any
        // other connection is closed.
        if (value != connection) value.close();
    }

    private void endTransaction() {
        // The field is cleared before close, so a close that throws still leaves the mapping with
        // no transaction.
        IDataConnection value = connection;
        connection = null;
        value.close();
    }

    private StatementMap getStatement(String statementName) {
        StatementMap statement = getStatements().get(statementName);
        if (connectionPool == null) throw new InvalidOperationException();
        // An unknown statement name ends up here as an ArgumentException, before any connection is
        // taken.
        if (statement == null) throw ArgumentException.buildNotIn(statementName, DataMapping.class);
        return statement;
    }
}
