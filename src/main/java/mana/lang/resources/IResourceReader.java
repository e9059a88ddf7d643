package mana.lang.resources;

import mana.lang.collections.DictionaryEntry;

/**
 * Defines an interface to read resources.
 *
 */
public interface IResourceReader
{
    /**
     * Closes the resource reader and any associated resources.
     */
    void close();

    /**
     * Reads the next resource.
     * <p>
     * @return the next dictionary entry or null if no more
     */
    DictionaryEntry read();
}
