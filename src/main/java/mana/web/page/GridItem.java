/*
 * Table row of a Grid with a row kind, set by Grid while building, and a nesting depth starting at
 * 0.
 */
package mana.web.page;

import mana.lang.ArgumentNullException;

public class GridItem extends TableRow {

	private GridItemType itemType;
	private int depth;

	public GridItem() {
		itemType = GridItemType.Item;
		depth = 0;
	}

	public GridItemType getItemType() {
		return itemType;
	}

	public int getDepth() {
		return depth;
	}

	/**
	 * Lowers the depth by one, never below 0.
	 */
	public void upgrade(GridItem item) {
		if (depth > 0)
			--depth;
	}

	/**
	 * Raises the depth only inside a Grid and below a row of equal or greater depth, so a row
	 * never goes more than one level deeper: previous 1, own 1 gives 2; own 2 stays 2.
	 */
	public void degrade(GridItem item) {
		Control control = getParent();
		if (control instanceof Grid) {
			TypedControlCollection<GridItem> items = ((Grid)control).getItems();
			int index = items.indexOf(this);
			if (index > 0) {
				GridItem prevItem = items.get(index - 1);
				if (prevItem.getDepth() >= depth)
					++depth;
			}
		}
	}

	void setItemType(GridItemType value) {
		if (value == null)
			throw new ArgumentNullException("value");
		itemType = value;
	}

}
