/*
 * Both insertion points, setElement and addElement, throw before delegating to the base collection
 * when the element is not a TableRow.
 */
package mana.web.page;

import mana.lang.ArgumentException;

/**
 * Control collection a Table builds; it accepts TableRow elements only.
 */
class TableRowControlCollection extends ControlCollection
{
	TableRowControlCollection (Control owner) {
		super (owner);
	}

	@Override
	protected void setElement (int index, Control element)
	{
		if (!(element instanceof TableRow)) {
			throw ArgumentException.buildNotAssignable ("element", TableRow.class);
		}
		super.setElement (index, element);
	}
	
	@Override
	protected void addElement (int index, Control element)
	{
		if (!(element instanceof TableRow)) {
			throw ArgumentException.buildNotAssignable ("element", TableRow.class);
		}
		super.addElement (index, element);
	}
}
