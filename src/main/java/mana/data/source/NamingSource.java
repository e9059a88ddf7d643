/*
 * Data source whose underlying javax.sql.DataSource is found by name instead of being built. With
 * no lookup invoker, it asks a JNDI InitialContext for lookupName; otherwise it calls the named
 * static method with lookupName as the only argument. Any failure becomes the ConnectionPool_Start
 * DataSourceException for this source's name.
 */
package mana.data.source;

import javax.naming.Context;
import javax.naming.InitialContext;

import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.reflection.Method;

public class NamingSource extends DataSource
{
  private String _lookupName = "";
  private String _lookupInvoker = "";

  public String getLookupName()
  {
    return this._lookupName;
  }

  public void setLookupName(String value)
  {
    this._lookupName = value;
  }

  public String getLookupInvoker()
  {
    return this._lookupInvoker;
  }

  public void setLookupInvoker(String value)
  {
    this._lookupInvoker = value;
  }

  protected javax.sql.DataSource buildLanguageDataSource() {
    javax.sql.DataSource languageDataSource = null;
    try
    {
      // An empty invoker, the default, selects the JNDI lookup; the length is read directly, so
      // the invoker must not be null.
      if (LangString.getLength(this._lookupInvoker) == 0)
      {
        Context ctx = new InitialContext();
        languageDataSource = (javax.sql.DataSource)ctx.lookup(this._lookupName);
      }
      else
      {
        // invoker format: "<class name>:<static method name>"
        int index = LangString.indexOf(this._lookupInvoker, ':');
        Class type = LangType.getType(LangString.substring(this._lookupInvoker, 0, index));
        // The method is found by its single String parameter and invoked with a null target, so it
        // must be static.
        Method method = LangType.getMethod(type, LangString.substring(this._lookupInvoker, index + 1), new Class[] { String.class });
        languageDataSource = (javax.sql.DataSource)method.invoke(null, new Object[] { this._lookupName });
      }
    }
    catch (Exception ex) {
      throw ExceptionBuilder.buildStart(getName());
    }
    return languageDataSource;
  }
}
