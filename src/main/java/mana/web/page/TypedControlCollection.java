/*
 * A typed view over an owner control's child controls, holding no elements of its own. Each
 * operation forwards to owner.getControls(), casting E to Control on the way in and back to E on
 * the way out, so changes made here show up in the owner's children and the reverse. count checks
 * hasControls first and returns zero when the owner reports none. Iteration wraps the owner's
 * iterator in TypedControlCollectionIterator.
 */
package mana.web.page;

import mana.lang.collections.IIterator;
import mana.lang.collections.IList;

public class TypedControlCollection<E> implements IList<E>
{
	private Control _owner;

	protected TypedControlCollection(Control owner)
	{
		this._owner = owner;
	}

	public E get(int index)
	{
		return (E)_owner.getControls().get(index);
	}

	public void set(int index, E element)
	{
		_owner.getControls().set(index, (Control)element);
	}

	public void add(E element)
	{
		// Appending is an insert at the current count.
		this.add(this.count(), element);
	}

	public void add(int index, E element)
	{
		_owner.getControls().add(index, (Control)element);
	}

	public boolean remove(E element)
	{
		return _owner.getControls().remove((Control)element);
	}

	public void remove(int index)
	{
		_owner.getControls().remove(index);
	}

	public void clear()
	{
		_owner.getControls().clear();
	}

	public void copyTo(E[] array, int arrayIndex)
	{
		_owner.getControls().copyTo((Control[])(Object[])array, arrayIndex);
	}

	public IIterator<E> getIterator()
	{
		return new TypedControlCollectionIterator<E>(_owner.getControls().getIterator());
	}

	public boolean contains(E element)
	{
		return _owner.getControls().contains((Control)element);
	}

	public int indexOf(E element)
	{
		return _owner.getControls().indexOf((Control)element);
	}

	public int count()
	{
		// Checked first so an owner without controls reports a count of zero.
		if (_owner.hasControls())
			return _owner.getControls().count();
		return 0;
	}

	protected Control getOwner()
	{
		return _owner;
	}
}
