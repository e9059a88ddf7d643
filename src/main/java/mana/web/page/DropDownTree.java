/*
 * Draws a tree control as a drop-down: an outer div holds a read-only text input that shows the
 * chosen node texts, followed by the tree itself, hidden by display:none. Clicking the input calls
 * the client function ddtClick with the control name, and the constructor routes node clicks to
 * ddtnClick.
 */
package mana.web.page;

import mana.lang.LangArray;
import mana.lang.LangString;
import mana.lang.text.LangStringBuilder;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class DropDownTree extends TreeControl
{
	
	// 未选择时的值
	private String unselectedValue = "";
	// 未选择时的显示文字
	private String unselectedText = "";
	// 输入框样式
	private String inputCssClass = "";
	
	public DropDownTree()
	{
		super(HtmlTag.Div);
		super.setNodeClick("ddtnClick");
	}
	
	// 未选择时的值
	public String getUnselectedValue()
	{
		return unselectedValue;
	}
	public void setUnselectedValue(String value)
	{
		if(value == null) value = "";
		unselectedValue = value;
	}
	
	// 未选择时的显示文字
	public String getUnselectedText()
	{
		return unselectedText;
	}
	
	public void setUnselectedText(String value)
	{
		if(value == null) value = "";
		unselectedText = value;
	}
	
	// 输入框样式
	public String getInputCssClass()
	{
		return inputCssClass;
	}
	
	public void setInputCssClass(String value)
	{
		if(value == null) value = "";
		inputCssClass = value;
	}
	
	@Override
	public void render(HtmlTextWriter writer)
	{
		writer.renderBeginTag(HtmlTag.Div);
		// These attributes belong to the input opened below, since the div above has already
		// begun; the input's id is the name plus "_i", so "area" gives "area_i".
		writer.addAttribute(HtmlAttribute.Id, new StringBuilder(String.valueOf(getName())).append("_i").toString());
		writer.addAttribute(HtmlAttribute.Type, "text");
		writer.addAttribute(HtmlAttribute.ReadOnly, "true");
		if(LangString.getLength(inputCssClass) != 0)
		{
			writer.addAttribute(HtmlAttribute.Class, inputCssClass);
		}
		writer.addAttribute("onclick", new StringBuilder("javascript:ddtClick('").append(getName()).append("')").toString());
		TreeNode[] selectedNodes = getSelectedNodes();
		int selectedCount = LangArray.getLength(selectedNodes);
		if(selectedCount > 0)
		{
			// With multi-selection the texts are joined by ',', as in "A,B"; otherwise only the
			// first selected node's text is shown, and with nothing selected the input has no
			// value.
			if(getMultiSelection())
			{
				LangStringBuilder selectedTextsBuilder = new LangStringBuilder();
				for(int i=0;i<selectedCount;i++)
				{
					if(i > 0) selectedTextsBuilder.append(',');
					selectedTextsBuilder.append(selectedNodes[i].getText());
				}
				writer.addAttribute(HtmlAttribute.Value, selectedTextsBuilder.toString());
			}
			else
			{
				writer.addAttribute(HtmlAttribute.Value, selectedNodes[0].getText());
			}
		}
		writer.renderBeginTag(HtmlTag.Input);
		writer.renderEndTag();
		// The tree's own tag, hidden by addAttributesToRender, is written inside the outer div,
		// which the next line closes.
		super.render(writer);
		writer.renderEndTag(); 
	}
	
	@Override
	protected void addAttributesToRender(HtmlTextWriter writer)
	{
		super.addAttributesToRender(writer);
		writer.addStyleAttribute("display", "none");
	}
	
}
