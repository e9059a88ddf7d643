/*
 * Dictionary backed by java.util.Hashtable; the copying constructor sizes by source count, then
 * copies entries.
 */
package mana.lang.collections;

public class Hashtable<K, V> extends Dictionary<K, V>
{
	public Hashtable()
	{
		super(new java.util.Hashtable<K, V>());
	}

	public Hashtable(int capacity)
	{
		super(new java.util.Hashtable<K, V>());
	}

	public Hashtable(IDictionary<K, V> dictionary)
	{
		super(new java.util.Hashtable<K, V>(dictionary.count()));
		setRange(dictionary);
	}
}
