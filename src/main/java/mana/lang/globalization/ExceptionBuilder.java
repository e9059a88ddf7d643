/*
 * Builds an ArgumentException for a bad language or country argument, with a message looked up by
 * key.
 */
package mana.lang.globalization;

import mana.lang.ArgumentException;
import mana.lang.Sr;

final class ExceptionBuilder {
	static ArgumentException buildBadLanguageOrCountry(String argumentName) {
		return new ArgumentException(argumentName, Sr.getString("Argument_BadLanguageOrCountry"));
	}
}
