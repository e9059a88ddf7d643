/*
 * Abstract IList base that keeps its elements in its own ArrayList. Reads go straight to that
 * list. Every change from set, add, remove and clear goes through the protected hooks setElement,
 * addElement, removeElement and clearElements, so a subclass can override one hook to act on that
 * kind of change. Unlike List, index errors are not translated here and surface as the ArrayList's
 * own exceptions.
 */
package mana.lang.collections;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;

public abstract class ListBase<E> implements IList<E> {
	/**
	 * Private, so subclasses reach the storage only through the public methods and the hooks.
	 */
	private java.util.List<E> _languageList = new java.util.ArrayList<E>();

    /**
     * 获取或设置指定索引处的元素。
     */
    public E get(int index) {
        return _languageList.get(index);
    }

	/**
     * 获取或设置指定索引处的元素。
     */
    public void set(int index, E element) {
        setElement(index, element);
    }

    /**
     * 将对象添加到 List(Of T) 的结尾处。
     */
    public void add(E element) {
        // Passing the current size as the index sends appends through the same addElement hook as
        // inserts.
        addElement(_languageList.size(), element);
    }

    /**
     * 将元素插入 List(Of T) 的指定索引处。 
     */
    public void add(int index, E element) {
        addElement(index, element);
    }

    /**
     * 从 List(Of T) 中移除特定对象的第一个匹配项。 
     */
    public boolean remove(E element) {
        // The index is found first so that the removal can go through removeElement. When the
        // element is absent, false is returned without calling the hook.
        int index = _languageList.indexOf(element);
        if (index < 0) {
            return false;
        }

        removeElement(index);
        return true;
    }

    /**
     * 移除 List(Of T) 的指定索引处的元素。 
     */
    public void remove(int index) {
        removeElement(index);
    }
	
	/**
	 * 从 List(Of T) 中移除所有元素。 
	 */
	public void clear() {
		clearElements();
	}

	/**
	 * 从目标数组的指定索引位置开始，将整个 List(Of T) 复制到兼容的一维数组中。 
	 */
	public void copyTo(E[] array, int arrayIndex) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}

		if (arrayIndex < 0 || arrayIndex > array.length) {
			throw ArgumentOutOfRangeException.buildNonNegative("index", arrayIndex);
		}

		// For example, 3 elements starting at arrayIndex 2 need an array length of at least 5.
		if ((arrayIndex + _languageList.size()) > array.length) {
			throw ArgumentException.buildArrayTooSmall("array");
		}

		Object[] newArray = _languageList.toArray();
		int count = _languageList.size();
		for (int i = 0; i < count; i++) {
			array[arrayIndex + i] = (E)newArray[i];
		}
	}

	/**
	 * 返回循环访问 IEnumerable 的枚举数。
	 */
	public IIterator<E> getIterator() {
		return new Iterator<E>(_languageList.iterator());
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
		return _languageList.indexOf(element);
	}
	
	/**
     * 获取 List(Of T) 中实际包含的元素数。
     */
    public int count() {
		return _languageList.size();
	}
	
	/**
	 * The hooks are the only places that change _languageList, so an override that does not call
	 * super leaves the stored elements unchanged.
	 */
	protected void setElement(int index, E element) {
		_languageList.set(index, element);
	}

	protected void addElement(int index, E element) {
        _languageList.add(index, element);
    }

	protected void removeElement(int index) {
        _languageList.remove(index);
    }

	protected void clearElements() {
		_languageList.clear();
	}
}
