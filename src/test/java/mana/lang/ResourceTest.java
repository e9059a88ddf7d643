/*
 * Checks that exception messages and date patterns are read from resources with placeholders
 * filled.
 */
package mana.lang;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mana.lang.collections.Hashtable;

class ResourceTest {

	@Test
	void exceptionMessageComesFromStringsWithItsPlaceholderFilled() {
		ArgumentNullException error = assertThrows(ArgumentNullException.class,
				() -> new Hashtable<String, String>().containsKey(null));
		// The message is the resource text, a line break, and then the parameter name, here "key".
		assertEquals("The value must not be null." + Environment.NewLine + "Parameter name: key", error.getMessage());
	}

	@Test
	void cultureFileGivesTheShortDatePattern() {
		// The "d" short pattern from the culture writes year/month/day without zero padding.
		assertEquals("2024/3/5", new DateTime(2024, 3, 5).toString("d"));
	}
}
