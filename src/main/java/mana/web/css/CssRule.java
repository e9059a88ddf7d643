/*
 * Stores one CSS rule's property-to-value pairs, plus its selector, which is "" until set.
 */
package mana.web.css;

import mana.lang.ArgumentException;
import mana.lang.LangString;
import mana.lang.collections.Hashtable;

public class CssRule extends Hashtable<String, String>
{
	private String selector = "";

	public String getSelector()
	{
		return selector;
	}

	public void setSelector(String value)
	{
		// Null and empty are rejected here, so "" can only mean the selector was never set, and
		// CssReader relies on exactly that.
		if (value==null || LangString.getLength(value)==0)
		{
			throw ArgumentException.buildNullOrEmptyString("value");
		}

		selector = value;
	}
}
