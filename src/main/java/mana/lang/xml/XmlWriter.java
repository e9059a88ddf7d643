/*
 * Adapts a StAX XMLStreamWriter to the IXmlWriter calls: each write method forwards to the
 * matching StAX method and turns its checked XMLStreamException into an unchecked XmlException
 * with no position. The constructors pick the target, which is a file path, a library OutputStream
 * or a TextWriter, with UTF-8 as the default encoding. Only the path form keeps its Writer, so
 * that close can release it.
 */
package mana.lang.xml;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.xml.stream.XMLOutputFactory;

import mana.lang.ArgumentNullException;
import mana.lang.SystemException;
import mana.lang.io.OutputStream;
import mana.lang.io.TextWriter;
import mana.lang.text.Encoding;
import mana.lang.text.EncodingFactory;

/**
 * <summary>
 * Represents a writer that provides a fast, non-cached, forward-only way of 
 * generating streams or files containing XML data that conforms to the W3C Extensible 
 * Markup Language (XML) 1.0 and the Namespaces in XML recommendations. 
 * </summary>
 */
public class XmlWriter implements IXmlWriter
{
	private javax.xml.stream.XMLStreamWriter _languageXmlWriter;
	
	/**
	 * Set only by the path constructor, which opens the file itself; it stays null for streams and
	 * writers the caller supplies, so close leaves those open.
	 */
	private java.io.Writer _ownedWriter;
	
	public XmlWriter(String path) {
		this(path, EncodingFactory.getUtf8());
	}
	
	public XmlWriter(String path, Encoding encoding) {
    	try {
    		// false truncates any existing file instead of appending to it.
    		FileOutputStream out = new java.io.FileOutputStream(path, false);
    		// An encoding name the JVM does not know raises UnsupportedEncodingException, which is
    		// reported below as SystemException.
    		this._ownedWriter = new OutputStreamWriter(out, encoding.getName());
    		this._languageXmlWriter = createLanguageXmlWriter(this._ownedWriter);
    	} catch (java.io.FileNotFoundException ex) {
    		// Rethrown as the library's own FileNotFoundException, carrying the path.
    		throw new mana.lang.io.FileNotFoundException(path);
    	} catch (java.io.UnsupportedEncodingException ex) {
    		throw new SystemException(ex.getMessage());
    	}
	}
	
	public XmlWriter(OutputStream out) {
		this(out, EncodingFactory.getUtf8());
	}
	
	public XmlWriter(OutputStream out, Encoding encoding) {
    	try {
    		// The OutputStreamWriter built here is not kept, so close does not close it or the
    		// caller's stream.
    		this._languageXmlWriter = createLanguageXmlWriter(
    				new OutputStreamWriter(out.getLanguageOutputStream(), encoding.getName()));
    	} catch (java.io.UnsupportedEncodingException ex) {
    		throw new SystemException(ex.getMessage());
    	}
	}
	
	public XmlWriter(TextWriter writer) {
    	try {
        	// A null writer makes the getLanguageTextWriter call throw NullPointerException, which
        	// is reported as an ArgumentNullException naming the parameter.
        	this._languageXmlWriter = createLanguageXmlWriter(writer.getLanguageTextWriter());
    	} catch (NullPointerException ex) {
    		throw new ArgumentNullException("writer");
    	}
	}

	public void close() {
		try {
			// StAX close does not close the underlying stream or writer; a file opened here from a
			// path is closed below, any other remains the caller's task.
			_languageXmlWriter.close();
			if (_ownedWriter != null) {
				_ownedWriter.close();
			}
		} catch (javax.xml.stream.XMLStreamException ex) {
			// Position 0 makes XmlException.getMessage skip the line-and-column suffix, since
			// writing has no source position to report.
			throw new XmlException(0, 0, ex.getMessage());
		} catch (java.io.IOException ex) {
			throw new SystemException(ex.getMessage());
		}
	}

	public void flush() {
		try {
			_languageXmlWriter.flush();
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}
	}

	public void writeStartElement(String name) {
		try {
			_languageXmlWriter.writeStartElement(name);
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}
	}

	public void writeStartElement(String name, String ns) {
		try {
			// StAX takes the namespace URI first, so the two arguments are swapped when forwarded.
			_languageXmlWriter.writeStartElement(ns, name);
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}
	}

	public void writeStartElement(String prefix, String name, String ns) {
		try {
			_languageXmlWriter.writeStartElement(prefix, name, ns);
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}
	}

	public void writeEndElement() {
		try {
			_languageXmlWriter.writeEndElement();
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}
	}

	public void writeAttribute(String name, String value) {
		try {
			_languageXmlWriter.writeAttribute(name, value);
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}
	}

	public void writeAttribute(String name, String ns, String value) {
		try {
			// Same swap: the namespace URI goes before the local name.
			_languageXmlWriter.writeAttribute(ns, name, value);
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}
	}

	public void writeAttribute(String prefix, String name, String ns, String value) {
		try {
			// StAX orders these as prefix, namespace URI, local name, value, unlike this method's
			// prefix, name, namespace order.
			_languageXmlWriter.writeAttribute(prefix, ns, name, value);
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}
	}

	public void writeText(String text) {
		try {
			// writeCharacters escapes markup characters such as < and &, unlike writeCData.
			_languageXmlWriter.writeCharacters(text);
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}
	}

	public void writeCData(String text) {
		try {
			_languageXmlWriter.writeCData(text);
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}
	}

	public void writeComment(String text) {
		try {
			_languageXmlWriter.writeComment(text);
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}
	}

	private static javax.xml.stream.XMLStreamWriter createLanguageXmlWriter(
			java.io.Writer writer) {
		try {
			// A new factory is looked up for each writer; a StAX failure while creating the writer
			// surfaces as an XmlException with no position.
			XMLOutputFactory xmlFactory = XMLOutputFactory.newInstance();
			return xmlFactory.createXMLStreamWriter(writer);
		} catch (javax.xml.stream.XMLStreamException ex) {
			throw new XmlException(0, 0, ex.getMessage());
		}		
	}
}
