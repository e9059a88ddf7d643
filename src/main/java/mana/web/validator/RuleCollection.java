/*
 * Holds a Validator's rules, keyed by rule id. Only rules created for this same validator can be
 * added.
 */
package mana.web.validator;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.collections.KeyedCollectionBase;

/** A typed collection of rules. */
public class RuleCollection extends KeyedCollectionBase<String, Rule> {
	private Validator _validator;
	
	RuleCollection(Validator validator) {
		this._validator = validator;
	}
	
	/** Adds a rule. */
	@Override
	protected void addElement(int index, Rule rule) {
		if (rule == null) {
			throw new ArgumentNullException("value");
		}

		if (rule.getValidator() != this._validator) {
			throw ArgumentException.buildAlreadyIn("rule", RuleCollection.class);
		}

		// Keys come from getKeyForElement, which returns the rule's id. Two rules with the same id
		// are refused.
		if (super.containsKey(rule.getId())) {
			throw ArgumentException.buildDuplicateName("rule", rule.getId(), RuleCollection.class);
		}
		
		super.addElement(index, rule);
	}	

	@Override
	protected String getKeyForElement(Rule rule) {
		return rule.getId();
	}


}
