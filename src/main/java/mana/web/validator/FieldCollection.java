/*
 * Holds the fields of one Validation form. Fields can be looked up by their property name.
 * Additions are checked so that only fields built for this same form are accepted.
 */
package mana.web.validator;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.lang.collections.ListBase;

/** A typed collection of fields. */
public class FieldCollection extends ListBase<Field> {
	private Validation _form;
	
	FieldCollection(Validation form) {
		this._form = form;
	}
	
	/** Returns the field with the specified property or null. */
	public Field getByProperty(String property) {
		int count = super.count();
		for (int i = 0; i < count; i++) {
			Field field = super.get(i);

			if (LangString.equals(field.getProperty(), property)) {
				return field;
			}
		}

		return null;
	}

	/** Adds a field. */
	@Override
	protected void addElement(int index, Field field) {
		if (field == null) {
			throw new ArgumentNullException("value");
		}

		// This is an identity comparison, so a field created for another Validation is rejected
		// even if its contents match. A field only joins the collection of the form it was
		// constructed with.
		if (field.getForm() != this._form) {
			throw ArgumentException.buildAlreadyInOther("value", Validation.class);
		}

		super.addElement(index, field);
	}

}
