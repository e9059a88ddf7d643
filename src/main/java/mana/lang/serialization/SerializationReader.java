/*
 * Adapts an XmlReader to the serialization reader contract: attributes become Property nodes,
 * elements Object, end elements EndObject, text or CDATA Text, and anything else None.
 */
package mana.lang.serialization;

import mana.lang.ArgumentNullException;
import mana.lang.LangType;
import mana.lang.text.Encoding;
import mana.lang.text.EncodingFactory;
import mana.lang.xml.XmlNodeType;
import mana.lang.xml.XmlReader;

public class SerializationReader implements ISerializationReader {

	private XmlReader	_reader;

	/**
	 * Files are read as UTF-8 unless an encoding is given.
	 */
	public SerializationReader(final String fileName) {
		this(fileName, EncodingFactory.getUtf8());
	}

	public SerializationReader(final String fileName, final Encoding encoding) {
		this._reader = new XmlReader(fileName, encoding);
	}

	public SerializationReader(final XmlReader reader) {
		if (reader == null) {
			throw new ArgumentNullException("reader");
		}

		this._reader = reader;
	}

	/**
	 * Closes the wrapped XmlReader, including one the caller passed in.
	 */
	public void close() {
		this._reader.close();
	}

	@Override
	public boolean read() {
		// Remaining attributes are visited before the reader advances, so each surfaces as a
		// Property node; after advancing, moveToContent must find content or read returns false.
		if (this._reader.hasAttributes()) {
			if (this._reader.moveToNextAttribute()) {
				return true;
			}
		}

		if (this._reader.read()) {
			if (this._reader.moveToContent() != XmlNodeType.None) {
				return true;
			}
		}

		return false;
	}

	public String getName() {
		return this._reader.getName();
	}

	public String getValue() {
		return this._reader.getValue();
	}

	@Override
	public Class getObjectClass() {
		// Reads the class attribute, then returns to the element so later reads continue from it;
		// returns null when the attribute is absent.
		if (this._reader.moveToAttribute("class")) {
			final String className = this._reader.getValue();
			this._reader.moveToElement();
			return LangType.getType(className);
		}

		return null;
	}

	public SerializationNodeType getNodeType() {
		final XmlNodeType xmlNodeType = this._reader.getNodeType();

		if (xmlNodeType == XmlNodeType.Attribute) {
			return SerializationNodeType.Property;
		}

		if (xmlNodeType == XmlNodeType.Element) {
			return SerializationNodeType.Object;
		}

		if (xmlNodeType == XmlNodeType.EndElement) {
			return SerializationNodeType.EndObject;
		}

		if (xmlNodeType == XmlNodeType.Text || xmlNodeType == XmlNodeType.CDATA) {
			return SerializationNodeType.Text;
		}

		return SerializationNodeType.None;
	}
}
