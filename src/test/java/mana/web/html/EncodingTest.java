/*
 * Checks HTML and URL encoding round trips, plus rendering of a tag name the writer does not know.
 */
package mana.web.html;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mana.lang.io.StringWriter;

class EncodingTest {

	@Test
	void encodeDecodeRoundTrips() {
		String text = "<p class=\"x\">a & b é 中</p>";
		// é becomes a numeric reference, while 中 is left as it is.
		assertEquals("&lt;p class=&quot;x&quot;&gt;a &amp; b &#233; 中&lt;/p&gt;", HtmlEncoder.encode(text));
		// Attribute encoding escapes the quote and the ampersand but leaves < and >.
		assertEquals("say &quot;hi&quot; &amp; <b>", HtmlEncoder.attributeEncode("say \"hi\" & <b>"));
		assertEquals(text, HtmlDecoder.decode(HtmlEncoder.encode(text)));
		// Both decimal and hexadecimal references are decoded.
		assertEquals("A<", HtmlDecoder.decode("&#65;&#x3c;"));

		String url = "a b&c=é/中";
		// A space becomes +, and other bytes become lowercase hex of their UTF-8 form.
		assertEquals("a+b%26c%3d%c3%a9%2f%e4%b8%ad", UrlEncoder.encode(url));
		assertEquals(url, UrlDecoder.decode(UrlEncoder.encode(url)));
		assertEquals(url, UrlDecoder.decode(UrlEncoder.urlEncodeUnicode(url)));
	}

	@Test
	void unknownTagKeepsItsName() {
		StringWriter text = new StringWriter();
		HtmlTextWriter writer = new HtmlTextWriter(text);
		writer.addAttribute("id", "s");
		// section is written out under its own name.
		writer.renderBeginTag("section");
		writer.write("t");
		writer.renderEndTag();
		writer.flush();
		assertEquals("<section id=\"s\">t</section>", text.toString());
	}
}
