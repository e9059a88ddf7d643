package mana.lang.resources;

import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.lang.collections.DictionaryEntry;
import mana.lang.io.InputStream;
import mana.lang.io.InputStreamReader;

/**
 * Implements a resource reader that reads in a name/value pairs.
 *
 */
public class ResourceReader implements IResourceReader
{
    //--- private members

    /**
     * The reader over the input stream.
     */
    private InputStreamReader reader;

    //--- constructor

    /**
     * Creates a new instance.
     * <p>
     * @param stream the input stream to read the resources from.
     * @throws ArgumentNullException if the stream is null.
     */
    public ResourceReader(InputStream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        // The stream is read as text one line at a time.
        this.reader = new InputStreamReader(stream);
    }

    //--- public methods

    /**
     * Closes the resource reader.
     */
    public void close()
    {
        // The reader is always set once construction succeeds.
        if (reader != null)
        {
            reader.close();
        }
    }

    /**
     * Reads in and returns the next name/value pair.
     * <p>
     * @return the dictionary entry of the next name/value pair
     * @throws ResourceException if an error occurred reading in the name value pair
     */
    public DictionaryEntry read()
    {
        //read in a string
        String line = reader.readLine();
        // Only zero-length lines are skipped; a line of spaces is treated as an entry.
        while (line != null && LangString.getLength(line) == 0)
        {
            line = reader.readLine();
        }

        //check for the end of file
        if (line == null)
        {
            // Null is returned only at the end of the stream, so callers read until they get null.
            return null;
        }

        //find the separator character
        int index = LangString.indexOf(line, Resource.NameValueSeparatorChar);

        //create a dictionary entry
        try
        {
            // The line splits at the first '=' with no trimming, e.g. "title=a=b" gives key
            // "title" and value "a=b", and "a = b" gives "a " and " b".
            DictionaryEntry entry = new DictionaryEntry(
                    LangString.substring(line, 0, index),
                    LangString.substring(line, index + 1)
                );
            return entry;
        }
        catch (Exception ex)
        {
            //a line without a separator makes the substring fail
            throw new ResourceException();
        }
    }
}
