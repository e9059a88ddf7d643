package mana.lang.collections;

/**
 * First in, first out: dequeue and peek read the head, and enqueue adds at the tail.
 */
public interface IQueue<E> extends ICollection<E>
{

	///    描 述：Removes and returns the element at the head
	E dequeue();

	///    描 述：Enqueues the element
	///    参 数：[element] – The element.
	void enqueue(E element);

	///    描 述：Returns the element at the head without removing it
	E peek();
}
