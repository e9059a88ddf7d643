/*
 * Begin, commit and rollback of a transaction, plus get and set of the connection used.
 */
package mana.data.mapping;

import mana.data.source.IDataConnection;

public interface ISqlMapTransactionManager {
    void beginTransaction();

    void commitTransaction();

    void rollbackTransaction();

    IDataConnection getConnection();

    void setConnection(IDataConnection value);
}
