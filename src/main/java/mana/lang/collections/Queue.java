package mana.lang.collections;

import java.util.NoSuchElementException;
import java.util.concurrent.PriorityBlockingQueue;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;

/**
 * The no-argument, capacity and collection constructors use a PriorityBlockingQueue, so dequeue
 * and peek return the least element by natural ordering rather than the earliest added; its
 * elements must be Comparable and non-null.
 */
public class Queue<E> implements IQueue<E> {
	private java.util.Queue<E> _languageQueue;

	/**
     * 初始化 Queue(Of T) 类的新实例，该实例为空并具有默认的初始容量。
     */
	public Queue() {
		_languageQueue = new PriorityBlockingQueue<E>();
	}

	/**
     * 初始化 Queue(Of T) 类的新实例，该实例为空并具有指定的初始容量。
     */
	public Queue(int capacity) {
		// PriorityBlockingQueue rejects a capacity below 1 with IllegalArgumentException; the
		// capacity is only an initial size, not a limit.
		_languageQueue = new PriorityBlockingQueue<E>(capacity);
	}

	/**
     * 初始化 Queue(Of T) 类的新实例，该实例包含从指定集合中复制的元素。
     */
	public Queue(ICollection col) {
		if (col == null) {
			throw new ArgumentNullException("col");
		}

		_languageQueue = new PriorityBlockingQueue<E>();
		IIterator<E> enumerator = col.getIterator();
		while (enumerator.moveNext()) {
			enqueue(enumerator.getCurrent());
		}
	}

	/**
     * 初始化 Queue(Of T) 类的新实例。
     */
	public Queue(java.util.Queue<E> languageQueue) {
		if (languageQueue == null) {
			throw new ArgumentNullException("languageQueue");
		}

		_languageQueue = languageQueue;
	}

	/**
     * 将元素插入到 Queue(Of T) 中。
     */
	public void add(E value) {
		_languageQueue.add(value);
	}

	/**
     * 从 Queue(Of T) 中移除特定对象的第一个匹配项。
     */
	public boolean remove(E value) {
		return _languageQueue.remove(value);
	}

	/**
     * 从 Queue(Of T) 中移除所有对象。
     */
	public void clear() {
		_languageQueue.clear();
	}

	/**
     * 获取 Queue(Of T) 中包含的元素数。
     */
	public int count() {
		return _languageQueue.size();
	}

	/**
     * 确定某元素是否在 Queue(Of T) 中。
     */
	public boolean contains(Object obj) {
		return _languageQueue.contains(obj);
	}

	/**
     * 返回循环访问 Queue(Of T) 的枚举数。
     */
	public IIterator getIterator() {
		return new Iterator<E>(_languageQueue.iterator());
	}

	/**
     * 从目标数组的指定索引位置开始，将整个 Queue(Of T) 复制到兼容的一维数组中。
     */
	public void copyTo(E[] array, int arrayIndex) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}

		if (arrayIndex < 0 || arrayIndex > array.length) {
			throw ArgumentOutOfRangeException.buildIndex("index", arrayIndex);
		}

		if ((arrayIndex + _languageQueue.size()) > array.length) {
			throw ArgumentException.buildArrayTooSmall("array");
		}

		// The array from a PriorityBlockingQueue is in no particular order, so the copied slots do
		// not follow dequeue order.
		Object[] newArray = _languageQueue.toArray();
		int count = _languageQueue.size();
		for (int i = 0; i < count; i++) {
			array[arrayIndex + i] = (E)newArray[i];
		}
	}

	/**
     * 移除并返回位于 Queue(Of T) 开始处的对象。
     */
	public E dequeue() {
		try {
			return _languageQueue.remove();
		} catch (NoSuchElementException ex) {
			throw ExceptionBuilder.buildEmptyQueue();
		}
	}

	/**
     * 将对象添加到 Queue(Of T) 中。
     */
	public void enqueue(E obj) {
		_languageQueue.offer(obj);
	}

	/**
     * 返回位于 Queue(Of T) 开始处的对象但不将其移除。
     */
	public E peek() {
		// Checked first so an empty queue throws instead of peek returning null.
		if (_languageQueue.size() == 0) {
			throw ExceptionBuilder.buildEmptyQueue();
		}

		return _languageQueue.peek();
	}
}
