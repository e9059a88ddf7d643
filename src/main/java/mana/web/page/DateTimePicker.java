package mana.web.page;

import mana.lang.DateTime;
import mana.web.html.HtmlTag;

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
	
}
