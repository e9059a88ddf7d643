package mana.lang.xml;

import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.InvalidOperationException;
import mana.lang.LangString;
import mana.lang.SystemException;
import mana.lang.io.InputStream;
import mana.lang.io.TextReader;
import mana.lang.text.Encoding;
import mana.lang.text.EncodingFactory;
import mana.lang.text.LangStringBuilder;

/**
 * <summary>
 * Represents a reader that provides fast, non-cached, forward-only access to XML data.
 * </summary>
 */
public class XmlReader implements IXmlReader
{
	/**
	 * Every call delegates to this StAX cursor; the attribute position is tracked separately in
	 * attrIndex.
	 */
	private javax.xml.stream.XMLStreamReader _languageXmlReader;
	// Index of the current attribute, or -1 when positioned on the node itself.
	private int attrIndex;
	// The file opened from a path, which close closes.
	private java.io.Reader _ownedReader;
    
    public XmlReader(String path) {
    	// Files and streams are decoded as UTF-8 unless an encoding is given.
    	this(path, EncodingFactory.getUtf8());
    }
    
    public XmlReader(String path, Encoding encoding) {
    	try {
    		FileInputStream in = new java.io.FileInputStream(path);
    		_ownedReader = new InputStreamReader(in, encoding.getName());
        	_languageXmlReader = createLanguageXmlReader(_ownedReader);
    	} catch (java.io.FileNotFoundException ex) {
    		// A file that cannot be opened is reported with its path rather than the platform
    		// exception.
    		throw new mana.lang.io.FileNotFoundException(path);
    	} catch (java.io.UnsupportedEncodingException ex) {
    		// An encoding name the platform does not support becomes a SystemException.
    		throw new SystemException(ex.getMessage());
    	}
    	attrIndex = -1;
    }
    
    public XmlReader(InputStream in) {
    	this(in, EncodingFactory.getUtf8());
    }
    
    public XmlReader(InputStream in, Encoding encoding) {
    	try {
        	_languageXmlReader = createLanguageXmlReader(
        			new InputStreamReader(in.getLanguageInputStream(), encoding.getName()));
    	} catch (java.io.UnsupportedEncodingException ex) {
    		throw new SystemException(ex.getMessage());
    	}
    	attrIndex = -1;
    }
    
    public XmlReader(TextReader reader) {
    	try {
    		_languageXmlReader = createLanguageXmlReader(
    				reader.getLanguageTextReader());
    	} catch (NullPointerException ex) {
    		// A null reader surfaces as NullPointerException and is reported as
    		// ArgumentNullException.
    		throw new ArgumentNullException("reader");
    	}
    	attrIndex = -1;
    }
    
	public void close() {
		try {
			// StAX close does not close the underlying file, stream or reader; a file opened here
			// from a path is closed below.
			_languageXmlReader.close();
			if (_ownedReader != null) {
				_ownedReader.close();
			}
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		} catch (java.io.IOException ex) {
			throw new SystemException(ex.getMessage());
		}
	}
    
    public boolean moveToFirstAttribute() {
    	if (getAttributeCount() != 0) {
    		attrIndex = 0;
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public boolean moveToNextAttribute() {
    	int count = getAttributeCount();
    	if (count != 0) {
    		// From the node itself (attrIndex -1) this moves to attribute 0; with 3 attributes it
    		// stops at index 2 and returns false without moving.
    		if (attrIndex < count - 1) {
    			attrIndex++;
    			return true;
    		} else {
    			return false;
    		}
    	} else {
    		return false;
    	}
    }

	public void moveToAttribute(int i) {
		if (i < 0 || i >= getAttributeCount()) {
			throw ArgumentOutOfRangeException.buildIndex("i", i);
		}
		attrIndex = i;
	}

	public boolean moveToAttribute(String name) {
		int count = getAttributeCount();
		
		if (count == 0) {
			return false;
		}

		for (int i=0; i<count; i++) {
			String prefix = _languageXmlReader.getAttributePrefix(i);
			// An unprefixed name matches only attributes without a prefix; "x:id" matches prefix x
			// with local name id.
			if (prefix.length() == 0 
					&& LangString.equals(name, _languageXmlReader.getAttributeLocalName(i))) {
				attrIndex = i;
				return true;
			} else if (prefix.length() != 0 
					&& LangString.equals(name, 
						prefix + ":" + _languageXmlReader.getAttributeLocalName(i))) {
				attrIndex = i;
				return true;				
			}
		}
		
		return false;
	}

	public boolean moveToAttribute(String localName, String ns) {
		int count = getAttributeCount();
		
		if (count == 0) {
			return false;
		}
		
		for (int i=0; i<count; i++) {
			// Compares against the namespace URI, not the prefix.
			if (LangString.equals(localName, _languageXmlReader.getAttributeLocalName(i)) 
					&& LangString.equals(ns, _languageXmlReader.getAttributeNamespace(i))) {
				attrIndex = i;
				return true;
			}
		}
		
		return false;		
	}

	public XmlNodeType moveToContent() {
		// Skips comments and unmapped events such as the document start; stops at the end of
		// input, where the type is None.
		while (true) {
			if (getNodeType() == XmlNodeType.Element
					|| getNodeType() == XmlNodeType.Text
					|| getNodeType() == XmlNodeType.CDATA
					|| getNodeType() == XmlNodeType.EndElement) {
				break;
			} else if (getNodeType() == XmlNodeType.Attribute) {
				// An attribute counts as content of its element, so the reader returns to that
				// element.
				moveToElement();
				break;
			}
			if (!read()) {
				break;
			}
		}
		
		return getNodeType();
	}

	public boolean moveToElement() {
		// Only a start element with attributes can hold an attribute position, so this is false
		// elsewhere.
		if (getAttributeCount() != 0) {
			attrIndex = -1;
			return true;
		}
		
		return false;
	}

	public boolean read() {
		// Any attribute position belongs to the node being left, so it is dropped first.
		attrIndex = -1;
		
		try {
			if (_languageXmlReader.hasNext()) {
				// All-whitespace character events are skipped, so indentation never appears as a
				// Text node.
				do {
					_languageXmlReader.next();
				} while (_languageXmlReader.isWhiteSpace());
			} else {
				return false;
			}
		} catch (javax.xml.stream.XMLStreamException ex) {
			// A parse error ends reading with false rather than an exception.
			return false;
		}

		return true;
	}

	public int getAttributeCount() {
		// StAX allows attribute queries only on a start element and throws elsewhere, hence the
		// guard.
		if (_languageXmlReader.getEventType() == XMLStreamReader.START_ELEMENT) {
			return _languageXmlReader.getAttributeCount();
		} else {
			return 0;
		}
	}

	public boolean hasAttributes() {
		if (_languageXmlReader.getEventType() == XMLStreamReader.START_ELEMENT
				&& _languageXmlReader.getAttributeCount() > 0) {
			return true;
		}else {
			return false;
		}
	}

	public boolean eof() {
		try {
			return !_languageXmlReader.hasNext();
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}
	}

	public boolean hasValue() {
		return _languageXmlReader.hasText();
	}

	public String getName() {
		if (attrIndex != -1) {
			String prefix = _languageXmlReader.getAttributePrefix(attrIndex);
			if (LangString.getLength(prefix) == 0) {
				return _languageXmlReader.getAttributeLocalName(attrIndex);
			} else {
				return prefix + ":" + _languageXmlReader.getAttributeLocalName(attrIndex);
			}
		} else if (_languageXmlReader.hasName()) {
			String prefix = _languageXmlReader.getPrefix();
			if (LangString.getLength(prefix) == 0) {
				return _languageXmlReader.getLocalName();
			} else {
				return prefix + ":" + _languageXmlReader.getLocalName();
			}
		} else {
			return "";
		}
	}

	public String getPrefix() {
		if (attrIndex != -1) {
			return _languageXmlReader.getAttributePrefix(attrIndex);
		} else {
			return _languageXmlReader.getPrefix();
		}
	}

	public String getLocalName() {
		if (attrIndex != -1) {
			return _languageXmlReader.getAttributeLocalName(attrIndex);
		} else {
			return _languageXmlReader.getLocalName();
		}
	}

	public String getNamespaceUri() {
		if (attrIndex != -1) {
			return _languageXmlReader.getAttributeNamespace(attrIndex);
		} else {
			return _languageXmlReader.getNamespaceURI();
		}
	}

	public XmlNodeType getNodeType() {
		if (attrIndex != -1) {
			return XmlNodeType.Attribute;
		}
		
		// Unlisted events, including document start and end, processing instructions and DTDs, map
		// to None.
		switch (_languageXmlReader.getEventType()) {
		case XMLStreamReader.START_ELEMENT:
			return XmlNodeType.Element;
		case XMLStreamReader.END_ELEMENT:
			return XmlNodeType.EndElement;
		case XMLStreamReader.CHARACTERS:
			return XmlNodeType.Text;
		case XMLStreamReader.COMMENT:
			return XmlNodeType.Comment;
		case XMLStreamReader.CDATA:
			return XmlNodeType.CDATA;
		default:
			return XmlNodeType.None;
		}
	}

	public String getValue() {
		if (attrIndex != -1) {
			return _languageXmlReader.getAttributeValue(attrIndex);
		}
		
		if (_languageXmlReader.hasText()) {
			return _languageXmlReader.getText();
		} else {
			return "";
		}
	}

	public int getLineNumber() {
		return _languageXmlReader.getLocation().getLineNumber();
	}

	public int getColumnNumber() {
		return _languageXmlReader.getLocation().getColumnNumber();
	}
	
	public boolean isStartElement() {
		if (moveToContent() == XmlNodeType.Element) {
			return true;
		}
		
		return false;
	}
	
	public boolean isStartElement(String name) {
		if (moveToContent() == XmlNodeType.Element) {
			return LangString.equals(getName(), name);
		}
		return false;
	}
	
	public boolean isStartElement(String localName, String ns) {
		if (moveToContent() == XmlNodeType.Element) {
			if (LangString.equals(getLocalName(), localName) 
					&& LangString.equals(getNamespaceUri(), ns)) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	public void readStartElement() {
		// Moves past comments first, then consumes the start tag; the reader ends on the element's
		// first child or its end tag.
		if (moveToContent() != XmlNodeType.Element) {
			throw ExceptionBuilder.buildInvalidNodeType(
					getLineNumber(), getColumnNumber(), getNodeType());
		}
		read();
	}

	public void readStartElement(String name) {
		if (moveToContent() != XmlNodeType.Element) {
			throw ExceptionBuilder.buildInvalidNodeType(
					getLineNumber(), getColumnNumber(), getNodeType());			
		}
		
		if (!LangString.equals(getName(), name)) {
			throw ExceptionBuilder.buildElementNotFound(
					getLineNumber(), getColumnNumber(), getName());
		}
		read();
	}

	public void readEndElement() {
		if (moveToContent() != XmlNodeType.EndElement) {
			throw ExceptionBuilder.buildInvalidNodeType(
					getLineNumber(), getColumnNumber(), getNodeType());
		}
		read();
	}

	// Not supported; always returns null.
	public String readInnerXml() {
		return null;
	}

	// Not supported; always returns null.
	public String readOuterXml() {
		return null;
	}

	public String readString() {
		if (getNodeType() != XmlNodeType.None) {
			moveToElement();
			
			boolean startRead = false;
			if (getNodeType() == XmlNodeType.Element) {
				if (!read()) {
					throw new InvalidOperationException();
				}
				startRead = true;
				
				if (getNodeType() == XmlNodeType.EndElement) {
					return "";
				}
			}
			
			if (getNodeType() == XmlNodeType.CDATA || getNodeType() == XmlNodeType.Text) {
				return getTextContent();
			} else if (getNodeType() != XmlNodeType.EndElement) {
				if (!startRead) {
					if (!read()) {
						throw new InvalidOperationException();
					}					
				}
			}
		}
		return "";
	}

	public void skip() {
		if (getNodeType() == XmlNodeType.None) {
			return;
		}

		moveToElement();
		
		if (getNodeType() == XmlNodeType.Element) {
			// Only same-named elements change the depth, so <a><a/></a> ends on the outer </a>;
			// the reader stays on that end tag rather than past it.
			int depth = 1;
			String oldName = getName();
			
			while (read()) {
				if ((getNodeType() == XmlNodeType.Element) 
						&& LangString.equals(getName(), oldName)) {
					depth++;
				} else if ((getNodeType() == XmlNodeType.EndElement)
						&& LangString.equals(getName(), oldName)) {
					depth--;
					if (depth == 0) {
						return;
					}
				}
			}
		} else {
			// Any other node is skipped by reading one node.
			read();
		}
	}
	
	// Concatenates consecutive text and CDATA nodes, reading past them.
	private String getTextContent() {
		LangStringBuilder builder = new LangStringBuilder();

		boolean readAgain;
		do {
			readAgain = false;
			XmlNodeType nodeType = this.getNodeType();
			if (nodeType == XmlNodeType.Text 
					|| nodeType == XmlNodeType.CDATA) {
				builder.append(this.getValue());
				// Reading continues past each text node, so on return the reader sits on the first
				// non-text node; running out of input throws.
				if (this.read()) {
					readAgain = true;
				} else {
					throw new InvalidOperationException();
				}
			}
		} while (readAgain);
		
		return builder.toString();
	}
	
	private static javax.xml.stream.XMLStreamReader createLanguageXmlReader(
			java.io.Reader reader) {
		try {
			XMLInputFactory xmlFactory = XMLInputFactory.newInstance();
			// External entities are not resolved, so parsing reads only the given input.
			xmlFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			// Each text node comes whole, not split at its entity references.
			xmlFactory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
        	return xmlFactory.createXMLStreamReader(reader);			
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}		
	}
}
