package mana.lang.xml;

/**
 * <summary>
 * Represents a writer that provides a fast, non-cached, forward-only way of 
 * generating streams or files containing XML data that conforms to the W3C Extensible 
 * Markup Language (XML) 1.0 and the Namespaces in XML recommendations. 
 * </summary>
 */
public interface IXmlWriter
{
	/**
	 * <summary>
	 * Closes the stream immediately.
	 * </summary>
	 *
	 * <exception cref="XmlException">An I/O error occurs.</exception>
	 */	
	void close();
	
	/**
	 * <summary>
	 * Flushes whatever is in the buffer to the underlying stream and also flushes the underlying stream. 
	 * </summary>
	 *
	 * <exception cref="XmlException">An I/O error occurs.</exception>
	 */	
	void flush();
	
	/**
	 * <summary>
	 * Writes the specified start tag.
	 * </summary>
	 *
	 * <param name="name">The local name of the element to which to write the start tag.</param>
	 * <exception cref="XmlException">An I/O error occurs.</exception>
	 */	
	void writeStartElement(String name);
	
	/**
	 * The namespace must already be bound to a prefix in scope; otherwise the write fails with
	 * XmlException.
	 */
	void writeStartElement(String name, String ns);
	
	/**
	 * Writes prefix:name in namespace ns; no namespace declaration is added for the prefix.
	 */
	void writeStartElement(String prefix, String name, String ns);
	
	/**
	 * <summary>
	 * Closes one element and pops the corresponding namespace scope.
	 * </summary>
	 *
	 * <exception cref="XmlException">An I/O error occurs.</exception>
	 */	
	void writeEndElement();
	
	/**
	 * Writes an attribute without a namespace; it must follow a start tag and come before that
	 * element's content.
	 */
	void writeAttribute(String name, String value);
	
	/**
	 * As for elements, ns must already be bound to a prefix.
	 */
	void writeAttribute(String name, String ns, String value);
	
	void writeAttribute(String prefix, String name, String ns, String value);
	
	/**
	 * <summary>
	 * Writes the given text content.
	 * </summary>
	 *
	 * <param name="text">The text to write.</param>
	 * <exception cref="XmlException">An I/O error occurs.</exception>
	 */		
	void writeText(String text);
	
	/**
	 * <summary>
	 * Writes a CDATA section.
	 * </summary>
	 *
	 * <param name="text">The text to write inside the CDATA section.</param>
	 * <exception cref="XmlException">An I/O error occurs.</exception>
	 */	
	void writeCData(String text);
	
	/**
	 * <summary>
	 * Writes out a comment containing the specified text.
	 * </summary>
	 *
	 * <param name="text">The text to place inside the comment.</param>
	 * <exception cref="XmlException">An I/O error occurs.</exception>
	 */		
	void writeComment(String text);
}
