/*
 * Links one field to one validation rule and stores the argument values for that rule. The values
 * pass through LangArray.clone whenever they are set or read. Private helpers turn the values into
 * a comma-separated string and back again, using the rule's parameter types to convert each piece.
 */
package mana.web.validator;

import mana.lang.LangArray;
import mana.lang.LangObject;
import mana.lang.LangString;

public class Depend {
	private Field field;
	private Rule rule;
	private Object[] values;
	
	// ###[CONSTRUCTOR]###
	public Depend(Field field, Rule rule) {
		this.field = field;
		this.rule = rule;
		// Starts with an empty array, so a depend with no arguments still returns an array rather
		// than null.
		this.values = new Object[]{};
	}
	
	// ###[GET]###
	public Field getField() {
		return this.field;
	}
	
	public Rule getRule() {
		return this.rule;
	}
	
	public Object[] getValues() {
		Object[] values = (Object[])LangArray.clone(this.values);
		return values;
	}
	
	// ###[SET]###
	public void setValues(Object[] value) {
		this.values = (Object[])LangArray.clone(value);
	}
	
	// Helper Method
	private String objectArrayToString(Object[] values) {
		int length = LangArray.getLength(values);
		String[] valueStrings = new String[length];
		
		for (int i = 0; i < length; i++) {
			valueStrings[i] = LangObject.toString(values[i]);
		}
		
		return LangString.concat(valueStrings, ',');
	}
	
	private Object[] stringToObjectArray(String value) {
		String[] valueStrings = LangString.split(value, ',');
		Class<?>[] types = this.rule.getParameters();
		
		int length = LangArray.getLength(valueStrings);
		
		Object[] values = new Object[length];
		
		for (int i = 0; i < length; i++) {
			// Piece i is converted with parameter type i, so the rule must declare at least as
			// many parameter types as the string has comma-separated pieces.
			values[i] = LangString.toSimple(valueStrings[i], types[i]);
		}
		
		return values;
	}
}
