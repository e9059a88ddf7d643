/*
 * Implements the writer interface; every method body is empty, so calls return without effect.
 */
package mana.lang.serialization;

public class SerializationWriter implements ISerializationWriter {

	public SerializationWriter() {
	}

	public void writeStartObject(final String objectName) {
	}

	public void writeEndObject() {
	}

	public void writeProperty(final String propertyName, final String propertyValue) {
	}

	public void writeObject(final String objectData) {
	}
}
