/*
 * Table cell rendered as td, or as another tag through the package-private constructor, as
 * TableHeaderCell does with th. It writes its text only when it has no child controls. It adds
 * colspan and rowspan only for spans above 0.
 */
package mana.web.page;

import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangInteger;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class TableCell extends WebControl
{
	private String _text = "";
	private int _columnSpan;
	private int _rowSpan;
	
	public TableCell () {
		super (HtmlTag.Td);
	}
	
	TableCell (HtmlTag tagKey) {
		super (tagKey);
	}

	public String getText () {
		return _text;
	}
	
	public void setText (String value)
	{
		if (value == null) {
			// Null becomes the empty string, so _text is never null when renderContent writes it.
			value = "";
		}
		_text = value;
	}
	
	public int getColumnSpan () {
		return _columnSpan;
	}
	
	public void setColumnSpan (int value)
	{
		if (value < 0) {
			throw new ArgumentOutOfRangeException ("value", value);
		}
		_columnSpan = value;
	}
	
	public int getRowSpan () {
		return _rowSpan;
	}
	
	public void setRowSpan (int value)
	{
		if (value < 0) {
			throw new ArgumentOutOfRangeException ("value", value);
		}
		_rowSpan = value;
	}
	
	@Override
	protected void addAttributesToRender (HtmlTextWriter writer)
	{
		// The default of 0 means no attribute is written; the setters reject negative values.
		if (_columnSpan > 0) {
			writer.addAttribute (HtmlAttribute.Colspan, LangInteger.toString (_columnSpan));
		}
		if (_rowSpan > 0) {
			writer.addAttribute (HtmlAttribute.Rowspan, LangInteger.toString (_rowSpan));
		}
		super.addAttributesToRender (writer);
	}
	
	@Override
	protected void renderContent (HtmlTextWriter writer)
	{
		if (hasControls ()) {
			super.renderContent (writer);
		} else {
			writer.write (_text);
		}
	}
}
