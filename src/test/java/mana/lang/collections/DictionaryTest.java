/*
 * Checks that StringDictionary.setRange merges another dictionary in, and that a Hashtable can be
 * built from one.
 */
package mana.lang.collections;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DictionaryTest {

    @Test
    void setRangeCopiesEveryEntry() {
        StringDictionary queryString = new StringDictionary();
        queryString.set("State", "A");
        queryString.set("Year", "2024");

        StringDictionary parameters = new StringDictionary();
        parameters.set("Year", "2023");
        parameters.set("Region", "North");
        // setRange overwrites keys already present (Year goes from 2023 to 2024) and keeps keys
        // the source lacks (Region).
        parameters.setRange(queryString);

        // Three entries: Year and Region from before, plus State added by setRange.
        assertEquals(3, parameters.count());
        assertEquals("A", parameters.get("State"));
        assertEquals("2024", parameters.get("Year"));
        assertEquals("North", parameters.get("Region"));
        assertEquals("A", new Hashtable<String, String>(queryString).get("State"));
    }
}
