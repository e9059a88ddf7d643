/*
 * Builds a Statement tree by hand: a fixed text node, then a Dynamic node whose children are
 * conditional tags, each with one text child. It checks that getText keeps only the tags whose
 * test holds against a Hashtable of parameters, and joins what remains with the prepend words.
 */
package mana.data.statement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import mana.lang.collections.Hashtable;
import org.junit.jupiter.api.Test;

class StatementTest {

    /** Adds "and &lt;text&gt;" under the tag, which tests the property of the parameter object. */
    private static void add(Dynamic where, UnaryTag tag, String property, String text) {
        // Each tag gets the same prepend "and" and one text child. Only the first kept tag under
        // the Dynamic node loses its prepend, as the expected "where QTY < 10" shows.
        StatementText condition = new StatementText();
        condition.setText(text);
        tag.setProperty(property);
        tag.setPrepend("and");
        tag.getChilds().add(condition);
        where.getChilds().add(tag);
    }

    private static DualTag compare(DualTag tag, String compareValue) {
        // The compare value is given as text and converted to match the property's value before
        // comparing.
        tag.setCompareValue(compareValue);
        return tag;
    }

    @Test
    void eachTagKindJoinsItsTextWhenItsConditionHolds() {
        Statement statement = new Statement();
        StatementText select = new StatementText();
        select.setText("select * from SALES");
        statement.getChilds().add(select);
        Dynamic where = new Dynamic();
        where.setPrepend("where");
        statement.getChilds().add(where);

        // Numbers are compared as numbers (5 < 10, 2.5 < 10), text ignoring case.
        add(where, compare(new IsGreaterThan(), "10"), "Qty", "QTY > 10");
        // With Qty 5: "> 10" fails, "< 10" holds, ">= 5" holds, "<= 4" fails. Only the middle two
        // appear in the expected text.
        add(where, compare(new IsLessThan(), "10"), "Qty", "QTY < 10");
        add(where, compare(new IsGreaterEqual(), "5"), "Qty", "QTY >= 5");
        add(where, compare(new IsLessEqual(), "4"), "Qty", "QTY <= 4");
        // Rate is 2.5, which is not greater than 10, so this condition is dropped.
        add(where, compare(new IsGreaterThan(), "10"), "Rate", "RATE > 10");
        // "ca" equals the value "CA" ignoring case, and $State$ is replaced inline with the value
        // itself, giving STATE = 'CA'.
        add(where, compare(new IsEqual(), "ca"), "State", "STATE = '$State$'");
        // The State value is CA, so the not-equal test fails and this text is left out.
        add(where, compare(new IsNotEqual(), "CA"), "State", "STATE <> 'CA'");
        add(where, new IsEmpty(), "Product", "PRODUCT is null");
        // Product is set but empty, so IsEmpty keeps its text and IsNotEmpty drops its own.
        add(where, new IsNotEmpty(), "Product", "PRODUCT = #Product#");
        // Region is never set, so IsNull holds, IsPropertyAvailable fails and
        // IsNotPropertyAvailable holds.
        add(where, new IsNull(), "Region", "REGION is null");
        add(where, new IsNotNull(), "State", "STATE is not null");
        add(where, new IsPropertyAvailable(), "Region", "REGION = #Region#");
        add(where, new IsNotPropertyAvailable(), "Region", "REGION = 'ALL'");

        Hashtable parameters = new Hashtable();
        parameters.set("Qty", 5);
        parameters.set("Rate", 2.5);
        parameters.set("State", "CA");
        parameters.set("Product", "");

        // The rendered text begins with a space, and the kept conditions appear in the order they
        // were added.
        assertEquals(" select * from SALES where QTY < 10 and QTY >= 5 and STATE = 'CA' and PRODUCT is null"
                + " and REGION is null and STATE is not null and REGION = 'ALL'", statement.getText(parameters));
    }
}
