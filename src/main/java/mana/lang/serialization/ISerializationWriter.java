/*
 * Writer contract with start and end object calls plus property and object-data writes.
 */
package mana.lang.serialization;

public interface ISerializationWriter {

	void writeStartObject(String objectName);

	void writeEndObject();

	void writeObject(String objectData);

	void writeProperty(String propertyName, String propertyValue);

}
