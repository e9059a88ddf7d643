/*
 * Fixed LangEnum node kinds valued 0 to 4; SerializationReader maps XML nodes onto them, with None
 * for unmatched kinds, and Serializer ends each object's loop at EndObject and ignores Text.
 */
package mana.lang.serialization;

import mana.lang.LangEnum;

public final class SerializationNodeType extends LangEnum {

	public static final SerializationNodeType	None		= new SerializationNodeType(0);
	public static final SerializationNodeType	Object		= new SerializationNodeType(1);
	public static final SerializationNodeType	EndObject	= new SerializationNodeType(2);
	public static final SerializationNodeType	Property	= new SerializationNodeType(3);
	public static final SerializationNodeType	Text		= new SerializationNodeType(4);

	private SerializationNodeType(final int value) {
		super(value);
	}

	@Override
	protected LangEnum newInstance(final int value) {
		return new SerializationNodeType(value);
	}
}
