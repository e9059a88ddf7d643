/*
 * Control collection for a Grid that accepts only GridItem elements, throwing when any other
 * control is set or added.
 */
package mana.web.page;

import mana.lang.ArgumentException;

public class GridItemControlCollection extends ControlCollection {

	GridItemControlCollection(Grid owner) {
		super(owner);
	}

	protected void setElement(int index, Control element) {
		if (!(element instanceof GridItem))
			throw ArgumentException.buildNotAssignable("element", TableRow.class);
		super.setElement(index, element);
	}

	protected void addElement(int index, Control element) {
		if (!(element instanceof GridItem))
			throw ArgumentException.buildNotAssignable("element", TableRow.class);
		super.addElement(index, element);
	}

}
