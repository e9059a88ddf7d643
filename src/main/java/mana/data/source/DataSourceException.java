/*
 * Error tied to a named data source; getMessage appends the name on a new line, through the
 * ConnectionPool_Name string, whenever the name is not empty.
 */
package mana.data.source;

import mana.data.Sr;
import mana.lang.Environment;
import mana.lang.LangException;
import mana.lang.LangString;

public class DataSourceException extends LangException
{
  private String dataSourceName;

  /**
   * Without a message, the text comes from Sr under the ConnectionPool key.
   */
  public DataSourceException(String dataSourceName)
  {
    super(Sr.getString("ConnectionPool"));
    this.dataSourceName = dataSourceName;
  }

  public DataSourceException(String dataSourceName, String message)
  {
    super(message);
    this.dataSourceName = dataSourceName;
  }

  public String getMessage()
  {
    String message = super.getMessage();
    if (dataSourceName == null || LangString.getLength(dataSourceName) == 0)
      return message;
    return message + Environment.NewLine + Sr.getString("ConnectionPool_Name", new String[] { dataSourceName });
  }

  public String getConnectionPoolName()
  {
    return this.dataSourceName;
  }
}
