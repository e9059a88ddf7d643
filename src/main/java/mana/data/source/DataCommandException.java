/*
 * Carries the text of a failed data command with its error, and getMessage appends that text on a
 * new line after the base message whenever it is not empty.
 */
package mana.data.source;

import mana.data.Sr;
import mana.lang.Environment;
import mana.lang.LangException;
import mana.lang.LangString;

public class DataCommandException extends LangException
{
  private String commmandText;

  /**
   * The one-argument form takes its message from Sr under the SqlCommand key; the other uses the
   * caller's message.
   */
  public DataCommandException(String commmandText)
  {
    super(Sr.getString("SqlCommand"));
    this.commmandText = commmandText;
  }

  public DataCommandException(String commmandText, String message)
  {
    super(message);
    this.commmandText = commmandText;
  }

  public String getMessage()
  {
    String message = super.getMessage();
    if (commmandText == null || LangString.getLength(commmandText) == 0)
      return message;
    return message + Environment.NewLine + Sr.getString("SqlCommand_Text", new Object[] { commmandText });
  }

  public String getCommandText()
  {
    return this.commmandText;
  }
}
