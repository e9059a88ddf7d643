package mana.data.mapping;

import mana.lang.ArgumentNullException;
import mana.lang.LangString;

/**
 * Type alias
 *
 * @def mana.data.mapping.TypeAlias
 */
public class TypeAlias
{
	private String alias;
	private Class type;

	/**
	 * Initialize a new instance of the TypeAlias class
	 */
	public TypeAlias()
	{
		// The type stays null until setType is called.
		alias = "";
	}

	/**
	 * Initialize a new instance of the TypeAlias class
	 *
	 * @param alias Type alias
	 * @param type  Type
	 */
	public TypeAlias(String alias, Class type)
	{
		// Both arguments are validated by the setters, so this constructor rejects null or empty
		// input.
		setAlias(alias);
		setType(type);
	}

	/**
	 * Get alias.
	 */
	public String getAlias()
	{
		return alias;
	}

	/**
	 * Set alias.
	 */
	public void setAlias(String value)
	{
		// An empty alias is rejected the same way as null.
		if (value == null || LangString.getLength(value) == 0) {
			throw new ArgumentNullException("alias");
		}
		alias = value;
	}

	/**
	 * Get real type.
	 */
	public Class getType()
	{
		return type;
	}

	/**
	 * Set real type.
	 */
	public void setType(Class value)
	{
		if (value == null) {
			throw new ArgumentNullException("type");
		}
		type = value;
	}
}
