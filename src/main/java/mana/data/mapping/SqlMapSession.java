/*
 * Runs a mapping's statements by name, and its transactions, on the single connection the session
 * holds. Every executor call fetches the StatementMap from the owning DataMapping and passes it
 * the held connection, and the transaction calls forward to that same connection. Nothing is
 * opened or closed per call; close releases the connection.
 */
package mana.data.mapping;

import mana.data.source.IDataConnection;
import mana.lang.collections.IDictionary;
import mana.lang.collections.IList;

/**
 * Runs statements on one connection, from the pool or from the caller (see DataMapping.getSession).
 * Nothing here checks that the connection is set or that a statement name exists.
 */
public class SqlMapSession implements ISqlMapSession {
    /**
     * Shared with the creating mapping, and statements are looked up on each call, so statements
     * added to the mapping later are visible here.
     */
    private DataMapping sqlMap;
    private IDataConnection connection;

    /**
     * Package-private; in this code only DataMapping.getSession creates sessions, and it sets the
     * connection right after.
     */
    SqlMapSession(DataMapping sqlMap) {
        this.sqlMap = sqlMap;
    }

    public IList queryForList(String statementName, Object parameterObject) {
        return sqlMap.getStatements().get(statementName).executeQueryForList(connection, parameterObject);
    }

    public IDictionary queryForDictionary(String statementName, Object parameterObject, String keyProp) {
        return sqlMap.getStatements().get(statementName).executeQueryForDictionary(connection, parameterObject, keyProp);
    }

    public Object queryForObject(String statementName, Object parameterObject) {
        return sqlMap.getStatements().get(statementName).executeQueryForObject(connection, parameterObject);
    }

    public void queryForObject(String statementName, Object parameterObject, Object resultObject) {
        sqlMap.getStatements().get(statementName).executeQueryForObject(connection, parameterObject, resultObject);
    }

    public int insert(String statementName, Object parameterObject) {
        return sqlMap.getStatements().get(statementName).executeInsert(connection, parameterObject);
    }

    public int update(String statementName, Object parameterObject) {
        return sqlMap.getStatements().get(statementName).executeUpdate(connection, parameterObject);
    }

    public int delete(String statementName, Object parameterObject) {
        return sqlMap.getStatements().get(statementName).executeDelete(connection, parameterObject);
    }

    public void beginTransaction() {
        // Transaction calls go straight to the connection, with none of DataMapping's
        // open-transaction tracking, so begin, commit and rollback are ordered only by what the
        // connection allows.
        connection.beginTransaction();
    }

    public void commitTransaction() {
        connection.commitTransaction();
    }

    public void rollbackTransaction() {
        connection.rollbackTransaction();
    }

    public IDataConnection getConnection() {
        return connection;
    }

    public void setConnection(IDataConnection value) {
        connection = value;
    }

    public void close() {
        // This also closes a connection that the caller passed to getSession(connection).
        connection.close();
    }
}
