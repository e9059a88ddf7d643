/*
 * Gives one field three length rules through depends and calls each RuleChecks method directly.
 * Each check must return true or false by the values of its own rule alone, and a failed required
 * check adds its message to the error list.
 */
package mana.web.validator;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mana.lang.collections.ArrayList;
import mana.lang.collections.List;

class RuleChecksTest {

	@Test
	void eachCheckReadsItsOwnDepend() {
		Validator validator = new Validator();
		Field field = new Field(new Validation(validator));
		field.setText("Name");
		depend(field, "MinLength", 2);
		depend(field, "MaxLength", 5);
		depend(field, "LengthRange", 3, 4);
		List errors = new ArrayList();

		assertTrue(RuleChecks.validateRequired("x", field, errors));
		// A lone space fails, so whitespace alone does not count as a value.
		assertFalse(RuleChecks.validateRequired(" ", field, errors));
		assertEquals("Name is required.", errors.get(0));
		assertTrue(RuleChecks.validateMinLength("ab", field, errors));
		assertFalse(RuleChecks.validateMinLength("a", field, errors));
		assertTrue(RuleChecks.validateMaxLength("abcde", field, errors));
		assertFalse(RuleChecks.validateMaxLength("abcdef", field, errors));
		// LengthRange takes 3 and 4 as its bounds: abcd, length 4, passes, while ab, length 2,
		// fails even though MinLength's 2 would allow it.
		assertTrue(RuleChecks.validateLengthRange("abcd", field, errors));
		assertFalse(RuleChecks.validateLengthRange("abcde", field, errors));
		assertFalse(RuleChecks.validateLengthRange("ab", field, errors));
	}

	private static void depend(Field field, String ruleId, Object... values) {
		// Each depend ties the field to a rule named by ruleId in the same validator, with the
		// given values as its limits.
		Rule rule = new Rule(field.getForm().getValidator());
		rule.setId(ruleId);
		Depend depend = new Depend(field, rule);
		depend.setValues(values);
		field.getDepends().add(depend);
	}
}
