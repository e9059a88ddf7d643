package mana.lang.xml;

/**
 * <summary>
 * Represents a reader that provides fast, non-cached, forward-only access to XML data.
 * </summary> 
 */
public interface IXmlReader
{
	/**
	 * <summary>
	 * Closes this stream and releases any system resources associated
	 * with it.
	 * </summary>
	 *
	 * @exception  XmlException  if an I/O error occurs.
	 */
	void close();
	
	/**
	 * <summary>
	 * Moves to the attribute with the specified index.
	 * </summary>
	 */
	void moveToAttribute(int i);

	/**
	 * <summary>
	 * Moves to the attribute with the specified name.
	 * </summary>
	 *
	 * <returns>
	 * true if the attribute is found; otherwise, false. If false, the position of the reader does not change.
	 * </returns>
	 */	
	boolean moveToAttribute(String name);

	/**
	 * <summary>
	 * Moves to the attribute with the specified name.
	 * </summary>
	 *
	 * <returns>
	 * true if the attribute is found; otherwise, false. If false, the position of the reader does not change.
	 * </returns>
	 */
	boolean moveToAttribute(String name, String ns);

	/**
	 * <summary>
	 * Moves to the first attribute.
	 * </summary>
	 *
	 * <returns>
	 * trueif an attribute exists (and the reader has moved to the first one); 
	 * otherwise, falseand the position of the reader does not change.
	 * </returns>
	 */
	boolean moveToFirstAttribute();
	
	/**
	 * <summary>
	 * Moves to the next attribute.
	 * </summary>
	 *
	 * <returns>
	 * trueif there is a next attribute; falseif there are no more attributes. 
	 * </returns>
	 */
	boolean moveToNextAttribute();
	
	/**
	 * <summary>
	 * Gets a value indicating the number of attributes on the current node.
	 * </summary>
	 *
	 * <value>The number of attributes on the current node.</value>
	 */	     
	int getAttributeCount();
	
	/**
	 * True only when positioned on a start element that has at least one attribute.
	 */
	boolean hasAttributes();
	
	/**
	 * <summary>
	 * Checks whether the current node is a content (Element, Text, CDATA or
	 * EndElement) node.
	 * </summary>
	 *
	 * <returns>
	 * The type of the node the reader is positioned on afterwards.
	 * If the current node is an element, text node, CDATA section or end element,
	 * the XmlReader does not advance and remains on the current node.
	 * If the current node is an attribute, the reader moves back to its element.
	 * Otherwise the reader skips ahead to the next content node or end of file.
	 * </returns>
	 */   	
	XmlNodeType moveToContent();
	
	/**
	 * <summary>
	 * Moves to the element that contains the current attribute node.
	 * </summary>
	 *
	 * <returns>
	 * true if the current element has attributes and the XmlReader moves back to the element; 
	 * otherwise, false and the position of the reader does not change.
	 * </returns> 
	 */   	
	boolean moveToElement();
	
	/**
	 * <summary>
	 * Reads the next node from the stream.
	 * </summary>
	 *
	 * <returns>
	 * trueif the next node was read successfully; false if there are no more nodes to read
	 * or the XML could not be parsed.
	 * </returns>
	 */
	boolean read();
	
	/**
	 * True when no further node exists, so a following read returns false.
	 */
	boolean eof();
	
	/**
	 * True for nodes that carry text, such as text, CDATA and comment nodes, not for elements.
	 */
	boolean hasValue();
	
	/**
	 * <summary>
	 * Gets the type of the current node.
	 * </summary>
	 *
	 * <returns>
	 * The type of the current node.
	 * </returns>
	 */     
	XmlNodeType getNodeType();
	
	/**
	 * Qualified name, "prefix:local" when a prefix exists; empty for nodes without a name.
	 */
	String getName();
	
	String getPrefix();
	
	String getLocalName();
	
	/**
	 * Like the other name getters and getValue, this refers to the current attribute while
	 * positioned on one.
	 */
	String getNamespaceUri();
	
	String getValue();
	
	/**
	 * Source position of the current node as reported by the underlying parser.
	 */
	int getLineNumber();
	
	int getColumnNumber();
}
