/*
 * Lists the kinds of dynamic segment that a Pager template may name between $ signs; parseSegments
 * matches template pieces against these constant names, and renderContent dispatches on them. Each
 * constant carries a distinct power-of-two value, and newInstance builds one from a value for
 * LangEnum.
 */
package mana.web.page;

import mana.lang.LangEnum;

public final class PagerSegment extends LangEnum
{
	public static final PagerSegment PageCount = new PagerSegment (1);
	public static final PagerSegment PageIndex = new PagerSegment (2);
	public static final PagerSegment RowCount = new PagerSegment (4);
	public static final PagerSegment PageSize = new PagerSegment (8);
	public static final PagerSegment MoveTo = new PagerSegment (16);
	public static final PagerSegment Goto = new PagerSegment (32);
	public static final PagerSegment Numeric = new PagerSegment (64);
	public static final PagerSegment DropDownNumeric = new PagerSegment (128);
	public static final PagerSegment SizePage = new PagerSegment (256);
	
	private PagerSegment (int value) {
		super (value);
	}

	@Override
	protected LangEnum newInstance (int value) {
		return new PagerSegment (value);
	}
}
