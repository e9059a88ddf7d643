/*
 * Implements IViewer with a render method that does nothing with the given control.
 */
package mana.report.run;

import mana.web.page.WebControl;

public class HtmlViewer implements IViewer {
	public void render(WebControl control) {
	}
}
