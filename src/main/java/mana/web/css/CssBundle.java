/*
 * Parses one CSS file with CssReader and keeps its rules in a table keyed by selector, so a rule
 * can be fetched by its exact selector string. All parsing happens in the constructor, and the
 * file is no longer read afterwards.
 */
package mana.web.css;

import mana.lang.ArgumentException;
import mana.lang.LangString;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;
import mana.lang.collections.ICollection;

public class CssBundle
{
	private Dictionary rulesFromName;

    public CssBundle(String fileName)
    {
        if (fileName == null || LangString.getLength(fileName)==0)
        {
            throw ArgumentException.buildNullOrEmptyString("fileName");
        }

        rulesFromName = new Hashtable();
        CssReader cssReader = new CssReader(fileName);
        try
        {
            CssRule rule = cssReader.read();

            // Reading stops at the first null, which CssReader returns both at the end of the text
            // and when no selector was found.
            while (rule != null)
            {
                // The selector is the key, so a repeated selector leaves a single entry for that
                // key.
                rulesFromName.set(rule.getSelector(), rule);
                rule = cssReader.read();
            }
        }
        finally
        {
            // The reader is closed in finally, so its buffer is dropped even if parsing throws.
            cssReader.close();
        }
    }

    public ICollection getSelectors()
    {
        return rulesFromName.getKeys();
    }

    public CssRule getRule(String selector)
    {
        if (selector == null || LangString.getLength(selector)==0)
        {
            throw ArgumentException.buildNullOrEmptyString("selector");
        }

        // The lookup needs the exact trimmed selector text, e.g. ".basrl td".
        return (CssRule)rulesFromName.get(selector);
    }
}
