package mana.lang.reflection;

import mana.lang.ArgumentNullException;
import mana.lang.LangArray;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.LangVoid;
import mana.lang.Name;
import mana.lang.collections.Hashtable;
import mana.lang.collections.ICollection;
import mana.lang.collections.IDictionary;

/**
 * Defines a container for probing attributes of other objects.
 */
public final class ObjectProbe
{
    //--- private constants

    /**
     * The public method name prefix denoting a set method.
     */
    private static final String SetPrefix = "set";

    /**
     * The public method name prefix denoting a get method.
     */
    private static final String GetPrefix = "get";

    /**
     * The public method name prefix denoting a is method.
     */
    private static final String IsPrefix = "is";

    //--- private members

    /**
     * The object being probed.
     */
    private Object _obj;

    /**
     * The probed properties.
     */
    private Hashtable<String, ObjectProperty> _properties;

    //--- constructors

    /**
     * Creates a new instance.
     * @param obj the object to probe
     */
    public ObjectProbe(Object obj)
    {
        // A probe always has a target, so later reflection calls never need a null check.
        if (obj == null)
        {
            throw new ArgumentNullException("obj");
        }
        _obj = obj;
    }

    //--- public methods

    /**
     * Gets the value of the named property.
     * <p>
     * If the object is a dictionary, the dictionary value is returned.
     * <p>
     * Otherwise the value of the property is returned via its get method.
     * <p>
     * @param name the property name
     */
    public Object getValue(String name)
    {
        // Dictionaries skip property reflection entirely, and the name is used as the key
        // unchanged, without Pascal casing.
        if (_obj instanceof IDictionary)
        {
            return ((IDictionary) _obj).get(name);
        }
        return getProperty(name).getValue();
    }

    /**
     * Sets the value of the named property.
     * <p>
     * If the object is a dictionary, the dictionary value is set.
     * <p>
     * Otherwise the value of the property is set via its set method.
     * <p>
     * @param name the property name
     * @param value the new value of the property.
     */
    public void setValue(String name, Object value)
    {
        if (_obj instanceof IDictionary)
        {
            ((IDictionary) _obj).set(name, value);
            return;
        }
        getProperty(name).setValue(value);
    }

    /**
     * Checks whether the specified property exists.
     * <p>
     * If the object is a dictionary, the dictionary key is checked.
     * <p>
     * Otherwise the existence of the property is checked.
     * <p>
     * @param name the property name
     */
    public boolean hasValue(String name)
    {
        if (_obj instanceof IDictionary)
        {
            return ((IDictionary) _obj).containsKey(name);
        }
        return hasProperty(name);
    }

    /**
     * Gets the properties being managed.
     */
    public ICollection<ObjectProperty> getProperties()
    {
        return internalGetProperties().getValues();
    }

    /**
     * Gets the specified property.
     * <p>
     * @param name the property name
     */
    public ObjectProperty getProperty(String name)
    {
        // Table keys are the method name suffixes after the prefix, so the name is converted with
        // Name.toPascal before lookup.
        name = Name.toPascal(name);
        ObjectProperty property = internalGetProperties().get(name);
        if (property == null)
        {
            // An unknown name is an error here, while hasProperty returns false for the same name.
            throw new MissingMemberException(name);
        }
        return property;
    }

    /**
     * Checks whether the specified property exists.
     * <p>
     * @param name the property name
     */
    public boolean hasProperty(String name)
    {
        // Uses the same name conversion as getProperty, so both agree on which names exist.
        return internalGetProperties().containsKey(Name.toPascal(name));
    }

    //--- helper methods

    /**
     * Gets the table of properties, building it on first use.
     */
    public Hashtable<String, ObjectProperty> internalGetProperties()
    {
        //if we already read in the properties, return them
        if (_properties != null)
        {
            // The table is built once and reused for the lifetime of this probe.
            return _properties;
        }

        //extract the set methods
        Method[] methods = LangType.getMethods(LangObject.getType(_obj));
        // Setters are collected first so that the second pass can pair each getter with its setter
        // by name.
        Hashtable<String, Method> setMethods = new Hashtable<String, Method>();
		int count = LangArray.getLength(methods);
		for (int i = 0; i < count; i++)
        {
			Method method = methods[i];
            String methodName = method.getName();
            // A setter has exactly one parameter, returns void, is not static, and its name starts
            // with "set".
            if (LangArray.getLength(method.getParameterTypes()) == 1 
                    && method.getReturnType() == LangVoid.Type 
                    && !method.isStatic() 
                    && LangString.startsWith(methodName, SetPrefix))
            {
                // Overloads share a name, so only the last matching setter seen is kept.
                setMethods.set(methodName, method);
            }
        }

        //extract the get and is methods
        _properties = new Hashtable<String, ObjectProperty>();
		for (int i = 0; i < count; i++)
        {
			Method method = methods[i];
            String methodName = method.getName();
            // A getter takes no parameters, returns a value and is not static.
            if (LangArray.getLength(method.getParameterTypes()) == 0 
                    && method.getReturnType() != LangVoid.Type 
                    && !method.isStatic())
            {
                //see if this is a get method
                String propertyName = null;
                // "get" is tested before "is", and the "is" form does not require a boolean return
                // type.
                if (LangString.startsWith(methodName, GetPrefix))
                {
                    // For example "getCount" yields the property name "Count".
                    propertyName = LangString.substring(methodName, GetPrefix.length());
                }
                else if (LangString.startsWith(methodName, IsPrefix))
                {
                    propertyName = LangString.substring(methodName, IsPrefix.length());
                }

                if (propertyName != null)
                {
                    //find the matching set method (if any)
                    Method setMethod = setMethods.get(SetPrefix + propertyName);

                    //keep properties of non-simple type, and simple typed
                    //ones only when they have a matching set method
                    if (!LangType.isSimple(method.getReturnType()) 
                            || setMethod != null)
                    {
                        //create the property
                        ObjectProperty property = new ObjectProperty(_obj, 
                            propertyName, method, setMethod);
                        // When both getX and isX exist, whichever comes later in the method order
                        // replaces the other.
                        _properties.set(propertyName, property);
                    }
                }
            }
        }
        return _properties;
    }
}
