/*
 * Checks XmlReader's readString across text, CDATA, entities and empty elements, and the message
 * raised when readStartElement meets the wrong node type.
 */
package mana.lang.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import mana.lang.io.StringReader;

public class XmlReaderTest {

    @Test
    public void readStringReturnsTheElementText() {
        XmlReader reader = new XmlReader(new StringReader("<r><a>x<![CDATA[<y>]]></a><b/></r>"));
        reader.read();
        // The first read stops on r and the second on a.
        reader.read();
        // Text and CDATA inside one element are joined into one string.
        assertEquals("x<y>", reader.readString());
        // After readString the reader sits on a's end element.
        assertEquals(XmlNodeType.EndElement, reader.getNodeType());
        // Moves to the empty element b, whose text is "".
        reader.read();
        assertEquals("", reader.readString());
    }

    @Test
    public void textWithEntitiesComesWhole() {
        XmlReader reader = new XmlReader(new StringReader("<a>x &amp; &lt; y</a>"));
        reader.read();
        // Entities are decoded, and the text pieces around them come back as one string.
        assertEquals("x & < y", reader.readString());
    }

    @Test
    public void wrongNodeNamesItsType() {
        XmlReader reader = new XmlReader(new StringReader("<a>t</a>"));
        reader.read();
        // After a, the second read lands on its text node.
        reader.read();
        XmlException ex = assertThrows(XmlException.class, () -> reader.readStartElement());
        // The message names the node type it found.
        assertTrue(ex.getMessage().contains("node type Text "), ex.getMessage());
    }
}
