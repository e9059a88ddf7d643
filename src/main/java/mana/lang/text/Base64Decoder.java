/*
 * Decodes Base64 text into bytes four characters at a time. decode(String) sizes the output with
 * getDecodeLength and fills it through the array overload, which counts trailing pad characters
 * (index 64 of the encoder's table), decodes the last group separately and returns the number of
 * bytes written.
 */
package mana.lang.text;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangString;

public final class Base64Decoder {

	public static byte[] decode(final String s) {
		if (s == null) {
			throw new ArgumentNullException("s");
		}

		final int length = LangString.getLength(s);
		// Empty input returns early, before any padding scan.
		if (length == 0) {
			return new byte[0];
		}

		final byte[] byteArray = new byte[getDecodeLength(s)];
		decode(LangString.toCharArray(s), 0, length, byteArray, 0);
		return byteArray;
	}

	public static int decode(final char[] inArray, int offsetIn, final int length, final byte[] outArray, int offsetOut) {
		int remainder = 0;
		int indexOut = offsetOut;

		// Counts trailing pad characters; with one pad the last group yields two bytes, with two
		// pads one byte.
		for (int i = offsetIn + length - 1; inArray[i] == Base64Encoder.base64Table[64]; i--) {
			remainder++;
		}

		// Full groups stop before a padded final group, which the switch decodes.
		final int endIn = (remainder > 0) ? (offsetIn+length - 4) : (offsetIn+length);
		int indexIn;
		for (indexIn = offsetIn; indexIn < endIn; indexIn += 4) {
			final byte base64Decode1 = decodeChar(inArray[indexIn]);
			final byte base64Decode2 = decodeChar(inArray[indexIn + 1]);
			final byte base64Decode3 = decodeChar(inArray[indexIn + 2]);
			final byte base64Decode4 = decodeChar(inArray[indexIn + 3]);

			// Each group packs four 6-bit values into three bytes: 6+2, 4+4 and 2+6 bits.
			outArray[indexOut] = (byte)(base64Decode1 << 2 | (base64Decode2 & 0x30) >> 4);
			outArray[indexOut + 1] = (byte)((base64Decode2 & 0x0f) << 4 | (base64Decode3 & 0x3c) >> 2);
			outArray[indexOut + 2] = (byte)((base64Decode3 & 0x03) << 6 | base64Decode4);

			indexOut += 3;
		}

		indexIn = endIn;
		switch (remainder) {
			// *XY=
			case 1: {
				final byte base64Decode1 = decodeChar(inArray[indexIn]);
				final byte base64Decode2 = decodeChar(inArray[indexIn + 1]);
				final byte base64Decode3 = decodeChar(inArray[indexIn + 2]);

				outArray[indexOut] = (byte)(base64Decode1 << 2 | (base64Decode2 & 0x30) >> 4);
				outArray[indexOut + 1] = (byte)((base64Decode2 & 0x0f) << 4 | (base64Decode3 & 0x3c) >> 2);

				indexOut = indexOut + 2;
				break;
			}
			// ** = =
			case 2: {
				final byte base64Decode1 = decodeChar(inArray[indexIn]);
				final byte base64Decode2 = decodeChar(inArray[indexIn + 1]);

				outArray[indexOut] = (byte)(base64Decode1 << 2 | (base64Decode2 & 0x30) >> 4);

				indexOut++;
				break;
			}
		}

		return indexOut - offsetOut;
	}

	// Returns the number of bytes represented by the indicated String.
	public static int getDecodeLength(final String s) {
		int remainder = 0;
		if (s == null) {
			throw new ArgumentNullException("s");
		}

		for (int i = LangString.getLength(s) - 1; LangString.getChar(s, i) == Base64Encoder.base64Table[64]; i--) {
			remainder++;
		}

		// Three bytes per four characters, minus one per pad: an 8-character input ending in one
		// pad gives 8/4*3-1 = 5.
		final int decodeLength = LangString.getLength(s) / 4 * 3 - remainder;
		return decodeLength;
	}

	/**
	 * Maps A-Z to 0-25, a-z to 26-51, 0-9 to 52-61, + to 62 and / to 63; any other character,
	 * whitespace included, throws.
	 */
	private static byte decodeChar(final char ch) {
		if (ch >= 'A' && ch <= 'Z') {
			return (byte)(ch - 'A');
		}

		if (ch >= 'a' && ch <= 'z') {
			return (byte)((ch - 'a') + 26);
		}

		if (ch >= '0' && ch <= '9') {
			return (byte)((ch - '0') + 52);
		}

		if (ch == '+') {
			return 62;
		}

		if (ch == '/') {
			return 63;
		}

		throw new ArgumentOutOfRangeException("ch", ch);
	}
}
