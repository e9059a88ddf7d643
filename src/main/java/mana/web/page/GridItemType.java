/*
 * Fixed set of Grid row kinds numbered 0 to 3; newInstance lets the LangEnum base make a
 * GridItemType from an integer value.
 */
package mana.web.page;

import mana.lang.LangEnum;

public final class GridItemType extends LangEnum {

	public static final GridItemType Header = new GridItemType(0);
	public static final GridItemType Item = new GridItemType(1);
	public static final GridItemType AlternatingItem = new GridItemType(2);
	public static final GridItemType Pager = new GridItemType(3);

	private GridItemType(int value) {
		super(value);
	}

	protected LangEnum newInstance(int value) {
		return new GridItemType(value);
	}

}
