/*
 * Renders a table element whose content comes only from its rows, reached through the lazily built
 * TableRowCollection from getRows. The child collection it creates accepts TableRow elements only.
 * Once a header or footer row has joined, rows are grouped into thead, tbody and tfoot elements;
 * otherwise they are written directly.
 */
package mana.web.page;

import mana.web.html.HtmlTag;
import mana.web.html.HtmlTextWriter;

public class Table extends WebControl
{
	/**
	 * Set by TableRowCollection and TableRow.setSection when a non-body row joins; it selects the
	 * grouped rendering path.
	 */
	private boolean _hasRowSections;
	private TableRowCollection _rows;
	
	public Table () {
		super (HtmlTag.Table);
	}
	
	public TableRowCollection getRows ()
	{
		if (_rows == null) {
			_rows = new TableRowCollection (this);
		}
		return _rows;
	}
	
	@Override
	protected ControlCollection createControlCollection () {
		return new TableRowControlCollection (this);
	}
	
	@Override
	protected void renderContent (HtmlTextWriter writer)
	{
		TableRowCollection rows = getRows ();
		int rowCount = rows.count ();
		if (rowCount == 0) {
			return;
		}
		
		if (getHaveRowSections ()) {
			TableRowSection rowSection = TableRowSection.TableHeader;
			boolean flag = false;
			for (int i = 0; i < rowCount; i++) {
				TableRow row = rows.get (i);
				// A group opens when a row's section is later than the open one, or for a header
				// row before any group is open. For example, header, body, body, footer gives
				// thead(1), tbody(2), tfoot(1), and an earlier-section row is written into the
				// group already open.
				if (rowSection.getValue () < row.getSection ().getValue () || (row.getSection () == TableRowSection.TableHeader && !flag)) {
					if (flag) {
						writer.renderEndTag ();
					}
					rowSection = row.getSection ();
					flag = true;
					if (rowSection == TableRowSection.TableHeader) {
						writer.renderBeginTag (HtmlTag.Thead);
					} else if (rowSection == TableRowSection.TableBody) {
						writer.renderBeginTag (HtmlTag.Tbody);
					} else if (rowSection == TableRowSection.TableFooter) {
						writer.renderBeginTag (HtmlTag.Tfoot);
					}
				}
				row.render (writer);
			}
			// The first row always opens a group, so this closes the last one.
			writer.renderEndTag ();
			return;
		}
		
		for (int i = 0; i < rowCount; i++) {
			TableRow row = rows.get (i);
			row.render (writer);
		}
	}
	
	boolean getHaveRowSections () {
		return _hasRowSections;
	}
	
	void setHaveRowSections (boolean value) {
		_hasRowSections = value;
	}
}
