/*
 * Defines the three text modes as fixed instances holding the integer values 0, 1 and 2. The
 * private constructor lets only this class create instances, and newInstance is how the base
 * LangEnum class builds one from an integer value.
 */
package mana.web.page;

import mana.lang.LangEnum;

/**
指定 TextBox 控件的文本模式。不可继承此类。
*/
public final class TextBoxMode extends LangEnum
{
	private TextBoxMode(int value)
	{
		super(value);
	}

	@Override
	protected LangEnum newInstance(int value)
	{
		return new TextBoxMode(value);
	}

	/**
	输入包含单行文本的内容。
	*/
	public static final TextBoxMode SingleLine = new TextBoxMode(0);

	/**
	输入包含多行文本的内容。如果浏览器支持，则该文本模式显示一个滚动条。
	*/
	public static final TextBoxMode MultiLine = new TextBoxMode(1);

	/**
	输入包含单行文本的内容。如果在控件中输入字符，则字符将显示为禁用字符。
	*/
	public static final TextBoxMode Password = new TextBoxMode(2);

}
