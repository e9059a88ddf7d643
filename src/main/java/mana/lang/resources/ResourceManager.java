package mana.lang.resources;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangPackage;
import mana.lang.LangString;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;
import mana.lang.globalization.CultureInfo;
import mana.lang.io.File;
import mana.lang.io.InputStream;

/**
 * Related set of resources.
 *
 */
public class ResourceManager
{
    //--- private members

    /**
     * The base name of the resource bundles.
     */
    private String baseName;

    /**
     * The package object this class is defined in.
     */
    private LangPackage packageObj;

    /**
     * The cache of bundles.
     */
    private Dictionary bundleFromName;

    //--- constructors

    /**
     * Creates a new instance based on a base name and a package object
     * <p>
     * @param baseName the base name of the resources
     * @param packageObj the package object defining the location 
     *        of the resources
     * @throws ArgumentNullException if the package object is null
     * @throws ArgumentException if the base name is null or an
     *         empty string.
     */
    public ResourceManager(String baseName, LangPackage packageObj)
    {
        //check parameters
        if (baseName == null || LangString.getLength(baseName) == 0)
        {
            // The base name is the start of every resource file name, so it cannot be empty.
            throw ArgumentException.buildNullOrEmptyString("baseName");
        }
        if (packageObj == null)
        {
            // The package object supplies every resource stream, so it is required.
            throw new ArgumentNullException("packageObj");
        }

        //store the parameters
        this.baseName = baseName;
        // Resource files are looked up through this package with getResourceStream.
        this.packageObj = packageObj;

        //initialize the fields
        this.bundleFromName = new Hashtable();
    }

    //--- public methods

    /**
     * Returns the string denoted by the specified name using the current culture
     * <p>
     * @param name the resource name
     * @return the string or null if the resource name could not be found.
     * @throws ArgumentException if the name is null or an empty string.
     */
    public String getString(String name)
    {
        //just pass the data down and default the culture
        return getString(name, CultureInfo.getCurrentCulture());       
    }

    /**
     * Returns the string denoted by the specified name using a specific culture
     * <p>
     * @param name the resource name
     * @param culture the culture to search under
     * @return the string or null if the resource name could not be found.
     * @throws ArgumentException if the name is null or an empty string.
     * @throws ArgumentNullException if the culture is null
     */
    public String getString(String name, CultureInfo culture)
    {
        //get the resource bundle for the culture and return the string
        return getResourceBundle(culture).getString(name);
    }

    //--- private methods

    /**
     * Retrieves the resource set for a particular culture.
     * <p>
     * First an attempt is made to find a resource bundle named after
     * the two letter ISO name of the culture. Otherwise a bundle with
     * just the base name is tried. The latter is useful for non
     * language related resources.
     * <p>
     * @param culture the culture whose resources are desired
     * @return the resource set for the culture
     * @throws ResourceException if no resource bundle is found
     */
    private ResourceBundle getResourceBundle(CultureInfo culture)
    {
        //check parameters
        if (culture == null)
        {
            // The culture is rejected before the cache lookup because it is also the cache key.
            throw new ArgumentNullException("culture");
        }

        //find it in the cache
        ResourceBundle bundle = (ResourceBundle) bundleFromName.get(culture);
        // The cache is keyed by culture, so each culture reads its file at most once.
        if (bundle != null)
        {
            //found the bundle, so return it
            return bundle;
        }

        //build the file name
        String resFileName = baseName + File.ExtensionSeparator
            + culture.getIso2Name() + Resource.Extension;
        // For example, base name "Strings" and ISO name "de" give "Strings", then
        // File.ExtensionSeparator, then "de" and ".res".
        InputStream stream = packageObj.getResourceStream(resFileName);
        // Both branches store the bundle under the culture, so the next request for this culture
        // returns at the cache check above without opening a file.
        if (stream != null)
        {
            //create the resource bundle
            bundle = new ResourceBundle(stream);

            //store in the cache
            bundleFromName.set(culture, bundle);

            //return the bundle
            return bundle;
        }
        else
        {
            //form the resource name without the culture name
            resFileName = baseName + Resource.Extension;

            //see if it is in the cache
            bundle = (ResourceBundle) bundleFromName.get(resFileName);
            if (bundle != null)
            {
                //found the bundle, so return it
                return bundle;
            }

            //get the resource stream
            stream = packageObj.getResourceStream(resFileName);
            // When neither the culture file nor the base file exists, a ResourceException is
            // thrown, so the code below only runs with a stream.
            if (stream == null)
            {
                //missing file
                ResourceException.throwMissingFile(resFileName);
            }

            //create the resource bundle
            bundle = new ResourceBundle(stream);

            //store in the cache
            bundleFromName.set(culture, bundle);

            //return the bundle
            return bundle;
        }
    }
}
