/*
 * Describes a font as a list of family names, a float size and a FontStyle flag set. The defaults
 * are no names, size 11 and Regular. The first name serves as the single name. The boolean style
 * accessors test or change one flag through setFlag, and toLanguageFont turns the result into a
 * java.awt.Font.
 */
package mana.graph;

import mana.lang.ArgumentNullException;
import mana.lang.LangArray;
import mana.lang.LangString;

public final class Font {
  private String[] names;
  private float size;
  private FontStyle style;

  public Font() {
    this.names = new String[0];
    this.size = 11;
    this.style = FontStyle.Regular;
  }

  public String getName() {
    // With no names the name is the empty string, which is also what setName("") leads back to.
    if(LangArray.getLength(names) > 0)
      return names[0];
    return "";
  }

  public void setName(String value) {
    if(value == null)
      throw new ArgumentNullException("value");
    // An empty name clears the list rather than storing an empty entry; any other value replaces
    // all names with just that one.
    if(LangString.getLength(value) == 0) 
      setNames(new String[0]);
    else
      setNames(new String[]{ value });
  }

  public String[] getNames() {
    return names;
  }

  public void setNames(String[] value) {
    if(value == null)
      throw new ArgumentNullException("value");
    // The array itself is kept, so later changes by the caller show through getNames.
    this.names = value;
  }

  public float getSize() {
    return size;
  }

  public void setSize(float value) {
    this.size = value;
  }

  public FontStyle getStyle() {
    return style;
  }

  public void setStyle(FontStyle value) {
    if(value == null)
      throw new ArgumentNullException("value");
    this.style = value;
  }

  public boolean getBold() {
    return style.contains(FontStyle.Bold);
  }

  public void setBold(boolean value) {
    setFlag(FontStyle.Bold, value);
  }

  public boolean getItalic() {
    return style.contains(FontStyle.Italic);
  }

  public void setItalic(boolean value) {
    setFlag(FontStyle.Italic, value);
  }

  public boolean getOverline() {
    return style.contains(FontStyle.Overline);
  }

  public void setOverline(boolean value) {
    setFlag(FontStyle.Overline, value);
  }

  public boolean getStrikeout() {
    return style.contains(FontStyle.Strikeout);
  }

  public void setStrikeout(boolean value) {
    setFlag(FontStyle.Strikeout, value);
  }

  public boolean getUnderline() {
    return style.contains(FontStyle.Underline);
  }

  public void setUnderline(boolean value) {
    setFlag(FontStyle.Underline, value);
  }

  private void setFlag(FontStyle flag, boolean value) {
    // Clearing a flag combines the rest with Regular, which gives the shared constant where one
    // matches, as combine does when setting.
    if(value)
      this.style = (FontStyle)style.combine(flag);
    else
      this.style = (FontStyle)style.newInstance(style.getValue() & ~flag.getValue()).combine(FontStyle.Regular);
  }

  public java.awt.Font toLanguageFont() {
    int languageFontStyle = 0;
    // Only Bold and Italic map to java.awt styles; Overline, Strikeout and Underline are dropped
    // here.
    if(this.style.contains(FontStyle.Bold))
      languageFontStyle |= java.awt.Font.BOLD;
    if(this.style.contains(FontStyle.Italic))
      languageFontStyle |= java.awt.Font.ITALIC;

    // The size is truncated to int, so 11.9 becomes 11.
    java.awt.Font languageFont = new java.awt.Font(this.getName(), languageFontStyle, (int)size);
    return languageFont;
  }
}
