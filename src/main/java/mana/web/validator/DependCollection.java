package mana.web.validator;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.lang.collections.ListBase;

/** A typed collection of depends. */
public class DependCollection extends ListBase<Depend> {
	private Field _field;
	
	/**
	 * Only the field's own getDepends creates this, so every depend here belongs to that field.
	 */
	DependCollection(Field field) {
		this._field = field;
	}
	
	/** Returns the depend for the specified rule or null if no matching depend is found. */
	public Depend getByRule(String ruleID) {
		// Linear scan by rule id; the first match wins.
		int count = super.count();
		for (int i = 0; i < count; i++) {
			Depend depend = super.get(i);

			if (LangString.equals(depend.getRule().getId(), ruleID)) {
				return depend;
			}
		}

		return null;
	}

	/** Adds a depend. */
	@Override
	protected void addElement(int index, Depend depend) {
		if (depend == null) {
			throw new ArgumentNullException("depend");
		}

		// Compared by identity: a depend built for another field is refused even if its contents
		// match.
		if (depend.getField() != this._field) {
			throw ArgumentException.buildAlreadyInOther("depend", DependCollection.class);
		}

		super.addElement(index, depend);
	}
}
