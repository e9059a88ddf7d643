/*
 * A growable character buffer that builds text by appending, inserting and overwriting chars, and
 * renders the used part as a string. Each mutator first works out the length it needs and calls
 * expandCapacity when the array is too short. Every append overload for primitives and objects
 * converts its value to a string and passes it to append(String). appendFormat scans a format for
 * "{n}" and "{n:spec}" placeholders, and sends values that have a spec to a private overload that
 * picks a type-specific conversion. The used length, not the array length, bounds every read and
 * write.
 */
package mana.lang.text;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.Environment;
import mana.lang.LangArray;
import mana.lang.LangBoolean;
import mana.lang.LangByte;
import mana.lang.LangChar;
import mana.lang.LangDouble;
import mana.lang.LangFloat;
import mana.lang.LangInteger;
import mana.lang.LangLong;
import mana.lang.LangObject;
import mana.lang.LangShort;
import mana.lang.LangString;
import mana.lang.LangType;

public final class LangStringBuilder {
    private static final int DefaultCapacity = 16;

    /**
     * Backing store; only indices below useLength hold content, and its length is the capacity
     * that getCapacity reports.
     */
    private char[] chars;
    /**
     * Count of valid chars at the front of chars, which is also the position of the next append.
     */
    private int useLength;

    public LangStringBuilder() {
        this("", DefaultCapacity);
    }

    public LangStringBuilder(int capacity) {
        this("", capacity);
    }

    public LangStringBuilder(String value) {
        this(value, DefaultCapacity);
    }

    public LangStringBuilder(String value, int capacity) {
        this(value, 0, value != null ? LangString.getLength(value) : 0, capacity);
    }

    /**
     * A null value is treated as empty, and a capacity of 0 is replaced by 16 before any growth.
     */
    public LangStringBuilder(String value, int startIndex, int length, int capacity) {
        if (capacity < 0) {
            throw ArgumentOutOfRangeException.buildNonNegative("capacity", capacity);
        }

        if (value == null) {
            value = "";
        }

        int valueLength = LangString.getLength(value);

        if (startIndex < 0 || startIndex > valueLength) {
            throw ArgumentOutOfRangeException.buildIndex("startIndex", startIndex);
        }

        if (length < 0 || startIndex + length > valueLength) {
            throw ArgumentOutOfRangeException.buildCount("length", length);
        }

        if (capacity == 0) {
            capacity = DefaultCapacity;
        }

        // Doubles until the copied range fits, e.g. capacity 16 and length 40 become 32 and then
        // 64; if doubling wraps negative, the capacity becomes exactly length.
        while (capacity < length) {
            capacity *= 2;
            if (capacity < 0) {
                capacity = length;
                break;
            }
        }

        chars = new char[capacity];

        LangString.copyTo(value, startIndex, chars, 0, length);

        useLength = length;
    }

    /**
     * Appends char array.
     *
     * @param value array to append
     * @return this
     */
    public LangStringBuilder append(char[] value) {
        return this.append(value, 0, LangArray.getLength(value));
    }

    /**
     * Appends char array.
     *
     * @param value      array to append
     * @param startIndex position in array to start copying from
     * @param charCount  number of characters to copy
     * @return this
     */
    public LangStringBuilder append(char[] value, int startIndex, int charCount) {
        // Growth happens before the copy loop, so every write below useLength + charCount lands
        // inside the array; both the write position and startIndex advance once per char.
        int newLength = useLength + charCount;

        if (newLength > LangArray.getLength(chars)) {
            expandCapacity(newLength);
        }

        for (int i = 0; i < charCount; i++) {
            chars[useLength++] = value[startIndex++];
        }

        return this;
    }

    public LangStringBuilder append(boolean value) {
        return append(LangBoolean.toString(value));
    }

    public LangStringBuilder append(byte value) {
        return append(LangByte.toString(value));
    }

    public LangStringBuilder append(char value) {
        int newLength = useLength + 1;

        if (newLength > LangArray.getLength(chars)) {
            expandCapacity(newLength);
        }

        chars[useLength++] = value;

        return this;
    }

    public LangStringBuilder append(short value) {
        return append(LangShort.toString(value));
    }

    public LangStringBuilder append(int value) {
        return append(LangInteger.toString(value));
    }

    public LangStringBuilder append(long value) {
        return append(LangLong.toString(value));
    }

    public LangStringBuilder append(Object value) {
        // A null object appends nothing at all, not the text "null".
        if (value == null) {
            return this;
        }

        return append(LangObject.toString(value));
    }

    public LangStringBuilder append(float value) {
        return append(LangFloat.toString(value));
    }

    public LangStringBuilder append(double value) {
        return append(LangDouble.toString(value));
    }

    public LangStringBuilder append(String value) {
        // A null or empty string returns early, which also avoids a needless expandCapacity call.
        if (value == null || LangString.getLength(value) == 0) {
            return this;
        }

        int newLength = useLength + LangString.getLength(value);

        if (newLength > LangArray.getLength(chars)) {
            expandCapacity(newLength);
        }

        LangString.copyTo(value, 0, chars, useLength, LangString.getLength(value));

        useLength = newLength;

        return this;
    }

    public LangStringBuilder append(String value, int startIndex, int length) {
        // A zero length returns before the range checks, so any startIndex is accepted with length
        // 0.
        if (value == null || length == 0) {
            return this;
        }

        int valueLength = LangString.getLength(value);

        if (startIndex < 0 || startIndex > valueLength) {
            throw ArgumentOutOfRangeException.buildIndex("startIndex", startIndex);
        }

        if (length < 0 || startIndex + length > valueLength) {
            throw ArgumentOutOfRangeException.buildCount("length", length);
        }

        int newLength = useLength + length;

        if (newLength > LangArray.getLength(chars)) {
            expandCapacity(newLength);
        }

        LangString.copyTo(value, startIndex, chars, useLength, length);

        useLength = newLength;

        return this;
    }

    /**
     * Three markers drive the scan: textStart is the start of literal text not yet appended,
     * numStart is not -1 while index digits are read, and fsStart is not -1 while a format spec is
     * read. Traced on "a{0}b" with args ["X"]: 'a' sets textStart to 0, '{0' appends "a", '}'
     * appends "X" and moves textStart to 4, and the tail appends "b", giving "aXb".
     */
    public LangStringBuilder appendFormat(String format, Object[] args) {
        if (format == null) {
            throw new ArgumentNullException("format");
        }

        if (args == null) {
            throw new ArgumentNullException("args");
        }

        char[] chArray = LangString.toCharArray(format);

        int length = LangArray.getLength(chArray);
        int textStart = -1;
        int numStart = -1;
        int number = 0;
        int fsStart = -1;

        for (int index = 0; index < length; index++) {
            char ch = chArray[index];

            if (numStart != -1) {
                // Digits accumulate left to right, e.g. "{12}" gives number 1 and then 12.
                if (ch >= '0' && ch <= '9') {
                    // accumulate integer
                    number = number * 10 + (ch - '0');
                } else {
                    if (ch == '}') {
                        // argument placeholder.
                        if (number >= LangArray.getLength(args)) {
                            throw ExceptionBuilder.buildIndexOutOfRange();
                        }

                        // number is bounds-checked against args before anything is appended, so a
                        // bad index leaves no partial output for this placeholder.
                        append(LangObject.toString(args[number]));
                        textStart = index + 1;
                    } else if (ch == ':' && index + 1 < length) {
                        // format type
                        index++;
                        // The spec begins at the char after ':'. For "{0:}" that char is '}', and
                        // the decrement makes the loop revisit it in spec mode, which yields an
                        // empty spec.
                        fsStart = index;

                        if (chArray[index] == '}') {
                            // parsed empty format
                            --index;
                        }
                    }

                    // Any non-digit ends digit mode; after ':' the loop stays in spec mode through
                    // fsStart.
                    numStart = -1;
                }

                continue;
            }

            if (fsStart != -1) {
                // in a format string
                if (ch == '}') {
                    if (number >= LangArray.getLength(args)) {
                        throw ExceptionBuilder.buildIndexOutOfRange();
                    }

                    // The spec is the chars from fsStart up to this '}', e.g. "{0:N2}" passes
                    // "N2".
                    appendFormat(args[number], LangString.createString(chArray, fsStart, index - fsStart));
                    fsStart = -1;
                    textStart = index + 1;
                }
                continue;
            }

            // A '{' opens a placeholder only when a digit follows it; any other '{' stays as
            // ordinary text.
            if (ch == '{' && index + 1 < length && LangChar.isDigit(chArray[index + 1])) {
                // possible placeholder
                if (textStart != -1) {
                    append(chArray, textStart, index - textStart);
                    // Pointing textStart at the brace keeps the brace and its digits as pending
                    // text if the run ends on a char other than '}' or ':'.
                    textStart = index;
                }

                index++;
                numStart = index;
                number = chArray[index] - '0';
            } else if (textStart == -1) {
                // The first plain char seen before any placeholder has closed marks literal text
                // from the start of the format.
                textStart = 0;
            }
        }

        // textStart equals length when the format ends exactly on a placeholder's closing '}', so
        // there is nothing left to flush.
        if (textStart != -1 && textStart != length) {
            append(chArray, textStart, length - textStart);
        }

        return this;
    }

    public LangStringBuilder appendLine() {
        return append(Environment.NewLine);
    }

    public LangStringBuilder appendLine(String value) {
        // A null value appends nothing, so only the line separator is added.
        append(value);

        return append(Environment.NewLine);
    }

    public LangStringBuilder insert(int index, char value) {
        // index must name an existing char (0 ≤ index < length), so this cannot insert at the end;
        // append does that.
        if (index < 0 || index >= useLength) {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }

        int newLength = useLength + 1;

        if (newLength > LangArray.getLength(chars)) {
            // Capacity is secured before the shift, so the tail's new last slot at index useLength
            // exists. For example, "abc" with insert(1, 'X') moves "bc" up to slots 2 and 3 and
            // gives "aXbc".
            expandCapacity(newLength);
        }

        // Move up trailing chars.
        LangArray.copy(chars, index, chars, index + 1, useLength - index);

        // Insert new chars.
        chars[index] = value;

        useLength++;

        return this;
    }

    public LangStringBuilder insert(int index, String value) {
        if (index < 0 || index >= useLength) {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }

        // The index is checked before the null or empty test, so an invalid index throws even when
        // there is nothing to insert.
        if (value == null || LangString.getLength(value) == 0) {
            return this;
        }

        int newLength = useLength + LangString.getLength(value);

        if (newLength > LangArray.getLength(chars)) {
            expandCapacity(newLength);
        }

        // Move up trailing chars.
        LangArray.copy(chars, index, chars, index + LangString.getLength(value), useLength - index);

        // Copy in new chars.
        LangString.copyTo(value, 0, chars, index, LangString.getLength(value));

        useLength = newLength;

        return this;
    }

    public char get(int index) {
        if (index < 0 || index >= useLength) {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }

        return chars[index];
    }

    public void set(int index, char value) {
        if (index < 0 || index >= useLength) {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }

        chars[index] = value;
    }

    public int getCapacity() {
        return LangArray.getLength(chars);
    }

    public int getLength() {
        return useLength;
    }

    public void setLength(int value) {
        // Shrinking writes '\0' into each released slot from the end downward. Growing always
        // reallocates through expandCapacity, which copies only the used chars, so every new
        // position reads as '\0'. For example, length 5, then setLength(2), then setLength(4)
        // leaves chars 2 and 3 as '\0'.
        if (value < 0) {
            throw ArgumentOutOfRangeException.buildNonNegative("length", value);
        }

        if (value <= useLength) {
            while (useLength > value) {
                chars[--useLength] = '\0';
            }
        } else {
            expandCapacity(value);

            useLength = value;
        }
    }

    @Override
    public String toString() {
        // Only the first useLength chars are used, so spare capacity never shows in the result.
        return LangString.createString(chars, 0, useLength);
    }

    /**
     * The new capacity is double the current one, or minimumCapacity if that is larger. For
     * example, capacity 32 needing 50 gets 64, and needing 70 gets 70. A new array is always
     * allocated, and only the used prefix is copied into it.
     */
    private void expandCapacity(int minimumCapacity) {
        int newCapacity = LangArray.getLength(chars) * 2;

        // Check for overflow.
        if (newCapacity < 0) {
            // Doubling past the int range wraps negative, so the capacity is capped at the largest
            // int.
            newCapacity = Integer.MAX_VALUE;
        } else {
            // If needed, increase requested capacity.
            if (minimumCapacity > newCapacity) {
                newCapacity = minimumCapacity;
            }
        }

        char[] newChars = new char[newCapacity];

        // Copy current contents to new buffer.
        LangArray.copy(chars, 0, newChars, 0, useLength);

        chars = newChars;
    }

    /**
     * Chooses the conversion by the value's boxed runtime type and formats it with the spec;
     * types not listed fall back to LangObject.toString.
     */
    private void appendFormat(Object value, String format) {
        // Matching compares the value's runtime class with classes looked up by name, so values of
        // any other class, such as Boolean or Character, ignore the spec.
        Class type = LangObject.getType(value);

        if (type == LangType.getType("java.lang.Integer")) {
            append(LangInteger.toString(LangInteger.unboxing(value), format));
        } else if (type == LangType.getType("java.lang.Long")) {
            append(LangLong.toString(LangLong.unboxing(value), format));
        } else if (type == LangType.getType("java.lang.Float")) {
            append(LangFloat.toString(LangFloat.unboxing(value), format));
        } else if (type == LangType.getType("java.lang.Double")) {
            append(LangDouble.toString(LangDouble.unboxing(value), format));
        } else if (type == LangType.getType("java.lang.Byte")) {
            append(LangByte.toString(LangByte.unboxing(value), format));
        } else if (type == LangType.getType("java.lang.Short")) {
            append(LangShort.toString(LangShort.unboxing(value), format));
        } else {
            append(LangObject.toString(value));
        }
    }
}
