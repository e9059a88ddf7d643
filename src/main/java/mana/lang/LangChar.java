package mana.lang;

public final class LangChar {

    public static final char SpaceSeparator = '\u000B';
    public static final char LineSeparator = '\u000C';
    public static final char ParagraphSeparator = '\r';

    public static final String TypeName = "Char";
    public static final Class Type = char.class;

    public static int compare(final char c1, final char c2) {
        return c1 - c2;
    }

    public static char parse(final String s) {
        if (s == null) throw new ArgumentNullException("s");
        if (LangString.getLength(s) != 1) throw ExceptionBuilder.buildNeedSingleChar();
        return LangString.getChar(s, 0);
    }

    public static char unboxing(final Object value) {
        return ((Character) value).charValue();
    }

    public static byte[] toBytes(final char value) {
        return LangShort.toBytes((short) value);
    }

    public static byte[] toBytes(final char value, final byte[] bytes, final int index) {
        return LangShort.toBytes((short) value, bytes, index);
    }

    public static char fromBytes(final byte[] bytes, final int index) {
        return (char) LangShort.fromBytes(bytes, index);
    }

    public static boolean toBoolean(final char value) {
        throw new InvalidCastException();
    }

    public static char toChar(final char value) {
        return value;
    }

    public static byte toByte(final char value) {
        if (value > 0xFF) throw new OverflowException();
        return (byte) value;
    }

    public static short toShort(final char value) {
        if (value > 0x7FFF) throw new OverflowException();
        return (short) value;
    }

    public static int toInteger(final char value) {
        return (int) value;
    }

    public static long toLong(final char value) {
        return (long) value;
    }

    public static float toFloat(final char value) {
        throw new InvalidCastException();
    }

    public static double toDouble(final char value) {
        throw new InvalidCastException();
    }

    public static String toString(final char value) {
        return LangString.createString(new char[]{value});
    }

    public static char toLower(final char c) {
        if (c >= 'A' && c <= 'Z') {
            return (char) (c + 32);
        }
        return c;
    }

    public static char toUpper(final char c) {
        if (c >= 'a' && c <= 'z') {
            return (char) (c - 32);
        }
        return c;
    }

    public static boolean isLetterOrDigit(final char c) {
        if (c >= '0') {
            if (c <= '9') return true;
        }
        final char l = (char) (c | 32);
        if (l >= 'a') {
            if (l <= 'z') return true;
        }
        return false;
    }

    public static boolean isDigit(final char c) {
        if (c >= '0') {
            if (c <= '9') return true;
        }
        return false;
    }

    public static boolean isLetter(final char c) {
        final char l = (char) (c | 32);
        if (l >= 'a') {
            if (l <= 'z') return true;
        }
        return false;
    }

    public static boolean isLower(final char c) {
        if (c >= 'a') {
            if (c <= 'z') return true;
        }
        return false;
    }

    public static boolean isUpper(final char c) {
        if (c >= 'A') {
            if (c <= 'Z') return true;
        }
        return false;
    }

    public static boolean isWhiteSpace(final char c) {
        if (c <= 0xFF) {
            if (c == ' ') return true;
            if (c >= '\t' && c <= '\r') return true;
            if (c == 0xA0) return true;
            if (c == 0x85) return true;
        } else {
            final int t = Character.getType(c);
            if (t == Character.LINE_SEPARATOR || t == Character.PARAGRAPH_SEPARATOR || t == Character.SPACE_SEPARATOR) {
                return true;
            }
        }
        return false;
    }

}
