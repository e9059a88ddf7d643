/*
 * Process-wide registry of data sources keyed by name, reached through the lazily created
 * getInstance singleton. Sources are added and removed by name or by instance, and duplicate or
 * unknown entries are rejected with ArgumentException. Lookups return either a source or a new
 * connection from it. The forms that take no name use the source at index 0.
 */
package mana.data.source;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangString;

public class DataSourceManager
{
  private static DataSourceManager instance;
  private DataSourceCollection sources = new DataSourceCollection();

  protected DataSourceManager() {  } 
  /**
   * synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized DataSourceManager getInstance() { if (instance == null)
      instance = new DataSourceManager();
    return instance; }

  public IDataSource get()
  {
    return (IDataSource)this.sources.get(0);
  }

  public IDataSource get(String name)
  {
    if ((name == null) || (LangString.getLength(name) == 0))
      throw ArgumentException.buildNullOrEmptyString("name");
    IDataSource value = (IDataSource)this.sources.get(name);
    // A lookup that returns null is reported as a not-in ArgumentException instead of being passed
    // on.
    if (value == null)
      throw ArgumentException.buildNotIn("name", DataSourceManager.class);
    return value;
  }

  public IDataConnection getConnection()
  {
    return ((IDataSource)this.sources.get(0)).getConnection();
  }

  public IDataConnection getConnection(String name)
  {
    return get(name).getConnection();
  }

  public boolean contains(String name)
  {
    if ((name == null) || (LangString.getLength(name) == 0))
      throw ArgumentException.buildNullOrEmptyString("name");
    return this.sources.containsKey(name);
  }

  public void add(IDataSource connectionPool)
  {
    if (connectionPool == null)
      throw new ArgumentNullException("connectionPool");
    // Names must be unique, because the collection is keyed by getName.
    if (this.sources.containsKey(connectionPool.getName()))
      throw ArgumentException.buildDuplicateName("connectionPool", connectionPool.getName(), DataSourceManager.class);
    this.sources.add(connectionPool);
  }

  /**
   * Both remove forms reject an absent entry instead of ignoring it.
   */
  public void remove(String name)
  {
    if ((name == null) || (LangString.getLength(name) == 0))
      throw ArgumentException.buildNullOrEmptyString("name");
    if (!this.sources.containsKey(name))
      throw ArgumentException.buildNotIn("name", DataSourceManager.class);
    this.sources.removeKey(name);
  }

  public void remove(IDataSource connectionPool)
  {
    if (connectionPool == null)
      throw new ArgumentNullException("connectionPool");
    if (!this.sources.contains(connectionPool))
      throw ArgumentException.buildNotIn("connectionPool", DataSourceManager.class);
    this.sources.remove(connectionPool);
  }
}
