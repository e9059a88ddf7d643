/*
 * Covers three DataTable behaviours. A typed table survives writeXml and readXml with its
 * captions, column types, empty strings and DbNull values intact. Deleting a row marks it Deleted.
 * Clearing the rows frees their record slots for reuse.
 */
package mana.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import mana.lang.DateTime;
import mana.lang.LangDouble;
import mana.lang.LangInteger;
import mana.lang.LangString;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataTableTest {

    private static void addColumn(DataTable table, String name, Class dataType) {
        DataColumn column = new DataColumn();
        column.setName(name);
        column.setCaption(name + " caption");
        column.setDataType(dataType);
        table.getColumns().add(column);
    }

    /**
     * Adds the row to the table before setting its values, and sets them by position. This relies
     * on the columns being added in the order ID, NAME, AMT, DAY.
     */
    private static void addRow(DataTable table, Object id, Object name, Object amt, Object day) {
        DataRow row = table.newRow();
        table.getRows().add(row);
        row.set(0, id);
        row.set(1, name);
        row.set(2, amt);
        row.set(3, day);
    }

    @Test
    void xmlRoundTripKeepsColumnsAndTypedValues(@TempDir Path dir) {
        DataTable table = new DataTable(0);
        addColumn(table, "ID", LangInteger.Type);
        addColumn(table, "NAME", LangString.Type);
        addColumn(table, "AMT", LangDouble.Type);
        addColumn(table, "DAY", DateTime.class);
        DateTime day = new DateTime(2024, 3, 15);
        // The ampersand checks that text is escaped on write and restored on read.
        addRow(table, 1, "Widget & Co", 12.5, day);
        // An empty NAME and a DbNull AMT must stay distinct after the round trip.
        addRow(table, 2, "", DbNull.Value, day);
        addRow(table, 3, "Gizmo", -3.0, DbNull.Value);
        String file = dir.resolve("table.xml").toString();
        table.writeXml(file);

        DataTable copy = new DataTable(0);
        copy.readXml(file);

        assertEquals(4, copy.getColumns().count());
        assertEquals("AMT caption", copy.getColumns().get("AMT").getCaption());
        // The column type must come back as the same Class object, not just an equal name.
        assertSame(LangDouble.Type, copy.getColumns().get("AMT").getDataType());
        assertSame(DateTime.class, copy.getColumns().get("DAY").getDataType());
        assertEquals(3, copy.getRows().count());
        DataRow first = copy.getRows().get(0);
        assertEquals(1, first.get("ID"));
        assertEquals("Widget & Co", first.get("NAME"));
        assertEquals(12.5, first.get("AMT"));
        // Dates are compared through their ticks rather than by object equality.
        assertEquals(day.getTicks(), ((DateTime) first.get("DAY")).getTicks());
        DataRow second = copy.getRows().get(1);
        assertEquals("", second.get("NAME"));
        assertSame(DbNull.Value, second.get("AMT"));
        assertSame(DbNull.Value, copy.getRows().get(2).get("DAY"));
    }

    @Test
    void deleteMarksRowDeleted() {
        DataTable table = new DataTable();
        addColumn(table, "ID", LangInteger.Type);
        DataRow row = table.newRow();
        table.getRows().add(row);
        row.delete();
        assertEquals(DataRowState.Deleted, row.getRowState());
    }

    @Test
    void clearedRowsGiveTheirRecordSlotsBack() {
        DataTable table = new DataTable();
        addColumn(table, "ID", LangInteger.Type);
        table.getRows().add(table.newRow());
        table.getRows().add(table.newRow());
        // After clear, the next new rows get record indices 0 and 1 again, rather than 2 and 3.
        table.getRows().clear();
        assertEquals(0, table.newRow().getRecordIndex());
        assertEquals(1, table.newRow().getRecordIndex());
    }
}
