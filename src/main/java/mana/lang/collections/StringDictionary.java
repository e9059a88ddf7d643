/*
 * A Hashtable whose keys and values are both strings.
 */
package mana.lang.collections;

public class StringDictionary extends Hashtable<String, String> {
}
