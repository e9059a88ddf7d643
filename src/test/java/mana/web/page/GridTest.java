/*
 * Renders controls into a string through an HtmlTextWriter and checks three cases: a grid paged by
 * a named pager on the same page, a grid bound to a DataTree, and a numeric pager alone. Paging
 * depends on order. The grid and pager share a page, and the grid reads its page of rows when
 * loadData runs, so a pager event must come before the next loadData.
 */
package mana.web.page;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mana.lang.collections.ArrayList;
import mana.lang.collections.Hashtable;
import mana.lang.collections.List;
import mana.lang.io.StringWriter;
import mana.web.html.HtmlTextWriter;

/**
 * The page of rows a grid shows through its pager, and the pager's window of page numbers.
 */
class GridTest {

	static String render(WebControl control) {
		StringWriter text = new StringWriter();
		HtmlTextWriter writer = new HtmlTextWriter(text);
		control.render(writer);
		// The writer is flushed before the text is read, so the result holds all written output.
		writer.flush();
		return text.toString();
	}

	@Test
	void gridShowsThePagersPageOfRows() {
		boolean[] postBack = { false };
		// The one-element array lets the test turn postback on later from outside the anonymous
		// page.
		Page page = new Page() {
			@Override
			public boolean isPostBack() {
				return postBack[0];
			}

			@Override
			public boolean isRun() {
				return false;
			}
		};
		List<Hashtable<String, Object>> rows = new ArrayList<Hashtable<String, Object>>();
		for (int i = 1; i <= 23; i++) {
			Hashtable<String, Object> row = new Hashtable<String, Object>();
			row.set("No", i);
			rows.add(row);
		}
		Grid grid = new Grid();
		BoundColumn column = new BoundColumn();
		column.setDataField("No");
		column.setHeaderText("No");
		grid.getColumns().add(column);
		grid.setDataObject(rows);
		grid.setPager("pager");
		Pager pager = new Pager();
		pager.setName("pager");
		page.getControls().add(grid);
		page.getControls().add(pager);

		grid.loadData();
		// 23 rows at ten a page give 3 pages holding 10, 10 and 3 rows.
		assertEquals(3, pager.getPageCount());
		String first = render(grid);
		assertTrue(first.startsWith("<table><tr><td>No</td></tr><tr><td>1</td></tr>"), first);
		assertTrue(first.endsWith("<tr><td>10</td></tr></table>"), first);

		postBack[0] = true;
		// With postback on, moving to the last page and reloading shows rows 21 to 23, the 3 left
		// after two full pages.
		pager.onEvent("Page", "Last");
		grid.loadData();
		assertEquals("<table><tr><td>No</td></tr><tr><td>21</td></tr><tr><td>22</td></tr><tr><td>23</td></tr></table>",
				render(grid));
	}

	@Test
	void treeRowsShowTheirDepthAndImages() {
		List<Hashtable<String, Object>> rows = new ArrayList<Hashtable<String, Object>>();
		String[][] values = { { "HW", "0", "Hardware" }, { "LT", "HW", "Laptops" } };
		for (String[] value : values) {
			Hashtable<String, Object> row = new Hashtable<String, Object>();
			row.set("Id", value[0]);
			row.set("Parent", value[1]);
			row.set("Name", value[2]);
			rows.add(row);
		}
		Grid grid = new Grid();
		BoundColumn column = new BoundColumn();
		column.setDataField("Name");
		grid.getColumns().add(column);
		grid.setDataObject(new DataTree(rows, "0", "Name", "Id", "Parent"));
		grid.loadData();
		// The header cell is empty because the column has no header text. Hardware has a child, so
		// it gets a plus image and a hidden minus image, while the leaf Laptops gets two white
		// images.
		assertEquals("<table><tr><td></td></tr>"
				+ "<tr><td><img src=\"/plus.gif\"/><img src=\"/minus.gif\" style=\"display:none;\"/>Hardware</td></tr>"
				+ "<tr><td><img src=\"/white.gif\"/><img src=\"/white.gif\"/>Laptops</td></tr></table>", render(grid));
	}

	@Test
	void numericPagerShowsTenPagesAroundTheSelectedOne() {
		Pager pager = new Pager();
		pager.setName("p");
		pager.setTemplate("$Numeric$");
		pager.setRowCount(300);
		// Index 14 is page 15 of 30 (300 rows at ten a page). The window of ten numbers runs 10 to
		// 19, and the selected page appears as plain text, not a link.
		pager.setSelectedPageIndex(14);
		String middle = render(pager);
		assertTrue(middle.startsWith("<div id=\"p\" class=\"baspg\"><a href=\"javascript:__doPostBack('p','Page$Goto10')\">10</a>"), middle);
		assertTrue(middle.contains("&nbsp;<span>15</span>&nbsp;"), middle);
		assertTrue(middle.endsWith("Goto19')\">19</a></div>"), middle);

		// At the last index, 29, the window cannot pass page 30, so it shifts to 21 to 30.
		pager.setSelectedPageIndex(29);
		String last = render(pager);
		assertTrue(last.contains(">21</a>") && !last.contains(">20</a>") && last.endsWith("<span>30</span></div>"), last);
	}
}
