/*
 * Packs a fixed count of true/false values into an int array, 32 per word, with bit i held in word
 * i/32 at position i%32. The array may hold more words than the count needs, since setCount keeps
 * spare words when shrinking. Every change to bits or count increments version, which
 * BitArrayIterator checks to detect changes during iteration. copyTo exports the words as ints, as
 * little-endian bytes, or as one boolean per bit.
 */
package mana.lang.collections;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.ICloneable;
import mana.lang.LangArray;

// 封装了一个位的紧凑数组，可以是真或假的值
public class BitArray implements ICloneable
{

	private static final int BitPerInt = 32;
	/**
	 * setCount moves to a smaller array only when that frees more than this many words.
	 */
	private static final int ShrinkThreshold = 256;

	int[] intArray;
	int countValue;
	int version;

	public BitArray(int length)
	{
		this(length, false);
	}

	// 在构造时设置不同的默认值
	public BitArray(int count, boolean defaultValue)
	{
		if (count < 0)
			throw ArgumentOutOfRangeException.buildNonNegative("length", count);
		// Rounds up to whole words, e.g. 33 bits need (33+31)/32 = 2 words.
		intArray = new int[(count + BitPerInt - 1) / BitPerInt];
		countValue = count;
		// -1 has all 32 bits set, so the unused high bits of the last word are set too.
		int mask = defaultValue ? -1 : 0;
		int arrayLength = LangArray.getLength(intArray);
		for (int i = 0; i < arrayLength; ++i)
			intArray[i] = mask;
		version = 0;
	}

	public BitArray(int[] values)
	{
		if (values == null)
			throw new ArgumentNullException("values");
		int arrayLength = LangArray.getLength(values);
		intArray = new int[arrayLength];
		// Every supplied bit counts, e.g. 3 ints give 96 bits.
		countValue = arrayLength * BitPerInt;
		LangArray.copy(values, intArray, arrayLength);
		version = 0;
	}

	public int count()
	{
		return countValue;
	}

	public void setCount(int value)
	{
		if (value < 0)
			throw ArgumentOutOfRangeException.buildNonNegative("length", value);
		int length = LangArray.getLength(intArray);
		int newLength = (value + BitPerInt - 1) / BitPerInt;
		// Reallocates when growing or when more than ShrinkThreshold words would be spare; a
		// smaller shrink keeps the old array.
		if (newLength > length || newLength + ShrinkThreshold < length)
		{
			int[] destinationArray = new int[newLength];
			LangArray.copy(intArray,
				destinationArray,
				newLength > length ? length : newLength);
			intArray = destinationArray;
		}
		if (value > countValue)
		{
			// Finds the last word holding old bits, e.g. old count 40 gives word 1 with 8 live
			// bits; old count 0 gives -1, so zeroing below starts at word 0.
			int index = (countValue + BitPerInt - 1) / BitPerInt - 1;
			int remain = countValue % BitPerInt;
			if (remain > 0)
			{
				// Clears stale bits above the old count in its last word, so newly exposed bits
				// read false.
				intArray[index] &= (1 << remain) - 1;
			}
			LangArray.repeatValue(intArray, index + 1, newLength - index - 1, 0);
		}
		countValue = value;
		++version;
	}

	public void copyTo(Object array, int index)
	{
		if (array == null)
			throw new ArgumentNullException("array");
		if (index < 0)
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		if (array instanceof int[])
		{
			LangArray.copy(
				intArray,
				0,
				array,
				index,
				(countValue + BitPerInt - 1) / BitPerInt);
		}
		else if (array instanceof byte[])
		{
			// Rounds bits up to bytes, e.g. 20 bits need 3 bytes.
			int byteLen = (countValue + 7) / 8;
			if (LangArray.getLength(array) - index < byteLen)
				throw ArgumentException.buildArrayTooSmall("array");

			byte[] byteArray = (byte[])array;
			for(int i = 0; i < byteLen; ++i)
			{
				// Takes byte i from word i/4, shifted by (i%4)*8, e.g. byte 5 is bits 8 to 15 of
				// word 1.
				byteArray[index + i] = (byte)(intArray[i / 4] >> (i % 4) * 8 & 0xff);
			}
		}
		else if (array instanceof boolean[])
		{
			if (LangArray.getLength(array) - index < countValue)
				throw ArgumentException.buildArrayTooSmall("array");

			boolean[] booleanArray = (boolean[])array;
			for(int i = 0; i < countValue; ++i)
			{
				booleanArray[index + i] = (intArray[i / BitPerInt] >> (i % BitPerInt) & 1) != 0;
			}
		}
		else
			throw new ArgumentException("array");
	}

	public IIterator getIterator()
	{
		return new BitArrayIterator(this);
	}

	@Override
	public Object clone()
	{
		// Builds from the words, then replaces the whole-word count with the real one.
		BitArray bitArray = new BitArray(intArray);
		bitArray.version = version;
		bitArray.countValue = countValue;
		return bitArray;
	}

	public boolean get(int index)
	{
		if (index < 0 || index >= countValue)
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		if ((intArray[index / BitPerInt] & (1 << (index % BitPerInt))) != 0)
			return true;
		return false;
	}

	public void set(int index, boolean value)
	{
		if (index < 0 || index >= countValue)
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		if (value)
			intArray[index / BitPerInt] |= 1 << (index % BitPerInt);
		else
			intArray[index / BitPerInt] &= ~(1 << (index % BitPerInt));
		++version;
	}

	public void setAll(boolean value)
	{
		int mask = value ? -1 : 0;
		// Fills only the words that cover the count; spare words keep their contents.
		int arrayLength = (countValue + BitPerInt - 1) / BitPerInt;
		for (int i = 0; i < arrayLength; ++i)
			intArray[i] = mask;
		++version;
	}
}
