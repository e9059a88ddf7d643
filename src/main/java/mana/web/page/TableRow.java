/*
 * Table row rendered as tr. It holds its cells in a lazily built typed collection, and it holds a
 * section, TableBody by default, that Table uses to group rows.
 */
package mana.web.page;

import mana.lang.ArgumentNullException;
import mana.web.html.HtmlTag;

public class TableRow extends WebControl
{
	private TypedControlCollection<TableCell> _cells;
	private TableRowSection _section = TableRowSection.TableBody;
	
	public TableRow () {
		super (HtmlTag.Tr);
	}
	
	public TypedControlCollection<TableCell> getCells ()
	{
		if (_cells == null) {
			_cells = new TypedControlCollection<TableCell> (this);
		}
		return _cells;
	}
	
	public TableRowSection getSection () {
		return _section;
	}
	
	public void setSection (TableRowSection value)
	{
		if (value == null) {
			throw new ArgumentNullException ("value");
		}
		_section = value;
		
		// Header and footer rows flag a parent Table for grouped rendering; a row that is not yet
		// in a Table is flagged by TableRowCollection when it is added.
		if (value != TableRowSection.TableBody) {
			Control parent = getParent ();
			if (parent != null && parent instanceof Table) {
				((Table)parent).setHaveRowSections (true);
			}
		}
	}
	
	@Override
	protected ControlCollection createControlCollection () {
		return new ControlCollection (this);
	}
}
