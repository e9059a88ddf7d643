/*
 * LangEnum-based lifecycle of a data source, Closed (0) or Open (1); newInstance builds values of
 * this type from an int.
 */
package mana.data.source;

import mana.lang.LangEnum;

public final class DataSourceState extends LangEnum
{
  public static final DataSourceState Closed = new DataSourceState(0);
  public static final DataSourceState Open = new DataSourceState(1);

  private DataSourceState(int value) {
    super(value);
  }

  protected LangEnum newInstance(int value)
  {
    return new DataSourceState(value);
  }
}
