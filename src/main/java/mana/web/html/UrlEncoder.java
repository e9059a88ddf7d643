/*
 * URL-encodes text: the string becomes bytes in a chosen charset (UTF-8 by default), and each byte
 * outside the safe set is written as '%' plus two lowercase hex digits, with a space becoming '+'.
 * The String forms read the escaped bytes back as ASCII, which loses nothing because the output
 * holds only letters, digits, safe marks, '+', '%' and hex digits. A second path escapes UTF-16
 * units directly, using the same escape for units below 0x80 and writing all others as %uXXXX.
 * Both paths share isSafe and intToHexChar.
 */
package mana.web.html;

import mana.lang.LangArray;
import mana.lang.LangString;
import mana.lang.text.Encoding;
import mana.lang.text.EncodingFactory;
import mana.lang.text.LangStringBuilder;

/**
 * Url编码
 * 
 */
public final class UrlEncoder {

    /**
     * 目录分割符
     */
    public static final char SeparatorChar = '/';

    /**
     * Url编码，默认字符集UTF-8
     * 
     * @param value
     * @return
     */
    public static String encode(final String value) {
        if (null == value)
            return null;

        return encode(value, EncodingFactory.getUtf8());
    }

    /**
     * Url编码
     * 
     * @param value
     * @param encoding
     * @return
     */
    public static String encode(final String value, final Encoding encoding) {
        if (null == value)
            return null;

        return EncodingFactory.getAscii().getString(
                                                    encodeToBytes(value,
                                                                  encoding));
    }

    /**
     * Url编码
     * 
     * @param value
     * @param encoding
     * @return
     */
    public static byte[] encodeToBytes(final String value, final Encoding encoding) {
        if (null == value)
            return null;

        return internalEncodeToBytes(encoding.getBytes(value));
    }

    /**
     * Url编码
     * 
     * @param buffer
     * @return
     */
    private static byte[] internalEncodeToBytes(final byte[] buffer) {
        // Two passes: the first counts bytes so the output can be sized exactly. Each unsafe byte
        // grows by two, so '/' (0x2F) becomes "%2f", while a space stays one byte as '+'.
        int unSafeCnt = 0, spaceCnt = 0;
        int bytesByLength = LangArray.getLength(buffer), pos = 0;

        byte b;
        char ch;

        for (int i = 0; i < bytesByLength; i++) {
            // A byte of 0x80 or more sign-extends to a char above 0xFF7F, so it is never safe: the
            // UTF-8 bytes 0xC3 0xA9 of 'é' give "%c3%a9".
            ch = (char) buffer[i];

            if (ch == ' ')
                spaceCnt++;
            else if (!isSafe(ch))
                unSafeCnt++;
        }

        // shortcut
        if ((spaceCnt == 0) && (unSafeCnt == 0))
            return buffer;

        // This point is reached only when some byte needs a change; otherwise the input array
        // itself is returned, not a copy.
        byte[] bytes = new byte[bytesByLength + unSafeCnt * 2]; // 首先创建目标编码的需要大小的数组

        for (int i = 0; i < bytesByLength; i++) {
            b = buffer[i];
            ch = (char) b;

            if (isSafe(ch))
                bytes[pos++] = b;
            else if (ch == ' ')
                bytes[pos++] = (byte) '+';
            else {
                bytes[pos++] = (byte) '%';
                // The mask after the shift keeps only the high nibble, even for a negative byte,
                // whose shift fills with ones.
                bytes[pos++] = (byte) intToHexChar(b >> 4 & 0xF);// 高四位
                bytes[pos++] = (byte) intToHexChar(b & 0xF);// 低四位
            }
        }

        return bytes;
    }
    
    /**
     * Url编码兼容UNICODE符号％uXXXX
     * 
     * @param value
     * @return
     */
    public static String urlEncodeUnicode(final String value) {
        if (value == null)
        	return null;
        
        return internalEncodeToUnicodeString(value);
    }

    private static String internalEncodeToUnicodeString(final String value) {
        LangStringBuilder encoded = null;
        
        int cnt = LangString.getLength(value); 

        encoded = new LangStringBuilder(cnt);

        char ch;

        for (int i = 0; i < cnt; i++) {
        	ch = LangString.getChar(value, i);

            // ascii: keep safe chars, encode space and unsafe chars
            if ((ch & 0xff80) == 0) {
                if (isSafe(ch))
                    encoded.append(ch);
                else if (ch == ' ')
                    encoded.append('+');
                else {
                    encoded.append('%');                // escape it                  
                    encoded.append(intToHexChar((ch >> 4) & 0xF));// 高四位
                    encoded.append(intToHexChar((ch) & 0xF));// 低四位                  
                }
            }
            // encode unicode
            else {
                // A unit at or above 0x80 becomes %u plus four hex digits, high nibble first, so
                // '中' (0x4E2D) gives "%u4e2d". A surrogate pair is written as two such groups.
                encoded.append("%u");
                encoded.append(intToHexChar((ch >> 12) & 0xF));// 第1位
                encoded.append(intToHexChar((ch >> 8) & 0xF));// 第2位
                encoded.append(intToHexChar((ch >> 4) & 0xF));// 第3位
                encoded.append(intToHexChar(ch & 0xF));// 第4位
            }
        }

        return encoded.toString();
    }

    /**
     * Letters, digits and the eight marks below pass unescaped. A space is not safe, so callers
     * test isSafe first and then handle the space.
     */
    private static boolean isSafe(final char ch) {
        if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')
                || (ch >= '0' && ch <= '9')) {
            return true;
        }

        switch (ch) {
            case '\'':
            case '(':
            case ')':
            case '*':
            case '-':
            case '.':
            case '_':
            case '!':
                return true;
        }
        return false;
    }

    /**
     * 把int转化成16进制char
     * 
     * @param i 取值范围 0~F
     * @return
     */
    private static char intToHexChar(int i) {
        // Expects 0 to 15: 0-9 map to '0'-'9' and 10-15 to lowercase 'a'-'f', so 12 gives 'c'.
        return (char) ((i <= 9) ? (i + '0') : (i - 10 + 'a'));// 10~15转成a~f
    }
}
