/*
 * Negates IsEqual, so it is true whenever the comparison result is nonzero.
 */
package mana.data.statement;

public class IsNotEqual
	extends IsEqual
{
	public static final String ConfigurationType = "isNotEqual";

	public boolean isCondition(Object parameterObject)
	{
		return !super.isCondition(parameterObject);
	}
}
