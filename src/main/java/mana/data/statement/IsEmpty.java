/*
 * Condition true when the parameter, or its named property, is null, is an empty collection, or
 * has an empty string form.
 */
package mana.data.statement;

import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.collections.ICollection;
import mana.lang.reflection.ObjectProbe;

public class IsEmpty
	extends UnaryTag
{
	public static final String ConfigurationType = "isEmpty";

	public boolean isCondition(Object parameterObject)
	{
		Object value = null;

		String propertyName = this.getProperty();

		// A null parameter counts as empty before any property lookup.
		if (parameterObject == null)
			return true;

		if (propertyName != null && LangString.getLength(propertyName) > 0) {
			ObjectProbe objectProbe = new ObjectProbe(parameterObject);

			value = objectProbe.getValue(propertyName);
		}
		else {
			value = parameterObject;
		}

		if (value instanceof ICollection) {
			if (value == null || ((ICollection)value).count() < 1)
				return true;

			return false;
		}
		// No trimming is done: a value of two spaces has length 2, so it counts as not empty.
		if (value == null || LangString.getLength(LangObject.toString(value)) < 1)
			return true;

		return false;
	}
}
