/*
 * Negates IsPropertyAvailable, so a null parameter object makes this condition true.
 */
package mana.data.statement;

public class IsNotPropertyAvailable
	extends IsPropertyAvailable
{
	public static final String ConfigurationType = "isNotPropertyAvailable";

	public boolean isCondition(Object parameterObject)
	{
		return !super.isCondition(parameterObject);
	}
}
