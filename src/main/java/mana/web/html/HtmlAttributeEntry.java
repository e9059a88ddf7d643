/*
 * Holds one attribute's name, key, and encode and URL flags, set once by the package-private
 * constructor.
 */
package mana.web.html;

public class HtmlAttributeEntry
{
	String name;
	HtmlAttribute key;
	boolean isEncode;
	boolean isUrl;

	HtmlAttributeEntry(
		String name,
		HtmlAttribute key,
		boolean isEncode,
		boolean isUrl)
	{
		this.name = name;
		this.key = key;
		this.isEncode = isEncode;
		this.isUrl = isUrl;
	}
}
