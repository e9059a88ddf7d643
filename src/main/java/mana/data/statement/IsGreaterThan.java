/*
 * Condition true when the resolved value compares strictly above the compare value.
 */
package mana.data.statement;

public class IsGreaterThan
	extends DualTag
{
	public static final String ConfigurationType = "isGreaterThan";

	public boolean isCondition(Object parameterObject)
	{
		if (super.compareFrom(parameterObject) > 0)
			return true;

		return false;
	}
}
