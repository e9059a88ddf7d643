package mana.lang.resources;

import mana.lang.LangException;
import mana.lang.Sr;

/**
 * The exception that is thrown when a resource manager has an error.
 *
 */
public class ResourceException extends LangException
{
    /**
     * Creates a new instance.
     */
    public ResourceException()
    {
        // The default message comes from the "Resource" resource; ResourceReader uses this form
        // for malformed lines.
        super(Sr.getString("Resource"));
    }

    /**
     * Creates a new instance based on a message.
     *
     * @param message a simple description of the resource exception.
     */
    public ResourceException(String message)
    {
        super(message);
    }

    /**
     * Throws an exception for a missing resource file.
     *
     * @param fileName the name of the missing resource file.
     */
    static public void throwMissingFile(String fileName)
    {
        // The message is formatted with the file name, and the method always throws.
        throw new ResourceException(Sr.getString("ResourceMissingFile", 
            new Object[]{fileName}));
    }
}
