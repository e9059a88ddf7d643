/*
 * Childless link element built on HeaderControl, with configuration type "link".
 */
package mana.web.page;

import mana.web.html.HtmlTag;

public class Link extends HeaderControl {

	public static final String ConfigurationType = "link";

	public Link() {
		super(HtmlTag.Link);
	}

}
