/*
 * Defines three line style values, NotSet, None and Solid, as LangEnum constants; newInstance
 * builds a LineStyle for any other int.
 */
package mana.graph;

import mana.lang.LangEnum;

public final class LineStyle extends LangEnum {
  public static final LineStyle NotSet = new LineStyle(0);
  public static final LineStyle None = new LineStyle(1);
  public static final LineStyle Solid = new LineStyle(2);

  private LineStyle(int value) {
    super(value);
  }

  protected LangEnum newInstance(int value) {
    return new LineStyle(value);
  }
}
