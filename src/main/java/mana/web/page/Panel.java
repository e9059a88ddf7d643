/*
 * Container control that renders as a div and adds nothing else.
 */
package mana.web.page;

import mana.web.html.HtmlTag;

public class Panel extends WebControl
{
	public static final String ConfigurationType = "panel";
	
	public Panel () {
		super (HtmlTag.Div);
	}
}
