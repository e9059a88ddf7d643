/*
 * Configuration handler that owns the configured data sources and ties their lifetime to its own:
 * initialize opens and registers each one with the DataSourceManager singleton, and destroy
 * unregisters and closes each one.
 */
package mana.data.source;

import mana.lang.configuration.ConfigurationHandler;

public class DataSourceHandler extends ConfigurationHandler
{
  private DataSourceCollection _sources = new DataSourceCollection();

  public DataSourceCollection getSources()
  {
    return this._sources;
  }

  /**
   * Each configured source is opened, then registered with the manager.
   */
  public void initialize() {
    super.initialize();
    int count = this._sources.count();
    for (int i = 0; i < count; i++)
    {
      // If open throws, the loop stops, and later sources are neither opened nor registered.
      this._sources.get(i).open();
      DataSourceManager.getInstance().add(this._sources.get(i));
    }
  }

  public void destroy() {
    super.destroy();
    int count = this._sources.count();
    for (int i = 0; i < count; i++)
    {
      DataSourceManager.getInstance().remove(this._sources.get(i));
      this._sources.get(i).close();
    }
  }
}
