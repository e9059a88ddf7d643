/*
 * Walks a BitArray by index and caches each bit as it is read. It records the array's version at
 * creation, and both methods throw once the array has changed since. The index is -1 before the
 * first moveNext and countValue after the end, and getCurrent throws in either state.
 */
package mana.lang.collections;

import mana.lang.InvalidOperationException;

class BitArrayIterator implements IIterator
{
	private BitArray bitArray;
	private int index;
	private int version;
	private boolean currentElement;

	BitArrayIterator(BitArray bitArray)
	{
		this.bitArray = bitArray;
		this.index = -1;
		version = bitArray.version;
	}

	public boolean moveNext()
	{
		if (version != bitArray.version)
			throw InvalidOperationException.buildEnumFailedVersion();
		if (index < bitArray.countValue - 1)
		{
			index++;
			// The bit is read here, so getCurrent needs no range check against the array.
			currentElement = bitArray.get(index);
			return true;
		}
		else
		{
			index = bitArray.countValue;
		}
		return false;
	}

	public Object getCurrent()
	{
		if (version != bitArray.version)
			throw InvalidOperationException.buildEnumFailedVersion();
		if (index == -1 || index >= bitArray.countValue)
			throw InvalidOperationException.buildEnumOpCantHappen();
		return currentElement;
	}
}
