/*
 * Pull-style reader contract: read advances, and the getters describe the current node.
 */
package mana.lang.serialization;

public interface ISerializationReader {

	boolean read();

	String getName();

	String getValue();

	Class getObjectClass();

	SerializationNodeType getNodeType();

}
