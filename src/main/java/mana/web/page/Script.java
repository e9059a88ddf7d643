/*
 * Header control rendered as a script element, configured under the type name script.
 */
package mana.web.page;

import mana.web.html.HtmlTag;

public class Script extends HeaderControl
{
	public static final String ConfigurationType = "script";
	
	public Script () {
		super (HtmlTag.Script);
	}
}
