/*
 * Evaluates expressions through a small helper and one test that registers its own MAX function.
 * The tests cover arithmetic precedence and associativity, variable-name boundaries, text
 * concatenation, date literals and null propagation.
 */
package mana.lang.expression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import mana.data.DbNull;
import mana.lang.DateTime;

/**
 * Computes as mana.report.page.TextField does: setText, Assign each variable, Compute. A parser
 * that stops advancing loops, hence the timeout.
 */
@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
public class ExpressionTest {

    /**
     * Names and values alternate in the varargs. Each is assigned to every variable token with
     * that name, and names missing from the expression are ignored.
     */
    private static Object compute(String text, Object... namesAndValues) {
        Expression exp = new Expression();
        exp.setText(text);
        // postfixTokens is filled by setText, so setText must run first.
        for (IExpressionToken token : exp.postfixTokens) {
            if (token instanceof VariableToken) {
                VariableToken var = (VariableToken) token;
                for (int i = 0; i < namesAndValues.length; i += 2) {
                    if (namesAndValues[i].equals(var.getName())) var.Assign(namesAndValues[i + 1]);
                }
            }
        }
        return exp.Compute();
    }

    @Test
    public void numbersOperatorsAndBrackets() {
        // The integer 100 comes back as the double 200.0; results are doubles.
        assertEquals(200.0, compute("AMT*2", "AMT", 100));
        assertEquals(7.0, compute("1+2*3"));
        assertEquals(9.0, compute("(1+2)*3"));
        // Subtraction groups to the left: (5-2)-1 gives 2, not 5-(2-1) which would give 4.
        assertEquals(2.0, compute("5-2-1"));
        // Plain double arithmetic with no rounding of the sum.
        assertEquals(0.30000000000000004, compute("0.1+0.2"));
        assertEquals(1500.0, compute("1.5e3"));
    }

    @Test
    public void functionTakesOnlyItsOwnArguments() {
        Expression exp = new Expression();
        // The function is added to this expression's parser before setText, so parsing recognises
        // MAX. It accepts one up to Integer.MAX_VALUE arguments.
        exp.getParser().getFunctions().add(new FunctionToken("MAX", 1, Integer.MAX_VALUE) {
            public IDataToken getResult(IDataToken[] arguments) {
                double max = Double.NEGATIVE_INFINITY;
                for (IDataToken argument : arguments) {
                    max = Math.max(max, ((Number) argument.getValue()).doubleValue());
                }
                return new NumberToken((Object) max);
            }
        });
        // 10 - MAX(3, 3) gives 7. If MAX also took the 10 before it, the result would differ.
        exp.setText("10-MAX(1+2,3)");
        assertEquals(7.0, exp.Compute());
    }

    @Test
    public void variableNamesEndAtOperatorsAndBlanks() {
        // E1 and EXP are read as variable names, not as exponent notation: 5 * 5.0 gives 25.
        assertEquals(25.0, compute("E1 * EXP", "E1", 5, "EXP", 5.0));
        // A dotted name is one variable, and a BigDecimal value is accepted: 25 / 2 gives 12.5.
        assertEquals(12.5, compute("T.AMT / 2", "T.AMT", new java.math.BigDecimal("25")));
        // Both A tokens get the value: 2 + 2*2 gives 6.
        assertEquals(6.0, compute("A + A * 2", "A", 2));
    }

    @Test
    public void textDatesAndMissingValues() {
        // With a text operand, + joins the text instead of adding numbers.
        assertEquals("Total: 5", compute("\"Total: \" + N", "N", "5"));
        // Text between # signs is read as a date literal.
        DateTime date = (DateTime) compute("#2024-03-05 14:07:30#");
        assertEquals(2024 * 10000 + 305, date.getYear() * 10000 + date.getMonth() * 100 + date.getDay());
        assertEquals(14 * 60 + 7, date.getHour() * 60 + date.getMinute());
        // A null or DbNull variable makes the whole result null rather than failing.
        assertNull(compute("AMT*2", "AMT", null));
        assertNull(compute("AMT+1", "AMT", DbNull.Value));
    }
}
