/*
 * Renders a named ReportList with no rows and checks that the output is just a div with that id
 * around an empty table.
 */
package mana.report.page;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import mana.lang.io.StringWriter;
import mana.web.html.HtmlTextWriter;

class ReportListTest {

	@Test
	void plainListWithoutRowsRendersAnEmptyTable() {
		ReportList list = new ReportList();
		list.setName("list");
		StringWriter text = new StringWriter();
		HtmlTextWriter writer = new HtmlTextWriter(text);
		list.render(writer);
		writer.flush();
		assertEquals("<div id=\"list\"><table></table></div>", text.toString());
	}
}
