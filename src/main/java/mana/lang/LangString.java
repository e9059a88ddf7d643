/*
 * Static helpers over java.lang.String that validate their arguments first, reporting bad input as
 * ArgumentNullException or ArgumentOutOfRangeException, and then delegate to the String methods.
 * Search methods accept a start index and a count window, run the unbounded String search and
 * discard matches outside that window. Trimming and padding go through the private internalTrim
 * and internalPad helpers, with WhitespaceChars from the static initializer as the default trim
 * set. Conversion methods turn a null string into false or zero and pass other text to the parsers
 * of the Lang wrapper classes, and toSimple chooses among these conversions by target Class.
 */
package mana.lang;

import mana.lang.collections.ArrayList;
import mana.lang.collections.List;
import mana.lang.text.LangStringBuilder;

public final class LangString {

    public static final String Empty = "";

    public static final String TypeName = "String";

    public static final Class Type = String.class;

    /**
     * Default trim set used by trim, trimStart, trimEnd and isNullOrBlank when no characters are
     * given. It is assigned once in the static initializer near the end of the class.
     */
    static final char[] WhitespaceChars;

    /**
     * Mode selectors for internalTrim. TrimHead skips the tail scan, TrimTail skips the head scan,
     * and TrimBoth runs both scans.
     */
    private static final int TrimHead = 0;
    private static final int TrimTail = 1;
    private static final int TrimBoth = 2;

    public static String createString(char[] chArray) {
        if (chArray == null) {
            throw new ArgumentNullException("chArray");
        }
        return new String(chArray);
    }

    public static String createString(char[] chArray, int index, int count) {
        if (chArray == null) {
            throw new ArgumentNullException("chArray");
        }
        int length = LangArray.getLength(chArray);
        // index may equal the array length only when count is 0, which yields an empty string.
        if (index < 0 || index > length) {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }
        // Together these checks keep the range index to index+count inside the array. For length
        // 5, index 3 and count 3, the sum is 6, so this throws.
        if (count < 0 || (index + count) > length) {
            throw ArgumentOutOfRangeException.buildCount("count", count);
        }
        return new String(chArray, index, count);
    }

    public static boolean equals(String s1, String s2) {
        // The identity test also covers two nulls, so equals(null, null) is true. A single null is
        // false instead of throwing.
        if (s1 == s2) {
            return true;
        }
        if (s1 == null || s2 == null) {
            return false;
        }
        return s1.equals(s2);
    }

    public static String toLower(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        return s.toLowerCase();
    }

    public static String toUpper(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        return s.toUpperCase();
    }

    public static char getChar(String s, int index) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        try {
            // Any failure of charAt, including an index below 0 or at or past the length, is
            // reported as an out-of-range index.
            return s.charAt(index);
        } catch (Exception ex) {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }
    }

    public static void copyTo(String s, int sourceIndex, char[] destination, int destinationIndex, int count) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        if (destination == null) {
            throw new ArgumentNullException("destination");
        }
        // getLength also throws ArgumentNullException for null, but s was already checked above.
        int sLength = getLength(s);
        if (sourceIndex < 0 || sourceIndex > sLength) {
            throw ArgumentOutOfRangeException.buildIndex("sourceIndex", sourceIndex);
        }
        int dLength = LangArray.getLength(destination);
        if (destinationIndex < 0 || destinationIndex > dLength) {
            throw ArgumentOutOfRangeException.buildIndex("destinationIndex", destinationIndex);
        }
        // Both the source run and the destination run must fit. For a 4-char s, sourceIndex 2 and
        // count 3, the sum 5 exceeds 4, so this throws before getChars can fail.
        if (count < 0 || sourceIndex + count > sLength || destinationIndex + count > dLength) {
            throw ArgumentOutOfRangeException.buildCount("count", count);
        }
        s.getChars(sourceIndex, sourceIndex + count, destination, destinationIndex);
    }

    public static int compare(String s1, String s2) {
        // Null orders before any non-null string, and two nulls compare equal. Otherwise ordering
        // is String.compareTo.
        if (s1 == null) {
            if (s2 == null) {
                return 0;
            }
            return -1;
        }
        if (s2 == null) {
            return 1;
        }
        return s1.compareTo(s2);
    }

    public static int compare(String s1, String s2, boolean ignoreCase) {
        if (s1 == null) {
            if (s2 == null) {
                return 0;
            }
            return -1;
        }
        if (s2 == null) {
            return 1;
        }
        if (ignoreCase) {
            return s1.compareToIgnoreCase(s2);
        }
        return s1.compareTo(s2);
    }

    public static boolean matchRegion(String s1, int index1, String s2, int index2, int count) {
        if (s1 == null) {
            throw new ArgumentNullException("s1");
        }
        if (s2 == null) {
            throw new ArgumentNullException("s2");
        }
        int length1 = getLength(s1);
        // The start indexes must point at an existing character, so an empty s1 or s2 always
        // throws here, even with count 0.
        if (index1 < 0 || index1 >= length1) {
            throw ArgumentOutOfRangeException.buildIndex("index1", index1);
        }
        int length2 = getLength(s2);
        if (index2 < 0 || index2 >= length2) {
            throw ArgumentOutOfRangeException.buildIndex("index2", index2);
        }
        if (count < 0) {
            throw ArgumentOutOfRangeException.buildCount("count", count);
        }
        // A region that runs past either end returns false instead of throwing. Only a negative
        // count is an error.
        if (index1 + count > length1 || index2 + count > length2) {
            return false;
        }
        return s1.regionMatches(index1, s2, index2, count);
    }

    public static boolean matchRegion(String s1, int index1, String s2, int index2, int count, boolean ignoreCase) {
        if (s1 == null) {
            throw new ArgumentNullException("s1");
        }
        if (s2 == null) {
            throw new ArgumentNullException("s2");
        }
        int length1 = getLength(s1);
        if (index1 < 0 || index1 >= length1) {
            throw ArgumentOutOfRangeException.buildIndex("index1", index1);
        }
        int length2 = getLength(s2);
        if (index2 < 0 || index2 >= length2) {
            throw ArgumentOutOfRangeException.buildIndex("index2", index2);
        }
        if (count < 0) {
            throw ArgumentOutOfRangeException.buildCount("count", count);
        }
        // Same bounds rule as the case-sensitive overload. regionMatches then applies case folding
        // only when ignoreCase is true.
        if (index1 + count > length1 || index2 + count > length2) {
            return false;
        }
        return s1.regionMatches(ignoreCase, index1, s2, index2, count);
    }

    public static String format(String format, Object[] args) {
        // All formatting is delegated to LangStringBuilder.appendFormat, so the rules for the
        // format string and args are set there.
        LangStringBuilder builder = new LangStringBuilder();
        builder.appendFormat(format, args);
        return builder.toString();
    }

    public static int getLength(String s) {
        // Many methods in this class call getLength before their own null check, so a null s first
        // surfaces here as ArgumentNullException("s").
        try {
            return s.length();
        } catch (Exception ex) {
            throw new ArgumentNullException("s");
        }
    }

    public static int indexOf(String s, char ch) {
        return indexOf(s, ch, 0, getLength(s));
    }

    public static int indexOf(String s, char ch, int startIndex) {
        // Searches from startIndex to the end. getLength runs before the four-argument overload
        // checks s, so a null s throws from getLength.
        return indexOf(s, ch, startIndex, getLength(s) - startIndex);
    }

    public static int indexOf(String s, char ch, int startIndex, int count) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        int length = getLength(s);
        if (startIndex < 0 || startIndex > length) {
            throw ArgumentOutOfRangeException.buildIndex("startIndex", startIndex);
        }
        if (count < 0 || (startIndex + count) > length) {
            throw ArgumentOutOfRangeException.buildCount("count", count);
        }
        // String.indexOf searches to the end of s. A hit at or past startIndex+count is then
        // rejected. For "abcabc", 'c', startIndex 0 and count 2, the hit at 2 fails 2 < 2, so the
        // result is -1. A miss of -1 always passes the test, because startIndex+count is at least
        // 0.
        int index = s.indexOf(ch, startIndex);
        if (index < startIndex + count) {
            return index;
        }
        return -1;
    }

    public static int indexOf(String s, String subStr) {
        return indexOf(s, subStr, 0, getLength(s));
    }

    public static int indexOf(String s, String subStr, int startIndex) {
        return indexOf(s, subStr, startIndex, getLength(s) - startIndex);
    }

    public static int indexOf(String s, String subStr, int startIndex, int count) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        if (subStr == null) {
            throw new ArgumentNullException("subStr");
        }
        int strLength = getLength(s);
        if (startIndex < 0 || startIndex > strLength) {
            throw ArgumentOutOfRangeException.buildIndex("startIndex", startIndex);
        }
        if (count < 0 || (startIndex + count) > strLength) {
            throw ArgumentOutOfRangeException.buildCount("count", count);
        }
        // Only the start of a match is compared with the window. A match that begins inside the
        // window but runs past startIndex+count is still returned.
        int index = s.indexOf(subStr, startIndex);
        if (index < startIndex + count) {
            return index;
        }
        return -1;
    }

    public static int lastIndexOf(String s, char ch) {
        // An empty string returns -1 before any index check, because the default startIndex of
        // length-1 would be -1.
        if (getLength(s) == 0) {
            return -1;
        }
        return lastIndexOf(s, ch, getLength(s) - 1, getLength(s));
    }

    public static int lastIndexOf(String s, char ch, int startIndex) {
        // The count startIndex+1 makes the window reach back to index 0.
        return lastIndexOf(s, ch, startIndex, startIndex + 1);
    }

    public static int lastIndexOf(String s, char ch, int startIndex, int count) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        if (startIndex < 0 || startIndex > getLength(s)) {
            throw ArgumentOutOfRangeException.buildIndex("startIndex", startIndex);
        }
        // The window is startIndex-count+1 through startIndex and must not start below 0. For
        // startIndex 5 and count 3, the window is 3..5.
        if (count < 0 || (startIndex + 1 - count) < 0) {
            throw ArgumentOutOfRangeException.buildCount("count", count);
        }
        // The backward search starts at startIndex. A hit is kept only if it is above
        // startIndex-count, which is 2 in the example above. A miss of -1 never passes, since
        // startIndex-count is at least -1.
        int index = s.lastIndexOf(ch, startIndex);
        if (index > startIndex - count) {
            return index;
        }
        return -1;
    }

    public static int lastIndexOf(String s, String subStr) {
        if (getLength(s) == 0) {
            return -1;
        }
        return lastIndexOf(s, subStr, getLength(s) - 1, getLength(s));
    }

    public static int lastIndexOf(String s, String subStr, int startIndex, int count) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        if (subStr == null) {
            throw new ArgumentNullException("subStr");
        }
        int strLength = getLength(s);
        if (startIndex < 0 || startIndex > strLength) {
            throw ArgumentOutOfRangeException.buildIndex("startIndex", startIndex);
        }
        if (count < 0 || (startIndex + 1 - count) < 0) {
            throw ArgumentOutOfRangeException.buildCount("count", count);
        }
        // As with the forward substring search, only the match start is tested against the window.
        int index = s.lastIndexOf(subStr, startIndex);
        if (index > startIndex - count) {
            return index;
        }
        return -1;
    }

    public static String concat(String[] strArray, char linker) {
        if (strArray == null) {
            throw new ArgumentNullException("strArray");
        }
        int count = LangArray.getLength(strArray);
        switch (count) {
            case 0:
                return "";
            case 1:
                // A single element is returned as is, so a lone null element yields null rather
                // than "".
                return strArray[0];
            default:
                // The capacity estimate assumes every element is about as long as the first. A
                // null first element gives capacity 0.
                LangStringBuilder builder = new LangStringBuilder(count * (strArray[0] == null ? 0 : getLength(strArray[0])));
                for (int i = 0; i < count; i++) {
                    if (i > 0) {
                        builder.append(linker);
                    }
                    // A null element contributes nothing, but its linker is still written. So
                    // ["a", null, "b"] with ',' gives "a,,b".
                    if (strArray[i] == null) {
                        builder.append("");
                    }
                    else {
                        builder.append(strArray[i]);
                    }
                }
                return builder.toString();
        }
    }

    public static String[] split(String s, char separator) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        int length = getLength(s);
        if (length == 0) {
            // An empty input yields a one-element array holding that empty string, not an empty
            // array.
            return new String[] { s };
        }
        List strList = new ArrayList<String>(length / 4);
        int i = 0;
        int start = 0;
        // Each separator closes the piece that starts after the previous separator. The text after
        // the last separator is added after the loop, so "a,b," gives ["a", "b", ""] and ",,"
        // gives three empty strings.
        for (; i < length; i++) {
            if (s.charAt(i) == separator) {
                strList.add(s.substring(start, i));
                start = i + 1;
            }
        }
        strList.add(s.substring(start, i));
        // The list's contents are copied into an exact-size array for the caller.
        String[] strArray = new String[strList.count()];
        strList.copyTo(strArray);
        return strArray;
    }

    public static String substring(String s, int startIndex) {
        return substring(s, startIndex, getLength(s) - startIndex);
    }

    public static String substring(String s, int startIndex, int length) {
        // getLength throws ArgumentNullException for a null s before any range check.
        int strLength = getLength(s);
        if (startIndex < 0 || startIndex > strLength) {
            throw ArgumentOutOfRangeException.buildIndex("startIndex", startIndex);
        }
        if (length < 0 || (startIndex + length) > strLength) {
            throw ArgumentOutOfRangeException.buildCount("length", length);
        }
        // The zero-length case returns the empty literal without calling String.substring.
        if (length == 0) {
            return "";
        }
        return s.substring(startIndex, startIndex + length);
    }

    public static String trim(String s) {
        return internalTrim(s, WhitespaceChars, TrimBoth);
    }

    public static String trim(String s, char[] trimChars) {
        if (trimChars == null || LangArray.getLength(trimChars) == 0) {
            // A null or empty trimChars array falls back to the default set rather than trimming
            // nothing.
            trimChars = WhitespaceChars;
        }
        return internalTrim(s, trimChars, TrimBoth);
    }

    public static String trimStart(String s) {
        // Passing null routes to the default set through the fallback in the two-argument
        // overload.
        return trimStart(s, null);
    }

    public static String trimStart(String s, char[] trimChars) {
        if (trimChars == null || LangArray.getLength(trimChars) == 0) {
            trimChars = WhitespaceChars;
        }
        return internalTrim(s, trimChars, TrimHead);
    }

    public static String trimEnd(String s) {
        return trimEnd(s, null);
    }

    public static String trimEnd(String s, char[] trimChars) {
        if (trimChars == null || LangArray.getLength(trimChars) == 0) {
            trimChars = WhitespaceChars;
        }
        return internalTrim(s, trimChars, TrimTail);
    }

    public static String replace(String s, char oldChar, char newChar) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        return s.replace(oldChar, newChar);
    }

    public static String replace(String s, String oldValue, String newValue) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        return s.replace(oldValue, newValue);
    }

    public static String repeat(String s, int n) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        if (n < 0) {
            throw ArgumentOutOfRangeException.buildNonNegative("n", n);
        }
        // An empty s gives "" for any non-negative n, without building arrays.
        if (getLength(s) == 0) {
            return "";
        }
        char[] charArray = s.toCharArray();
        // The result holds n back-to-back copies. Copy i starts at i*length, so "ab" with n 3
        // fills offsets 0, 2 and 4 to give "ababab".
        char[] destCharArray = new char[charArray.length * n];
        for (int i = 0; i < n; i++) {
            System.arraycopy(charArray, 0, destCharArray, i * charArray.length, charArray.length);
        }
        return new String(destCharArray);
    }

    public static String repeat(char ch, int n) {
        if (n < 0) {
            throw ArgumentOutOfRangeException.buildNonNegative("n", n);
        }
        // n of 0 yields an empty string.
        char[] destCharArray = new char[n];
        for (int i = 0; i < n; i++) {
            destCharArray[i] = ch;
        }
        return new String(destCharArray);
    }

    public static boolean startsWith(String s, String prefix) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        if (prefix == null) {
            throw new ArgumentNullException("prefix");
        }
        return s.startsWith(prefix);
    }

    public static boolean startsWith(String s, char prefix) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        // The length test makes an empty s return false instead of failing in charAt.
        if (s.length() != 0 && s.charAt(0) == prefix) {
            return true;
        }
        return false;
    }

    public static boolean endsWith(String s, String suffix) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        if (suffix == null) {
            throw new ArgumentNullException("suffix");
        }
        return s.endsWith(suffix);
    }

    public static boolean endsWith(String s, char suffix) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        // The length test makes an empty s return false rather than reading index -1.
        if (s.length() != 0 && s.charAt(s.length() - 1) == suffix) {
            return true;
        }
        return false;
    }

    public static boolean toBoolean(String s) {
        if (s == null) {
            // Null maps to false rather than throwing. Other text is parsed by LangBoolean.parse.
            return false;
        }
        return LangBoolean.parse(s);
    }

    public static char toChar(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        // Only a string of exactly one character converts. Both "" and "ab" throw
        // ArgumentOutOfRangeException.
        if (getLength(s) != 1) {
            throw new ArgumentOutOfRangeException("s", s);
        }
        return getChar(s, 0);
    }

    public static byte toByte(String s) {
        if (s == null) {
            // The numeric converters map null to zero and leave the parsing of all other text to
            // the matching Lang parser.
            return 0;
        }
        return LangByte.parse(s);
    }

    public static short toShort(String s) {
        if (s == null) {
            return 0;
        }
        return LangShort.parse(s);
    }

    public static int toInteger(String s) {
        if (s == null) {
            return 0;
        }
        return LangInteger.parse(s);
    }

    public static long toLong(String s) {
        if (s == null) {
            return 0L;
        }
        return LangLong.parse(s);
    }

    public static float toFloat(String s) {
        if (s == null) {
            return 0.0F;
        }
        return LangFloat.parse(s);
    }

    public static double toDouble(String s) {
        if (s == null) {
            return 0.0;
        }
        return LangDouble.parse(s);
    }

    public static String toString(String s) {
        return s;
    }

    /**
     * Exact primitive-wrapper types are matched first, then enums, then ISimple types. A String
     * or Object target returns s unchanged, even when null. Any other type throws.
     */
    public static Object toSimple(String s, Class simpleType) {
        if (simpleType == String.class || simpleType == Object.class) {
            return s;
        }
        if (simpleType == LangBoolean.Type) {
            return Boolean.valueOf(toBoolean(s));
        }
        if (simpleType == LangChar.Type) {
            return Character.valueOf(toChar(s));
        }
        if (simpleType == LangByte.Type) {
            return Byte.valueOf(toByte(s));
        }
        if (simpleType == LangShort.Type) {
            return Short.valueOf(toShort(s));
        }
        if (simpleType == LangInteger.Type) {
            return Integer.valueOf(toInteger(s));
        }
        if (simpleType == LangLong.Type) {
            return Long.valueOf(toLong(s));
        }
        if (simpleType == LangDouble.Type) {
            return Double.valueOf(toDouble(s));
        }
        if (simpleType == LangFloat.Type) {
            return Float.valueOf(toFloat(s));
        }
        // An enum target is parsed by LangEnum.parse from the text in s.
        if (LangType.isEnum(simpleType)) {
            return LangEnum.parse(simpleType, s);
        }
        if (LangType.isAssignableFrom(ISimple.class, simpleType)) {
            // An ISimple target is created with LangType.createInstance and then filled from the
            // text by its own fromString.
            Object simpleObj = LangType.createInstance(simpleType);
            ((ISimple) simpleObj).fromString(s);
            return simpleObj;
        }
        throw ExceptionBuilder.buildNotSimple("simpleType");
    }

    public static char[] toCharArray(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        return s.toCharArray();
    }

    static {
        WhitespaceChars = (new char[] { 9, 10, 11, 12, 13, 32, 160, 8192, 8193, 8194, 8195, 8196, 8197, 8198,
                8199, 8200, 8201, 8202, 8203, 12288, 65279 });
    }

    /**
     * Returns true if the string is null or empty string ("").
     *
     * @param s The string to test for the empty string.
     *
     * @return Returns true when the s string value is null or the s string is empty string; otherwise, returns false.
     * @see #isNullOrBlank(String)
     */
    public static boolean isNullOrEmpty(String s) {
        // Returns true for null or a length of 0. Any other string, including one of spaces,
        // returns false.
        if (s != null) {
            if (s.length() == 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true if the s string is null, empty string (""), or consists only of white-space characters.
     *
     * @param s The string to test for the blank string.
     *
     * @return Returns true when the s string is null, empty or white-space only; otherwise, returns false.
     * @see #isNullOrEmpty(String)
     */
    public static boolean isNullOrBlank(String s) {
        if (s == null) {
            return true;
        }
        if (getLength(s) == 0) {
            return true;
        }
        // A non-empty string counts as blank when trimming both ends with the default set removes
        // every character.
        if (getLength(internalTrim(s, WhitespaceChars, TrimBoth)) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the s string padded on the left with paddingChar up to totalWidth characters.
     *
     * @param s           The string to pad.
     * @param totalWidth  The length of the resulting string.
     * @param paddingChar The padding character.
     *
     * @return Returns the padded string, or s if it is already at least totalWidth long.
     */
    public static String padLeft(String s, int totalWidth, char paddingChar) {
        return internalPad(s, totalWidth, paddingChar, false);
    }

    /**
     * Returns the s string padded on the right with paddingChar up to totalWidth characters.
     *
     * @param s           The string to pad.
     * @param totalWidth  The length of the resulting string.
     * @param paddingChar The padding character.
     *
     * @return Returns the padded string, or s if it is already at least totalWidth long.
     */
    public static String padRight(String s, int totalWidth, char paddingChar) {
        return internalPad(s, totalWidth, paddingChar, true);
    }

    /**
     * Removes leading and/or trailing occurrences of a set of characters specified
     * in an array from the string.
     *
     * @param s         The string to trim.
     * @param trimChars A set of Unicode characters to remove
     * @param trimType  Specifies whether to trim from the start of the string ({@code TrimHead}), the end of the
     *                  string ({@code TrimTail}), or both ({@code TrimBoth}).
     */
    private static String internalTrim(String s, char[] trimChars, int trimType) {
        // getLength throws ArgumentNullException for a null s. For an empty s, rightIndex starts
        // at -1 and the result length is 0.
        int valueLength = getLength(s);
        int leftIndex = 0;
        int rightIndex = valueLength - 1;
        int charsLength = LangArray.getLength(trimChars);

        // The head scan moves leftIndex forward while each character is in trimChars. It stops at
        // the first character not in the set, or at valueLength when every character is in the
        // set.
        if (trimType != TrimTail) {
            for (leftIndex = 0; leftIndex < valueLength; leftIndex++) {
                char curChar = s.charAt(leftIndex);
                int i = 0;
                for (; i < charsLength; i++)
                    if (trimChars[i] == curChar)
                        break;
                // i reaching charsLength means the inner loop found no match, so this character is
                // kept.
                if (i == charsLength) {
                    break;
                }
            }
        }
        // The tail scan never goes below leftIndex. After an all-trimmed head scan it does not
        // run, leaving rightIndex at leftIndex-1 and the length at 0. For "  ab " with both ends
        // trimmed, leftIndex is 2 and rightIndex is 3.
        if (trimType != TrimHead) {
            for (rightIndex = valueLength - 1; rightIndex >= leftIndex; rightIndex--) {
                char curChar = s.charAt(rightIndex);
                int i = 0;
                for (; i < charsLength; i++)
                    if (trimChars[i] == curChar)
                        break;
                if (i == charsLength)
                    break;
            }
        }
        // In the "  ab " example the new length is 3-2+1, which is 2, giving "ab".
        int newValueLength = rightIndex - leftIndex + 1;
        // When nothing was removed, the original string is returned rather than a new substring.
        if (newValueLength == valueLength) {
            return s;
        }
        if (newValueLength == 0) {
            return LangString.Empty;
        }
        return substring(s, leftIndex, newValueLength);
    }

    private static String internalPad(String s, int totalWidth, char paddingChar, boolean isRightPadded) {
        int length = getLength(s);
        // A totalWidth at or below the current length, including a negative one, returns s
        // unchanged.
        if (totalWidth <= length) {
            return s;
        }
        char[] chars = new char[totalWidth];
        int maxIndex;
        // maxIndex is where s is copied. For right padding that is 0; for left padding it is after
        // totalWidth-length pad characters. Left-padding "7" to width 3 with '0' fills indexes 0
        // and 1, then copies "7" to index 2, giving "007".
        if (isRightPadded) {
            maxIndex = 0;
        } else {
            maxIndex = totalWidth - length;
            for (int i = 0; i < maxIndex; i++) {
                chars[i] = paddingChar;
            }
        }
        copyTo(s, 0, chars, maxIndex, length);
        if (isRightPadded) {
            // Right padding fills the slots from the end of the copied text up to totalWidth. For
            // "7" to width 3, indexes 1 and 2 become padding.
            maxIndex = totalWidth;
            for (int i = length; i < maxIndex; i++) {
                chars[i] = paddingChar;
            }
        }
        return LangString.createString(chars);
    }
}
