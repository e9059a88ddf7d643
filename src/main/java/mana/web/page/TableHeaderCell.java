/*
 * Table cell rendered as a th element instead of td.
 */
package mana.web.page;

import mana.web.html.HtmlTag;

public class TableHeaderCell extends TableCell
{
	public static final String ConfigurationType = "tableHeaderCell";
	
	public TableHeaderCell () {
		super (HtmlTag.Th);
	}
}
