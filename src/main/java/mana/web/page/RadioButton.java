package mana.web.page;

import mana.web.html.HtmlAttribute;
import mana.web.html.HtmlTextWriter;

/**
 * Replaces CheckBox's input-attribute step with one that writes a radio input.
 */
public class RadioButton extends CheckBox
{
	@Override
	protected void addInputAttributesToRender (HtmlTextWriter writer) {
		writer.addAttribute (HtmlAttribute.Type, "radio");
		writer.addAttribute (HtmlAttribute.Name, getName ());
		if (getChecked ()) {
			writer.addAttribute (HtmlAttribute.Checked, "checked");
		}
	}
}
