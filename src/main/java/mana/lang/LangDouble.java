/*
 * Static helpers for double values: comparison, parsing and formatting, conversion to other
 * primitive types and to and from bytes, and infinity tests. When no style, format or provider is
 * given, parsing and formatting reuse the shared defaultParser and defaultFormat held by
 * LangFloat; otherwise each call builds a new NumberParser or NumberFormat. Byte conversion goes
 * through the raw long bits and LangLong. Integer conversions round to nearest with ties to even
 * and throw OverflowException outside the target range, and toByte and toShort reuse that rounding
 * before narrowing.
 */
package mana.lang;

import mana.lang.globalization.NumberFormat;
import mana.lang.globalization.NumberParser;
import mana.lang.globalization.NumberStyles;

public final class LangDouble {

    public static final double MaxValue = Double.MAX_VALUE;
    public static final double MinValue = -Double.MAX_VALUE;

    public static final double NaN = Double.NaN;
    public static final double PositiveInfinity = Double.POSITIVE_INFINITY;
    public static final double NegativeInfinity = Double.NEGATIVE_INFINITY;

    public static final String TypeName = "Double";
    public static final Class Type = double.class;

    /**
     * When all three ordered tests fail, at least one argument is NaN. A non-NaN d1 then returns
     * 1, so NaN orders below every number, and two NaNs compare equal. Because -0.0 == 0.0, the
     * two zeros also give 0.
     */
    public static int compare(final double d1, final double d2) {
        if (d1 < d2) return -1;
        if (d1 > d2) return 1;
        if (d1 == d2) return 0;
        if (!isNaN(d1)) return 1;
        if (!isNaN(d2)) return -1;
        return 0;
    }

    public static double parse(final String s) {
        return LangFloat.defaultParser.parseDouble(s);
    }

    public static double parse(final String s, final NumberStyles style) {
        return parse(s, style, null);
    }

    /**
     * Uses the same Float plus AllowThousands style as the shared default parser, only with the
     * caller's provider.
     */
    public static double parse(final String s, final IFormatProvider provider) {
        return parse(s, (NumberStyles) NumberStyles.Float.combine(NumberStyles.AllowThousands), provider);
    }

    public static double parse(final String s, final NumberStyles style, final IFormatProvider provider) {
        final NumberParser parser = new NumberParser(style, provider);
        return parser.parseDouble(s);
    }

    public static ParseResult tryParse(final String s) {
        return LangFloat.defaultParser.tryParseDouble(s);
    }

    public static ParseResult tryParse(final String s, final NumberStyles style, final IFormatProvider provider) {
        final NumberParser parser = new NumberParser(style, provider);
        return parser.tryParseDouble(s);
    }

    public static double unboxing(final Object value) {
        return ((Number) value).doubleValue();
    }

    public static byte[] toBytes(final double value) {
        return LangLong.toBytes(doubleToLongBits(value));
    }

    /**
     * Fills and returns the caller's array. The index is checked before the size, so an empty
     * array fails as an out-of-range index. With length 10, index 2 passes (2 + 8 = 10) and index
     * 3 fails as too small. The eight bytes are copied in the order LangLong.toBytes gives them.
     */
    public static byte[] toBytes(final double value, final byte[] bytes, final int index) {
        if (bytes == null) throw new ArgumentNullException("bytes");
        if (index < 0 || index >= LangArray.getLength(bytes)) throw ArgumentOutOfRangeException.buildIndex("index", index);
        if (index + 8 > LangArray.getLength(bytes)) throw ArgumentException.buildArrayTooSmall("bytes");

        final byte[] byteArray = LangLong.toBytes(doubleToLongBits(value));
        bytes[index] = byteArray[0];
        bytes[index + 1] = byteArray[1];
        bytes[index + 2] = byteArray[2];
        bytes[index + 3] = byteArray[3];
        bytes[index + 4] = byteArray[4];
        bytes[index + 5] = byteArray[5];
        bytes[index + 6] = byteArray[6];
        bytes[index + 7] = byteArray[7];
        return bytes;
    }

    public static double fromBytes(final byte[] bytes, final int index) {
        return longBitsToDouble(LangLong.fromBytes(bytes, index));
    }

    /**
     * Double.doubleToLongBits folds every NaN into one bit pattern, so all NaNs serialize alike
     * here.
     */
    public static long doubleToLongBits(final double value) {
        return Double.doubleToLongBits(value);
    }

    public static double longBitsToDouble(final long bits) {
        return Double.longBitsToDouble(bits);
    }

    public static boolean toBoolean(final double value) {
        // NaN is unequal to zero and so yields true; both zeros yield false.
        if (value != 0) return true;
        return false;
    }

    public static char toChar(final double value) {
        throw new InvalidCastException();
    }

    /**
     * Rounds to an int first, so 2.5 becomes 2 and 3.5 becomes 4, and leaves the range check for
     * the narrower type to LangInteger.
     */
    public static byte toByte(final double value) {
        return LangInteger.toByte(toInteger(value));
    }

    public static short toShort(final double value) {
        return LangInteger.toShort(toInteger(value));
    }

    // Rounds to the nearest integer, ties to even.
    public static int toInteger(final double value) {
        // The cast truncates toward zero, so mistake is the fractional part in [0, 1). For
        // example, 2.7 gives 2 and 0.7 and rounds up to 3; the tie 2.5 stays 2 while 3.5 becomes
        // 4. NaN fails both sign branches and reaches the OverflowException, as do the infinities.
        if (value >= 0) {
            // The upper bound is exclusive, so 2147483647.4 rounds to 2147483647, while
            // 2147483647.5, which would round past the int range, throws.
            if (value < 2147483647.5) {
                var intValue = (int) value;
                final var mistake = value - intValue;
                if (mistake > 0.5
                        || mistake == 0.5
                        && (intValue & 1) != 0) {
                    intValue++;
                }
                return intValue;
            }
        } else {
            // Here mistake lies in (-1, 0]: -2.5 truncates to -2 and stays there, while -3.5
            // becomes -4. The inclusive bound -2147483648.5 truncates to -2147483648, which is
            // even, so it never steps below the int range.
            if (value >= -(2147483647.5 + 1)) {
                var intValue = (int) value;
                final var mistake = value - intValue;
                if (mistake < -0.5
                        || mistake == -0.5
                        && (intValue & 1) != 0) {
                    intValue--;
                }
                return intValue;
            }
        }
        throw new OverflowException();
    }

    /**
     * Same rounding as toInteger. Near the bounds every double is already whole, so mistake is 0
     * and the increment or decrement cannot leave the long range. NaN and the infinities again
     * fall through to the exception.
     */
    public static long toLong(final double value) {
        if (value >= 0) {
            if (value < 9.223372036854776E18) {
                var longValue = (long) value;
                final var mistake = value - longValue;
                if (mistake > 0.5 || mistake == 0.5 && (longValue & 1) != 0) {
                    longValue++;
                }
                return longValue;
            }
        } else if (value >= -9.223372036854776E18) {
            var longValue = (long) value;
            final var mistake = value - longValue;
            if (mistake < -0.5 || mistake == -0.5 && (longValue & 1) != 0) {
                longValue--;
            }
            return longValue;
        }
        throw new OverflowException();
    }

    public static float toFloat(final double value) {
        // Java narrowing: values beyond float range become an infinity and others lose precision.
        return (float) value;
    }

    public static double toDouble(final double value) {
        return value;
    }

    /**
     * Shares LangFloat's default formatter, built with a null format and provider, instead of
     * allocating a new one.
     */
    public static String toString(final double value) {
        return LangFloat.defaultFormat.formatDouble(value);
    }

    public static String toString(final double value, final IFormatProvider provider) {
        return toString(value, null, provider);
    }

    public static String toString(final double value, final String format) {
        return toString(value, format, null);
    }

    /**
     * A null format or provider is passed straight to NumberFormat, which the two overloads above
     * rely on.
     */
    public static String toString(final double value, final String format, final IFormatProvider provider) {
        final NumberFormat numFormat = new NumberFormat(format, provider);
        return numFormat.formatDouble(value);
    }

    public static boolean isNaN(final double value) {
        return Double.isNaN(value);
    }

    public static boolean isInfinity(final double value) {
        // Masking with Long.MAX_VALUE clears the sign bit. The positive and negative infinity
        // patterns, as the two tests below show, differ only in that top bit, so both match here.
        if ((doubleToLongBits(value) & Long.MAX_VALUE) == 0x7FF0000000000000L) {
            return true;
        }
        return false;
    }

    public static boolean isPositiveInfinity(final double value) {
        if (doubleToLongBits(value) == 0x7FF0000000000000L) {
            return true;
        }
        return false;
    }

    public static boolean isNegativeInfinity(final double value) {
        if (doubleToLongBits(value) == 0xFFF0000000000000L) {
            return true;
        }
        return false;
    }

}
