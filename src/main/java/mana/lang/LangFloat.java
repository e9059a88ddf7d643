/*
 * Static helpers for float values, matching LangDouble: comparison, parsing and formatting through
 * NumberParser and NumberFormat, conversion to other types and to and from bytes, and infinity
 * tests. The class owns the default parser and formatter that both it and LangDouble reuse for
 * calls without a style, format or provider. Integer conversions widen to double, which is exact,
 * and round through LangDouble, so they share its ties-to-even rule and overflow checks.
 */
package mana.lang;

import mana.lang.globalization.NumberFormat;
import mana.lang.globalization.NumberParser;
import mana.lang.globalization.NumberStyles;

public final class LangFloat {

    public static final float MaxValue = 3.402823E38F;
    public static final float MinValue = -3.402823E38F;

    public static final float NaN = Float.NaN;
    public static final float PositiveInfinity = Float.POSITIVE_INFINITY;
    public static final float NegativeInfinity = Float.NEGATIVE_INFINITY;

    public static final String TypeName = "Float";
    public static final Class Type = float.class;

    /**
     * Created once at class initialization and package-visible so that LangDouble reuses the same
     * instances.
     */
    static final NumberFormat defaultFormat = new NumberFormat(null, null);
    static final NumberParser defaultParser = new NumberParser(
            (NumberStyles) NumberStyles.Float.combine(NumberStyles.AllowThousands),
            null
    );

    /**
     * Same ordering as LangDouble.compare: NaN sorts below every number, two NaNs are equal, and
     * the two zeros are equal.
     */
    public static int compare(final float f1, final float f2) {
        if (f1 < f2) return -1;
        if (f1 > f2) return 1;
        if (f1 == f2) return 0;
        if (!isNaN(f1)) return 1;
        if (!isNaN(f2)) return -1;
        return 0;
    }

    public static float parse(final String s) {
        return defaultParser.parseFloat(s);
    }

    public static float parse(final String s, final NumberStyles style) {
        return parse(s, style, null);
    }

    /**
     * Same style as defaultParser, so only the provider differs from the one-argument parse.
     */
    public static float parse(final String s, final IFormatProvider provider) {
        return parse(s, (NumberStyles) NumberStyles.Float.combine(NumberStyles.AllowThousands), provider);
    }

    public static float parse(final String s, final NumberStyles style, final IFormatProvider provider) {
        final NumberParser parser = new NumberParser(style, provider);
        return parser.parseFloat(s);
    }

    public static ParseResult tryParse(final String s) {
        return defaultParser.tryParseFloat(s);
    }

    public static ParseResult tryParse(final String s, final NumberStyles style, final IFormatProvider provider) {
        final NumberParser parser = new NumberParser(style, provider);
        return parser.tryParseFloat(s);
    }

    /**
     * Casts to Float, so a boxed Double or other Number throws ClassCastException, unlike
     * LangDouble.unboxing, which accepts any Number.
     */
    public static float unboxing(final Object value) {
        return ((Float) value).floatValue();
    }

    public static byte[] toBytes(final float value) {
        return LangInteger.toBytes(floatToIntBits(value));
    }

    /**
     * Fills and returns the caller's array after checking the index first and then that four bytes
     * fit. With length 6, index 2 passes (2 + 4 = 6) and index 3 fails.
     */
    public static byte[] toBytes(final float value, final byte[] bytes, final int index) {
        if (bytes == null) throw new ArgumentNullException("bytes");
        if (index < 0 || index >= LangArray.getLength(bytes)) throw ArgumentOutOfRangeException.buildIndex("index", index);
        if (index + 4 > LangArray.getLength(bytes)) throw ArgumentException.buildArrayTooSmall("bytes");

        final byte[] byteArray = LangInteger.toBytes(floatToIntBits(value));
        bytes[index] = byteArray[0];
        bytes[index + 1] = byteArray[1];
        bytes[index + 2] = byteArray[2];
        bytes[index + 3] = byteArray[3];
        return bytes;
    }

    public static float fromBytes(final byte[] bytes, final int index) {
        return intBitsToFloat(LangInteger.fromBytes(bytes, index));
    }

    /**
     * Float.floatToIntBits gives every NaN one bit pattern, so NaNs serialize alike.
     */
    public static int floatToIntBits(final float value) {
        return Float.floatToIntBits(value);
    }

    public static float intBitsToFloat(final int bits) {
        return Float.intBitsToFloat(bits);
    }

    public static boolean toBoolean(final float value) {
        // NaN counts as true, either zero as false.
        if (value != 0) return true;
        return false;
    }

    public static char toChar(final float value) {
        throw new InvalidCastException();
    }

    /**
     * The float is widened to double and rounded, so 2.5f becomes 2 and 3.5f becomes 4 before
     * LangInteger narrows it.
     */
    public static byte toByte(final float value) {
        return LangInteger.toByte(LangDouble.toInteger(value));
    }

    public static short toShort(final float value) {
        return LangInteger.toShort(LangDouble.toInteger(value));
    }

    public static int toInteger(final float value) {
        return LangDouble.toInteger(value);
    }

    public static long toLong(final float value) {
        return LangDouble.toLong(value);
    }

    public static float toFloat(final float value) {
        return value;
    }

    /**
     * Widening is exact, but the result shows the float's binary value, so 0.1f becomes about
     * 0.10000000149.
     */
    public static double toDouble(final float value) {
        return value;
    }

    public static String toString(final float value) {
        return defaultFormat.formatFloat(value);
    }

    public static String toString(final float value, final IFormatProvider provider) {
        return toString(value, null, provider);
    }

    public static String toString(final float value, final String format) {
        return toString(value, format, null);
    }

    public static String toString(final float value, final String format, final IFormatProvider provider) {
        final NumberFormat numFormat = new NumberFormat(format, provider);
        return numFormat.formatFloat(value);
    }

    public static boolean isNaN(final float value) {
        return Float.isNaN(value);
    }

    public static boolean isInfinity(final float value) {
        // Masking with Integer.MAX_VALUE drops the sign bit, so both infinities match the positive
        // pattern; the two tests below differ only in that bit.
        if ((floatToIntBits(value) & Integer.MAX_VALUE) == 0x7F800000) {
            return true;
        }
        return false;
    }

    public static boolean isPositiveInfinity(final float value) {
        if (floatToIntBits(value) == 0x7F800000) {
            return true;
        }
        return false;
    }

    public static boolean isNegativeInfinity(final float value) {
        if (floatToIntBits(value) == 0xFF800000) {
            return true;
        }
        return false;
    }

}
