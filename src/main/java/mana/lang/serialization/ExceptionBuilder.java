/*
 * Formats a member-not-found message for a type and member name from Sr resources and throws it at
 * once.
 */
package mana.lang.serialization;

import mana.lang.Sr;

final class ExceptionBuilder {

	static SerializationException buildMemberNotFound(final String serializatioType, final String serializatioMember) {
		throw new SerializationException(Sr.getString("Configuration_MemberNotFound", new Object[] { serializatioType, serializatioMember }));
	}
}
