/*
 * Names the six states of CssReader's rule parser, each held by its own singleton.
 */
package mana.web.css;

import mana.lang.LangEnum;

class CssReadState extends LangEnum
{
	/**
	 * Flow: waitRead → readSelector at the first non-space → waitProperty at '{' → readProperty →
	 * waitValue at ':' → readValue → waitProperty at ';', ending at '}'.
	 */
	public static final CssReadState waitRead = new CssReadState(0);
    public static final CssReadState readSelector = new CssReadState(1);
    public static final CssReadState readProperty = new CssReadState(2);
    public static final CssReadState readValue = new CssReadState(3);
    public static final CssReadState waitProperty = new CssReadState(4);
    public static final CssReadState waitValue = new CssReadState(5);
    
    private CssReadState(int value)
    {
    	super(value);
    }
    
	@Override
	protected LangEnum newInstance(int value) {
		return new CssReadState(value);
	}
}
