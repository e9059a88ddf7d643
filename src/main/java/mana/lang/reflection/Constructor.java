/*
 * Wraps a reflective constructor, made accessible once at construction, exposing its name,
 * parameter types and instance creation; invoke reports any failure as TargetInvocationException.
 */
package mana.lang.reflection;

/**
 * Represents a constructor.
 *
 */
public class Constructor implements IMember
{
    /**
     * The language constructor info this object represents.
     */
    private java.lang.reflect.Constructor _languageConstructorInfo;

    public Constructor(java.lang.reflect.Constructor languageConstructorInfo)
    {
        _languageConstructorInfo = languageConstructorInfo;
        _languageConstructorInfo.setAccessible(true);
    }

    public String getName()
    {
        return _languageConstructorInfo.getName();
    }

    public Object invoke(Object[] parameters)
    {
        try
        {
            return _languageConstructorInfo.newInstance(parameters);
        }
        catch (Exception ex)
        {
            // Catches every exception, so an exception thrown inside the constructor body arrives
            // here still wrapped in the library's InvocationTargetException.
            throw new TargetInvocationException(ex);
        }
    }

    public Class[] getParameterTypes()
    {
        return _languageConstructorInfo.getParameterTypes();
    }
}
