/*
 * Condition true when the resolved value compares strictly below the compare value.
 */
package mana.data.statement;

public class IsLessThan
	extends DualTag
{
	public static final String ConfigurationType = "isLessThan";

	public boolean isCondition(Object parameterObject)
	{
		if (super.compareFrom(parameterObject) < 0)
			return true;

		return false;
	}
}
