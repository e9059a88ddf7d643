/*
 * TableRow whose section is set to footer when it is constructed.
 */
package mana.web.page;

public class TableFooterRow extends TableRow
{
	public static final String ConfigurationType = "tableFooterRow";
	
	public TableFooterRow () {
		setSection (TableRowSection.TableFooter);
	}
}
