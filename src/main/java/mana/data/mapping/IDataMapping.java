/*
 * Statement executor and transaction manager with a name and session factories.
 */
package mana.data.mapping;

import mana.data.source.IDataConnection;

public interface IDataMapping extends ISqlMapExecutor, ISqlMapTransactionManager {
    String getName();

    ISqlMapSession getSession();

    ISqlMapSession getSession(IDataConnection connection);
}
