/*
 * Iterator over dictionary entries that also exposes the current key and value.
 */
package mana.lang.collections;

public interface IDictionaryIterator<K, V> extends IIterator<DictionaryEntry<K, V>>
{
	K getKey();

	V getValue();
}
