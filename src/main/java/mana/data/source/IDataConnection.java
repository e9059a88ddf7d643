/*
 * Contract for a connection that holds one current command text, runs it as a query, update, table
 * or single value, and manages transactions; DataConnection implements it over JDBC.
 */
package mana.data.source;

import mana.data.DataTable;
import mana.data.IDataReader;
import mana.lang.collections.IDictionary;

public abstract interface IDataConnection
{
  public abstract DataConnectionState getState();

  public abstract String getCommandText();

  public abstract void setCommandText(String paramString);

  /**
   * Takes a parameter object and an optional name map to fill the #name# slots.
   */
  public abstract void setCommandText(String paramString, Object paramObject, IDictionary paramIDictionary);

  public abstract void beginTransaction();

  public abstract void commitTransaction();

  public abstract void rollbackTransaction();

  public abstract boolean hasTransaction();

  public abstract IDataReader executeReader();

  public abstract int executeNonQuery();

  public abstract DataTable executeTable();

  public abstract Object executeScalar();

  public abstract void close();
}
