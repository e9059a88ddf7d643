/*
 * Checks that column lookup ignores case, and that adding a second column whose name differs only
 * in case throws ArgumentException. After the rejection, the count stays at one and the rejected
 * column is not attached to any table.
 */
package mana.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mana.lang.ArgumentException;
import org.junit.jupiter.api.Test;

class DataColumnCollectionTest {

    @Test
    void lookupIgnoresCaseAndDuplicateNamesAreRejected() {
        DataTable table = new DataTable();
        DataColumn amt = new DataColumn();
        amt.setName("AMT");
        table.getColumns().add(amt);

        assertSame(amt, table.getColumns().get("amt"));
        assertTrue(table.getColumns().containsKey("Amt"));

        DataColumn duplicate = new DataColumn();
        duplicate.setName("amt");
        assertThrows(ArgumentException.class, () -> table.getColumns().add(duplicate));
        assertEquals(1, table.getColumns().count());
        assertEquals(null, duplicate.getTable());
    }
}
