/*
 * Select element that lists its items as options. Its visible row count is written as the size
 * attribute and the control name as the name attribute.
 */
package mana.web.page;

import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangInteger;
import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlEncoder;
import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class ListBox extends ListControl {

	/**
	 * Visible rows, 4 by default.
	 */
	private int rows = 4;

	public ListBox() {
		super(HtmlTag.Select);
	}

	public int getRows() {
		return rows;
	}

	/**
	 * Accepts 1 to 2000 inclusive, so 0 or 2001 throws.
	 */
	public void setRows(int value) {
		if (value < 1 || value > 2000)
			throw ArgumentOutOfRangeException.buildBetween("value", value, 1, 2000);
		rows = value;
	}

	/**
	 * Size and name are handed to the writer before the base attributes.
	 */
	protected void addAttributesToRender(HtmlTextWriter writer) {
		writer.addAttribute(HtmlAttribute.Size, LangInteger.toString(rows));
		writer.addAttribute(HtmlAttribute.Name, getName());
		super.addAttributesToRender(writer);
	}

	/**
	 * Each item becomes an option, marked selected when its flag is set, with its value as an
	 * attribute and HTML-encoded text. A line break follows each option.
	 */
	protected void renderContent(HtmlTextWriter writer) {
		ListItemCollection items = super.getItems();
		int count = items.count();

		if (count > 0) {
			for (int i = 0; i < count; i++) {
				ListItem item = items.get(i);
				writer.writeBeginTag("option");
				if (item.getSelected())
					writer.writeAttribute("selected", "selected");
				writer.writeAttribute("value", item.getValue(), true);
				writer.write('>');
				HtmlEncoder.encode(item.getText(), writer);
				writer.writeEndTag("option");
				writer.writeLine();
			}
		}
	}

}
