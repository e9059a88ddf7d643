/*
 * Converts strings between Java text and a byte-per-char form by encoding with one charset and
 * decoding the bytes with another. unicodeToGB and GBToUnicode undo each other for text GB2312 can
 * encode, and UnicodeToUTF and UTFToUnicode do the same for UTF-8. Null, empty or whitespace-only
 * input comes back unchanged, and if a charset step throws, the stack trace is printed and null is
 * returned.
 */
package bas.graph.common;

/**
 * <p>字符串通用工具类</p>
 * <p>不能实例化</p>
 * <p>主要提供</p>
 * <p>unicode与gb编码，utf编码之间的转换</p>.
 */
public class StringUtil {

  /**
   * 私有构造器，使类不能实例化
   */
  private StringUtil() {
  }

  /**
   * unicode转gb码
   * @param str 要转换的字符串
   * @return 转换后的字符串
   */
  public static String unicodeToGB(String str) {
    // Stays null when the conversion throws, so callers must handle a null result for non-blank
    // input.
    String s = null;
    if ((str == null) || (str.trim().equals(""))) {
      return str;
    }
    try {
      byte[] buff = str.getBytes("GB2312");
      // ISO8859_1 maps each byte to one char of the same value, so each two-byte GB2312 character
      // becomes two chars; GBToUnicode reverses exactly this.
      s = new String(buff, "ISO8859_1");
    } catch (Exception e) {
      e.printStackTrace();
    }

    return s;
  }

  /**
   * gb码转unicode
   * @param str 要转换的字符串
   * @return 转换后的字符串
   */
  public static String GBToUnicode(String str) {
    String s = null;
    if ( (str == null) || (str.trim().equals(""))) {
      return str;
    }
    try {
      byte[] buff = str.getBytes("ISO8859_1");
      s = new String(buff, "GB2312");
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    return s;
  }

  /**
   * utf转unicode
   * @param str 要转换的字符串
   * @return 转换后的字符串
   */
  public static String UTFToUnicode(String str) {
    String s = null;
    if ( (str == null) || (str.trim().equals(""))) {
      return str;
    }
    try {
      byte[] buff = str.getBytes("ISO8859_1");
      s = new String(buff, "UTF-8");
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    return s;
  }

  /**
   * unicode转utf
   * @param str 要转换的字符串
   * @return 转换后的字符串
   */
  public static String UnicodeToUTF(String str) {
    String s = null;
    if ( (str == null) || (str.trim().equals(""))) {
      return str;
    }
    try {
      byte[] buff = str.getBytes("UTF-8");
      // Each UTF-8 byte becomes one char, so "中", three bytes in UTF-8, turns into a three-char
      // string.
      s = new String(buff, "ISO8859_1");
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    return s;
  }
 }
