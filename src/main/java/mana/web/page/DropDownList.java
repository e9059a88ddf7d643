/*
 * Renders a select element named after the control, with an optional empty-valued header option
 * ahead of the items, and marks each selected item as selected. When no text is stored, getText
 * falls back to what a browser would submit for an untouched select: the first item's value when
 * there is no header, or an empty string when the header comes first.
 */
package mana.web.page;

import mana.lang.LangString;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlEncoder;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class DropDownList extends ListControl
{
	
	// 标头
	private String _header = "";
	// 是否显示标头
	private boolean _showHeader;
	
	public DropDownList()
	{
		super(HtmlTag.Select);
	}
	
	// 标头
	public String getHeader()
	{
		return _header;
	}
	public void setHeader(String value)
	{
		// A null header is stored as an empty string, so encoding always has text to write.
		if(value == null) value = "";
		_header = value;
	}
	
	// 是否显示标头
	public boolean getShowHeader()
	{
		return _showHeader;
	}
	
	public void setShowHeader(boolean value)
	{
		_showHeader = value;
	}
	
	@Override
	public String getText()
	{
		String text = super.getText();
		if(LangString.getLength(text) == 0)
		{
			// Items "a","b" with no header give "a"; with the header shown, or with no items, the
			// result is "".
			if(! _showHeader && getItems().count() > 0)
			{
				return getItems().get(0).getValue();
			}
			else
			{
				return "";
			}
		}
		else
		{
			return text;
		}

	}
	
	@Override
	protected void addAttributesToRender(HtmlTextWriter writer)
	{
		writer.addAttribute(HtmlAttribute.Name, getName());
		super.addAttributesToRender(writer);
	}
	
	@Override
	protected void renderContent(HtmlTextWriter writer)
	{
		// 标头
		if(_showHeader)
		{
			writer.addAttribute(HtmlAttribute.Value, "");
			writer.renderBeginTag(HtmlTag.Option);
			HtmlEncoder.encode(_header,writer);
			writer.renderEndTag();
		}
		// 选项
		ListItemCollection items = super.getItems();
		int count = items.count();
		if(count > 0)
		{
			for(int i=0;i<count;i++)
			{
				ListItem item = items.get(i);
				if(item.getSelected())
				{
					writer.addAttribute(HtmlAttribute.Selected, "selected");
				}
				writer.addAttribute(HtmlAttribute.Value, item.getValue());
				writer.renderBeginTag(HtmlTag.Option);
				HtmlEncoder.encode(item.getText(), writer);
				writer.renderEndTag();
			}
		}
	}
	
}
