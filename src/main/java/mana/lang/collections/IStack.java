package mana.lang.collections;

/**
 * Last in, first out: pop and peek read the most recently pushed element.
 */
public interface IStack<E> extends ICollection<E>
{

	///    描 述：Returns the top element without removing it
	E peek();

	///    描 述：Removes and returns the top element
	E pop();

	///    描 述：Pushes the element
	///    参 数：[element] – The element.
	void push(E element);
}
