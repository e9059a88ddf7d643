/*
 * Adapts a java.util.Iterator to IIterator. moveNext pulls the next element into _current, and
 * getCurrent returns it. A null _current marks both the state before the first moveNext and the
 * state after the end.
 */
package mana.lang.collections;

import mana.lang.InvalidOperationException;

///    包装 java.util.Iterator 的迭代器。
public class Iterator<E> implements IIterator<E>
{
	private java.util.Iterator<E> _languageIterator;

	public Iterator(java.util.Iterator<E> languageIterator)
	{
		_languageIterator = languageIterator;
	}

	// == IIterator ===============================================================================

	///    描 述：Moves to the next element
	public boolean moveNext()
	{
		if (_languageIterator.hasNext())
		{
			_current = _languageIterator.next();
			return true;
		}
		else
		{
			// Clearing on exhaustion makes getCurrent throw once iteration has finished.
			_current = null;
			return false;
		}
	}

	private E _current;

	///    描 述：Gets the current
	public E getCurrent()
	{
		if (_current == null)
		{
			throw InvalidOperationException.buildEnumOpCantHappen();
		}
		return _current;
	}
}
