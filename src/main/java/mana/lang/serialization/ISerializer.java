/*
 * Contract pairing serialization of an object through a writer with deserialization of a type from
 * a reader.
 */
package mana.lang.serialization;

public interface ISerializer {

	void serialize(ISerializationWriter writer, Object obj);

	Object deserialize(ISerializationReader reader, Class type);

}
