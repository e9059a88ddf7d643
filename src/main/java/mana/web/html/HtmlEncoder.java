package mana.web.html;

import mana.lang.ArgumentNullException;
import mana.lang.LangInteger;
import mana.lang.LangString;
import mana.lang.io.StringWriter;
import mana.lang.io.TextWriter;

/**
   This class encodes HTML strings.
*/
public final class HtmlEncoder
{
	static final String TagLeftCode = "&lt;";
	static final String TagRightCode = "&gt;";
	static final char SeparatorChar = '/';
	static final String DoubleQuoteCode = "&quot;";
	static final String AmpersandCode = "&amp;";

	/**
	 * HTML encodes a string for display in an HTML attribute.
	 * 
	 * @return  The HTML encoded string.
	 * 
	 * @param s  String to encode.
	 */
	public static String attributeEncode(String s)
	{
		if (s == null)
		{
			return null;
		}
		// Pre-sizes to the input length, since the output is never shorter.
		StringWriter writer = new StringWriter(LangString.getLength(s));
		attributeEncode(s, writer);
		return writer.toString();
	}

	/**
	 * HTML encodes a string for display in an HTML attribute.
	 * 
	 * @param s  String to encode.
	 * @param output  The TextWriter to write the HTML encoded string into.
	 */
	public static void attributeEncode(String s, TextWriter output)
	{
		if (s == null)
		{
			return;
		}
		// Checked after s, so a null s with a null output returns without error.
		if (output == null)
		{
			throw new ArgumentNullException("output");
		}

		int length = LangString.getLength(s);
		for (int i = 0; i < length; i++)
		{
			char chr = LangString.getChar(s, i);
			// Only '"' and '&' are escaped here. '<' and '>' pass through, so the result belongs
			// inside a double-quoted attribute.
			switch (chr)
			{
				case '"':
					output.write("&quot;");
					break;

				case '&':
					output.write("&amp;");
					break;

				default:
					output.write(chr);
					break;
			}
		}
	}

	/**
	 * HTML encodes a string for display in a webpage.
	 * 
	 * @return  The HTML encoded string.
	 * 
	 * @param s  String to encode.
	 */
	public static String encode(String s)
	{
		if (s == null)
		{
			return null;
		}
		StringWriter writer = new StringWriter();
		encode(s, writer);
		return writer.toString();
	}

	/**
	 * HTML encodes a string for display in a webpage.
	 * 
	 * @param s  String to encode.
	 * @param output  The TextWriter to write the HTML encoded string into.
	 */
	public static void encode(String s, TextWriter output)
	{
		// A null input writes nothing.
		if (s == null)
			return;

		int length = LangString.getLength(s);
		for (int index = 0; index < length; index++)
		{
			char curChar = LangString.getChar(s, index);
			switch (curChar)
			{
				case '<':
					output.write("&lt;");
					break;

				case '>':
					output.write("&gt;");
					break;

				case '"':
					output.write("&quot;");
					break;

				case '&':
					output.write("&amp;");
					break;

				default:
					// Characters from U+00A0 to U+00FF are written as decimal references, e.g. 'é'
					// (U+00E9) becomes "&#233;". Anything above U+00FF is written unchanged.
					if ((curChar >= '\u00a0') && (curChar < '\u0100'))
					{
						output.write( "&#" + LangInteger.toString(curChar) + ";" );
					}
					else
					{
						output.write(curChar);
					}
					break;
			}
		}
	}
}
