package mana.web.page;

import mana.web.html.HtmlTextWriter;

/**
 * Replaces CheckBox's input-attribute step with one that adds nothing.
 */
public class RadioButton extends CheckBox
{
	@Override
	protected void addInputAttributesToRender (HtmlTextWriter writer) {
		// noop
	}
}
