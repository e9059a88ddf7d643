/*
 * Fixed LangEnum values Managed 0, Serialization 1 and NonSerialization 2; the private constructor
 * leaves these constants and the protected newInstance hook as the only ways to create instances.
 */
package mana.lang.serialization;

import mana.lang.LangEnum;

public final class SerializationMemberType extends LangEnum {

	public static final SerializationMemberType	Managed				= new SerializationMemberType(0);
	public static final SerializationMemberType	Serialization		= new SerializationMemberType(1);
	public static final SerializationMemberType	NonSerialization	= new SerializationMemberType(2);

	private SerializationMemberType(final int value) {
		super(value);
	}

	@Override
	protected LangEnum newInstance(final int value) {
		return new SerializationMemberType(value);
	}
}
