package mana.lang.xml;

import mana.lang.LangEnum;

/**
 * <summary>
 * Specifies the type of node.
 * </summary>
 */
public final class XmlNodeType extends LangEnum 
{
	/**
	 * <summary>
	 * This is returned by the XmlReader if a Read method has not been called.
	 * </summary>
	 */
	public static final XmlNodeType None = new XmlNodeType(0);

	/**
	 * <summary>
	 * An element (for example,
	 * <item>).
	 * </summary>
	 */
	public static final XmlNodeType Element = new XmlNodeType(1);
 
	/**
	 * <summary>
	 * An attribute (for example, id='123').
	 * </summary>
	 */
	public static final XmlNodeType Attribute = new XmlNodeType(2); 


	/**
	 * <summary>
	 * The text content of a node.
	 * </summary>
	 */
	public static final XmlNodeType Text = new XmlNodeType(3); 

	/**
	 * <summary>
	 * A CDATA section (for example, <![CDATA[my escaped text]]>).
	 * </summary>
	 */
	public static final XmlNodeType CDATA = new XmlNodeType(4);

	/**
	 * <summary>
	 * A comment (for example, <!--my comment -->).
	 * </summary>
	 */
	public static final XmlNodeType Comment = new XmlNodeType(5); 

	/**
	 * <summary>
	 * A document object that, as the root of the document tree, provides access to the entire XML document.
	 * </summary>
	 */
	public static final XmlNodeType Document = new XmlNodeType(6);

	/**
	 * <summary>
	 * The XML declaration (for example, <?xml version='1.0'?>).
	 * </summary>
	 */
	public static final XmlNodeType XmlDeclaration = new XmlNodeType(7); 
	
	
	/**
	 * <summary>
	 * An end element tag (for example, </item>).
	 * </summary>
	 */
	public static final XmlNodeType EndElement = new XmlNodeType(8);

    /**
     * Private, so besides these constants only newInstance creates values; the numbers 0 to 8
     * identify each type. XmlReader never yields Document or XmlDeclaration.
     */
    private XmlNodeType(int value) {
    	super(value);
    }

    /**
     * Builds an XmlNodeType for any value, including values without a declared constant.
     */
    @Override
    protected LangEnum newInstance(int value) {
    	return new XmlNodeType(value);
    }
}
