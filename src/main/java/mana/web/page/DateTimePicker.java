package mana.web.page;

import mana.lang.DateTime;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class DateTimePicker extends WebControl
{
	
	/**
	 * Defaults to the time the control was created, not the render time.
	 */
	private DateTime dtValue = DateTime.getNow();
	
	public DateTimePicker()
	{
		super(HtmlTag.Input);
	}
	
	public DateTime getValue()
	{
		return dtValue;
	}
	
	public void setValue(DateTime value)
	{
		dtValue = value;
	}
	
	@Override
	protected void addAttributesToRender(HtmlTextWriter writer)
	{
		// As TextBox does with its text, the input carries the control's name and its date.
		writer.addAttribute(HtmlAttribute.Name, getName());
		writer.addAttribute(HtmlAttribute.Value, dtValue.toString());
		super.addAttributesToRender(writer);
	}
	
}
