/*
 * Lets subclasses look up list elements by a key the subclass derives from each element. It
 * overrides the list hooks for add, replace, remove and clear, so the key map is updated before or
 * alongside the ListBase change. Elements whose key is null stay in the list but are not entered
 * in the map.
 */
package mana.lang.collections;

import java.util.Map;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangObject;

public abstract class KeyedCollectionBase<K, E> extends ListBase<E>
{
	/**
	 * Maps key to element and stays in step with the list through the element hooks.
	 */
	private Map<K, E> _languageDictionary;

	protected KeyedCollectionBase()
	{
		_languageDictionary = new java.util.Hashtable<K, E>();
	}

	protected KeyedCollectionBase(int capacity)
	{
		_languageDictionary = new java.util.Hashtable<K, E>(capacity);
	}

	// == public ====================================================================================

	///   get(K key)
	///   containsKey(K key)
	///   removeKey(K key)

	public E get(K key)
	{
		return _languageDictionary.get(key);
	}

	public boolean containsKey(K key)
	{
		try
		{
			// java.util.Hashtable throws NullPointerException for a null key, so that case is
			// reported as an argument error.
			return _languageDictionary.containsKey(key);
		}
		catch (NullPointerException ex)
		{
			// Hashtable 不接受 null 键
			throw new ArgumentNullException("key");
		}
	}

	public void removeKey(K key)
	{
		try
		{
			_languageDictionary.remove(key);
		}
		catch (NullPointerException ex)
		{
			// Hashtable 不接受 null 键
			throw new ArgumentNullException("key");
		}
	}

	// == protected =================================================================================

	///    子类必须实现其键的元素。
	///    返回值：元素的键，可能为 null。
	protected abstract K getKeyForElement(E element);

	///    更改与元素关联的键。
	///    参 数：[element] – 要更改的元素。[newKey] – 元素的新键值
	protected void changeElementKey(E element, K newKey)
	{
		// The element must already be in the list.
		int index = indexOf(element);
		if (index == -1)
		{
			throw ArgumentException.buildNotIn("element", KeyedCollectionBase.class);
		}
		// Reads the key from the element itself, so this must run before the element's key is
		// changed.
		K oldKey = getKeyForElement(element);
		if (!LangObject.equals(oldKey, newKey))
		{
			// Puts under the new key before removing the old, so the element is never missing from
			// the map.
			_languageDictionary.put(newKey, element);
			_languageDictionary.remove(oldKey);
		}
	}

	protected void setElement(int index, E element)
	{
		K newKey = getKeyForElement(element);
		// Reads the old key before super.setElement replaces the slot, while the old element is
		// still reachable by index.
		K oldKey = getKeyForElement(super.get(index));
		if (newKey != null)
		{
			_languageDictionary.put(newKey, element);
		}
		// Skips removal when the keys are equal, since that would drop the entry just put.
		if (oldKey != null && !LangObject.equals(newKey, oldKey))
		{
			_languageDictionary.remove(oldKey);
		}
		super.setElement(index, element);
	}

	protected void addElement(int index, E element)
	{
		K key = getKeyForElement(element);
		if (key != null)
		{
			_languageDictionary.put(key, element);
		}
		super.addElement(index, element);
	}

	protected void removeElement(int index)
	{
		// The key is read before the element leaves the list.
		K key = getKeyForElement(super.get(index));
		if (key != null)
		{
			_languageDictionary.remove(key);
		}
		super.removeElement(index);
	}

	protected void clearElements()
	{
		super.clearElements();
		_languageDictionary.clear();
	}
}
