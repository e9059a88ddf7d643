/*
 * Wraps an iterator over controls, passing moveNext straight through and casting each current
 * control to E. The cast is unchecked, so a wrong type fails where the caller uses the value.
 */
package mana.web.page;

import mana.lang.collections.IIterator;

class TypedControlCollectionIterator<E> implements IIterator<E>
{
	private IIterator<Control> _iterator;

	TypedControlCollectionIterator(IIterator<Control> iterator)
	{
		this._iterator = iterator;
	}

	public boolean moveNext()
	{
		return _iterator.moveNext();
	}

	@SuppressWarnings("unchecked")
	public E getCurrent()
	{
		return (E)_iterator.getCurrent();
	}
}
