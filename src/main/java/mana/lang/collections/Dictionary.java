package mana.lang.collections;

import java.util.Map;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;

///    表示键和值的集合。
public class Dictionary<K, V> implements IDictionary<K, V>
{
	/**
	 * Every operation reads and writes this map directly, so changes made through the map or
	 * through this object are seen by both.
	 */
	private Map<K, V> _languageDictionary;

	public Dictionary(Map<K, V> languageDictionary)
	{
		if (languageDictionary == null)
		{
			throw new ArgumentNullException("languageDictionary");
		}
		_languageDictionary = languageDictionary;
	}

	public Map<K, V> getLanguageDictionary()
	{
		return _languageDictionary;
	}

	// == IDictionary ===============================================================================

	///    描 述：Sets the element with the specified element
	///    参 数：[key] – The key.[value] – The value.
	public void set(K key, V value)
	{
		_languageDictionary.put(key, value);
	}

	///    描 述：Sets the elements; each entry of map is added as by add(entry)
	///    参 数：[map] – The map.
	public void setRange(IDictionary<K, V> map)
	{
		IIterator<DictionaryEntry<K, V>> iterator = map.getIterator();
		while (iterator.moveNext())
		{
			add(iterator.getCurrent());
		}
	}

	// == ICollection ===============================================================================

	///    描 述：public Remove 移除特定键和值的项。
	public boolean remove(DictionaryEntry<K, V> entry)
	{
		// get returns null for a missing key, so an entry with a null value matches only when its
		// key is present in the map.
		V value = _languageDictionary.get(entry.getKey());
		if ((value == null && entry.getValue() == null && _languageDictionary.containsKey(entry.getKey())) || (value != null && value.equals(entry.getValue())))
		{
			removeKey(entry.getKey());
			return true;
		}
		return false;
	}

	///    描 述：public removeKey 从 Dictionary 中移除带有指定键的值。
	///    参 数：[key] – 要移除的元素的键。
	public void removeKey(K key)
	{
		try
		{
			// Maps that reject null keys, such as java.util.Hashtable, throw NullPointerException,
			// and it is reported as ArgumentNullException.
			_languageDictionary.remove(key);
		}
		catch (NullPointerException ex)
		{
			throw new ArgumentNullException("key");
		}
	}

	///    描 述：public Clear 从 Dictionary 中移除所有元素
	public void clear()
	{
		_languageDictionary.clear();
	}

	///    描 述：public Contains 确定 Dictionary 是否包含指定的键和值
	public boolean contains(DictionaryEntry<K, V> entry)
	{
		V value = _languageDictionary.get(entry.getKey());
		if ((value == null && entry.getValue() == null && _languageDictionary.containsKey(entry.getKey())) || (value != null && value.equals(entry.getValue())))
		{
			return true;
		}
		return false;
	}

	///    描 述：public ContainsKey 确定 Dictionary 是否包含指定的键。
	///    参 数：[key] – 要在 Dictionary 中定位的键。
	///    返回值： true 如果 Dictionary 包含带有指定键的元素；否则为 false。
	public boolean containsKey(K key)
	{
		try
		{
			return _languageDictionary.containsKey(key);
		}
		catch (NullPointerException ex)
		{
			throw new ArgumentNullException("key");
		}
	}

	///    描 述：public ContainsValue 确定 Dictionary 是否包含特定值
	///    参 数：[value] – 要在 Dictionary 中定位的值。
	///    返回值： true 如果 Dictionary 包含带有指定值的元素；否则为 false。
	public boolean containsValue(V value)
	{
		try
		{
			return _languageDictionary.containsValue(value);
		}
		catch (NullPointerException ex)
		{
			throw new ArgumentNullException("value");
		}
	}

	///    描 述：将字典中的项复制为 DictionaryEntry 对象，从指定的数组索引开始
	///    参 数：[array] – 接收复制项的数组。[arrayIndex] – array 中从零开始的索引，从此处开始复制。
	public void copyTo(DictionaryEntry<K, V>[] array, int arrayIndex)
	{
		if (array == null)
		{
			throw new ArgumentNullException("array");
		}
		// arrayIndex may be the array's length when the map is empty.
		if (arrayIndex < 0 || arrayIndex > array.length)
		{
			throw ArgumentOutOfRangeException.buildNonNegative("index", arrayIndex);
		}
		if (arrayIndex + _languageDictionary.size() > array.length)
		{
			throw ArgumentException.buildArrayTooSmall("array");
		}
		Object[] newArray = _languageDictionary.entrySet().toArray();
		int count = _languageDictionary.size();

		for (int i = 0; i < count; i++)
		{
			// Each entry is copied into a new DictionaryEntry, so changing the copy leaves the map
			// alone.
			array[arrayIndex + i] = new DictionaryEntry<K, V>((Map.Entry<K, V>)newArray[i]);
		}
	}

	///    描 述：public GetEnumerator 返回循环访问 Dictionary 的枚举数。
	public IDictionaryIterator<K, V> getIterator()
	{
		return new DictionaryIterator<K, V>(_languageDictionary.entrySet().iterator());
	}

	///    描 述：获取与指定的键相关联的值
	public V get(K key)
	{
		return _languageDictionary.get(key);
	}

	// == ICollection ===============================================================================

	///    描 述：Adds the specified entry
	///    参 数：[entry] – The entry.
	public void add(DictionaryEntry<K, V> entry)
	{
		set(entry.getKey(), entry.getValue());
	}

	///    描 述：public Count 获取包含在 Dictionary 中的键/值对的数目
	public int count()
	{
		return _languageDictionary.size();
	}

	///    描 述：public Keys 获取包含 Dictionary 中的键的集合
	private Collection _keys;

	/**
	 * The key view is created once and reused. It is live: removing through it removes the map
	 * entry, and adding throws NotSupportedException.
	 */
	public ICollection<K> getKeys()
	{
		if (_keys == null)
		{
			_keys = new Collection<K>(_languageDictionary.keySet());
		}
		return _keys;
	}

	private Collection _values;

	/**
	 * Like the key view, this is a live values view that is created once and reused.
	 */
	public ICollection<V> getValues()
	{
		if (_values == null)
		{
			_values = new Collection<V>(_languageDictionary.values());
		}
		return _values;
	}
}
