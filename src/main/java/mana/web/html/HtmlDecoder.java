package mana.web.html;

import mana.lang.LangInteger;
import mana.lang.LangString;
import mana.lang.globalization.NumberStyles;
import mana.lang.io.StringWriter;
import mana.lang.io.TextWriter;

/**
   This class decodes HTML strings.
*/
public final class HtmlDecoder
{
	/**
	 * Decodes a string containing HTML entities which have been HTML encoded.
	 * 
	 * @return  Decoded string.
	 * 
	 * @param s  String to decode.
	 */
	public static String decode(String s)
	{
		if (s == null)
		{
			return null;
		}
		// Without '&' there is nothing to decode, so the original string is returned as is.
		if (LangString.indexOf(s, '&') < 0)
		{
			return s;
		}
		StringWriter writer = new StringWriter();
		decode(s, writer);
		return writer.toString();
	}

	/**
	 * 
	 * Decodes a string containing HTML which have been HTML
	 * encoded into the specified TextWriter.
	 * @param s  String to decode.
	 * @param output  The TextWriter to write the HtmlDecoded string into.
	 */
	public static void decode(String s, TextWriter output)
	{
		if (s == null)
		{
			return;
		}
		// Same shortcut as above, writing the input straight through.
		if (LangString.indexOf(s, '&') < 0)
		{
			output.write(s);
			return;
		}
		int length = LangString.getLength(s);
		for (int i = 0; i < length; i++)
		{
			char curChar = LangString.getChar(s, i);
			if (curChar == '&')
			{
				int semicolonIndex = LangString.indexOf(s, ';', i + 1);
				// An '&' with no later ';' is copied literally. The search starts at i + 1, so any
				// hit is at least 1.
				if (semicolonIndex > 0)
				{
					// Takes the text between '&' and ';'. For "&#x41;" at i = 0 with ';' at 5,
					// this is substring(1, 4) = "#x41".
					String charCode = LangString.substring(s, i + 1, semicolonIndex - i - 1);
					if ((charCode.length() > 1) && (charCode.charAt(0) == '#'))
					{
						if ((charCode.charAt(1) == 'x') || (charCode.charAt(1) == 'X'))
						{
							// Hex reference: "#x41" parses "41" as hex to 'A'. The result is cast
							// to char, keeping only the low 16 bits.
							curChar = (char)LangInteger.parse(
								LangString.substring(charCode, 2), NumberStyles.AllowHexSpecifier, null);
						}
						else
						{
							// Decimal reference: "#65" parses to 'A'.
							curChar = (char)LangInteger.parse(
								LangString.substring(charCode, 1));
						}
					}
					else
					{
						// charCode holds the entity name without '&' and ';'
						char decodeChar = (char)0;
						// Only lt, gt, quot and amp are recognised, compared ignoring case.
						if (LangString.compare(charCode, "lt", true) == 0)
						{
							decodeChar = '<';
						}
						else if (LangString.compare(charCode, "gt", true) == 0)
						{
							decodeChar = '>';
						}
						else if (LangString.compare(charCode, "quot", true) == 0)
						{
							decodeChar = '"';
						}
						else if (LangString.compare(charCode, "amp", true) == 0)
						{
							decodeChar = '&';
						}
						if (decodeChar == 0)
						{
							// Unknown entity: copy it through unchanged
							output.write('&');
							output.write(charCode);
							output.write(';');
							i = semicolonIndex;
							continue;
						}
						curChar = decodeChar;
					}
					// Moves past the ';'; the loop increment then continues with the next
					// character.
					i = semicolonIndex;
				}
			}
			output.write(curChar);
		}
	}
}
