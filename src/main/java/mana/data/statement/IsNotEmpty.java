/*
 * Negates IsEmpty, so a null parameter or an empty collection yields false.
 */
package mana.data.statement;

public class IsNotEmpty
	extends IsEmpty
{
	public static final String ConfigurationType = "isNotEmpty";

	public boolean isCondition(Object parameterObject)
	{
		return !super.isCondition(parameterObject);
	}
}
