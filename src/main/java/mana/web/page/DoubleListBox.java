package mana.web.page;

import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangInteger;
import mana.lang.LangString;
import mana.lang.collections.StringDictionary;
import mana.web.css.CssAttribute;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlEncoder;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

/**
 * Renders two multi-select boxes side by side, unselected items on the left and selected on the
 * right, with add, remove and move buttons between.
 */
public class DoubleListBox extends ListControl
{
	
	// 配置文件类型
	public static final String ConfigurationType = "doubleListBox";
	// 行数
	private int rows = 12;
	// 添加按钮文字
	private String addText = "添加>>";
	// 移除按钮文字
	private String removeText = "<<移除";
	// 上移按钮文字
	private String moveUpText = "  上移↑";
	// 下移按钮文字
	private String moveDownText = "  下移↓";
	
	public DoubleListBox()
	{
		super(HtmlTag.Div);
	}
	
	// 行数
	public int getRows()
	{
		return rows;
	}
    /**
     * Sets the visible row count of both boxes; the allowed range is 1 to 2000.
     */
    public void setRows(int value)
	{
		if(value < 1 || value > 2000)
		{
			throw ArgumentOutOfRangeException.buildBetween("value",value,1,2000);
		}
		rows = value;
	}
	
	@Override
	protected void renderContent(HtmlTextWriter writer)
	{
		// 表格
		writer.renderBeginTag(HtmlTag.Table);
			// 行
			writer.renderBeginTag(HtmlTag.Tr);
				// 未选定项
				renderUnSelectedItems(writer);
				// 按钮
				renderButtons(writer);
				// 已选定项
				renderSelectedItems(writer);
			writer.renderEndTag();// tr
		writer.renderEndTag();// table
		// The hidden field is named after the control plus "_Value", e.g. "tags" gives
		// "tags_Value". It holds the selected values joined with ',', in their order in the right
		// box; the client functions (__dlstAdd...) keep it up to date.
		HiddenField hiddenField = new HiddenField();
		hiddenField.setName(new StringBuilder(String.valueOf(getName())).append("_Value").toString());
		hiddenField.setText(LangString.concat(getSelectedValues(), ','));
		hiddenField.render(writer);
	}
	
	/**
	 * The chosen values come back in the hidden <name>_Value field; the two boxes, both named
	 * <name>, post only their highlighted options.
	 */
	@Override
	public void loadPostData(StringDictionary postDatas)
	{
		String key = getName() + "_Value";
		if(postDatas.containsKey(key))
			setText(postDatas.get(key));
	}
	
	/**
	 * Loads the items, then marks the values chosen in <name>_Value (several, joined with ',') as
	 * selected and moves them to the end in that order, so that they stay in the right box, in
	 * the order posted, after a postback.
	 */
	@Override
	public void loadData()
	{
		String text = getText();
		super.loadData();
		if(LangString.getLength(text) != 0)
		{
			String[] values = LangString.split(text, ',');
			clearSelection();
			ListItemCollection items = getItems();
			for(int i = 0; i < values.length; i++)
			{
				int j = 0;
				while(j < items.count() && !LangString.equals(values[i], items.get(j).getValue()))
					j++;
				if(j == items.count())
					continue;
				items.get(j).setSelected(true);
				items.add(items.get(j));
				items.remove(j);
			}
		}
	}

	// 未选定项
	private void renderUnSelectedItems(HtmlTextWriter writer)
	{
		ListItemCollection items = super.getItems();
		int count = items.count();
		// 单元格
		writer.addStyleAttribute(CssAttribute.Width, "50%");
		writer.renderBeginTag(HtmlTag.Td);
		// 列表框
		writer.addStyleAttribute(CssAttribute.Width, "100%");
		writer.addAttribute(HtmlAttribute.Size, LangInteger.toString(rows));
		writer.addAttribute(HtmlAttribute.Multiple, "multiple");
		// Both select boxes carry the same name, getName().
		writer.addAttribute(HtmlAttribute.Name, getName());
		writer.renderBeginTag(HtmlTag.Select);
		if(count > 0)
		{
			for(int i=0;i<count;i++)
			{
				ListItem item = items.get(i);
				// The left box lists only items not marked selected and the right box the rest, so
				// each item appears exactly once.
				if(!item.getSelected())
				{
					// 选项
					writer.addAttribute(HtmlAttribute.Value, item.getValue());
					writer.renderBeginTag(HtmlTag.Option);
					HtmlEncoder.encode(item.getText(),writer);
					writer.renderEndTag();// option
				}
			}
		}
		writer.renderEndTag();// select
		writer.renderEndTag();// td
	}
	
	// 按钮
	private void renderButtons(HtmlTextWriter writer)
	{
		// Each button passes itself to a page script function such as __dlstAdd.
		String button = null;
		writer.addAttribute(HtmlAttribute.Align, "center");
		writer.renderBeginTag(HtmlTag.Td);
		// 添加按钮
		button = new StringBuilder()
				.append("<button type=\"button\" onclick=\"javascript:__dlstAdd(this)\">")
				.append(LangString.replace(addText," ","&nbsp;"))
				.append("</button>").toString();
		// Spaces become &nbsp; so the leading spaces in the move labels are not collapsed by HTML.
		writer.write(button);
		writer.write("<br />");
		// 移除按钮
		button = new StringBuilder()
				.append("<button type=\"button\" onclick=\"javascript:__dlstRemove(this)\">")
				.append(LangString.replace(removeText," ","&nbsp;"))
				.append("</button>").toString();
		writer.write(button);
		writer.write("<br />");
		writer.write("<br />");
		writer.write("<br />");
		// 上移按钮
		button = new StringBuilder()
				.append("<button type=\"button\"onclick=\"javascript:__dlstMoveUp(this)\">")
				.append(LangString.replace(moveUpText," ","&nbsp;"))
				.append("</button>").toString();
		writer.write(button);
		writer.write("<br />");
		// 下移按钮
		button = new StringBuilder()
				.append("<button type=\"button\"onclick=\"javascript:__dlstMoveDown(this)\">")
				.append(LangString.replace(moveDownText," ","&nbsp;"))
				.append("</button>").toString();
		writer.write(button);
		writer.renderEndTag();// td
	}
	
	// 已选定项
	private void renderSelectedItems(HtmlTextWriter writer)
	{
		ListItemCollection items = super.getItems();
		int count = items.count();
		// 单元格
		writer.addStyleAttribute(CssAttribute.Width, "50%");
		writer.renderBeginTag(HtmlTag.Td);
		// 列表框
		writer.addStyleAttribute(CssAttribute.Width, "100%");
		writer.addAttribute(HtmlAttribute.Size, LangInteger.toString(rows));
		writer.addAttribute(HtmlAttribute.Multiple, "multiple");
		writer.addAttribute(HtmlAttribute.Name, getName());
		writer.renderBeginTag(HtmlTag.Select);
		if(count > 0)
		{
			for(int i=0;i<count;i++)
			{
				ListItem item = items.get(i);
				if(item.getSelected())
				{
					// 选项
					writer.addAttribute(HtmlAttribute.Value, item.getValue());
					writer.renderBeginTag(HtmlTag.Option);
					HtmlEncoder.encode(item.getText(),writer);
					writer.renderEndTag();// option
				}
			}
		}
		writer.renderEndTag();// select
		writer.renderEndTag();// td
	}
	
}
