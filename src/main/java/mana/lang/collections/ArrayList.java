/*
 * Backs List with a java.util.ArrayList; the iterable constructor starts empty, then appends the
 * source via addRange.
 */
package mana.lang.collections;

public class ArrayList<E> extends List<E>
{
	public ArrayList()
	{
		super(new java.util.ArrayList<E>());
	}

	public ArrayList(int capacity)
	{
		super(new java.util.ArrayList<E>(capacity));
	}

	public ArrayList(IIterable<E> c)
	{
		super(new java.util.ArrayList<E>());
		addRange(c);
	}
}
