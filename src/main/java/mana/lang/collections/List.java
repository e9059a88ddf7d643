/*
 * Adapts a caller-supplied java.util.List to the IList interface and hands storage and most
 * operations to it. The wrapped list is held by reference, so a change made through this object or
 * through getLanguageList shows in both. Methods that take a range check index and count first and
 * throw ArgumentOutOfRangeException or ArgumentException before reading or changing anything.
 * Methods that take one index let the wrapped list fail and turn its IndexOutOfBoundsException
 * into ArgumentOutOfRangeException.
 */
package mana.lang.collections;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;

/**
 * 表示可通过索引访问的对象列表。
 */
public class List<E> implements IList<E> {
	private java.util.List<E> _languageList;

	/**
	 * 使用实现 IList(Of T) 泛型接口的指定集合初始化 List 类的新实例。 
	 */
	public List(java.util.List<E> languageList) {
		// A null list is rejected here, so every later method can call _languageList without
		// checking it.
		if (languageList == null) {
			throw new ArgumentNullException("languageList");
		}

		_languageList = languageList;
	}

	public java.util.List<E> getLanguageList() {
		return _languageList;
	}
	
	/**
	 * 将整个 List(Of T) 复制到兼容的一维数组中。 
	 */
	public void copyTo(E[] array) {
		copyTo(0, array, 0, _languageList.size());
	}

	/**
	 * 从目标数组的指定索引位置开始，将整个 List(Of T) 复制到兼容的一维数组中。 
	 */
	public void copyTo(E[] array, int arrayIndex) {
		copyTo(0, array, arrayIndex, _languageList.size());
	}

	/**
	 * 从 List(Of T) 的指定索引位置开始，将元素的指定数目的范围复制到一个兼容的一维数组（从目标数组的指定索引位置开始）中。 
	 */
	public void copyTo(int index, E[] array, int arrayIndex, int count) {
		// index may equal size, so an empty range at the end is allowed.
		if (index < 0 || index > _languageList.size()) {
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		}

		// For example, with size 5 and index 3, count 2 passes, but count 3 reaches index 6 and
		// throws.
		if (count < 0 || (count + index) > _languageList.size()) {
			throw ArgumentOutOfRangeException.buildCount("count", count);
		}

		if (array == null) {
			throw new ArgumentNullException("array");
		}

		// arrayIndex may equal array.length, which is only useful when count is 0.
		if (arrayIndex < 0 || arrayIndex > array.length) {
			throw ArgumentOutOfRangeException.buildNonNegative("index", arrayIndex);
		}

		// For example, with an array of length 4, arrayIndex 2 and count 3 would need slot 4, so
		// this throws.
		if ((arrayIndex + count) > array.length) {
			throw ArgumentException.buildArrayTooSmall("array");
		}

		for (int i = index; i < index + count; i++) {
			// The target slot is arrayIndex plus the offset into the range: with index 1 and
			// arrayIndex 3, list element 1 goes to array[3] and element 2 goes to array[4].
			array[arrayIndex + i - index] = _languageList.get(i);
		}
	}

	/**
	 * 返回循环访问 IEnumerable 的枚举数。
	 */
	public IIterator<E> getIterator() {
		return new Iterator<E>(_languageList.iterator());
	}

	/**
	 * 将对象添加到 List(Of T) 的结尾处。
	 */
	public void add(E element) {
		_languageList.add(element);
	}

	/**
	 * 将元素插入 List(Of T) 的指定索引处。 
	 */
	public void add(int index, E element) {
		// Valid positions run from 0 to size inclusive, and size appends.
		try {
			_languageList.add(index, element);
		} catch (IndexOutOfBoundsException ex) {
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		}
	}

	/**
	 * 将指定集合的元素添加到 List(Of T) 的末尾。 
	 */
	public void addRange(IIterable<E> c) {
		// Inserting at the current size makes this an append.
		addRange(_languageList.size(), c);
	}

	/**
	 * 将指定集合的元素添加到 List(Of T) 的末尾。 
	 */
	public void addRange(E[] array) {
		addRange(_languageList.size(), array);
	}

	/**
	 * 将指定集合的元素插入 List(Of T) 的指定索引处。 
	 */
	public void addRange(int index, IIterable<E> c) {
		if (c == null) {
			throw new ArgumentNullException("c");
		}

		// The index is checked before iterating, so a bad index inserts nothing.
		if (index < 0 || index > _languageList.size()) {
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		}

		IIterator<E> enumerator = c.getIterator();
		while (enumerator.moveNext()) {
			// index is advanced after each insert, so the items keep their source order: [a,b]
			// with index 1 and items x, y gives [a,x,y,b].
			_languageList.add(index++, enumerator.getCurrent());
		}
	}

	/**
	 * 将指定数组的元素插入 List(Of T) 的指定索引处。 
	 */
	public void addRange(int index, E[] array) {
		if (array == null) {
			throw new ArgumentNullException("c");
		}

		if (index < 0 || index > _languageList.size()) {
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		}

		int count = array.length;
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				_languageList.add(index + i, array[i]);
			}
		}
	}

	/**
	 * 从 List(Of T) 中移除特定对象的第一个匹配项。 
	 */
	public boolean remove(E element) {
		return _languageList.remove(element);
	}

	/**
	 * 移除 List(Of T) 的指定索引处的元素。 
	 */
	public void remove(int index) {
		try {
			_languageList.remove(index);
		} catch (IndexOutOfBoundsException ex) {
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		}
	}
	
	/**
	 * 移除 List(Of T) 中指定索引处的元素范围。
	 */
	public void removeRange(int index, int count) {
		// index must be below size, so any call on an empty list throws, even with count 0.
		if (index < 0 || index >= _languageList.size()) {
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		}

		if (count < 0 || (index + count) > _languageList.size()) {
			throw ArgumentOutOfRangeException.buildCount("count", count);
		}

		for (int i = index; i < index + count; i++) {
			// Each removal shifts later elements left, so the same index is removed count times:
			// [a,b,c,d] with index 1 and count 2 removes b, then c, giving [a,d].
			_languageList.remove(index);
		}
	}

	/**
	 * 从 List(Of T) 中移除所有元素。 
	 */
	public void clear() {
		_languageList.clear();
	}
	
    /**
     * 确定某元素是否在 List(Of T) 中。 
     */
    public boolean contains(E element) {
		return _languageList.contains(element);
	}

    /**
     * 在整个 List(Of T) 中搜索指定对象，并返回第一个匹配项的从零开始的索引。 
     */
    public int indexOf(E element) {
		return indexOf(element, 0, _languageList.size());
	}

    /**
     * 从指定索引到最后一个元素，搜索指定元素并返回第一个匹配项的索引。
     */
    public int indexOf(E element, int startIndex) {
		// The count runs from startIndex to the end of the list.
		return indexOf(element, startIndex, _languageList.size() - startIndex);
	}

    /**
     * 从指定索引开始，搜索包含指定元素数目的范围，并返回 List(Of T) 中第一个匹配项的索引。 
     */
    public int indexOf(E element, int startIndex, int count) {
		if (startIndex < 0 || startIndex > _languageList.size()) {
			throw ArgumentOutOfRangeException.buildIndex("startIndex", startIndex);
		}

		if (count < 0 || (count + startIndex) > _languageList.size()) {
			throw ArgumentOutOfRangeException.buildCount("count", count);
		}

		for (int i = startIndex; i < startIndex + count; i++) {
			// Matching calls equals on element, so element must not be null.
			if (element.equals(_languageList.get(i))) {
				return i;
			}
		}
		return -1;
    }

    /**
     * 在整个 List(Of T) 中搜索指定元素，并返回其最后一个匹配项的从零开始的索引。 
     */
    public int lastIndexOf(E element) {
		// Without this check, an empty list would give startIndex -1 below and throw instead of
		// returning -1.
		if (_languageList.isEmpty()) {
			return -1;
		}
		return lastIndexOf(element, _languageList.size() - 1, _languageList.size());
	}

    /**
     * 从指定索引到第一个元素，搜索指定元素并返回最后一个匹配项的索引。
     */
    public int lastIndexOf(E element, int startIndex) {
		// count startIndex + 1 makes the search run down to index 0.
		return lastIndexOf(element, startIndex, startIndex + 1);
	}

    /**
     * 从指定索引开始反向搜索包含指定元素数目的范围，并返回 List(Of T) 中最后一个匹配项的索引。 
     */
    public int lastIndexOf(E element, int startIndex, int count) {
		// startIndex may equal size only when count is 0, in which case the loop does not run and
		// -1 is returned.
		if (startIndex < 0 || startIndex > _languageList.size()
				|| (startIndex == _languageList.size() && count > 0)) {
			throw ArgumentOutOfRangeException.buildIndex("startIndex", startIndex);
		}

		// Capping count at startIndex + 1 keeps the lowest index searched at 0 or above:
		// startIndex 4 with count 3 checks 4, 3 and 2.
		if (count < 0 || count > (startIndex + 1)) {
			throw ArgumentOutOfRangeException.buildCount("count", count);
		}

		for (int i = startIndex; i > startIndex - count; i--) {
			if (element.equals(_languageList.get(i))) {
				return i;
			}
		}

		return -1;
	}

    /**
     * 获取 List(Of T) 中实际包含的元素数。
     */
    public int count() {
		return _languageList.size();
	}

    /**
     * 获取或设置指定索引处的元素。
     */
    public E get(int index) {
        try {
			return _languageList.get(index);
		} catch (IndexOutOfBoundsException ex) {
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		}
    }

	/**
     * 获取或设置指定索引处的元素。
     */
    public void set(int index, E element) {
        try {
			_languageList.set(index, element);
		} catch (IndexOutOfBoundsException ex) {
			throw ArgumentOutOfRangeException.buildIndex("index", index);
		}
    }
}
