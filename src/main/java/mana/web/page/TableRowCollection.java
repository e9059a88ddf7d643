/*
 * Typed row list owned by a Table. After storing a row through set or add, it marks the owner as
 * having row sections when that row's section is not TableBody.
 */
package mana.web.page;

public final class TableRowCollection extends TypedControlCollection<TableRow>
{
	TableRowCollection (Table owner) {
		super (owner);
	}

	@Override
	public void set (int index, TableRow element)
	{
		super.set (index, element);
		
		if (element.getSection () != TableRowSection.TableBody) {
			((Table)getOwner ()).setHaveRowSections (true);
		}
	}
	
	@Override
	public void add (int index, TableRow element)
	{
		super.add (index, element);
		
		if (element.getSection () != TableRowSection.TableBody) {
			((Table) getOwner ()).setHaveRowSections (true);
		}
	}
}
