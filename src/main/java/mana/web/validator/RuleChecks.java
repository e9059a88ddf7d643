package mana.web.validator;

import mana.lang.LangInteger;
import mana.lang.LangString;
import mana.lang.Sr;
import mana.lang.collections.List;

/** Provides functionality to validate common validation rules. */
public final class RuleChecks {
	/** Validates a required rule. Returns true if valid. */
	public static boolean validateRequired(String value, Field field, List errors) {
		// Null or blank fails and adds a message built from the field's text.
		if (LangString.isNullOrBlank(value)) {
			errors.add(Sr.getString("Validator_Required", new Object[]{field.getText()}));
			return false;
		}
		return true;
	}

	/** Validates a minimum length rule. Returns true if valid. */
	public static boolean validateMinLength(String value, Field field, List errors) {
		// Requires a MinLength depend on the field whose first value is an integer. A null value
		// fails, and no message is added.
		Object[] values = field.getDepends().getByRule("MinLength").getValues();

		if (value != null && LangString.getLength(value) >= LangInteger.unboxing(values[0])) {
			return true;
		}
		return false;
	}

	/** Validates a maximum length rule. Returns true if valid. */
	public static boolean validateMaxLength(String value, Field field, List errors) {
		Object[] values = field.getDepends().getByRule("MaxLength").getValues();

		if (value != null && LangString.getLength(value) <= LangInteger.unboxing(values[0])) {
			return true;
		}
		return false;
	}

	public static boolean validateInvalid(String value, Field field, List errors) {
		return true;
	}

	/**
	 * Bounds are inclusive: values[0] is the minimum and values[1] the maximum. For example, {2,
	 * 5} accepts lengths 2 through 5. A null value fails.
	 */
	public static boolean validateLengthRange(String value, Field field, List errors) {
		Object[] values = field.getDepends().getByRule("LengthRange").getValues();

		if (value != null && LangString.getLength(value) >= LangInteger.unboxing(values[0]) &&
			LangString.getLength(value) <= LangInteger.unboxing(values[1])) {
			return true;
		}

		return false;
	}
}
