/*
 * Scroll bar settings as LangEnum constants. None is 0 and the others take distinct powers of two
 * from 1 to 8, and newInstance builds an instance from a value for LangEnum.
 */
package mana.web.page;

import mana.lang.LangEnum;

public final class ScrollBars extends LangEnum
{
	public static final ScrollBars None = new ScrollBars (0);
	public static final ScrollBars Horizontal = new ScrollBars (1);
	public static final ScrollBars Vertical = new ScrollBars (2);
	public static final ScrollBars Both = new ScrollBars (4);
	public static final ScrollBars Auto = new ScrollBars (8);
	
	private ScrollBars (int value) {
		super (value);
	}
	
	@Override
	protected LangEnum newInstance (int value) {
		return new ScrollBars (value);
	}
}
