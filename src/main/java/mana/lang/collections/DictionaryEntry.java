package mana.lang.collections;

import java.util.Map;

/**
*    为字典中的值提供键。
*/
public class DictionaryEntry<K, V>
{
	/**
	 * A detached key/value pair. The Map.Entry constructor copies both at once, so later map
	 * changes are not reflected.
	 */
	private K _key;
	private V _value;

	public DictionaryEntry(K key, V value)
	{
		_key = key;
		_value = value;
	}

	public DictionaryEntry(Map.Entry<K, V> languageEntry)
	{
		_key = languageEntry.getKey();
		_value = languageEntry.getValue();
	}

	/**
	* 值的键
	* @return the key
	*/
	public K getKey()
	{
		return _key;
	}

	/**
	* @param value the key to set
	*/
	public void setKey(K value)
	{
		_key = value;
	}

	/**
	* 值的值
	* @return the value
	*/
	public V getValue()
	{
		return _value;
	}

	/**
	* @param value the value to set
	*/
	void setValue(V value)
	{
		_value = value;
	}

}
