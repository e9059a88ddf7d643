/*
 * Loads a culture's settings from a class-path resource named after the culture plus ".res". Each
 * non-empty UTF-8 line is split at the first '=' into a name and value and stored in a Hashtable.
 * A missing resource yields null, so callers can fall back to another culture.
 */
package mana.lang.globalization;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import mana.lang.LangArray;
import mana.lang.LangString;
import mana.lang.SystemException;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;

class CultureInfoDataManager {

	private static final String Extension = ".res";
	private static final char NameValueSeparatorChar = '=';

	static Dictionary getData(String name) {
		return loadCultureInfoData(name);
	}

	/**
	 * Splits a comma-separated list such as "1,2,3" and converts each item with parseInt.
	 */
	static int[] parseIntArray(String s) {
		String[] strArray = LangString.split(s, ',');
		int length = LangArray.getLength(strArray);
		int[] intArray = new int[length];

		for (int i = 0; i < length; i++) {
			intArray[i] = parseInt(strArray[i]);
		}

		return intArray;
	}

	/**
	 * Reads only unsigned decimal digits, accumulating left to right: "42" gives 4, then 4*10+2 =
	 * 42, and an empty string gives 0.
	 */
	static int parseInt(String s) {
		int count = LangString.getLength(s);
		int i = 0, value = 0;

		while (i < count) {
			value = value * 10 + (LangString.getChar(s, i++) - 48);
		}

		return value;
	}

	private static Dictionary loadCultureInfoData(String name) {
		InputStream languageStream = CultureInfoDataManager.class.getResourceAsStream(name + Extension);

		if (languageStream == null) {
			return null;
		}

		byte[] preambleBytes = new byte[3];

		try {
			// Skip the UTF-8 byte order mark
			languageStream.read(preambleBytes, 0, 3);

			BufferedReader languageReader = new BufferedReader(new InputStreamReader(languageStream, "utf-8"));

			String line = languageReader.readLine();
			Dictionary cultureData = new Hashtable();

			while (line != null) {
				if (LangString.getLength(line) != 0) {
					int index = LangString.indexOf(line, NameValueSeparatorChar);
					cultureData.set(LangString.substring(line, 0, index), LangString.substring(line, index + 1));
				}

				line = languageReader.readLine();
			}

			return cultureData;
		}
		catch (Exception ex) {
			// A read or decoding failure surfaces as a SystemException wrapping the cause, while
			// the finally block still closes the stream.
			throw new SystemException(ex);
		}
		finally {
			try {
				languageStream.close();
			}
			catch (Exception closeEx) {
			}
		}
	}

}
