/*
 * Checks number formatting in the zh-CN culture through both custom patterns and standard format
 * strings. It covers signs, grouping, rounding, exponents, currency and hexadecimal output,
 * minimum integer values, and parsing back to the nearest double.
 */
package mana.lang.globalization;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import mana.lang.LangDouble;
import mana.lang.LangFloat;
import mana.lang.LangInteger;
import mana.lang.LangLong;

/**
 * Report dataFormat goes through NumberFormat.getFormat, every other caller through Lang*.toString;
 * the culture is zh-CN.
 */
public class NumberFormatTest {

    @Test
    public void negativeNumbersKeepTheirSign() {
        assertEquals("-5", LangInteger.toString(-5));
        assertEquals("-2.5", LangDouble.toString(-2.5));
        assertEquals("-3.14", LangDouble.toString(-3.14159, "F2"));
        assertEquals("-1,234.50", NumberFormat.getFormat("#,##0.00").formatDouble(-1234.5));
        assertEquals("-1,234.50", LangDouble.toString(-1234.5, "N2"));
        // The currency symbol comes before the minus sign, following the culture's negative
        // currency pattern.
        assertEquals("¥-1,234.50", LangDouble.toString(-1234.5, "C"));
        // The section after ';' is used for negatives and prints no sign of its own.
        assertEquals("(1.50)", LangDouble.toString(-1.5, "0.00;(0.00)"));
        assertEquals("-12.34%", LangDouble.toString(-0.1234, "0.00%;-0.00%"));
        // -0.001 rounds to zero, so the positive section is used and no parentheses appear.
        assertEquals("0.00", LangDouble.toString(-0.001, "0.00;(0.00)"));
    }

    @Test
    public void customPatternsGroupAndRound() {
        NumberFormat format = NumberFormat.getFormat("#,##0.00");
        assertEquals("1,234.50", format.formatDouble(1234.5));
        assertEquals("1,234,567.89", format.formatDouble(1234567.891));
        assertEquals("0.50", format.formatFloat(0.5f));
        assertEquals("1,234,567", NumberFormat.getFormat("#,##0").formatInt(1234567));
        // 0.125 is exact in binary, so this is a true midpoint, and it rounds up to 0.13.
        assertEquals("0.13", NumberFormat.getFormat("0.00").formatDouble(0.125));
        // '#' digits are optional, so trailing zeros are dropped.
        assertEquals("1.5", NumberFormat.getFormat("0.###").formatDouble(1.5));
        // '%' multiplies by 100 before formatting.
        assertEquals("25%", NumberFormat.getFormat("0%").formatDouble(0.25));
        assertEquals("00042", NumberFormat.getFormat("00000").formatLong(42L));
    }

    @Test
    public void generalFormatKeepsSignificantDigits() {
        assertEquals("1.5", LangDouble.toString(1.5));
        // The sum is 0.30000000000000004, but the general format keeps fewer significant digits
        // and shows 0.3.
        assertEquals("0.3", LangDouble.toString(0.1 + 0.2));
        // The general format switches to exponent form with a sign and at least two exponent
        // digits.
        assertEquals("1E+20", LangDouble.toString(1e20));
        assertEquals("1E-05", LangDouble.toString(0.00001));
        assertEquals("1.1", LangFloat.toString(1.1f));
        // G4 keeps four significant digits: 12.345678 becomes 12.35.
        assertEquals("12.35", LangDouble.toString(12.345678, "G4"));
    }

    @Test
    public void standardFormatsUseTheCulture() {
        assertEquals("1,234,567.89", LangDouble.toString(1234567.891, "N2"));
        // N0 rounds the midpoint 1234.5 up to 1,235.
        assertEquals("1,235", LangDouble.toString(1234.5, "N0"));
        assertEquals("12.34%", LangDouble.toString(0.1234, "P"));
        assertEquals("3.14", LangDouble.toString(3.14159, "F2"));
        assertEquals("00042", LangInteger.toString(42, "D5"));
        // E3 gives three decimals and a signed three-digit exponent.
        assertEquals("1.235E+004", LangDouble.toString(12345.678, "E3"));
        assertEquals("¥1,234.50", LangDouble.toString(1234.5, "C"));
        // X4 gives uppercase hexadecimal padded to four digits.
        assertEquals("00FF", LangInteger.toString(255, "X4"));
        // a currency symbol is printed as written
        for (String symbol : new String[] { "Fr.", "CHF", "kn" }) {
            NumberFormatInfo nfi = new NumberFormatInfo();
            nfi.setCurrencySymbol(symbol);
            // The symbol is placed directly before the number with no space, whatever its length.
            assertEquals(symbol + "1,234.50", LangDouble.toString(1234.5, "C", nfi));
        }
    }

    @Test
    public void minimumValuesFormatWithoutOverflow() {
        // Integer.MIN_VALUE has no positive int counterpart, so these values test that formatting
        // avoids overflow on them.
        assertEquals("-2147483648", LangInteger.toString(Integer.MIN_VALUE));
        assertEquals("-9,223,372,036,854,775,808", LangLong.toString(Long.MIN_VALUE, "N0"));
    }

    @Test
    public void doublesParseToTheNearestValue() {
        assertEquals(6.02214076E23, LangDouble.parse("6.02214076E+23"));
        // Group separators are accepted before the exponent: 1234.5e27 is 1.2345e30.
        assertEquals(1.2345e30, LangDouble.parse("1,234.5e27"));
        assertEquals(123456789.123456789, LangDouble.parse("123456789.123456789"));
        // The smallest positive subnormal double must parse exactly.
        assertEquals(Double.MIN_VALUE, LangDouble.parse("4.9E-324"));
    }
}
