/*
 * Wraps a reflective field, made accessible once at construction, exposing its name, type, final
 * and static modifiers, and reading and writing its value, with failures reported as
 * TargetInvocationException.
 */
package mana.lang.reflection;

import java.lang.reflect.Modifier;

public class Field implements IMember
{
    private java.lang.reflect.Field _languageFieldInfo;

    public Field(java.lang.reflect.Field languageFieldInfo)
    {
        _languageFieldInfo = languageFieldInfo;
        _languageFieldInfo.setAccessible(true);
    }

    public String getName()
    {
        return _languageFieldInfo.getName();
    }

    public Class getFieldType()
    {
        return _languageFieldInfo.getType();
    }

    public boolean isFinal()
    {
        return Modifier.isFinal(_languageFieldInfo.getModifiers());
    }

    public boolean isStatic()
    {
        return Modifier.isStatic(_languageFieldInfo.getModifiers());
    }

    public Object getValue(Object obj)
    {
        try
        {
            // For a static field the library ignores the obj argument, so null may be passed.
            return _languageFieldInfo.get(obj);
        }
        catch (Exception ex)
        {
            throw new TargetInvocationException(ex);
        }
    }

    public void setValue(Object obj, Object value)
    {
        try
        {
            // A value of the wrong type or a static final field makes this throw, which surfaces
            // as TargetInvocationException.
            _languageFieldInfo.set(obj, value);
        }
        catch (Exception ex)
        {
            throw new TargetInvocationException(ex);
        }
    }
}
