/*
 * Header control built on the meta tag, with no behaviour of its own.
 */
package mana.web.page;

import mana.web.html.HtmlTag;

public class Meta extends HeaderControl{
	/**
	 * 配置文件中的配置类型。 
	 * */
	public static final String ConfigurationType = "meta";
	
	public Meta(){
		super(HtmlTag.Meta);
	}

}
