package mana.lang.collections;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;

/**
 * Backed by java.util.Stack, whose end is the top, so add and push both put the element on top.
 */
public class Stack<E> implements IStack<E> {
	private java.util.Stack<E> _languageStack;
	
	/**
	 * 初始化 Stack(Of T) 类的新实例，这个实例为空并且具有默认初始容量。
	 */
	public Stack() {
		_languageStack = new java.util.Stack<E>();
	}

	/**
	 * 初始化 Stack(Of T) 类的新实例，这个实例为空；capacity 参数不被使用。
	 */
	public Stack(int capacity) {
		_languageStack = new java.util.Stack<E>();
	}

	/**
	 * 初始化 Stack 类的新实例，它包含从指定集合中复制来的元素。
	 */
	public Stack(IIterable col) {
		if (col == null) {
			throw new ArgumentNullException("col");
		}

		_languageStack = new java.util.Stack<E>();
		IIterator<E> enumerator = col.getIterator();
		while (enumerator.moveNext()) {
			// Elements are pushed in iteration order, so the last one iterated ends up on top.
			push(enumerator.getCurrent());
		}
	}

	/**
	 * 初始化 Stack 类的新实例。
	 */
	public Stack(java.util.Stack<E> languageStack) {
		if (languageStack == null) {
			throw new ArgumentNullException("languageStack");
		}

		_languageStack = languageStack;
	}
	
	/**
	 * 将对象插入 Stack(Of T) 的顶部。
	 */
	public void add(E value) {
		_languageStack.add(value);
	}

	/**
	 * 移除 Stack(Of T) 中某个特定对象的第一个匹配项。
	 */
	public boolean remove(E value) {
		return _languageStack.remove(value);
	}

	/**
	 * 从 Stack(Of T) 中移除所有对象。
	 */
	public void clear() {
		_languageStack.clear();
	}

	/**
	 * 确定一个值是否在 Stack(Of T) 中。
	 */
	public boolean contains(E obj) {
		return _languageStack.contains(obj);
	}

	/**
	 * 将 Stack(Of T) 复制到现有的一维 Array 中，从目标数组的指定索引位置开始写入。
	 */
	public void copyTo(E[] array, int arrayIndex) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}

		if (arrayIndex < 0 || arrayIndex > array.length) {
			throw ArgumentOutOfRangeException.buildIndex("index", arrayIndex);
		}

		if ((arrayIndex + _languageStack.size()) > array.length) {
			throw ArgumentException.buildArrayTooSmall("array");
		}

		// The array runs from bottom to top, so the top element lands in the highest copied slot.
		Object[] newArray = _languageStack.toArray();
		int count = _languageStack.size();
		for (int i = 0; i < count; i++) {
			array[arrayIndex + i] = (E)newArray[i];
		}
	}

	/**
	 * 返回一个循环访问 Stack(Of T) 的枚举数。
	 */
	public IIterator<E> getIterator() {
		return new Iterator<E>(_languageStack.iterator());
	}

	/**
	 * 返回位于 Stack(Of T) 顶部的对象但不将其移除。
	 */
	public E peek() {
		if (_languageStack.size() == 0) {
			throw ExceptionBuilder.buildEmptyStack();
		}

		return _languageStack.peek();
	}

	/**
	 * 移除并返回位于 Stack(Of T) 顶部的对象。
	 */
	public E pop() {
		// Checked first so an empty stack throws this package's exception instead of
		// EmptyStackException.
		if (_languageStack.size() == 0) {
			throw ExceptionBuilder.buildEmptyStack();
		}

		return _languageStack.pop();
	}

	/**
	 * 将一个对象插入 Stack(Of T) 的顶部。
	 */
	public void push(E obj) {
		_languageStack.push(obj);
	}

	/**
	 * 获取包含在 Stack(Of T) 中的元素数。
	 */
	public int count() {
		return _languageStack.size();
	}
}
