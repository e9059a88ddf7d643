/*
 * Keyed collection of data sources, each keyed by the name its getName returns.
 */
package mana.data.source;

import mana.lang.collections.KeyedCollectionBase;

public class DataSourceCollection extends KeyedCollectionBase<String, IDataSource>
{
  protected String getKeyForElement(IDataSource element)
  {
    return element.getName();
  }
}
