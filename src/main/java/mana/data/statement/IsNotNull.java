/*
 * Negates IsNull, so it is false for a null parameter object.
 */
package mana.data.statement;

public class IsNotNull
	extends IsNull
{
	public static final String ConfigurationType = "isNotNull";

	public boolean isCondition(Object parameterObject)
	{
		return !super.isCondition(parameterObject);
	}
}
