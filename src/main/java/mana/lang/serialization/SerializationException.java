/*
 * LangException for serialization errors: the default message is the localized Configuration text,
 * and buildInvalidMember formats type and member names into a localized message and throws it
 * immediately.
 */
package mana.lang.serialization;

import mana.lang.LangException;
import mana.lang.Sr;

public class SerializationException extends LangException {

	public SerializationException() {
		super(Sr.getString("Configuration"));
	}

	public SerializationException(final String message) {
		super(message);
	}

	public static SerializationException buildInvalidMember(final String serializatioType, final String serializatioMember) {
		throw new SerializationException(Sr.getString("Configuration_InvalidMember", new Object[] { serializatioType, serializatioMember }));
	}
}
