/*
 * Builds an HTML table's rows from bound data. loadData resolves the data object and, when a pager
 * is named, cuts it down to that pager's page. It then hands a flat sequence to buildListItems or
 * a DataTree to buildTreeItems. buildListItems replaces the items with header rows made from the
 * column header texts, then adds one row per element. buildTreeItems flattens the tree depth-first
 * through treeToList and reuses buildListItems. It then puts indent and plus/minus image markup in
 * front of each row's first cell.
 */
package mana.web.page;

import mana.lang.ArgumentOutOfRangeException;
import mana.lang.LangArray;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.collections.ArrayList;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;
import mana.lang.collections.IIterable;
import mana.lang.collections.IIterator;
import mana.lang.collections.List;
import mana.lang.reflection.ObjectProbe;
import mana.lang.text.LangStringBuilder;
import mana.report.query.Query;
import mana.web.html.HtmlTag;

public class Grid extends WebControl {

	/**
	 * Created on the first call to getColumns; its order fixes the cell order of every row built.
	 */
	private List<GridColumn> columns;
	/**
	 * Created on the first call to getItems with this grid as owner, and refilled from scratch by
	 * each build.
	 */
	private TypedControlCollection<GridItem> items;
	private String dataValueField = "";
	private String itemCssClass = "";
	private String alternatingItemCssClass = "";
	private String hoverItemCssClass = "";
	private String selectedItemCssClass = "";
	/**
	 * In a tree grid, true shows each parent row's minus image and hides its plus image; false
	 * does the reverse.
	 */
	private boolean expanded = false;
	private boolean multiSelection = false;
	/**
	 * Header rows come before the data rows, so data row i sits at item index headerItemCount + i.
	 */
	private int headerItemCount = 1;
	private int fixedItemCount = 0;
	private int fixedColumnCount = 0;
	private String plusImageUrl;
	private String minusImageUrl;
	private String whiteImageUrl;
	private String pager = "";

	public Grid() {
		super(HtmlTag.Table);
	}

	public String getDataValueField() {
		return dataValueField;
	}

	public void setDataValueField(String value) {
		if (value == null)
			value = "";
		dataValueField = value;
	}

	public List<GridColumn> getColumns() {
		if (columns == null)
			columns = new ArrayList<GridColumn>();
		return columns;
	}

	public TypedControlCollection<GridItem> getItems() {
		if (items == null)
			items = new TypedControlCollection<GridItem>(this);
		return items;
	}

	public String getItemCssClass() {
		return itemCssClass;
	}

	public void setItemCssClass(String value) {
		if (value == null)
			value = "";
		itemCssClass = value;
	}

	public String getAlternatingItemCssClass() {
		return alternatingItemCssClass;
	}

	public void setAlternatingItemCssClass(String value) {
		if (value == null)
			value = "";
		alternatingItemCssClass = value;
	}

	public String getHoverItemCssClass() {
		return hoverItemCssClass;
	}

	public void setHoverItemCssClass(String value) {
		if (value == null)
			value = "";
		hoverItemCssClass = value;
	}

	public String getSelectedItemCssClass() {
		return selectedItemCssClass;
	}

	public void setSelectedItemCssClass(String value) {
		if (value == null)
			value = "";
		selectedItemCssClass = value;
	}

	public boolean getExpanded() {
		return expanded;
	}

	public void setExpanded(boolean value) {
		expanded = value;
	}

	public boolean getMultiSelection() {
		return multiSelection;
	}

	public void setMultiSelection(boolean value) {
		multiSelection = value;
	}

	public int getHeaderItemCount() {
		return headerItemCount;
	}

	public void setHeaderItemCount(int value) {
		if (value < 0)
			throw ArgumentOutOfRangeException.buildNonNegative("value", value);
		headerItemCount = value;
	}

	public int getFixedItemCount() {
		return fixedItemCount;
	}

	public void setFixedItemCount(int value) {
		if (value < 0)
			throw ArgumentOutOfRangeException.buildNonNegative("value", value);
		fixedItemCount = value;
	}

	public int getFixedColumnCount() {
		return fixedColumnCount;
	}

	public void setFixedColumnCount(int value) {
		if (value < 0)
			throw ArgumentOutOfRangeException.buildNonNegative("value", value);
		fixedColumnCount = value;
	}

	/**
	 * Name of the pager control that picks the page of rows shown; "" shows all rows.
	 */
	public String getPager() {
		return pager;
	}

	public void setPager(String value) {
		if (value == null)
			value = "";
		pager = value;
	}

	public void loadData() {
		// An unbound grid shows no rows. A named query is loaded, only the pager's page of it when
		// a pager is named; the row count is taken on the first request and on Run.
		Object dataObject = resolveDataObject();
		// An empty pager name leaves pager null, so all rows are used; otherwise the named control
		// is found on the page and cast to Pager.
		Pager pager = LangString.getLength(this.pager) == 0 ? null : (Pager)getPage().findControl(this.pager);
		if (dataObject == null)
			return;
		if (dataObject instanceof Query) {
			Query query = (Query)dataObject;
			if (pager == null)
				query.loadData();
			else {
				if (!getPage().isPostBack() || getPage().isRun())
					pager.setRowCount(query.getAllRowCount());
				// Only the pager's start-to-end rows are loaded; getRows then turns the loaded
				// query into the data object checked below.
				query.loadData(pager.getStartRowIndex(), pager.getEndRowIndex());
			}
			dataObject = getRows(query);
		}
		else if ((pager != null) && (dataObject instanceof IIterable)) {
			List all = new ArrayList((IIterable)dataObject);
			if (!getPage().isPostBack() || getPage().isRun())
				pager.setRowCount(all.count());
			List rows = new ArrayList();
			// The end index is inclusive and the slice stops at the list's end: with start 10, end
			// 19 and 15 rows, rows 10 to 14 are kept.
			for (int i = pager.getStartRowIndex(); i <= pager.getEndRowIndex() && i < all.count(); i++)
				rows.add(all.get(i));
			dataObject = rows;
		}
		// Iterables are tested first, so an object that is both iterable and a DataTree is built
		// as a flat list; any other type throws.
		if (dataObject instanceof IIterable)
			buildListItems(dataObject);
		else if (dataObject instanceof DataTree)
			buildTreeItems(dataObject);
		else
			throw ArgumentOutOfRangeException.buildNotAssignable("dataObject", DataTree.class);
	}

	private void buildListItems(Object dataObject) {
		TypedControlCollection<GridItem> items = getItems();
		List<GridColumn> columns = getColumns();
		IIterator enumerator = ((IIterable)dataObject).getIterator();
		GridItem item;
		TableCell cell;
		int columnCount = columns.count();
		int i;
		boolean isAlternating = false;

		// Clearing first means a repeated load replaces the rows instead of adding to them.
		items.clear();
		for (i = 0; i < headerItemCount; i++) {
			item = new GridItem();
			item.setItemType(GridItemType.Header);
			items.add(item);
			for (int j = 0; j < columnCount; j++) {
				cell = new TableCell();
				item.getCells().add(cell);
				cell.setText(columns.get(j).getHeaderText());
			}
		}
		// Data rows alternate starting with Item: three elements give Item, AlternatingItem, Item.
		while (enumerator.moveNext()) {
			item = new GridItem();
			if (isAlternating)
				item.setItemType(GridItemType.AlternatingItem);
			else
				item.setItemType(GridItemType.Item);
			isAlternating = !isAlternating;
			items.add(item);
			ObjectProbe objectProbe = new ObjectProbe(enumerator.getCurrent());
			for (i = 0; i < columnCount; i++) {
				cell = new TableCell();
				item.getCells().add(cell);
				GridColumn column = columns.get(i);
				// Cells of other column kinds are still added, but without text, so every row
				// keeps one cell per column.
				if (column instanceof BoundColumn) {
					Object value = objectProbe.getValue(((BoundColumn)column).getDataField());
					cell.setText(LangObject.toString(value));
				}
			}
		}
	}

	private void buildTreeItems(Object dataObject) {
		DataTree tree = (DataTree)dataObject;
		List list = new ArrayList();
		Dictionary childIndicesFromName = new Hashtable();

		// Flattening comes first, so buildListItems makes one row per node in the same depth-first
		// order, after the header rows.
		treeToList(tree, null, list, childIndicesFromName);
		buildListItems(list);

		String systemImagePath = "";

		// Ensures exactly one slash between the base path and each image file name.
		if (!LangString.endsWith(systemImagePath, '/'))
			systemImagePath = systemImagePath + '/';
		plusImageUrl = systemImagePath + "plus.gif";
		minusImageUrl = systemImagePath + "minus.gif";
		whiteImageUrl = systemImagePath + "white.gif";

		int count = list.count();
		String showPlusImageHtml = "<img src=\"" + plusImageUrl + "\"/>";
		String hidePlusImageHtml = "<img src=\"" + plusImageUrl + "\" style=\"display:none;\"/>";
		String showMinusImageHtml = "<img src=\"" + minusImageUrl + "\"/>";
		String hideMinusImageHtml = "<img src=\"" + minusImageUrl + "\" style=\"display:none;\"/>";
		String whiteImageHtml = "<img src=\"" + whiteImageUrl + "\"/>";
		LangStringBuilder imagesBuilder = new LangStringBuilder();

		// Each node gets one white image per depth level. A parent then gets both plus and minus
		// images, one of them hidden, and a leaf gets one more white image in that slot. A
		// collapsed parent at depth 2 gets white, white, a shown plus and a hidden minus.
		for (int i = 0; i < count; i++) {
			imagesBuilder.setLength(0);
			int depth = tree.getDepth(list.get(i));
			for (int j = 0; j < depth; j++)
				imagesBuilder.append(whiteImageHtml);
			if (tree.hasChildNodes(list.get(i))) {
				if (expanded) {
					imagesBuilder.append(hidePlusImageHtml);
					imagesBuilder.append(showMinusImageHtml);
				}
				else {
					imagesBuilder.append(showPlusImageHtml);
					imagesBuilder.append(hideMinusImageHtml);
				}
			}
			else
				imagesBuilder.append(whiteImageHtml);
			// The indent and images go before the text of the row's first cell.
			if (getColumns().count() != 0) {
				// Node i is in item headerItemCount + i; the markup goes in front of the text that
				// cell already holds.
				TableCell cell = getItems().get(headerItemCount + i).getCells().get(0);
				cell.setText(imagesBuilder.toString() + cell.getText());
			}
		}
	}

	/**
	 * Appends the children of node, or the top nodes when node is null, in depth-first pre-order:
	 * each child, then all its descendants, before its next sibling.
	 */
	private void treeToList(DataTree tree, Object node, List list, Dictionary childIndexFromNode) {
		Object[] childNodes;
		if (node != null)
			childNodes = tree.getChildNodes(node);
		else
			childNodes = tree.getTopNodes();
		int count = LangArray.getLength(childNodes);
		LangStringBuilder childIndices = new LangStringBuilder(count * 3);
		for (int i = 0; i < count; i++) {
			list.add(childNodes[i]);
			if (i != 0)
				childIndices.append(' ');
			// Records the child's list position: for top node A with children B and C, where B has
			// child D, the list is A, B, D, C, A maps to "1 3" and B to "2".
			childIndices.append(list.count() - 1);
			if (tree.hasChildNodes(childNodes[i]))
				treeToList(tree, childNodes[i], list, childIndexFromNode);
		}
		if (node != null)
			childIndexFromNode.set(node, childIndices.toString());
	}

}
