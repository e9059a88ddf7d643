/*
 * Static helpers for 64-bit long values that mirror LangInteger: comparison, parsing and
 * formatting, little-endian byte packing and range-checked narrowing. The one-argument parse,
 * tryParse and toString borrow LangInteger's shared default parser and formatter rather than
 * holding their own. The other overloads build a NumberParser or NumberFormat per call from the
 * given style, format and provider.
 */
package mana.lang;

import mana.lang.globalization.NumberFormat;
import mana.lang.globalization.NumberParser;
import mana.lang.globalization.NumberStyles;

public final class LangLong {

    public static final long MaxValue = 0x7FFFFFFFFFFFFFFFL; //Long.MAX_VALUE;

    public static final long MinValue = 0x8000000000000000L; //Long.MIN_VALUE;

    public static final String TypeName = "Long";

    public static final Class Type = Long.TYPE;

    //---------------------------------------------------

    public static int compare(long long1, long long2) {
	// Compares instead of subtracting, since long1 - long2 can overflow for operands far apart;
	// results are only -1, 0 or 1.
	if (long1 < long2) {

	    return -1;
	}
	if (long1 > long2) {

	    return 1;
	}

	return 0;
    }

    //---------------------------------------------------
    public static long parse(String s) {

	// Uses LangInteger's shared parser, configured with the Integer number style and no provider.
	return LangInteger.defaultParser.parseLong(s);
    }

    public static long parse(String s, NumberStyles style) {

	return LangLong.parse(s, style, null);
    }

    public static long parse(String s, IFormatProvider provider) {

	return LangLong.parse(s, NumberStyles.Integer, provider);
    }

    public static long parse(String s, NumberStyles style, IFormatProvider provider) {

	NumberParser numParser = new NumberParser(style, provider);

	return numParser.parseLong(s);

    }

    //---------------------------------------------------
    public static ParseResult tryParse(String s) {

	return LangInteger.defaultParser.tryParseLong(s);

    }

    public static ParseResult tryParse(String s, NumberStyles style, IFormatProvider provider) {

	NumberParser numParser = new NumberParser(style, provider);

	return numParser.tryParseLong(s);

    }

    //---------------------------------------------------
    public static long unboxing(Object value) {
	// The Object is cast to long, so it must hold a Long; other types throw ClassCastException and
	// null throws NullPointerException.
	return (long) value;
    }

    //-------------------------------------------------------------------------
    //                         数据转换
    //-------------------------------------------------------------------------

    public static byte[] toBytes(long value) {
	byte[] bytes = new byte[8];

	return LangLong.toBytes(value, bytes, 0);
    }

    // little-endian byte order: low 32 bits first, then high 32 bits
    public static byte[] toBytes(long value, byte[] bytes, int index) {

	if (bytes == null) {
	    throw new ArgumentNullException("bytes");
	}
	// The index must fall inside the array and eight bytes from it must fit; an empty array fails
	// the first check.
	if (!(index >= 0 && index < LangArray.getLength(bytes))) {
	    throw ArgumentOutOfRangeException.buildIndex("index", index);
	}
	if ((index + 8) > LangArray.getLength(bytes)) {
	    throw ArgumentException.buildArrayTooSmall("bytes");
	}

	// The value is split into two 32-bit halves, each written lowest byte first, giving plain
	// little-endian order: 0x0102030405060708 becomes 08 07 06 05 04 03 02 01.
	int high = (int) ((value >> 32) & 0xFFFFFFFFL);
	int low = (int) ((value) & 0xFFFFFFFFL);

	bytes[index + 0] = (byte) ((low) & 0xFF);
	bytes[index + 1] = (byte) ((low >> 8) & 0xFF);
	bytes[index + 2] = (byte) ((low >> 16) & 0xFF);
	bytes[index + 3] = (byte) ((low >> 24) & 0xFF);

	bytes[index + 4] = (byte) ((high) & 0xFF);
	bytes[index + 5] = (byte) ((high >> 8) & 0xFF);
	bytes[index + 6] = (byte) ((high >> 16) & 0xFF);
	bytes[index + 7] = (byte) ((high >> 24) & 0xFF);

	return bytes;
    }

    public static long fromBytes(byte[] bytes, int index) {

	if (bytes == null) {
	    throw new ArgumentNullException("bytes");
	}
	if (!(index >= 0 && index < LangArray.getLength(bytes))) {
	    throw ArgumentOutOfRangeException.buildIndex("index", index);
	}
	if ((index + 8) > LangArray.getLength(bytes)) {
	    throw ArgumentException.buildArrayTooSmall("bytes");
	}

	int low = ((bytes[index + 0] & 0xFF) | ((bytes[index + 1] & 0xFF) << 8) | ((bytes[index + 2] & 0xFF) << 16) | ((bytes[index + 3] & 0xFF) << 24));
	int high = ((bytes[index + 4] & 0xFF) | ((bytes[index + 5] & 0xFF) << 8) | ((bytes[index + 6] & 0xFF) << 16) | ((bytes[index + 7] & 0xFF) << 24));

	// Each half is masked with 0xFFFFFFFF after widening so a negative int half does not fill the
	// upper 32 bits with ones; a low half of -1 becomes 0x00000000FFFFFFFF before high is shifted
	// in above it.
	return (((long) low) & 0xFFFFFFFFL) | (((long) high) & 0xFFFFFFFFL) << 32;
	
    }

    public static boolean toBoolean(long value) {

	if (value != 0) {
	    return true;
	}
	return false;
    }

    public static char toChar(long value) {

	// Only 0 to 65535 converts; toChar(-1) throws OverflowException.
	if (value < 0 || value > 65535) {
	    throw new OverflowException();
	}

	return (char) value;
    }

    //---------------------------------------------------

    public static byte toByte(long value) {

	// Like LangInteger.toByte, accepts 0 to 255, so 128 to 255 come back as negative bytes after
	// the cast.
	if ((value < 0) || (value > 255)) {
	    throw new OverflowException();
	}
	return (byte) value;
    }

    public static short toShort(long value) {

	if ((value < -32768) || (value > 32767)) {
	    throw new OverflowException();
	}
	return (short) value;
    }

    public static int toInteger(long value) {
	// The int bounds widen to long for the comparison; 2147483648 is one past MaxValue and throws,
	// while -2147483648 passes.
	if (value < LangInteger.MinValue || value > LangInteger.MaxValue) {
	    throw new OverflowException();
	}
	return (int) value;
    }

    //---------------------------------------------------
    public static long toLong(long value) {

	return value;
    }

    //---------------------------------------------------
    public static float toFloat(long value) {

	return (float) value;
    }

    public static double toDouble(long value) {

	return (double) value;
    }

//-------------------------------------------------------------------------

    public static String toString(long value) {
	// Formats with LangInteger's shared formatter, which has no format string and no provider.
	return LangInteger.defaultFormat.formatLong(value);
    }

    public static String toString(long value, IFormatProvider provider) {
	return LangLong.toString(value, null, provider);
    }

    public static String toString(long value, String format) {
	return LangLong.toString(value, format, null);
    }

    public static String toString(long value, String format, IFormatProvider provider) {
	NumberFormat numFormat = new NumberFormat(format, provider);
	return numFormat.formatLong(value);
    }
}
