package mana.graph;

import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.globalization.CultureInfo;
import mana.lang.resources.ResourceManager;

/**
 * Provides a common access to string resource for graphics and drawing package.
 */
public final class Sr
{
    // Constants
    public static final String InvalidOperation_MissingInitMoveTo = "InvalidOperation_MissingInitMoveTo";

    // Constants
    private final static String BaseName = "Strings";

    // static member variables.
    private static ResourceManager resourceManager;

    /**
     * Resolves the specified resource string.
     * 
     * @param name The name of the resource to get.
     * @return A string value matches the specified resource.
     */
    public static String getString(String name)
    {
        // The name is looked up for the current culture each time it is called.
        return Sr.getResourceManager().getString(name, CultureInfo.getCurrentCulture());
    }

    /**
     * Formats the specified resource string by replacing each format item with the text equivalent of the corresponding
     * object's value.
     * 
     * @param name The name of the resource to get.
     * @param values An array of objects to format.
     * @return The formatted string.
     */
    public static String getString(String name, Object[] values)
    {
        // The resource text is used as the format pattern, and values fill its format items in
        // order.
        String format = Sr.getString(name);
        return LangString.format(format, values);
    }

    /**
     * Gets the resource manager for this package assembly.
     */
    private static ResourceManager getResourceManager()
    {
        if (Sr.resourceManager == null)
        {
            // The manager is created on the first lookup and kept for later calls. It reads the
            // resource base name "Strings" from this class's package.
            Sr.resourceManager = new ResourceManager(Sr.BaseName, LangType.getPackage(Sr.class));
        }
        return Sr.resourceManager;
    }

}
