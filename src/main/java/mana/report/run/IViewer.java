/*
 * Declares the single operation a viewer offers: rendering a web control.
 */
package mana.report.run;

import mana.web.page.WebControl;

public interface IViewer {
	public void render(WebControl control);
}
