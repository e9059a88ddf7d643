/*
 * TableRow whose section is set to header when it is constructed.
 */
package mana.web.page;

public class TableHeaderRow extends TableRow
{
	public static final String ConfigurationType = "tableHeaderRow";
	
	public TableHeaderRow () {
		setSection (TableRowSection.TableHeader);
	}
}
