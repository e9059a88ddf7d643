package mana.lang.collections;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.NotSupportedException;

/**
 * Adapts a java.util.Collection. An UnsupportedOperationException from the wrapped collection,
 * such as add on a map's key view, surfaces as NotSupportedException.
 */
public class Collection<E> implements ICollection<E>
{
	private java.util.Collection<E> _languageCollection;

	public Collection(java.util.Collection<E> languageCollection)
	{
		_languageCollection = languageCollection;
	}

	public java.util.Collection<E> getLanguageCollection()
	{
		return _languageCollection;
	}

	///    描 述：Add
	public void add(E element)
	{
		try
		{
			_languageCollection.add(element);
		}
		catch (UnsupportedOperationException ex)
		{
			throw new NotSupportedException();
		}
	}

	///    描 述：Removes
	public boolean remove(E element)
	{
		try
		{
			return _languageCollection.remove(element);
		}
		catch (UnsupportedOperationException ex)
		{
			throw new NotSupportedException();
		}
	}

	///    描 述：Clears
	public void clear()
	{
		try
		{
			_languageCollection.clear();
		}
		catch (UnsupportedOperationException ex)
		{
			throw new NotSupportedException();
		}
	}

	///    描 述：Copies to
	public void copyTo(E[] array, int arrayIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		// arrayIndex may be the array's length when nothing is copied, so copying an empty
		// collection into a zero-length array copies nothing.
		if (arrayIndex < 0 || arrayIndex > array.length)
		{
			throw ArgumentOutOfRangeException.buildNonNegative("index", arrayIndex);
		}
		if (arrayIndex + _languageCollection.size() > array.length)
		{
			throw ArgumentException.buildArrayTooSmall("array");
		}
		// Elements land in the wrapped collection's iteration order.
		Object[] newArray = _languageCollection.toArray();
		int count = _languageCollection.size();

		for (int i = 0; i < count; i++)
		{
			array[arrayIndex + i] = (E)newArray[i];
		}
	}

	///    描 述：Gets the iterator
	public IIterator<E> getIterator()
	{
		return new Iterator<E>(_languageCollection.iterator());
	}

	///    描 述：A value indicating whether this instance contains element
	///    参 数：[element] – the element
	///    返回值： true if this instance contains element; otherwise, false .
	public boolean contains(E element)
	{
		return _languageCollection.contains(element);
	}

	///    描 述：Gets the count
	public int count()
	{
		return _languageCollection.size();
	}
}
