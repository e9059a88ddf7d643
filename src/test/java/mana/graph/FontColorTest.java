/*
 * Checks that Font style setters turn single flags on and off, and that short HTML colour codes
 * and invalid ones parse as expected.
 */
package mana.graph;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FontColorTest {

	@Test
	void styleSettersSetAndClearTheirFlag() {
		Font font = new Font();
		font.setBold(true);
		font.setItalic(true);
		font.setUnderline(true);
		font.setBold(false);
		font.setUnderline(false);
		// Bold and underline were set and then cleared, leaving only italic. The java.awt font
		// built from it must agree.
		assertSame(FontStyle.Italic, font.getStyle());
		assertEquals(java.awt.Font.ITALIC, font.toLanguageFont().getStyle());
	}

	@Test
	void shortHtmlColoursDoubleTheirDigits() {
		// "#f80" becomes ff8800 with each digit doubled, plus an opaque FF alpha byte in front.
		assertEquals(0xFFFF8800, Color.fromHtml("#f80").toArgb());
		assertEquals("#AABBCC", Color.fromHtml("#abc").toString());
		// White is a colour like any other; text that is no colour gives Empty.
		assertEquals(0xFFFFFFFF, Color.fromHtml("#fff").toArgb());
		// "G" is not a hexadecimal digit, so parsing yields the shared Empty colour.
		assertSame(Color.Empty, Color.fromHtml("#GG0000"));
	}
}
