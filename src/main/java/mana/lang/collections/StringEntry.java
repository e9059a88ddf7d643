package mana.lang.collections;

/**
*    为字符串字典中的值提供名称。
*/
public class StringEntry
{
	private String _name;
	private String _value;

	public StringEntry()
	{
	}

	/**
	* 值的名称
	* @return the name
	*/
	public String getName()
	{
		return _name;
	}

	/**
	* @param value the name to set
	*/
	public void setName(String value)
	{
		_name = value;
	}

	/**
	* 值的值
	* @return the value
	*/
	public String getValue()
	{
		return _value;
	}

	/**
	* @param value the value to set
	*/
	public void setValue(String value)
	{
		_value = value;
	}

}
