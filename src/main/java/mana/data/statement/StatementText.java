/*
 * Literal statement text part; fromString and toString map it directly to and from its string.
 */
package mana.data.statement;

import mana.lang.ISimple;
import mana.lang.LangString;

public class StatementText
	implements IStatementChild
		,ISimple
{
	public static final String ConfigurationType = "sqlText";

	private String text = "";

	public String getText()
	{
		return text;
	}
	public void setText(String value)
	{
		text = value;
	}

	/**
	 * True when the text is empty or holds only whitespace after trimming.
	 */
	public boolean isWhiteSpace()
	{
		if (LangString.getLength(LangString.trim(text)) == 0)
			return true;

		return false;
	}

	public void fromString(String value)
	{
		this.setText(value);
	}

	public String toString()
	{
		return getText();
	}
}
