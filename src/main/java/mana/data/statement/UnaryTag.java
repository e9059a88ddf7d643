/*
 * Conditional group whose test reads one property, named here, of the parameter object.
 */
package mana.data.statement;

public abstract class UnaryTag
	extends Dynamic
{
	private String property = "";

	public String getProperty()
	{
		return property;
	}

	public void setProperty(String value)
	{
		property = value;
	}

	public abstract boolean isCondition(Object parameterObject);
}
