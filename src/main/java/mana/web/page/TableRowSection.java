/*
 * Row sections in rendering order: Table.renderContent compares their values 0, 1 and 2, so groups
 * open in header, body, footer order.
 */
package mana.web.page;

import mana.lang.LangEnum;

public final class TableRowSection extends LangEnum
{
	public static final TableRowSection TableHeader = new TableRowSection (0);
	public static final TableRowSection TableBody = new TableRowSection (1);
	public static final TableRowSection TableFooter = new TableRowSection (2);
	
	private TableRowSection (int value) {
		super (value);
	}
	
	@Override
	protected LangEnum newInstance (int value) {
		return new TableRowSection (value);
	}
}
