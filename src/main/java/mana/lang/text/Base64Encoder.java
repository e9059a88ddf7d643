/*
 * Encodes a byte array as standard Base64 with '=' padding, writing four characters for each
 * started group of three input bytes. A null array throws ArgumentNullException, and an empty one
 * gives an empty string.
 */
package mana.lang.text;

import mana.lang.ArgumentNullException;
import mana.lang.LangString;

public final class Base64Encoder {

	// The standard alphabet; the entry at 64 is the padding character.
	static final char[] base64Table = LangString.toCharArray(
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=");

	public static String encode(final byte[] byteArray) {
		if (byteArray == null) {
			throw new ArgumentNullException("byteArray");
		}

		final int length = byteArray.length;
		// Rounds the group count up, so one byte gives (1+2)/3*4 = 4 characters; for example, 0x4D
		// becomes TQ==.
		final char[] outArray = new char[(length + 2) / 3 * 4];
		int indexOut = 0;
		for (int indexIn = 0; indexIn < length; indexIn += 3) {
			final int byte1 = byteArray[indexIn] & 0xff;
			// Missing trailing bytes count as zero, and the checks at the third and fourth slots
			// turn each absent byte's slot into padding.
			final int byte2 = (indexIn + 1 < length) ? (byteArray[indexIn + 1] & 0xff) : 0;
			final int byte3 = (indexIn + 2 < length) ? (byteArray[indexIn + 2] & 0xff) : 0;

			outArray[indexOut] = base64Table[byte1 >> 2];
			outArray[indexOut + 1] = base64Table[(byte1 & 0x03) << 4 | byte2 >> 4];
			outArray[indexOut + 2] = (indexIn + 1 < length) ? base64Table[(byte2 & 0x0f) << 2 | byte3 >> 6] : base64Table[64];
			outArray[indexOut + 3] = (indexIn + 2 < length) ? base64Table[byte3 & 0x3f] : base64Table[64];

			indexOut += 4;
		}

		return new String(outArray);
	}
}
