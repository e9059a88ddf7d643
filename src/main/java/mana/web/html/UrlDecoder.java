package mana.web.html;

import mana.lang.LangString;
import mana.lang.text.Encoding;
import mana.lang.text.EncodingFactory;

///  <summary>
///  Decodes an URL-encoded string.
///  </summary>
public final class UrlDecoder {
  // input encoding
  private Encoding encoding;
  
  // bytes and chars
  private int bufferSize;
  /**
   * Allocated on the first byte only. Each input char adds at most one byte or one char, so
   * buffers sized to the input length are enough as long as the encoding gives no more chars than
   * bytes.
   */
  private byte[] byteBuffer;
  private char[] charBuffer;
  private int byteCount;
  private int charCount;
  
  ///  <summary>
  ///  Create a URL decoder with the given maximum number of chars to support.
  ///  </summary>
  UrlDecoder(final int bufferSize, final Encoding encoding)
  {
    super();
    //  build char buffer to hold input data
    this.bufferSize = bufferSize;
    this.encoding = encoding;
    charBuffer = new char[bufferSize];
  }
  
  ///  <summary>
  ///  Decodes an URL-encoded string, using the UTF-8 encoding to process % characters.
  ///  </summary>
  ///  <param name="str">String to decode.</param>
  ///  <returns>The decoded string.</returns>
  ///  <remarks>
  ///  The string may contain '%' characters to specify UTF-8 encoded characters.
  ///  </remarks>
  public static String decode(final String str)
  {
    String decodedString;
    if (str != null) {
      decodedString = UrlDecoder.decode(str, EncodingFactory.getUtf8());
    } else {
      decodedString = null;
    }
    return decodedString;
  }
  
  ///  <summary>
  ///  Decodes an URL-encoded string.
  ///  </summary>
  ///  <param name="str">String to decode.</param>
  ///  <param name="encoding">Encoding to assume for the string to decode.</param>
  ///  <returns>The decoded string.</returns>
  ///  <remarks>
  ///  The string may contain '%' characters to specify encoded characters.
  ///  </remarks>
  public static String decode(final String str, final Encoding encoding)
  {
    String decodedString;
    if (str != null) {
      decodedString = internalDecodeFromString(str, encoding);
    } else {
      decodedString = null;
    }
    return decodedString;
  }
  
  private static String internalDecodeFromString(final String str, final Encoding encoding)
  {
    final int origLength = LangString.getLength(str);
    // A fresh decoder per call, so no state is shared between calls.
    final UrlDecoder decoder = new UrlDecoder(origLength, encoding);
    for (int index = 0; index < origLength; index++) {
      final char origChar = LangString.getChar(str, index);
      char charValue;
      // Added as a byte so it stays in the same run as neighbouring escaped bytes.
      if (origChar == '+') {
        charValue = ' ';
        decoder.addByte((byte)charValue);
      } else if ((origChar == '%') && (index < (origLength - 2))) {
        // %uXXXX needs five chars after '%'. For example, "%u0041" gives 0x0041, which is added as
        // a char without going through the encoding.
        if ((str.charAt(index + 1) == 'u') && (index < (origLength - 5))) {
          final int h1 = UrlDecoder.hexCharToInt(str.charAt(index + 2));
          final int h2 = UrlDecoder.hexCharToInt(str.charAt(index + 3));
          final int h3 = UrlDecoder.hexCharToInt(str.charAt(index + 4));
          final int h4 = UrlDecoder.hexCharToInt(str.charAt(index + 5));
          if ((h1 < 0) || (h2 < 0) || (h3 < 0) || (h4 < 0)) {
            // Only the '%' is consumed; the following chars are decoded on later passes.
            decoder.addByte((byte)origChar);
          } else {
            charValue = (char)((h1 << 12) | (h2 << 8) | (h3 << 4) | h4);
            index += 5;
            decoder.addChar(charValue);
          }
        } else {
          //  response MAY use %xx encoding where xx are the hexa representation
          //  of non-ASCII character in the page encoding
          final int h1 = UrlDecoder.hexCharToInt(str.charAt(index + 1));
          final int h2 = UrlDecoder.hexCharToInt(str.charAt(index + 2));
          if ((h1 < 0) || (h2 < 0)) {
            // not a valid escape: keep the '%' as a literal character
            decoder.addByte((byte)origChar);
            continue;
          }
          // Escaped bytes gather in byteBuffer and are decoded together, so "%C3%A9" becomes one
          // char under UTF-8.
          final byte b = (byte)((h1 << 4) | h2);
          index += 2;
          decoder.addByte(b);
        }
      } else if (((origChar) & 0xFF80) == 0) {
        decoder.addByte((byte)origChar);
      } else {
        decoder.addChar(origChar);
      }
    }
    return decoder.getString();
  }
  
  private static int hexCharToInt(final char h)
  {
    if ((h >= '0') && (h <= '9')) {
      return h - '0';
    }
    if ((h >= 'a') && (h <= 'f')) {
      return h - 'a' + 10;
    }
    if ((h >= 'A') && (h <= 'F')) {
      return h - 'A' + 10;
    }
    // -1 marks a non-hex char; every caller checks for it.
    return -1;
  }
  
  ///  <summary>
  ///  Adds a single byte to the decoder.
  ///  </summary>
  private void addByte(final byte b)
  {
    if (byteBuffer == null) {
      byteBuffer = new byte[bufferSize];
    }
    byteBuffer[byteCount++] = b;
  }
  
  ///  <summary>
  ///  Adds a single char to the decoder.
  ///  </summary>
  private void addChar(final char ch)
  {
    // Pending bytes are decoded first so output order follows input order.
    if (byteCount > 0) {
      flushBytes();
    }
    charBuffer[charCount++] = ch;
  }
  
  ///  <summary>
  ///  Returns decoded string.
  ///  </summary>
  private String getString()
  {
    if (byteCount > 0) {
      flushBytes();
    }
    String resultString;
    // An empty or fully consumed input gives "", not null.
    if (charCount > 0) {
      resultString = new String(charBuffer, 0, charCount);
    } else {
      resultString = "";
    }
    return resultString;
  }
  
  ///  <summary>
  ///  Flushes bytes.
  ///  </summary>
  private void flushBytes()
  {
    if (byteCount > 0) {
      // The return value is added to charCount, so it must be the number of chars written.
      final int bytesDecoded =
          encoding.getChars(byteBuffer, 0, byteCount, charBuffer, charCount);
      charCount += bytesDecoded;
      byteCount = 0;
    }
  }
}
