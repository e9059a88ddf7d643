/*
 * Checks DateTime parsing and formatting, conversion from SQL timestamps under a fixed time zone,
 * boolean parsing, and indexed format placeholders.
 */
package mana.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

public class LangConversionTest {

    @Test
    public void datesParseWithDashesAndTimes() {
        DateTime date = DateTime.parse("2024-03-05");
        // Year, month and day are packed into one number so a single assert checks all three:
        // 2024, 3, 5 gives 20240305.
        assertEquals(2024 * 10000 + 305, date.getYear() * 10000 + date.getMonth() * 100 + date.getDay());
        assertEquals(14 * 60 + 7, DateTime.parse("14:07").getHour() * 60 + DateTime.parse("14:07").getMinute());
        assertEquals(30, DateTime.parse("2024-03-05 14:07:30").getSecond());
        DateTime afternoon = new DateTime(2024, 3, 5, 14, 7, 30);
        // hh is the 12-hour clock (14 becomes 02). tt is the culture's full afternoon designator
        // and t is its first character.
        assertEquals("02:07 下午|下", afternoon.toString("hh:mm tt|t"));
    }

    @Test
    public void databaseTimesKeepTheirClockTime() {
        TimeZone saved = TimeZone.getDefault();
        // The default zone is forced to UTC so the result does not depend on the machine, and it
        // is restored in finally even if an assert fails.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Timestamp time = Timestamp.valueOf("2024-03-05 14:07:30");
            DateTime date = new DateTime(time);
            // A timestamp keeps its clock time: its ticks equal those of a DateTime built from the
            // same fields.
            assertEquals(new DateTime(2024, 3, 5, 14, 7, 30).getTicks(), date.getTicks());
            // Converting back gives the same milliseconds as the timestamp.
            assertEquals(time.getTime(), date.toLanguageTicks());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void booleansAndFormatPlaceholders() {
        assertTrue(LangBoolean.parse("true"));
        // Case and surrounding blanks are ignored.
        assertEquals(false, LangBoolean.parse(" FALSE "));
        // D3 pads 5 to 005; N2 adds group separators and two decimals, turning 1234.5 into
        // 1,234.50.
        assertEquals("n=005 x=1,234.50", LangString.format("n={0:D3} x={1:N2}", new Object[] { 5, 1234.5 }));
    }
}
