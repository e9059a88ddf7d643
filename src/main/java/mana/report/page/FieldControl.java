/*
 * Abstract base for report field controls that passes the chosen HTML tag to WebControl.
 */
package mana.report.page;

import mana.web.html.HtmlTag;
import mana.web.page.WebControl;

public abstract class FieldControl extends WebControl {

	protected FieldControl(HtmlTag tagKey) {
		super(tagKey);
	}
	
}
