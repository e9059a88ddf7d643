/*
 * Span that writes its child controls when it has any, else its text.
 */
package mana.web.page;

import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class Label extends WebControl {

	private String _text = "";

	public Label() {
		super(HtmlTag.Span);
	}

	public String getText() {
		return _text;
	}

	/**
	 * Clears any child controls so the new text is what renderContent writes.
	 */
	public void setText(String value) {
		if (hasControls())
			getControls().clear();
		if (value == null)
			value = "";
		_text = value;
	}

	/**
	 * Takes a data object and does nothing with it.
	 */
	public void loadDataMember(Object dataObject) {
	}

	protected void renderContent(HtmlTextWriter writer) {
		if (hasControls())
			super.renderContent(writer);
		else
			writer.write(_text);
	}

}
