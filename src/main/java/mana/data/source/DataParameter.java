/*
 * Holds one command parameter's name, value and data type. The type defaults to String, which
 * DataConnection binds with setString of the value's string form.
 */
package mana.data.source;

import mana.lang.ArgumentNullException;

public class DataParameter
{
  /**
   * Never null, because setName rejects null.
   */
  private String _name = "";
  private Object _value;
  private Class _dataType = String.class;

  public String getName()
  {
    return this._name;
  }

  public void setName(String value)
  {
    if (value == null)
      throw new ArgumentNullException("value");
    this._name = value;
  }

  public Object getValue()
  {
    return this._value;
  }

  public void setValue(Object value)
  {
    this._value = value;
  }

  public Class getDataType()
  {
    return this._dataType;
  }

  public void setDataType(Class value)
  {
    this._dataType = value;
  }
}
