/*
 * Renders a text entry control as either an input or a textarea element, keeping its text, size
 * limits and mode in fields. setTextMode picks the element tag, and addAttributesToRender and
 * renderContent then read textMode to decide whether the text goes into the value attribute or
 * between the tags. On postback, loadPostData copies the posted value stored under the control's
 * name into the text, so the name attribute written here is the key that carries the text back.
 * The text field never holds null, because it starts empty and setText turns null into an empty
 * string.
 */
package mana.web.page;

import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangInteger;
import mana.lang.LangString;
import mana.lang.collections.StringDictionary;
import mana.lang.event.EventHandler;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlEncoder;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

/**
文本框控件。
*/

public class TextBox
	extends WebControl
	implements IPostBackDataHandler, ICascade, IParameter
{
	private String text = "";
	private String cascadeOn = "";

	private TextBoxMode textMode = TextBoxMode.SingleLine;
	private boolean readOnly = false;

	private boolean wrap = true;

	private int columns = 0;
	private int rows = 0;
	private int maxLength = 0;

	private EventHandler textChanged;

	/**
	初始化此类的新实例。
	*/
	public TextBox()
	{
		super(HtmlTag.Input);
	}

	/**
	将从发布的页数据集合中加载的输入内容传递给收控件。
	@param postDatas 保持回发数据的集合。
	*/
	public void loadPostData(StringDictionary postDatas)
	{
		// When the posted data has no entry for this name, the current text is kept; a present
		// entry goes through setText, so a null value becomes an empty string.
		if (postDatas.containsKey(this.getName()))
		{
			this.setText(postDatas.get(this.getName()));
		}
	}

	/**
	获取或设置与 TextBox 控件关联的文本。
*/
	public String getText()
	{
		return this.text;
	}
	public void setText(String value)
	{
		if (value == null)
		{
			value = "";
		}
		this.text = value;
	}

	/**
	获取或设置与此控件关联的 HTML 元素 ID。
*/
	public String getCascadeOn()
	{
		return this.cascadeOn;
	}
	public void setCascadeOn(String value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		this.cascadeOn = value;
	}

	/**
	获取或设置文本框的宽度（若为多行文本框，则表示每行的字数）。
*/
	public int getColumns()
	{
		return this.columns;
	}
	public void setColumns(int value)
	{
		// Zero is accepted and means no cols or size attribute is rendered; only negative values
		// are rejected.
		if (value < 0)
		{
			throw ArgumentOutOfRangeException.buildNonNegative("value", value);
		}
		this.columns = value;
	}

	/**
	获取或设置 TextBox 控件中允许的最大字符数。
*/
	public int getMaxLength()
	{
		return this.maxLength;
	}
	public void setMaxLength(int value)
	{
		if (value < 0)
		{
			throw ArgumentOutOfRangeException.buildNonNegative("value", value);
		}
		this.maxLength = value;
	}

	public boolean getReadOnly()
	{
		return this.readOnly;
	}
	public void setReadOnly(boolean value)
	{
		this.readOnly = value;
	}

	/**
	获取或设置多行文本框的行数。
*/
	public int getRows()
	{
		return this.rows;
	}
	public void setRows(int value)
	{
		if (value < 0)
		{
			throw ArgumentOutOfRangeException.buildNonNegative("value", value);
		}
		this.rows = value;
	}

	/**
	获取或设置 TextBox 控件的文本模式。
*/
	public TextBoxMode getTextMode()
	{
		return this.textMode;
	}
	public void setTextMode(TextBoxMode value)
	{
		this.textMode = value;

		// Changing the mode also swaps the rendered tag; any value other than MultiLine, including
		// null, selects the input tag.
		if (value == TextBoxMode.MultiLine)
		{
			super.setTagKey(HtmlTag.Textarea);
		}
		else
		{
			super.setTagKey(HtmlTag.Input);
		}
	}

	/**
	获取或设置当 TextBox 控件为多行文本框时，在文本框中的文本内容是否换行。
*/
	public boolean getWrap()
	{
		return this.wrap;
	}
	public void setWrap(boolean value)
	{
		this.wrap = value;
	}

	/**
	此控件不从数据源加载数据。
	@param dataObject 数据源的数据对象。
	*/
	@Override
	public void loadDataMember(Object dataObject)
	{
	}

	/**
	此控件不向数据源保存数据。
	@param dataObject 数据源的数据对象。
	*/
	@Override
	public void saveDataMember(Object dataObject)
	{
	}

	public EventHandler textChanged()
	{
		return this.textChanged;
	}

	public String TextChanged;

	@Override
	protected void renderContent(HtmlTextWriter writer)
	{
		// A multi-line box shows its text between its tags; the other modes use the value
		// attribute.
		if (this.textMode == TextBoxMode.MultiLine)
		{
			writer.write(HtmlEncoder.encode(this.text));
		}
	}

	@Override
	protected void addAttributesToRender(HtmlTextWriter writer)
	{
		writer.addAttribute(HtmlAttribute.Name, this.getName());
		// For example, MultiLine with rows 5, columns 0 and wrap false writes rows="5" and
		// wrap="off" but no cols attribute.
		if (this.textMode == TextBoxMode.MultiLine)
		{
				if (this.rows > 0)
				{
					writer.addAttribute(HtmlAttribute.Rows, LangInteger.toString(this.rows));
				}
				if (this.columns > 0)
				{
					writer.addAttribute(HtmlAttribute.Cols, LangInteger.toString(this.columns));
				}
				if (!this.wrap)
				{
					writer.addAttribute(HtmlAttribute.Wrap, "off");
				}
		}
		else
		{
				if (this.textMode == TextBoxMode.SingleLine)
				{
					writer.addAttribute(HtmlAttribute.Type, "text");
					// The value attribute is written only in SingleLine mode and only for
					// non-empty text, so Password mode never writes the text back to the page.
					if (LangString.getLength(this.text) != 0)
					{
						writer.addAttribute(HtmlAttribute.Value, this.text);
					}
				}
				else
				{
					writer.addAttribute(HtmlAttribute.Type, "password");
				}
				if (this.maxLength > 0)
				{
					writer.addAttribute(HtmlAttribute.Maxlength, LangInteger.toString(this.maxLength));
				}
				// Single-line and password boxes express the same columns setting as size, so
				// columns 20 gives size="20".
				if (this.columns > 0)
				{
					writer.addAttribute(HtmlAttribute.Size, LangInteger.toString(this.columns));
				}
		}

		if (this.readOnly)
		{
			writer.addAttribute(HtmlAttribute.ReadOnly, "readonly");
		}
		// The base class adds its attributes after this control's own.
		super.addAttributesToRender(writer);
	}
}
