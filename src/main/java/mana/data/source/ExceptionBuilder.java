/*
 * Builds the exceptions this package throws. InvalidOperationException covers transaction, pool
 * and closed-connection misuse, and DataSourceException, which carries the source name, covers
 * start and lookup failures. Each message comes from Sr under a fixed key.
 */
package mana.data.source;

import mana.data.Sr;
import mana.lang.InvalidOperationException;

final class ExceptionBuilder
{
  static InvalidOperationException buildAlreadyBeginTransaction()
  {
    return new InvalidOperationException(Sr.getString("InvalidOperation_AlreadyBeginTransaction"));
  }

  static InvalidOperationException buildMissingTransaction()
  {
    return new InvalidOperationException(Sr.getString("InvalidOperation_MissingTransaction"));
  }

  static InvalidOperationException buildPoolFull()
  {
    return new InvalidOperationException(Sr.getString("InvalidOperation_PoolFull"));
  }

  static InvalidOperationException buildConnectionClosed()
  {
    return new InvalidOperationException(Sr.getString("InvalidOperation_ConnectionClosed"));
  }

  /**
   * NamingSource uses this when building its source fails; the name serves both as the exception's
   * name and as the message argument.
   */
  static DataSourceException buildStart(String connectionPoolName)
  {
    return new DataSourceException(connectionPoolName, Sr.getString("ConnectionPool_Start", new Object[] { connectionPoolName }));
  }

  static DataSourceException buildNotFound(String connectionPoolName)
  {
    return new DataSourceException(connectionPoolName, Sr.getString("ConnectionPool_NotFound", new Object[] { connectionPoolName }));
  }
}
