package mana.lang.reflection;

import java.lang.reflect.Modifier;

/**
 * Represents a member function.
 *
 */
public class Method implements IMember
{
    /**
     * The language method info this object represents.
     */
    private java.lang.reflect.Method _languageMethodInfo;

    public Method(java.lang.reflect.Method languageMethodInfo)
    {
        _languageMethodInfo = languageMethodInfo;
        // Set once here so invoke can also call non-public methods.
        _languageMethodInfo.setAccessible(true);
    }

    /**
     * Invokes the method dynamically.
     */
    public Object invoke(Object obj, Object[] parameters)
    {
        // A null argument list is treated the same as calling with no arguments.
        if (parameters == null)
        {
            parameters = new Object[0];
        }
        try
        {
            return _languageMethodInfo.invoke(obj, parameters);
        }
        catch (Exception ex)
        {
            // Unlike Constructor and Field, when the invoked method throws, the cause is wrapped,
            // so callers see the exception thrown by the invoked method itself.
            throw new TargetInvocationException(
                ex instanceof java.lang.reflect.InvocationTargetException ? ex.getCause() : ex);
        }
    }

    public String getName()
    {
        return _languageMethodInfo.getName();
    }

    public Class getReturnType()
    {
        return _languageMethodInfo.getReturnType();
    }

    public Class[] getParameterTypes()
    {
        return _languageMethodInfo.getParameterTypes();
    }

    public boolean isStatic()
    {
        return Modifier.isStatic(_languageMethodInfo.getModifiers());
    }
}
