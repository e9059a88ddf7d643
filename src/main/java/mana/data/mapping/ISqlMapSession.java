/*
 * Executor and transaction calls on one held connection, which close releases.
 */
package mana.data.mapping;

public interface ISqlMapSession extends ISqlMapExecutor, ISqlMapTransactionManager {
    void close();
}
