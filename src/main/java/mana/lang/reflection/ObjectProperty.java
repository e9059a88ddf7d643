package mana.lang.reflection;

import mana.lang.LangObject;
import mana.lang.LangString;

/**
 * Represents a simple property without index parameters.
 * <p>
 * An indexed property has the get or set method have a parameter.
 */
public class ObjectProperty
{
    //--- private members

    /**
     * The object on which the property resides.
     */
    private Object _obj;

    /**
     * The property name.
     */
    private String _name;

    /**
     * The get method for the property.
     */
    private Method _getMethod;

    /**
     * The set method for the property.
     */
    private Method _setMethod;

    //--- constructors

    ObjectProperty(Object obj, String name, Method getMethod, Method setMethod)
    {
        // The set method is null for properties that ObjectProbe kept without a matching setter.
        _obj = obj;
        _name = name;
        _getMethod = getMethod;
        _setMethod = setMethod;
    }

    //--- public methods

    /**
     * Gets the property type.
     */
    public Class getPropertyType()
    {
        // The type comes from the get method, which always exists.
        return _getMethod.getReturnType();
    }

    /**
     * Gets the property name.
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Gets the property value.
     */
    public Object getValue()
    {
        return _getMethod.invoke(_obj, new Object[0]);
    }

    /**
     * Gets the property value converted to a string.
     */
    public String getStringValue()
    {
        // The value is converted with LangObject.toString.
        return LangObject.toString(_getMethod.invoke(_obj, new Object[0]));
    }

    /**
     * Sets the property value.
     */
    public void setValue(Object value)
    {
        // Requires a set method; read-only properties have none.
        _setMethod.invoke(_obj, new Object[]{value});
    }

    /**
     * Sets the property value from a string.
     */
    public void setStringValue(String value)
    {
        // The string is converted with LangString.toSimple to the setter's only parameter type,
        // e.g. "42" for an int setter.
        _setMethod.invoke(_obj, new Object[]{LangString.toSimple(value, 
                _setMethod.getParameterTypes()[0])});
    }
}
