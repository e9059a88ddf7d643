/*
 * Caches parsed CSS bundles by file name so each file is parsed at most once per manager.
 */
package mana.web.css;

import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;

public final class CssManager
{
	private Dictionary cssBundleFromFile;
	private Dictionary fileNamesFromPage;
	
    public CssManager()
    {
    	cssBundleFromFile = new Hashtable();
    	fileNamesFromPage = new Hashtable();
    }

    public void pick(String fileName)
    {
        // A file already present skips parsing; a new name triggers a full CssBundle parse right
        // here.
        if (!(cssBundleFromFile.containsKey(fileName)))
        {
            CssBundle bundle = new CssBundle(fileName);
            cssBundleFromFile.set(fileName, bundle);
        }
    }
}
