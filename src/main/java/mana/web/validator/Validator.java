/*
 * Owns the rule collection, creating it on the first getRules call.
 */
package mana.web.validator;

public class Validator {
	private RuleCollection rules;
	
	public RuleCollection getRules() {
		if(rules == null) {
			rules = new RuleCollection(this);
		}
		
		return rules;
	}

}
