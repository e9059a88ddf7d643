package mana.web.css;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangString;
import mana.lang.io.TextWriter;
import mana.web.html.UrlEncoder;

/**
   This class defines methods for writing to CSS streams.
*/
public class CssTextWriter
{
	/**
	 * Shared lookup tables; attributeEntries is indexed by CssAttribute value and
	 * attributeEntryFromName is keyed by lower-cased name.
	 */
	private static CssStaticFields staticFields = new CssStaticFields();

	private TextWriter writer;

	/**
	 * Creates a new instance of the CssTextWriter class.
	 * 
	 * @param writer  Text writer.
	 */
	public CssTextWriter(TextWriter writer)
	{
		this.writer = writer;
	}

	/**
	 * Gets the CssAttribute enum equivalent for the named attribute.
	 * 
	 * @return  The CssAttribute enum equivalent for the named attribute.
	 * 
	 * @param attributeName  The attribute to locate.
	 */
	public static CssAttribute getAttributeKey(
		String attributeName)
	{
		if (LangString.isNullOrEmpty(attributeName))
		{
			throw ArgumentOutOfRangeException.buildNullOrEmptyString("attributeName");
		}

		// Names are lower-cased before lookup, so "Color" and "color" resolve to the same key.
		// Unregistered names give Unknown rather than null.
		Object attributeEntry = staticFields.attributeEntryFromName.get(
			LangString.toLower(attributeName));
		if (attributeEntry != null)
		{
			return ((CssAttributeEntry)attributeEntry).key;
		}
		return CssAttribute.Unknown;
	}

	/**
	 * Gets the string equivalent of the specified CssAttribute value.
	 * 
	 * @return  The string equivalent of the specified CssAttribute value.
	 * 
	 * @param attributeKey  The attribute key to locate.
	 */
	public static String getAttributeName(
		CssAttribute attributeKey)
	{
		if (attributeKey == null)
		{
			throw new ArgumentNullException("attributeKey");
		}
		// Indexes the table by enum value, so every CssAttribute value needs a registered entry.
		return staticFields.attributeEntries[attributeKey.getValue()].name;
	}

	/**
	 * 
	 * Writes an attribute to the stream.
	 * @param name  The attribute name.
	 * @param value  The attribute value.
	 */
	public void writeAttribute(String name, String value)
	{
		writeAttribute(writer, getAttributeKey(name), name, value);
	}

	/**
	 * Writes an attribute to the stream.
	 * 
	 * @param key  The key.
	 * @param value  The value.
	 */
	public void writeAttribute(CssAttribute key, String value)
	{
		writeAttribute(writer, key, getAttributeName(key), value);
	}

	private static void writeUrlAttribute(TextWriter writer, String url)
	{
		String str = url;
		// Strips an existing "url(" wrapper so the value is not wrapped twice. For "url( a.png )"
		// (length 12), length is 12 - 4 - 1 = 7, giving " a.png ", which trims to "a.png".
		if (LangString.startsWith(url, "url("))
		{
			int startIndex = 4;
			int length = (LangString.getLength(url) - 4);
			if (LangString.endsWith(url, ')'))
			{
				// The closing ')' is optional; without it everything after "url(" is kept.
				length--;
			}
			str = LangString.trim(
				LangString.substring(url, startIndex, length));
		}

		writer.write("url(");
		writer.write(UrlEncoder.encode(str));
		writer.write(")");
	}

	private static void writeAttribute(
		TextWriter writer,
		CssAttribute key,
		String name,
		String value)
	{
		// The name is written exactly as passed, not in its registered lower-case form.
		writer.write(name);
		writer.write(':');
		boolean isUrl = false;
		if (key != null)
		{
			isUrl = (staticFields.attributeEntries[key.getValue()]).isUrl;
		}
		// Only entries flagged isUrl get the url(...) wrapper and URL encoding. Other values are
		// written unchanged.
		if (!isUrl)
		{
			writer.write(value);
		}
		else
		{
			writeUrlAttribute(writer, value);
		}
		writer.write(';');
	}
}
