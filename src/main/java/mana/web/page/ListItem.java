package mana.web.page;

/**
 * Item of a list control whose string properties are never null, because every setter maps null
 * to "".
 */
public class ListItem
{
	private String text;

	private String value;

	private boolean selected;

	public ListItem()
	{
		text = "";
		value = "";
		selected = false;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String value)
	{
		if (value == null)
			value = "";
		this.text = value;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		if (value == null)
			value = "";
		this.value = value;
	}

	public boolean getSelected()
	{
		return selected;
	}

	public void setSelected(boolean value)
	{
		this.selected = value;
	}
}
