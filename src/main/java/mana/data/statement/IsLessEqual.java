/*
 * Condition true when the resolved value compares at or below the compare value.
 */
package mana.data.statement;

public class IsLessEqual
	extends DualTag
{
	public static final String ConfigurationType = "isLessEqual";

	public boolean isCondition(Object parameterObject)
	{
		if (super.compareFrom(parameterObject) <= 0)
			return true;

		return false;
	}
}
