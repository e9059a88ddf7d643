/*
 * Holds a color as one packed 32-bit ARGB int: alpha in the top byte, then red, green and blue.
 * Constructors pack range-checked channels, a raw int or a java.awt.Color. fromHtml and fromString
 * parse "#RRGGBB" or "#RGB" through htmlToARGB, and toHtml writes "#RRGGBB" back. A packed value
 * of zero marks a failed parse and is also the argb of Empty.
 */
package mana.graph;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.FormatException;
import mana.lang.ISimple;
import mana.lang.LangByte;
import mana.lang.LangString;

public final class Color 
  implements ISimple {
  /**
   * Built by the private constructor, so argb stays 0, equal to INVALID_ARGB; fromHtml returns
   * this constant when parsing fails.
   */
  public static final Color Empty = new Color();
  public static final Color Black = new Color(0xFF, 0x00, 0x00, 0x00);
  public static final Color White = new Color(0xFF, 0xFF, 0xFF, 0xFF);
  public static final Color Silver = new Color(0xFF, 0xC0, 0xC0, 0xC0);
  public static final Color Red = new Color(0xFF, 0xFF, 0x00, 0x00);
  public static final Color Fuchsia = new Color(0xFF, 0xFF, 0x00, 0xFF);
  public static final Color Maroon = new Color(0xFF, 0x80, 0x00, 0x00);
  public static final Color Green = new Color(0xFF, 0x00, 0x80, 0x00);
  public static final Color Aqua = new Color(0xFF, 0x00, 0xFF, 0xFF);
  public static final Color Olive = new Color(0xFF, 0x80, 0x80, 0x00);
  public static final Color Teal = new Color(0xFF, 0x00, 0x80, 0x80);
  public static final Color Blue = new Color(0xFF, 0x00, 0x00, 0xFF);
  public static final Color Navy = new Color(0xFF, 0x00, 0x00, 0x80);
  public static final Color Purple = new Color(0xFF, 0x80, 0x00, 0x80);
  public static final Color Yellow = new Color(0xFF, 0xFF, 0xFF, 0x00);
  public static final Color Gray = new Color(0xFF, 0x80, 0x80, 0x80);
  public static final Color Lime = new Color(0xFF, 0x00, 0xFF, 0x00);
  private int argb;
  private static final int INVALID_ARGB = 0;

  public Color(int argb) {
    this.argb = argb;
  }

  public Color(int red, int green, int blue) {
    // Alpha is fixed at opaque; after checkByte each channel fits its own byte, so the shifted ORs
    // never overlap.
    int alpha = 0xFF;
    checkByte(red, "red");
    checkByte(green, "green");
    checkByte(blue, "blue");
    this.argb = (alpha << 24) | (red << 16) | (green << 8) | blue;
  }

  public Color(int alpha, int red, int green, int blue) {
    checkByte(alpha, "alpha");
    checkByte(red, "red");
    checkByte(green, "green");
    checkByte(blue, "blue");
    this.argb = (alpha << 24) | (red << 16) | (green << 8) | blue;
  }

  public Color(java.awt.Color languageColor) {
    if(languageColor == null)
      throw new ArgumentNullException("languageColor");
    // Each java.awt.Color getter yields 0–255, so adding the shifted values gives the same bits as
    // ORing them.
    this.argb = 
      (languageColor.getAlpha() << 24) + 
      (languageColor.getRed() << 16) + 
      (languageColor.getGreen() << 8) + 
      languageColor.getBlue();
  }

  private Color() { }

  public static Color fromHtml(String htmlColor) {
    int argb = htmlToARGB(htmlColor);
    // Any parsed html color carries alpha 0xFF, so a zero here can only mean the text was
    // rejected.
    if(argb != INVALID_ARGB)
      return new Color(argb);
    return Color.Empty;
  }

  public static String toHtml(Color c) {
    // Only red, green and blue are written as two-digit hex, so alpha is lost.
    return
      new StringBuilder("#").
      append(LangByte.toString(c.getR(), "X2")).
      append(LangByte.toString(c.getG(), "X2")).
      append(LangByte.toString(c.getB(), "X2")).toString();
  }

  public java.awt.Color toLanguageColor() {
    return new java.awt.Color(argb, true);
  }

  public byte getA() {
    // Returned as a signed byte, so channel values above 127 come out negative; alpha 0xFF reads
    // as -1.
    return (byte)((argb >> 24) & 0xFF);
  }

  public byte getR() {
    return (byte)((argb >> 16) & 0xFF);
  }

  public byte getG() {
    return (byte)((argb >> 8) & 0xFF);
  }

  public byte getB() {
    return (byte)(argb & 0xFF);
  }

  public int toArgb() {
    return this.argb;
  }

  public void fromString(String value) {
    // Only text starting with '#' is accepted; for anything else argb is overwritten with 0 before
    // FormatException is thrown.
    this.argb = stringToARGB(value);
    if(this.argb == INVALID_ARGB)
      throw FormatException.buildInvalidString();
  }

  @Override
  public String toString() {
    return toHtml(this);
  }

  private static int stringToARGB(String s) {
    if(s == null || LangString.getLength(s) == 0)
      return INVALID_ARGB;

    if(LangString.getChar(s, 0) == '#')
      return htmlToARGB(s);

    return INVALID_ARGB;
  }

  /**
   * Maps one hex digit of either case to 0–15, and any other char to -1, which htmlToARGB treats
   * as rejection.
   */
  private static int hexCharToInt(char ch) {
    if(ch >= '0' && ch <= '9')
      return ch - '0';
  
    if(ch >= 'A' && ch <= 'F')
      return (ch - 'A') + 10;
  
    if(ch >= 'a' && ch <= 'f')
      return (ch - 'a') + 10;
  
    return -1; 
  }

  private static int htmlToARGB(String htmlColor) {
    int alpha, red, green, blue;
    if(htmlColor == null || LangString.getLength(htmlColor) == 0)
      return INVALID_ARGB;

    if(LangString.getChar(htmlColor, 0) != '#')
      return INVALID_ARGB;

    // Only 7-char "#RRGGBB" and 4-char "#RGB" are accepted; other lengths return 0.
    if(LangString.getLength(htmlColor) == 7 || LangString.getLength(htmlColor) == 4) {
      alpha = 0xFF;

      for(int i = 1; i < LangString.getLength(htmlColor); i++)
        if(hexCharToInt(htmlColor.charAt(i)) == -1)
          return INVALID_ARGB;

      if(LangString.getLength(htmlColor) == 7) {
        // Two digits make one byte: "#1A2B3C" gives red 1*16+10 = 26, green 43, blue 60.
        red = hexCharToInt(htmlColor.charAt(1)) * 16 + hexCharToInt(htmlColor.charAt(2));
        green = hexCharToInt(htmlColor.charAt(3)) * 16 + hexCharToInt(htmlColor.charAt(4));
        blue = hexCharToInt(htmlColor.charAt(5)) * 16 + hexCharToInt(htmlColor.charAt(6));
      }
      else {
        // Times 17 repeats the digit across the byte: "#F0A" gives red 255, green 0, blue 170.
        red = hexCharToInt(htmlColor.charAt(1)) * 17;
        green = hexCharToInt(htmlColor.charAt(2)) * 17;
        blue = hexCharToInt(htmlColor.charAt(3)) * 17;
      }

      return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    return INVALID_ARGB;
  }

  private static void checkByte(int value, String name) {
    // Bounds are inclusive; anything outside 0–255 throws ArgumentOutOfRangeException naming the
    // channel.
    if(value >= 0 && value <= 255)
      return;
    throw ArgumentOutOfRangeException.buildBetween(name, value, "0", "255");
  }
}
