/*
 * LangEnum-based state of a data connection, Closed (0) or Open (1); newInstance builds values of
 * this type from an int.
 */
package mana.data.source;

import mana.lang.LangEnum;

public final class DataConnectionState extends LangEnum
{
  public static final DataConnectionState Closed = new DataConnectionState(0);
  public static final DataConnectionState Open = new DataConnectionState(1);

  private DataConnectionState(int value) {
    super(value);
  }

  protected LangEnum newInstance(int value)
  {
    return new DataConnectionState(value);
  }
}
