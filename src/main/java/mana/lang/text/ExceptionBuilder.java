/*
 * Builds this package's exceptions with localized messages looked up in Sr by key; the methods
 * return rather than throw, so callers such as Encoding's overflow checks throw the result.
 */
package mana.lang.text;

import mana.lang.ArgumentException;
import mana.lang.FormatException;
import mana.lang.Sr;

final class ExceptionBuilder {

	static ArgumentException buildEncodingConversionOverflowBytes(final String argumentName) {
		return new ArgumentException(argumentName, Sr.getString("Argument_EncodingConversionOverflowBytes"));
	}
	static ArgumentException buildEncodingConversionOverflowChars(final String argumentName) {
		return new ArgumentException(argumentName, Sr.getString("Argument_EncodingConversionOverflowChars"));
	}

	static FormatException buildIndexOutOfRange() {
		return new FormatException(Sr.getString("Format_IndexOutOfRange"));
	}
}
