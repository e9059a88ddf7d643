/*
 * Condition true when the resolved value and the compare value compare as zero.
 */
package mana.data.statement;

public class IsEqual
	extends DualTag
{
	public static final String ConfigurationType = "isEqual";

	public boolean isCondition(Object parameterObject)
	{
		if (super.compareFrom(parameterObject) == 0)
			return true;

		return false;
	}
}
