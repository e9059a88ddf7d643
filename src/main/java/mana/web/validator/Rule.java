/*
 * Describes a validation rule: an id, a Java class and method, a JavaScript method name and
 * parameter types, all owned by one Validator. The parameter types pass through LangArray.clone
 * when set or read. Private helpers turn the types into a comma-separated list of names and back.
 */
package mana.web.validator;

import mana.lang.ArgumentException;
import mana.lang.LangArray;
import mana.lang.LangString;
import mana.lang.LangType;

public class Rule {
	private String id = "";
	private Class<?> type;
	private String method = "";
	private String jsMethod = "";
	private Class<?>[] parameters = new Class<?>[]{};
	private Validator validator;
	
	public Rule(Validator validator) {
		this.validator = validator;
	}
	
	// ###[GET]###
	public String getId() {
		return this.id;
	}
	
	public Class<?> getType() {
		return this.type;
	}
	
	public String getMethod() {
		return this.method;
	}
	
	public String getJsMethod() {
		return this.jsMethod;
	}

	public Class<?>[] getParameters() {
		return (Class<?>[])LangArray.clone(this.parameters);
	}
	
	public Validator getValidator() {
		return this.validator;
	}
	
	// ###[SET]###
	public void setId(String value) {
		if (value == null || LangString.getLength(value) == 0) {
			throw ArgumentException.buildNullOrEmptyString("value");
		}
		
		// The duplicate check runs only when an id that is already non-empty is replaced. The
		// first assignment skips it, and RuleCollection.addElement checks for duplicates when the
		// rule is added.
		if (this.id != null && LangString.getLength(this.id) != 0) {
			// Make sure the ID is not already used by another validation rule.
			RuleCollection rules = this.validator.getRules();
			
			// This throws only when all three hold: the id actually changes, this rule is already
			// in its validator's collection, and the new id is already a key there. For example,
			// renaming a registered rule from MinLength to MaxLength fails while MaxLength exists,
			// but setting the same id again passes.
			if (!value.equals(this.id) && rules.contains(this) && rules.containsKey(value)) {
				throw ArgumentException.buildDuplicateName("value", value, RuleCollection.class);
			}
		}
		
		this.id = value;
	}
	
	public void setClass(Class<?> value) {
		this.type = value;
	}
	
	public void setMethod(String value) {
		if (value == null) value = "";
		
		this.method = value;
	}
	
	public void setJsMethod(String value) {
		if (value == null) value = "";
		
		this.jsMethod = value;
	}
	
	public void setParameters(Class<?>[] value) {
		this.parameters = (Class<?>[])LangArray.clone(value);
	}	
	
	// Helper Method
	private String typeArrayToString(Class<?>[] types) {
		int length = LangArray.getLength(types);
		String[] names = new String[length];
		
		for (int i = 0; i < length; i++) {
			names[i] = LangType.getName(types[i]);
		}
		
		return LangString.concat(names, ',');
	}
	
	private Class<?>[] stringToTypeArray(String names) {
		String[] nameArray = LangString.split(names, ',');
		
		int length = LangArray.getLength(nameArray);
		Class<?>[] types = new Class<?>[length];
		
		for (int i = 0; i < length; i++) {
			types[i] = LangType.getType(nameArray[i]);
		}
		
		return types;
	}
}
