package mana.lang.resources;

/**
 * Collection of shared constants for all resources code.
 *
 */
public class Resource
{
    /**
     * Default resource file extension.
     */
    public static final String Extension = ".res";

    /**
     * The name/value separator character, which is '='.
     */
    public static final char NameValueSeparatorChar = '=';
}
