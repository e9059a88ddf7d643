package mana.lang;

import java.lang.reflect.Array;

import mana.lang.text.LangStringBuilder;

/** Provides methods for creating, manipulating, searching, and sorting arrays. */
public final class LangArray<T> {

    /** Creates an instance of one-dimensional, zero-based 1-dimensional &lt;see cref="T:System.Array"/&gt;
        specializing it with the type passed as an argument and with length extent.
        @param elementType The element type of the &lt;see cref="T:System.Array"/&gt; to create.
        @param length The size of the &lt;see cref="T:System.Array"/&gt; to create.
    */
    public static Object createInstance(Class elementType, int length) {
        // Checked up front so a null type is reported by argument name rather than as a
        // NullPointerException from reflection.
        if(elementType == null) {
            throw new ArgumentNullException("elementType");
        }
        // A zero length is allowed and yields an empty array; a negative one is rejected here
        // instead of surfacing as NegativeArraySizeException.
        if(length < 0) {
            throw ArgumentOutOfRangeException.buildNonNegative("length", length);
        }
        return Array.newInstance(elementType, length);
    }

    /** Creates a shallow copy of the &lt;see cref="T:System.Array"/&gt;. */
    public static Object clone(Object array) {
        if(array == null) {
            throw new ArgumentNullException("array");
        }
        Object refArray;
        // Array.getLength throws for anything that is not an array, and every exception raised in
        // this block is reported as a must-be-array error.
        try {
            int length = Array.getLength(array);
            // The copy keeps the source's runtime component type, so an int[] clones to an int[]
            // and a String[] to a String[].
            refArray = Array.newInstance(array.getClass().getComponentType(), length);
            // Only references are copied: elements of an object array, including nested arrays,
            // are shared with the source.
            System.arraycopy(array, 0, refArray, 0, length);
        }
        catch(Exception ex) {
            throw ExceptionBuilder.buildMustBeArray("array");
        }
        return refArray;
    }

    /** Copies a range of elements from an &lt;see cref="T:System.Array"/&gt; to another
        &lt;see cref="T:System.Array"/&gt;.
    */
    public static void copy(Object refSourceArray, Object refDestinationArray, int length) {
        // Both ranges start at index 0.
        copy(refSourceArray, 0, refDestinationArray, 0, length);
    }

    /** Copies a range of elements from an &lt;see cref="T:System.Array"/&gt; starting at the specified source index and
        pastes them to another &lt;see cref="T:System.Array"/&gt; starting at the specified destination index.
    */
    public static void copy(Object refSourceArray, int sourceIndex, Object refDestinationArray, int destinationIndex,
            int length) {
        if(refSourceArray == null) {
            throw new ArgumentNullException("sourceArray");
        }
        if(refDestinationArray == null) {
            throw new ArgumentNullException("destinationArray");
        }
        // Negative indices are rejected here; indices past the end are caught by the length test
        // below, because the room left becomes negative.
        if(sourceIndex < 0) {
            throw new ArgumentOutOfRangeException("sourceIndex", sourceIndex);
        }
        if(destinationIndex < 0) {
            throw new ArgumentOutOfRangeException("destinationIndex", destinationIndex);
        }
        // Compared as length > size - index rather than index + length > size, so large values
        // cannot overflow int. Source length 10 with sourceIndex 7 allows length 0 to 3. getLength
        // also rejects non-array arguments.
        if((length < 0) || (length > (getLength(refSourceArray) - sourceIndex)) ||
                (length > (getLength(refDestinationArray) - destinationIndex))) {
            throw new ArgumentOutOfRangeException("length", length);
        }
        // Overlapping ranges in one array are copied as if through a temporary buffer.
        // Element-type compatibility is left to System.arraycopy, which raises
        // ArrayStoreException.
        System.arraycopy(refSourceArray, sourceIndex, refDestinationArray, destinationIndex, length);
    }

    /** Searches for the specified object and returns the index of the first occurrence within the entire
        &lt;see cref="T:System.Array"/&gt;.
    */
    public static int indexOf(Object array, Object value) {
        // getLength runs first, so a null array fails there with the same argument name.
        return indexOf(array, value, 0, getLength(array));
    }

    /** Searches for the specified object and returns the index of the first occurrence within the range of elements in
        the &lt;see cref="T:System.Array"/&gt; that extends from the specified index to the last element.
    */
    public static int indexOf(Object array, Object value, int startIndex) {
        // Covers startIndex through the last element; startIndex equal to the length is an empty
        // range and returns -1.
        return indexOf(array, value, startIndex, getLength(array) - startIndex);
    }

    /** Searches for the specified object and returns the index of the first occurrence within the range of elements in
        the &lt;see cref="T:System.Array"/&gt; that extends from the specified index to the last element.
    */
    public static int indexOf(Object refArray, Object value, int startIndex, int count) {
        if(refArray == null) {
            throw new ArgumentNullException("array");
        }
        int length = getLength(refArray);
        // startIndex may equal the length, which only allows count 0.
        if(startIndex < 0 || startIndex > length) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex);
        }
        // count is limited to the elements left after startIndex: length 5 and startIndex 2 allow
        // count 0 to 3.
        if(count < 0 || count > (length - startIndex)) {
            throw new ArgumentOutOfRangeException("count", count);
        }
        // endIndex is exclusive, and the checks above keep it within the array, so no element
        // access goes out of bounds.
        int endIndex = startIndex + count;
        Object refItem;
        // A null value is matched by reference in its own loop; non-null values go through
        // LangObject.equals.
        if(value == null) {
            for(int i = startIndex; i < endIndex; ++i) {
                // Array.get boxes elements of primitive arrays, so this overload also searches
                // them, comparing boxed values.
                refItem = Array.get(refArray, i);
                if(refItem == null) {
                    return i;
                }
            }
        }
        else {
            for(int i = startIndex; i < endIndex; ++i) {
                refItem = Array.get(refArray, i);
                if(LangObject.equals(refItem, value)) {
                    return i;
                }
            }
        }
        // -1 when nothing matches, including for an empty range.
        return -1;
    }

    /** Searches for the specified char and returns the index of the first occurrence within the range of elements in
        the &lt;see cref="T:System.Array"/&gt; that extends from the specified index to the last element.
    */
    public static int indexOf(char[] chArray, char value, int startIndex, int count) {
        if(chArray == null) {
            throw new ArgumentNullException("chArray");
        }
        int arrayLength = getLength(chArray);
        if(startIndex < 0 || startIndex > arrayLength) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex);
        }
        if(count < 0 || count > (arrayLength - startIndex)) {
            throw new ArgumentOutOfRangeException("count", count);
        }
        int endIndex = startIndex + count;
        // Same range rules as the Object overload; elements are compared directly, with no boxing.
        for(int i = startIndex; i < endIndex; ++i) {
            if(chArray[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** Searches for the specified byte and returns the index of the first occurrence within the range of elements in
        the &lt;see cref="T:System.Array"/&gt; that extends from the specified index to the last element.
    */
    public static int indexOf(byte[] byteArray, byte value, int startIndex, int count) {
        if(byteArray == null) {
            throw new ArgumentNullException("byteArray");
        }
        int arrayLength = getLength(byteArray);
        if(startIndex < 0 || startIndex > arrayLength) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex);
        }
        if(count < 0 || count > (arrayLength - startIndex)) {
            throw new ArgumentOutOfRangeException("count", count);
        }
        int endIndex = startIndex + count;
        for(int i = startIndex; i < endIndex; ++i) {
            if(byteArray[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** Searches for the specified short and returns the index of the first occurrence within the range of elements in
        the &lt;see cref="T:System.Array"/&gt; that extends from the specified index to the last element.
    */
    public static int indexOf(short[] shortArray, short value, int startIndex, int count) {
        if(shortArray == null) {
            throw new ArgumentNullException("shortArray");
        }
        int arrayLength = getLength(shortArray);
        if(startIndex < 0 || startIndex > arrayLength) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex);
        }
        if(count < 0 || count > (arrayLength - startIndex)) {
            throw new ArgumentOutOfRangeException("count", count);
        }
        int endIndex = startIndex + count;
        for(int i = startIndex; i < endIndex; ++i) {
            if(shortArray[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** Searches for the specified int and returns the index of the first occurrence within the entire
        &lt;see cref="T:System.Array"/&gt;.
    */
    public static int indexOf(int[] intArray, int value) {
        // Searches the whole array; a null array fails in getLength before the range checks.
        return indexOf(intArray, value, 0, getLength(intArray));
    }

    /** Searches for the specified int and returns the index of the first occurrence within the range of elements in
        the &lt;see cref="T:System.Array"/&gt; that extends from the specified index to the last element.
    */
    public static int indexOf(int[] intArray, int value, int startIndex, int count) {
        if(intArray == null) {
            throw new ArgumentNullException("intArray");
        }
        int arrayLength = getLength(intArray);
        if(startIndex < 0 || startIndex > arrayLength) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex);
        }
        if(count < 0 || count > (arrayLength - startIndex)) {
            throw new ArgumentOutOfRangeException("count", count);
        }
        int endIndex = startIndex + count;
        for(int i = startIndex; i < endIndex; ++i) {
            if(intArray[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** Searches for the specified long and returns the index of the first occurrence within the range of elements in
        the &lt;see cref="T:System.Array"/&gt; that extends from the specified index to the last element.
    */
    public static int indexOf(long[] longArray, long value, int startIndex, int count) {
        if(longArray == null) {
            throw new ArgumentNullException("longArray");
        }
        int length = getLength(longArray);
        if(startIndex < 0 || startIndex > length) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex);
        }
        if(count < 0 || count > (length - startIndex)) {
            throw new ArgumentOutOfRangeException("count", count);
        }
        int endIndex = startIndex + count;
        for(int i = startIndex; i < endIndex; ++i) {
            if(longArray[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** Searches for the specified float and returns the index of the first occurrence within the range of elements in
        the &lt;see cref="T:System.Array"/&gt; that extends from the specified index to the last element.
    */
    public static int indexOf(float[] floatArray, float value, int startIndex, int count) {
        if(floatArray == null) {
            throw new ArgumentNullException("floatArray");
        }
        int length = getLength(floatArray);
        if(startIndex < 0 || startIndex > length) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex);
        }
        if(count < 0 || count > (length - startIndex)) {
            throw new ArgumentOutOfRangeException("count", count);
        }
        int endIndex = startIndex + count;
        for(int i = startIndex; i < endIndex; ++i) {
            // Uses ==, so a NaN value is never found and 0.0f matches -0.0f.
            if(floatArray[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** Searches for the specified double and returns the index of the first occurrence within the range of elements in
        the &lt;see cref="T:System.Array"/&gt; that extends from the specified index to the last element.
    */
    public static int indexOf(double[] doubleArray, double value, int startIndex, int count) {
        if(doubleArray == null) {
            throw new ArgumentNullException("doubleArray");
        }
        int length = getLength(doubleArray);
        if(startIndex < 0 || startIndex > length) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex);
        }
        if(count < 0 || count > (length - startIndex)) {
            throw new ArgumentOutOfRangeException("count", count);
        }
        int endIndex = startIndex + count;
        for(int i = startIndex; i < endIndex; ++i) {
            // Uses ==, so a NaN value is never found and 0.0 and -0.0 match each other.
            if(doubleArray[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** Searches for the specified string and returns the index of the first occurrence within the range of elements in
        the &lt;see cref="T:System.Array"/&gt; that extends from the specified index to the last element.
    */
    public static int indexOf(String[] strArray, String value, int startIndex, int count) {
        if(strArray == null) {
            throw new ArgumentNullException("strArray");
        }
        int length = getLength(strArray);
        if(startIndex < 0 || startIndex > length) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex);
        }
        if(count < 0 || count > (length - startIndex)) {
            throw new ArgumentOutOfRangeException("count", count);
        }
        int endIndex = startIndex + count;
        for(int i = startIndex; i < endIndex; ++i) {
            // Elements and value may be null here; how they compare is decided by
            // LangString.equals.
            if(LangString.equals(strArray[i], value)) {
                return i;
            }
        }
        return -1;
    }

    /** Searches for the specified object and returns the index of the last occurrence within the entire
        &lt;see cref="T:System.Array"/&gt;.
    */
    public static int lastIndexOf(Object array, Object value) {
        // An empty array returns -1 here, since the starting index length - 1 would be -1 and fail
        // the range check below.
        int length = getLength(array);
        if(length == 0) {
            return -1;
        }
        // Starts at the last element and scans all length elements down to index 0.
        return lastIndexOf(array, value, length - 1, length);
    }

    /** Searches for the specified object and returns the index of the last occurrence within the range of elements in
        the &lt;see cref="T:System.Array"/&gt; that extends from the specified index to the last element.
    */
    public static int lastIndexOf(Object refArray, Object value, int startIndex) {
        return lastIndexOf(refArray, value, startIndex, Math.min(startIndex + 1, getLength(refArray)));
    }

    /** Searches for the specified object and returns the index of the last occurrence within the range of elements in
        the &lt;see cref="T:System.Array"/&gt; that extends from the specified index to the last element.
    */
    public static int lastIndexOf(Object refArray, Object value, int startIndex, int count) {
        if(refArray == null) {
            throw new ArgumentNullException("array");
        }
        if(startIndex < 0 || startIndex > getLength(refArray) || (startIndex == getLength(refArray) && count > 0)) {
            throw ArgumentOutOfRangeException.buildIndex("startIndex", startIndex);
        }
        // Searching backwards leaves at most startIndex + 1 elements, from startIndex down to
        // index 0.
        if(count < 0 || count > (startIndex + 1)) {
            throw ArgumentOutOfRangeException.buildCount("count", count);
        }
        // endIndex is the lowest index examined and is inclusive: startIndex 4 with count 3 scans
        // 4, 3 and 2.
        int endIndex = startIndex - count + 1;
        Object refItem;
        // Null is matched by reference; other values go through LangObject.equals, as in indexOf.
        if(value == null) {
            for(int i = startIndex; i >= endIndex; --i) {
                refItem = Array.get(refArray, i);
                if(refItem == null) {
                    return i;
                }
            }
        }
        else {
            for(int i = startIndex; i >= endIndex; --i) {
                refItem = Array.get(refArray, i);
                if(LangObject.equals(refItem, value)) {
                    return i;
                }
            }
        }
        // -1 when nothing matches or count is 0.
        return -1;
    }

    /** Gets the total number of elements in all the dimensions of the &lt;see cref="T:System.Array"/&gt;. */
    public static int getLength(Object array) {
        if(array == null) {
            throw new ArgumentNullException("array");
        }
        // Array.getLength throws IllegalArgumentException for a non-array; every exception here
        // becomes a must-be-array error.
        try {
            return Array.getLength(array);
        }
        catch(Exception ex) {
            throw ExceptionBuilder.buildMustBeArray("array");
        }
    }

    /** Gets the value at the specified position in the specified &lt;see cref="T:System.Array"/&gt;. */
    public static Object getValue(Object refArray, int index) {
        if(refArray == null) {
            throw new ArgumentNullException("array");
        }
        try {
            // Elements of primitive arrays come back boxed.
            return Array.get(refArray, index);
        }
        catch(IllegalArgumentException ex) {
            // Array.get raises IllegalArgumentException when the argument is not an array.
            throw ExceptionBuilder.buildMustBeArray("array");
        }
        catch(ArrayIndexOutOfBoundsException ex) {
            // Negative and too-large indices are both reported as an index error for the index
            // argument.
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }
    }

    /** Sets the element at the specified position in the specified &lt;see cref="T:System.Array"/&gt;. */
    public static void setValue(Object refArray, int index, Object value) {
        if(refArray == null) {
            throw new ArgumentNullException("array");
        }
        try {
            // Array.set unboxes and widens the value for primitive arrays; a null value, a
            // narrowing conversion or an incompatible reference type raises
            // IllegalArgumentException.
            Array.set(refArray, index, value);
        }
        catch(IllegalArgumentException  ex) {
            // The same exception also means the argument is not an array, so the class is
            // inspected to pick the matching error.
            if(refArray.getClass().isArray()) {
                throw InvalidCastException.buildArrayValue();
            }
            else {
                throw ExceptionBuilder.buildMustBeArray("array");
            }
        }
        catch(ArrayIndexOutOfBoundsException  ex) {
            throw ArgumentOutOfRangeException.buildIndex("index", index);
        }
    }

    /** Sets the element at the specified position in the specified &lt;see cref="T:System.Array"/&gt;, with the same
        element occurring multiple times.
    */
    public static void repeatValue(Object array, int startIndex, int count, Object value) {
        if(array == null) {
            throw new ArgumentNullException("array");
        }
        int length = getLength(array);
        if(startIndex < 0 || startIndex > length) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex);
        }
        if(count < 0 || count > (length - startIndex)) {
            throw new ArgumentOutOfRangeException("count", count);
        }
        // Elements before a failing store stay written, so a failure can leave the range partly
        // filled; every failure is reported as an invalid cast.
        try {
            // Fills startIndex through startIndex + count - 1 with the same reference; count 0
            // changes nothing.
            for(int i = 0; i < count; ++i) {
                Array.set(array, startIndex + i, value);
            }
        }
        catch(Exception ex) {
            throw InvalidCastException.buildArrayValue();
        }
    }

    /** Concatens all the elements of an &lt;see cref="T:System.Array"/&gt;, using the specified separator between each
        element.
    */
    public static String concat(Object array, char separation) {
        Class elementType = LangType.getElementType(LangObject.getType(array));
        int length = getLength(array);
        LangStringBuilder sb = new LangStringBuilder();
        // Elements of the seven listed types are appended bare; any other element type, boolean
        // included, is wrapped in single quotes, so elements a and b with ',' give 'a','b'.
        if((elementType == LangChar.Type) || (elementType == LangByte.Type) || (elementType == LangShort.Type) ||
                (elementType == LangInteger.Type) || (elementType == LangLong.Type) || (elementType == LangFloat.Type) ||
                (elementType == LangDouble.Type)) {
            for(int i = 0; i < length; ++i) {
                // The separator goes only between elements, so an empty array gives an empty
                // string and one element gives no separator.
                if(i > 0) {
                    sb.append(separation);
                }
                // getValue boxes each element before LangObject.toString formats it.
                sb.append(LangObject.toString(getValue(array, i)));
            }
        }
        else {
            for(int i = 0; i < length; ++i) {
                if(i > 0) {
                    sb.append(separation);
                }
                sb.append(new StringBuilder().append("'").append(LangObject.toString(getValue(array, i))).append(
                    "'").toString());
            }
        }
        return sb.toString();
    }

}
