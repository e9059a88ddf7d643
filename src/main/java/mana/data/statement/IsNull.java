/*
 * Condition true when the parameter object is null or when the property it names resolves to null.
 */
package mana.data.statement;

import mana.lang.LangString;
import mana.lang.reflection.ObjectProbe;

public class IsNull
	extends UnaryTag
{
	public static final String ConfigurationType = "isNull";

	public boolean isCondition(Object parameterObject)
	{
		Object value = null;

		String propertyName = this.getProperty();

		// Checked first, so the probe is never built over a null object.
		if (parameterObject == null)
			return true;

		if (propertyName != null && LangString.getLength(propertyName) > 0) {
			ObjectProbe objectProbe = new ObjectProbe(parameterObject);

			value = objectProbe.getValue(propertyName);
		}
		else {
			value = parameterObject;
		}

		if (value == null)
			return true;

		return false;
	}
}
