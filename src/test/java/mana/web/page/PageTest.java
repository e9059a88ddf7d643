/*
 * Checks that Page.concat and Page.split turn a dictionary into text with a separator and back,
 * keeping keys with empty values, and that empty text splits into no entries.
 */
package mana.web.page;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mana.lang.collections.StringDictionary;

class PageTest {

	@Test
	void stateAndParametersSurviveTheirTextForm() {
		StringDictionary parameters = new StringDictionary();
		parameters.set("State", "CA");
		parameters.set("Product", "");
		StringDictionary back = Page.split(Page.concat(parameters, '$'), '$');
		assertEquals(2, back.count());
		assertEquals("CA", back.get("State"));
		assertEquals("", back.get("Product"));
		// No parameters at all (an export of a report without prompts).
		assertEquals(0, Page.split("", '$').count());
	}
}
