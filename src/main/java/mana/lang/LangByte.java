/*
 * Static helpers that treat a Java byte as unsigned 0 to 255 rather than signed. Parsing goes
 * through an int parser, either the shared LangInteger.defaultParser or a NumberParser built from
 * the given style and provider, then range-checks to 0..255 before narrowing. Conversions and
 * formatting widen with & 0xFF, so negative bit patterns read as values from 128 to 255.
 */
package mana.lang;

import mana.lang.globalization.NumberFormat;
import mana.lang.globalization.NumberParser;
import mana.lang.globalization.NumberStyles;

/** Represents an eight-bit unsigned integer. */
public final class LangByte {

    /** Represents the largest possible value of an unsigned byte (255). */
    public static final byte MaxValue = (byte) 255;

    /** Represents the smallest possible value of an unsigned byte (0). */
    public static final byte MinValue = 0;

    /** Represents a String "Byte". */
    public static final String TypeName = "Byte";

    public static final Class Type = byte.class;

    /**
     * Compares as unsigned: (byte)200 is -56 signed but 200 after masking, so compare((byte)200,
     * (byte)100) gives 100, which is positive, whereas a signed compare would rank it lower.
     */
    public static int compare(byte b1, byte b2) {
        return ((int) b1 & 0xFF) - ((int) b2 & 0xFF);
    }

    public static byte parse(String str) {
        int num = LangInteger.defaultParser.parseInt(str);
        // Text such as "256" or "-1" parses as an int but fails here with OverflowException. "255"
        // passes and narrows to the bit pattern of -1.
        if((num < 0) || (num > 255)) {
            throw OverflowException.buildValue(LangByte.TypeName);
        }
        return (byte) (num & 0xFF);
    }

    public static byte parse(String str, NumberStyles style) {
        return parse(str, style, null);
    }

    public static byte parse(String str, IFormatProvider fp) {
        return parse(str, NumberStyles.Integer, fp);
    }

    public static byte parse(String str, NumberStyles style, IFormatProvider fp) {
        NumberParser parser = new NumberParser(style, fp);
        int num = parser.parseInt(str);
        if((num < 0) || (num > 255)) {
            throw OverflowException.buildValue(TypeName);
        }
        return (byte) (num & 0xFF);
    }

    public static ParseResult tryParse(String str) {
        ParseResult parseResult = LangInteger.defaultParser.tryParseInt(str);
        int parsedInt = LangInteger.unboxing(parseResult.resultValue);
        // A failed int parse and an out-of-range value end the same way: the same ParseResult
        // object is marked unsuccessful and its value is reset, so callers cannot tell the two
        // cases apart.
        if(!parseResult.isSuccess || (parsedInt < 0) || (parsedInt > 255)) {
            parseResult.isSuccess = false;
            parseResult.resultValue = 0;
            return parseResult;
        }
        // On success the stored int is replaced with the narrowed byte, so LangByte.unboxing can
        // read it back.
        parseResult.resultValue = (byte) (parsedInt & 0xFF);
        return parseResult;
    }

    public static ParseResult tryParse(String str, NumberStyles style, IFormatProvider fp) {
        NumberParser parser = new NumberParser(style, fp);
        ParseResult parseResult = parser.tryParseInt(str);
        int parsedInt = LangInteger.unboxing(parseResult.resultValue);
        if(!parseResult.isSuccess || (parsedInt < 0) || (parsedInt > 255)) {
            parseResult.isSuccess = false;
            parseResult.resultValue = 0;
            return parseResult;
        }
        parseResult.resultValue = (byte) (parsedInt & 0xFF);
        return parseResult;
    }

    public static byte unboxing(Object obj) {
        return ((Byte) obj).byteValue();
    }

    public static boolean toBoolean(byte value) {
        if(value != 0) {
            return true;
        }
        return false;
    }

    public static char toChar(byte value) {
        // Masking before the char cast keeps the unsigned value: (byte)-1 becomes char 255, not
        // 65535.
        return (char) (((int) value) & 0xFF);
    }

    public static byte toByte(byte value) {
        return value;
    }

    public static short toShort(byte value) {
        return (short) (((int) value) & 0xFF);
    }

    public static int toInteger(byte value) {
        return ((int) value) & 0xFF;
    }

    public static long toLong(byte value) {
        return ((long) value) & 0xFF;
    }

    public static float toFloat(byte value) {
        return ((int) value) & 0xFF;
    }

    public static double toDouble(byte value) {
        return ((int) value) & 0xFF;
    }

    public static String toString(byte value) {
        // Formats the unsigned value, so (byte)-1 prints as 255 rather than -1.
        return LangInteger.defaultFormat.formatInt(((int) value) & 0xFF);
    }

    public static String toString(byte value, IFormatProvider fp) {
        return toString(value, null, fp);
    }

    public static String toString(byte value, String format) {
        return toString(value, format, null);
    }

    public static String toString(byte value, String format, IFormatProvider fp) {
        NumberFormat formater = new NumberFormat(format, fp);
        return formater.formatInt(((int) value) & 0xFF);
    }

}
