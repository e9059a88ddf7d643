package mana.lang.resources;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.lang.collections.Dictionary;
import mana.lang.collections.DictionaryEntry;
import mana.lang.collections.Hashtable;
import mana.lang.io.InputStream;

/**
 * Defines a localized resource bundle of a specific culture.
 *
 */
public class ResourceBundle
{
    //--- private members

    /**
     * The resource values for this bundle.
     */
    private Dictionary valueFromName;

    //--- constructors

    /**
     * Creates a new instance.
     * <p>
     * @param stream the stream to read the resources from
     * @throws ArgumentNullException if the stream is null
     */
    public ResourceBundle(InputStream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        // All entries are read eagerly here, so the stream is fully consumed and closed before the
        // constructor returns.
        valueFromName = new Hashtable();
        ResourceReader reader;
        if (stream != null)
        {
            reader = new ResourceReader(stream);

            try
            {
                //read in all the name/value pairs
                for (DictionaryEntry entry = reader.read();entry != null; entry = reader.read())
                {
                    // A later line with the same name overwrites an earlier one.
                    valueFromName.set(entry.getKey(), entry.getValue());
                }
            }
            finally
            {
                //close the resource reader
                reader.close();
            }
        }
    }

    //--- public methods

    /**
     * Returns the string denoted by the specified name.
     * <p>
     * @param name the resource name
     * @return the string or null if the resource name could not be found.
     * @throws ArgumentException if the name is null or an empty string.
     */
    public String getString(String name)
    {
        // Null and empty names are rejected, while an unknown name just yields null.
        if (name == null || LangString.getLength(name) == 0)
        {
            throw ArgumentException.buildNullOrEmptyString("name");
        }
        // The cast holds because ResourceReader builds every value from a substring.
        return (String) valueFromName.get(name);
    }
}
