/*
 * Base for the two-operand conditions: takes a value from the parameter object, parses the
 * configured compare string into that value's own type, and compares the two. Each subclass maps
 * the signed result to true or false.
 */
package mana.data.statement;

import mana.lang.LangBoolean;
import mana.lang.LangByte;
import mana.lang.LangChar;
import mana.lang.LangDouble;
import mana.lang.LangFloat;
import mana.lang.LangInteger;
import mana.lang.LangLong;
import mana.lang.LangObject;
import mana.lang.LangShort;
import mana.lang.LangString;
import mana.lang.reflection.ObjectProbe;

public abstract class DualTag
	extends UnaryTag
{
	/**
	 * Right-hand operand, kept as text. It defaults to empty and is converted on each comparison,
	 * not when it is set.
	 */
	private String compareValue = "";

	public String getCompareValue()
	{
		return compareValue;
	}
	public void setCompareValue(String value)
	{
		compareValue = value;
	}

	/**
	 * Uses the named property when one is set, otherwise the whole object. Example: property "age"
	 * resolving to Integer 30 with compare value "18" goes to LangInteger.compare(30, 18), and
	 * IsGreaterThan reads a positive result as true.
	 */
	protected int compareFrom(Object parameterObject)
	{
		String compareValue = this.getCompareValue();

		Object parameterValue;
		String property = this.getProperty();
		if (property != null && LangString.getLength(property) != 0) {
			ObjectProbe objectProbe = new ObjectProbe(parameterObject);
			parameterValue = objectProbe.getValue(property);
		}
		else {
			parameterValue = parameterObject;
		}

		// Any type not listed here, such as a date, falls through to comparing its string form
		// with the compare value.
		Class type = LangObject.getType(parameterValue);

		if (type == LangString.Type)
			return LangString.compare((String)parameterValue, compareValue, true);
		else if (type == Boolean.class)
			return LangBoolean.compare(LangBoolean.unboxing(parameterValue), LangString.toBoolean(compareValue));
		else if (type == Character.class)
			return LangChar.compare(LangChar.unboxing(parameterValue), LangString.toChar(compareValue));
		else if (type == Byte.class)
			return LangByte.compare(LangByte.unboxing(parameterValue), LangString.toByte(compareValue));
		else if (type == Short.class)
			return LangShort.compare(LangShort.unboxing(parameterValue), LangString.toShort(compareValue));
		else if (type == Integer.class)
			return LangInteger.compare(LangInteger.unboxing(parameterValue), LangString.toInteger(compareValue));
		else if (type == Long.class)
			return LangLong.compare(LangLong.unboxing(parameterValue), LangString.toLong(compareValue));
		else if (type == Float.class)
			return LangFloat.compare(LangFloat.unboxing(parameterValue), LangString.toFloat(compareValue));
		else if (type == Double.class)
			return LangDouble.compare(LangDouble.unboxing(parameterValue), LangString.toDouble(compareValue));
		else
			return LangString.compare(LangObject.toString(parameterValue), compareValue, true);
	}
}
