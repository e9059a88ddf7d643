/*
 * Checks that LangType resolves array type names, including nested and fully qualified ones, to
 * Java array classes.
 */
package mana.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class LangTypeTest {

    @Test
    public void arrayNamesResolveTheirElementType() {
        // "Integer[]" resolves to the primitive int[] rather than Integer[].
        assertEquals(int[].class, LangType.getType("Integer[]"));
        assertEquals(String[][].class, LangType.getType("String[][]"));
        assertEquals(DateTime[].class, LangType.getType("mana.lang.DateTime[]"));
    }
}
