package mana.lang.collections;

///    表示键和值的集合。
///    参数类型 K 键的类型。参数类型 V 字典中值的类型。
public interface IDictionary<K, V> extends ICollection<DictionaryEntry<K, V>>
{

	///    描 述：获取或设置与指定的键相关联的值。
	///    参 数：[key] – 要获取或设置的值的键。
	void set(K key, V value);

	/**
	 * Pairs with set(K, V) as getter and setter by key. In Dictionary a missing key gives null.
	 */
	V get(K key);

	///    描 述：从字典中移除带有指定键的值。
	///    参 数：[key] – 要移除的元素的键。
	void removeKey(K key);

	///    描 述：public ContainsKey 确定字典是否包含指定的键。
	///    参 数：[key] – 要在字典中定位的键。
	///    返回值： true 如果字典包含带有指定键的元素；否则为 false。
	boolean containsKey(K key);

	///    描 述：public ContainsValue 确定字典是否包含特定值。
	///    参 数：[value] – 要在字典中定位的值。
	///    返回值： true 如果字典包含带有指定值的元素；否则为 false。
	boolean containsValue(V value);

	///    描 述：public Keys 获取包含字典中的键的集合
	ICollection<K> getKeys();

	///    描 述：public Values 获取包含字典中的值的集合。
	ICollection<V> getValues();
}
