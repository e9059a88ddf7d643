/*
 * Contract for a named source that is opened and closed as a whole and hands out connections.
 */
package mana.data.source;

public abstract interface IDataSource
{
  public abstract String getName();

  public abstract String getDatabase();

  public abstract DataSourceState getState();

  public abstract IDataConnection getConnection();

  public abstract void open();

  public abstract void close();
}
