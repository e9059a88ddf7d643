/*
 * Adapts a java.util map-entry iterator to IDictionaryIterator. Each moveNext wraps the next entry
 * in a new DictionaryEntry and stores it in current. getKey and getValue read from that copy. The
 * field current is null before the first moveNext and after the end, and every getter throws then.
 */
package mana.lang.collections;

import java.util.Map;

import mana.lang.InvalidOperationException;

public class DictionaryIterator<K, V> implements IDictionaryIterator<K, V>
{
	private java.util.Iterator<Map.Entry<K, V>> _languageIterator;

	public DictionaryIterator(java.util.Iterator<Map.Entry<K, V>> languageIterator)
	{
		_languageIterator = languageIterator;
	}

	// == IIterator ===============================================================================

	///    描 述：Moves to the next entry
	public boolean moveNext()
	{
		if (_languageIterator.hasNext())
		{
			// The entry's key and value are copied when the iterator advances, so later map
			// changes do not alter current.
			current = new DictionaryEntry<K, V>(_languageIterator.next());
			return true;
		}
		else
		{
			current = null;
			return false;
		}
	}

	private DictionaryEntry<K, V> current;

	///    描 述：Gets the current
	public DictionaryEntry<K, V> getCurrent()
	{
		// Wrapped entries are never null, so null here means there is no current element.
		if (current == null)
		{
			throw InvalidOperationException.buildEnumOpCantHappen();
		}
		return current;
	}

	///    描 述：Gets the key
	public K getKey()
	{
		if (current == null)
		{
			throw InvalidOperationException.buildEnumOpCantHappen();
		}
		return current.getKey();
	}

	///    描 述：Gets the value
	public V getValue()
	{
		if (current == null)
		{
			throw InvalidOperationException.buildEnumOpCantHappen();
		}
		return current.getValue();
	}
}
