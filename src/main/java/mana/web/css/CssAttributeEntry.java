/*
 * Holds one registered CSS attribute: its name, enum key, and the encode and URL flags.
 */
package mana.web.css;

class CssAttributeEntry
{
	String name;
	CssAttribute key;
	boolean isEncode;
	boolean isUrl;
	
	CssAttributeEntry(String name, CssAttribute key, boolean isEncode, boolean isUrl) {
		this.name = name;
		this.key = key;
		this.isEncode = isEncode;
		this.isUrl = isUrl;
	}
}
