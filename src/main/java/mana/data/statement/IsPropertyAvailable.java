/*
 * Condition true when the probe reports the named property on a non-null parameter object.
 */
package mana.data.statement;

import mana.lang.reflection.ObjectProbe;

public class IsPropertyAvailable
	extends UnaryTag
{
	public static final String ConfigurationType = "isPropertyAvailable";

	public boolean isCondition(Object parameterObject)
	{
		if (parameterObject == null)
			return false;

		ObjectProbe objectProbe = new ObjectProbe(parameterObject);

		return objectProbe.hasValue(this.getProperty());
	}
}
