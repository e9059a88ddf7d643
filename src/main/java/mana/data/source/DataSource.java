/*
 * Base for named sources that hand out DataConnection wrappers over connections from an underlying
 * javax.sql.DataSource. open moves the state from Closed to Open and builds that underlying source
 * with buildLanguageDataSource, which subclasses override; the base version throws
 * NotSupportedException. getConnection therefore needs a prior open, and each call wraps a fresh
 * connection.
 */
package mana.data.source;

import java.sql.Connection;

import mana.data.DataException;
import mana.lang.ArgumentException;
import mana.lang.InvalidOperationException;
import mana.lang.LangException;
import mana.lang.LangString;
import mana.lang.NotSupportedException;

public abstract class DataSource
  implements IDataSource
{
  private DataSourceState _state = DataSourceState.Closed;
  private javax.sql.DataSource _languageDataSource;
  private String _name = "";
  private String _description = "";
  private String _database;

  /**
   * synchronized serialises connection requests on this source; driver failures become
   * DataException.
   */
  public synchronized IDataConnection getConnection()
  {
    Connection languageConnection;
    try
    {
      languageConnection = this._languageDataSource.getConnection();
    }
    catch (Exception ex) {
      throw new DataException(LangException.getLanguageMessage(ex));
    }
    return new DataConnection(languageConnection);
  }

  public void open()
  {
    // Allowed only when Closed. The state is set before building, so if building throws, the
    // source is left Open without an underlying source.
    if (this._state != DataSourceState.Closed)
      throw new InvalidOperationException();
    this._state = DataSourceState.Open;
    this._languageDataSource = buildLanguageDataSource();
  }

  public void close()
  {
    // Only resets the state so open can run again; the underlying source and connections already
    // handed out are kept.
    this._state = DataSourceState.Closed;
  }

  public String getName()
  {
    return this._name; }

  public void setName(String value) {
    // Cannot be null or empty; DataSourceCollection uses it as the key.
    if ((value == null) || (LangString.getLength(value) == 0))
      throw ArgumentException.buildNullOrEmptyString("value");
    this._name = value;
  }

  public String getDescription()
  {
    return this._description;
  }

  public void setDescription(String value)
  {
    this._description = value;
  }

  public String getDatabase()
  {
    return this._database;
  }

  public void setDatabase(String value)
  {
    this._database = value;
  }

  public DataSourceState getState()
  {
    return this._state;
  }

  public javax.sql.DataSource getLanguageDataSource()
  {
    return this._languageDataSource;
  }

  protected javax.sql.DataSource buildLanguageDataSource()
  {
    throw new NotSupportedException();
  }
}
