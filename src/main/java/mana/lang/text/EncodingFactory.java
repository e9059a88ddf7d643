package mana.lang.text;

import mana.lang.ArgumentNullException;
import mana.lang.LangString;

/**
 * <para>
 * Represents a character encoding factory.
 * </para>
 */
public final class EncodingFactory {

	private static Encoding	ascii;
	private static Encoding	unicode;
	private static Encoding	bigEndianUnicode;
	private static Encoding	utf8;

	/**
	 * <para>Return an encoding by name.</para>
	 *
	 * @param name The name of the original character set or code page.
	 */
	public static Encoding getEncoding(final String name) {
		if (name == null) {
			throw new ArgumentNullException("name");
		}

		final String lowerName = LangString.toLower(name);

		if (LangString.equals(lowerName, "us-ascii")) {
			return getAscii();
		}

		if (LangString.equals(lowerName, "utf-16le")) {
			return getUnicode();
		}

		if (LangString.equals(lowerName, "utf-16be")) {
			return getBigEndianUnicode();
		}

		if (LangString.equals(lowerName, "utf-8")) {
			return getUtf8();
		}

		return new Encoding(name);
	}

	/**
	 * <para>Gets an encoding for the ASCII (7-bit) character set.</para>
	 * 
	 * @returns An encoding for the ASCII (7-bit) character set.
	 */
	public static Encoding getAscii() {
		if (ascii == null) {
			ascii = new AsciiEncoding();
		}

		return ascii;
	}

	/**
	 * <para>Gets an encoding for the UTF-16 format using the little endian byte order.</para>
	 * 
	 * @returns  An encoding for the UTF-16 format using the little endian byte order.
	 */
	public static Encoding getUnicode() {
		if (unicode == null) {
			unicode = new UnicodeEncoding();
		}

		return unicode;
	}

	/**
	 * <para>Gets an encoding for the UTF-16 format using the big endian byte order.</para>
	 * 
	 * @returns  An encoding for the UTF-16 format using the big endian byte order.
	 */
	public static Encoding getBigEndianUnicode() {
		if (bigEndianUnicode == null) {
			bigEndianUnicode = new UnicodeEncoding(true, true);
		}

		return bigEndianUnicode;
	}

	/**
	 * <para>Gets an encoding for the UTF-8 format.</para>
	 *
	 * @returns An encoding for the UTF-8 format.
	 */
	public static Encoding getUtf8() {
		if (utf8 == null) {
			utf8 = new Utf8Encoding(true);
		}

		return utf8;
	}
}
