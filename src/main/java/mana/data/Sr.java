/*
 * Looks up localized message strings by key and fills in their placeholders. The resource manager
 * for base name Strings in this class's package is built on first use and kept, and each lookup
 * uses the current culture.
 */
package mana.data;

import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.globalization.CultureInfo;
import mana.lang.resources.ResourceManager;

public final class Sr {

    /**
     * Each constant's value equals its name and serves as a resource key.
     */
    public static final String ConnectionPool = "ConnectionPool";
    public static final String ConnectionPool_Name = "ConnectionPool_Name";
    public static final String ConnectionPool_NotFound = "ConnectionPool_NotFound";
    public static final String ConnectionPool_Start = "ConnectionPool_Start";
    public static final String Data = "Data";
    public static final String Data_ColumnNotFound = "Data_ColumnNotFound";
    
    public static final String InvalidOperation_AlreadyBeginTransaction = "InvalidOperation_AlreadyBeginTransaction";
    public static final String InvalidOperation_MissingTransaction = "InvalidOperation_MissingTransaction";
    public static final String InvalidOperation_PoolFull = "InvalidOperation_PoolFull";
    public static final String InvalidOperation_ConnectionClosed = "InvalidOperation_ConnectionClosed";
    
    public static final String SqlCommand = "SqlCommand";
    public static final String SqlCommand_Text = "SqlCommand_Text";
    public static final String SqlMap = "SqlMap";

    private static final String BaseName = "Strings";
    private static ResourceManager resourceManager;

    public static String getString(String name) {
        return getResourceManager().getString(name, CultureInfo.getCurrentCulture());
    }

    /**
     * Fetches the pattern for name and formats it with values, as ExceptionBuilder does with a
     * column name.
     */
    public static String getString(String name, Object[] values) {
        String format = getString(name);
        return LangString.format(format, values);
    }

    /**
     * Built on the first call, so no ResourceManager exists until a message is requested.
     */
    private static ResourceManager getResourceManager() {
        if (resourceManager == null) {
            resourceManager = new ResourceManager(BaseName, LangType.getPackage(Sr.class));
        }
        return resourceManager;
    }
}
