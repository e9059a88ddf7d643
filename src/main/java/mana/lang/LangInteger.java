/*
 * Static helpers for 32-bit int values: comparison, parsing and formatting through the
 * globalization NumberParser and NumberFormat, little-endian byte packing, and range-checked
 * narrowing conversions. The one-argument parse, tryParse and toString reuse shared default parser
 * and formatter instances, which LangLong and LangShort also use. The other overloads build a
 * fresh parser or formatter on each call from the given style, format and provider.
 */
package mana.lang;

import mana.lang.globalization.NumberFormat;
import mana.lang.globalization.NumberParser;
import mana.lang.globalization.NumberStyles;

public final class LangInteger {

    public static final int MaxValue = 0x7FFFFFFF; //Integer.MAX_VALUE;

    public static final int MinValue = 0x80000000; //Integer.MIN_VALUE;

    public static final String TypeName = "Integer";

    public static final Class Type = Integer.TYPE;

    /**
     * Shared formatter with no format string and no provider; package-visible so LangLong and
     * LangShort format through it too.
     */
    final static NumberFormat defaultFormat = new NumberFormat(null, null);

    /**
     * Shared parser with the Integer number style and no provider, reused by the one-argument
     * parse and tryParse here and in LangLong and LangShort.
     */
    final static NumberParser defaultParser = new NumberParser(NumberStyles.Integer, null);


    //---------------------------------------------------

    public static int compare(int int1, int int2) {
	// Returns only -1, 0 or 1 and never subtracts, so no result can overflow; compare(5, 2) gives
	// 1.
	if (int1 < int2) {

	    return -1;
	}
	if (int1 > int2) {

	    return 1;
	}

	return 0;
    }

    //---------------------------------------------------

    public static int parse(String s) {

	return LangInteger.defaultParser.parseInt(s);
    }

    public static int parse(String s, NumberStyles style) {

	return LangInteger.parse(s, style, null);
    }

    public static int parse(String s, IFormatProvider provider) {

	return LangInteger.parse(s, NumberStyles.Integer, provider);
    }

    public static int parse(String s, NumberStyles style, IFormatProvider provider) {

	NumberParser numParser = new NumberParser(style, provider);

	return numParser.parseInt(s);

    }

    //---------------------------------------------------

    public static ParseResult tryParse(String s) {

	return LangInteger.defaultParser.tryParseInt(s);

    }

    public static ParseResult tryParse(String s, NumberStyles style, IFormatProvider provider) {

	NumberParser numParser = new NumberParser(style, provider);

	return numParser.tryParseInt(s);

    }

    //---------------------------------------------------

    public static int unboxing(Object value) {
	// Class.cast throws ClassCastException for anything but an Integer; a null passes the cast and
	// then throws NullPointerException when unboxed to int.
	return Integer.class.cast(value);
    }

    //-------------------------------------------------------------------------
    //                         数据转换
    //-------------------------------------------------------------------------

    public static byte[] toBytes(int value) {
	byte[] bytes = new byte[4];
	return LangInteger.toBytes(value, bytes, 0);
    }

    // little-endian byte order
    public static byte[] toBytes(int value, byte[] bytes, int index) {

	if (bytes == null) {
	    throw new ArgumentNullException("bytes");
	}
	// The index must lie inside the array, so an empty array fails here with an out-of-range error
	// before the size check; four bytes from index must then fit.
	if (!(index >= 0 && index < LangArray.getLength(bytes))) {
	    throw ArgumentOutOfRangeException.buildIndex("index", index);
	}
	if (((index + 4)) > LangArray.getLength(bytes)) {
	    throw ArgumentException.buildArrayTooSmall("bytes");
	}

	// Lowest byte first: 0x12345678 is written as 0x78, 0x56, 0x34, 0x12.
	bytes[index + 0] = (byte) ((value) & 0xFF);
	bytes[index + 1] = (byte) ((value >> 8) & 0xFF);
	bytes[index + 2] = (byte) ((value >> 16) & 0xFF);
	bytes[index + 3] = (byte) ((value >> 24) & 0xFF);

	return bytes;
    }

    public static int fromBytes(byte[] bytes, int index) {

	if (bytes == null) {
	    throw new ArgumentNullException("bytes");
	}
	if (!(index >= 0 && index < LangArray.getLength(bytes))) {
	    throw ArgumentOutOfRangeException.buildIndex("index", index);
	}
	if ((index + 4) > LangArray.getLength(bytes)) {
	    throw ArgumentException.buildArrayTooSmall("bytes");
	}

	// Each byte is masked with 0xFF before shifting so its sign bit does not spread into higher
	// bits; bytes 0x78, 0x56, 0x34, 0x12 rebuild 0x12345678.
	return ((bytes[index + 0] & 0xFF) | ((bytes[index + 1] & 0xFF) << 8) | ((bytes[index + 2] & 0xFF) << 16) | ((bytes[index + 3] & 0xFF) << 24));
    }

    public static boolean toBoolean(int value) {

	if (value != 0) {
	    return true;
	}
	return false;
    }

    public static char toChar(int value) {

	// Only 0 to 65535, the range of a char, passes; anything else throws OverflowException.
	if ((value < 0) || (value > 65535)) {
	    throw new OverflowException();
	}
	return (char) value;
    }

    public static byte toByte(int value) {

	// Accepts 0 to 255 rather than the signed byte range, so toByte(200) passes and the cast
	// stores the bits 0xC8, which Java reads as -56.
	if ((value < 0) || (value > 255)) {
	    throw new OverflowException();
	}
	return (byte) value;
    }

    public static short toShort(int value) {

	if ((value < -32768) || (value > 32767)) {
	    throw new OverflowException();
	}
	return (short) value;
    }

    //---------------------------------------------------

    public static int toInteger(int value) {

	return (int) value;
    }

    public static long toLong(int value) {

	return (long) value;
    }

    //---------------------------------------------------

    public static float toFloat(int value) {

	return (float) value;
    }

    public static double toDouble(int value) {

	return (double) value;
    }

//-------------------------------------------------------------------------

    public static String toString(int value) {
	return LangInteger.defaultFormat.formatInt(value);
    }

    public static String toString(int value, String format) {
	return LangInteger.toString(value, format, null);
    }

    public static String toString(int value, IFormatProvider provider) {
	return LangInteger.toString(value, null, provider);
    }

    public static String toString(int value, String format, IFormatProvider provider) {
	NumberFormat numFormat = new NumberFormat(format, provider);
	return numFormat.formatInt(value);
    }
}
