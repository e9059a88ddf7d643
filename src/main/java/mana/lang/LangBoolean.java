/*
 * Static helpers for the primitive boolean: ordering, case-insensitive parsing of "True" and
 * "False", a one-byte encoding, and conversions to other primitives and to text. parse delegates
 * to tryParse and turns a failed ParseResult into a FormatException, while tryParse builds a
 * shared trim set the first time exact matching fails. The numeric conversions map true to 1 and
 * false to 0, but toChar always throws InvalidCastException.
 */
package mana.lang;

/** Serves as a wrapper for primitive boolean, for conversion and for parsing. */
public final class LangBoolean {

    /** Represents the Boolean value true as a String. */
    public static final String TrueString = "True";

    /** Represents the Boolean value false as a String. */
    public static final String FalseString = "False";

    public static final String TypeName = "Boolean";

    public static final Class Type = boolean.class;

    private static char[] trimmableChars;

    /**
     * Orders false before true: compare(false, true) is -1, compare(true, false) is 1, and equal
     * values give 0.
     */
    public static int compare(boolean b1, boolean b2) {
        if(b1 == b2) {
            return 0;
        }
        if(b1 == false) {
            return -1;
        }
        return 1;
    }

    /** Converts the specified string representation of a logical value to its boolean equivalent. */
    public static boolean parse(String str) {
        if(str == null) {
            throw new ArgumentNullException("value");
        }
        ParseResult parseResult = tryParse(str);
        if(!parseResult.isSuccess) {
            throw FormatException.buildBadString(TypeName);
        }
        return unboxing(parseResult.resultValue);
    }

    /**
     * Never throws for null or unrecognised text; it returns a ParseResult with isSuccess false
     * instead. Matching ignores case, so "TRUE" succeeds on the first check without any trimming.
     */
    public static ParseResult tryParse(String str) {
        if(str != null) {
            if(LangString.compare(str, TrueString, true) == 0) {
                return new ParseResult(true, true);
            }
            if(LangString.compare(str, FalseString, true) == 0) {
                return new ParseResult(true, false);
            }
            // The trim set is built once and kept in a static field. It is the whitespace set plus
            // one extra slot holding the zero char, so input such as " false" with a trailing zero
            // char still parses.
            if(trimmableChars == null) {
                char[] chars = new char[LangArray.getLength(LangString.WhitespaceChars) + 1];
                LangArray.copy(LangString.WhitespaceChars, chars, LangArray.getLength(LangString.WhitespaceChars));
                chars[LangArray.getLength(chars) - 1] = (char) 0;
                trimmableChars = chars;
            }
            // Trimming runs only after both untrimmed comparisons fail, so exact input is matched
            // without calling trim.
            str = LangString.trim(str, trimmableChars);
            if(LangString.compare(str, TrueString, true) == 0) {
                return new ParseResult(true, true);
            }
            if(LangString.compare(str, FalseString, true) == 0) {
                return new ParseResult(true, false);
            }
        }
        return new ParseResult(false, false);
    }

    public static boolean unboxing(Object obj) {
        return ((Boolean) obj).booleanValue();
    }

    public static byte[] toBytes(boolean value) {
        return toBytes(value, new byte[1], 0);
    }

    /**
     * Writes one byte at dstOffset and returns the same array that was passed in. The offset must
     * be a valid index, so an empty array always fails.
     */
    public static byte[] toBytes(boolean value, byte[] dstBytes, int dstOffset) {
        if(dstBytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if((dstOffset < 0) || (dstOffset >= dstBytes.length)) {
            throw ArgumentOutOfRangeException.buildIndex("index", dstOffset);
        }
        if(value) {
            dstBytes[dstOffset] = 1;
        }
        else {
            dstBytes[dstOffset] = 0;
        }
        return dstBytes;
    }

    public static boolean fromBytes(byte[] bytes, int index) {
        if(bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if((index < 0) || (index >= bytes.length)) {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }
        // Any nonzero byte reads as true, so toBytes followed by fromBytes round-trips, and bytes
        // such as 2 or -1 are also accepted as true.
        if(bytes[index] != 0) {
            return true;
        }
        return false;
    }

    public static boolean toBoolean(boolean value) {
        return value;
    }

    public static char toChar(boolean value) {
        throw new InvalidCastException();
    }

    public static byte toByte(boolean value) {
        if(value) {
            return 1;
        }
        return 0;
    }

    public static short toShort(boolean value) {
        if(value) {
            return 1;
        }
        return 0;
    }

    public static int toInteger(boolean value) {
        if(value) {
            return 1;
        }
        return 0;
    }

    public static long toLong(boolean value) {
        if(value) {
            return 1;
        }
        return 0;
    }

    public static float toFloat(boolean value) {
        if(value) {
            return 1;
        }
        return 0;
    }

    public static double toDouble(boolean value) {
        if(value) {
            return 1;
        }
        return 0;
    }

    public static String toString(boolean value) {
        if(value) {
            return TrueString;
        }
        return FalseString;
    }

}
