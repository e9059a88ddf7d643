/*
 * Condition true when the resolved value compares at or above the compare value.
 */
package mana.data.statement;

public class IsGreaterEqual
	extends DualTag
{
	public static final String ConfigurationType = "isGreaterEqual";

	public boolean isCondition(Object parameterObject)
	{
		if (super.compareFrom(parameterObject) >= 0)
			return true;

		return false;
	}
}
