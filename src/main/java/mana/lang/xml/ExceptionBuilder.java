/*
 * Static factories build the exceptions an XML reader throws, each with a message looked up by
 * key. The missing start tag and missing attribute cases give InvalidOperationExceptions with no
 * position, and the other two give XmlExceptions that hold a line and column.
 */
package mana.lang.xml;

import mana.lang.InvalidOperationException;
import mana.lang.Sr;

/**
 * <summary>
 * This is a helper class to be used to build XmlReader related exceptions.
 * </summary>
 */
final class ExceptionBuilder
{
	static InvalidOperationException buildNoStartTag() {
		return new InvalidOperationException(Sr.getString("Xml_NoStartTag"));
	}
	
	static InvalidOperationException buildNoStartAttribute() {
		return new InvalidOperationException(Sr.getString("Xml_NoStartAttribute"));
	}
	
	static XmlException buildElementNotFound(int lineNumber, int linePosition, String name) {
		return new XmlException(lineNumber, linePosition, Sr.getString("Xml_ElementNotFound", name));
	}
	
	/**
	 * The message uses the node type's name, so nodeType must not be null.
	 */
	static XmlException buildInvalidNodeType(int lineNumber, int linePosition, XmlNodeType nodeType) {
		return new XmlException(lineNumber, linePosition, Sr.getString("Xml_InvalidNodeType", nodeType.getName()));
	}
}
