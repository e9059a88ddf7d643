/*
 * Defines font style flags as powers of two so they can share one int, with Regular as zero.
 * newInstance lets LangEnum create a FontStyle for a combined value.
 */
package mana.graph;

import mana.lang.LangEnum;

public final class FontStyle extends LangEnum {
  public static final FontStyle Regular = new FontStyle(0);
  public static final FontStyle Bold = new FontStyle(2);
  public static final FontStyle Italic = new FontStyle(4);
  public static final FontStyle Overline = new FontStyle(8);  
  public static final FontStyle Strikeout = new FontStyle(16);
  public static final FontStyle Underline = new FontStyle(32);

  private FontStyle(int value) {
    super(value);
  }

  protected LangEnum newInstance(int value) {
    return new FontStyle(value);
  }  
}
