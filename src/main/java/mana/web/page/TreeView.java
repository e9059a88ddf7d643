/*
 * A tree control that renders as an HTML div element.
 */
package mana.web.page;

import mana.web.html.HtmlTag;

public class TreeView extends TreeControl
{
	public TreeView()
	{
		super(HtmlTag.Div);
	}
}
