/*
 * Fills objects from a serialization reader: deserialize creates the root and setObjectData walks
 * its nodes recursively, assigning attributes and child elements to properties, list items or
 * dictionary entries via ObjectProbe. serialize checks its arguments and hands off to
 * getObjectData.
 */
package mana.lang.serialization;

import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.collections.IList;
import mana.lang.collections.StringDictionary;
import mana.lang.collections.StringEntry;
import mana.lang.reflection.ObjectProbe;
import mana.lang.reflection.ObjectProperty;

/**
 *	<para>The Serializer class provides a mechanism for serializing or deserializing object.</para>
 */
public class Serializer implements ISerializer {

	/**
	 *	<para>Initialize a new instance of Serializer class.</para>
	 */
	public Serializer() {
	}

	public void serialize(final ISerializationWriter writer, final Object obj) {
		if (writer == null) {
			throw new ArgumentNullException("writer");
		}
		if (obj == null) {
			throw new ArgumentNullException("obj");
		}

		this.getObjectData(writer, obj);
	}

	public Object deserialize(final ISerializationReader reader, final Class type) {
		if (reader == null) {
			throw new ArgumentNullException("reader");
		}

		final Object obj = LangType.createInstance(type);
		// The first read moves onto the root node, so the loop in setObjectData starts with that
		// node's attributes and children.
		reader.read();
		this.setObjectData(reader, obj);

		return obj;
	}

	private void getObjectData(final ISerializationWriter writer, final Object obj) {
	}

	/**
	 * Stops at the EndObject closing obj; nested objects end inside their own recursive call.
	 */
	private void setObjectData(final ISerializationReader reader, final Object obj) {
		final ObjectProbe objectProbe = new ObjectProbe(obj);

		while (reader.read()) {
			final SerializationNodeType nodeType = reader.getNodeType();
			final String nodeName = reader.getName();

			if (nodeType == SerializationNodeType.EndObject) {
				break;
			}

			if (nodeType == SerializationNodeType.Property) {
				// xsi: attributes and class, which getObjectClass reads, are skipped; every other
				// attribute must name a property.
				if (!LangString.startsWith(nodeName, "xsi:") && !LangString.equals(nodeName, "class")) {
					final ObjectProperty property = objectProbe.getProperty(nodeName);
					property.setStringValue(reader.getValue());
				}
				continue;
			}

			if (nodeType == SerializationNodeType.Object) {
				Object childObj = null;
				// List items take their type from the class attribute, dictionary items are
				// StringEntry objects, and other elements name a property.
				if (obj instanceof IList) {
					final Class childType = reader.getObjectClass();
					childObj = LangType.createInstance(childType);
				}
				else if (obj instanceof StringDictionary) {
					childObj = new StringEntry();
				}
				else {
					final ObjectProperty property = objectProbe.getProperty(nodeName);
					if (LangType.isSimple(property.getPropertyType())) {
						// A simple property expects one text node then its end tag, so
						// <Count>5</Count> sets Count from "5"; anything else throws with the
						// element name.
						reader.read();
						property.setStringValue(reader.getValue());

						reader.read();
						if (reader.getNodeType() != SerializationNodeType.EndObject) {
							throw new SerializationException(nodeName);
						}
					}
					else {
						// A complex property is filled through its current value; if that value is
						// null, the subtree is skipped.
						childObj = objectProbe.getValue(nodeName);
						if (childObj == null) {
							this.skipObjectData(reader);
						}
					}
				}

				if (childObj != null) {
					this.setObjectData(reader, childObj);
				}

				// A list child is added once it is filled, so keyed collections see its name.
				if (obj instanceof IList) {
					((IList)obj).add(childObj);
				}

				if (obj instanceof StringDictionary) {
					((StringDictionary)obj).set(((StringEntry)childObj).getName(), ((StringEntry)childObj).getValue());
				}

				continue;
			}

			if (nodeType == SerializationNodeType.Text) {
				continue;
			}
		}
	}

	/**
	 * Counts nested starts: entered at a in <a><b></b></a>, b gives depth 1, /b gives depth 0, and
	 * /a at depth 0 returns.
	 */
	private void skipObjectData(final ISerializationReader reader) {
		int depth = 0;
		while (reader.read()) {
			final SerializationNodeType nodeType = reader.getNodeType();
			if (nodeType == SerializationNodeType.Object) {
				depth++;
			}
			else if (nodeType == SerializationNodeType.EndObject) {
				if (depth == 0) {
					return;
				}
				depth--;
			}
		}
	}
}
