/*
 * Header control rendered as a style element, configured under the type name style.
 */
package mana.web.page;

import mana.web.html.HtmlTag;

public class Style extends HeaderControl
{
	public static final String ConfigurationType = "style";
	
	public Style () {
		super (HtmlTag.Style);
	}
}
