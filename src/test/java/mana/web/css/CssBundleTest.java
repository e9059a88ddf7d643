/*
 * Parses a small CSS file written with uneven spacing and checks that each rule holds only its own
 * properties and trimmed values.
 */
package mana.web.css;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CssBundleTest {

	@TempDir
	Path dir;

	@Test
	void rulesHoldTheirOwnPropertiesAndValues() throws Exception {
		// The text mixes a space before the colon, a missing final semicolon and a rule spread
		// over several lines.
		String path = Files.writeString(dir.resolve("s.css"),
				"td { color: red; font-size : 12px }\n.a, .b{margin:0;padding: 1px 2px;}\nbody {\n  color: black\n}\n").toString();
		CssBundle bundle = new CssBundle(path);

		// ".a, .b" stays as one selector, which gives three rules.
		assertEquals(3, bundle.getSelectors().count());
		CssRule td = bundle.getRule("td");
		assertEquals(2, td.count());
		assertEquals("red", td.get("color"));
		assertEquals("12px", td.get("font-size"));
		assertEquals("1px 2px", bundle.getRule(".a, .b").get("padding"));
		assertEquals("black", bundle.getRule("body").get("color"));
	}
}
