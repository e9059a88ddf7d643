package mana.report;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mana.web.WebServer;

/**
 * The sample report src/main/webapp/report/sales.xml, served at /sales.rpt.
 */
class SalesReportTest {

	static WebServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new WebServer();
	}

	@AfterAll
	static void stop() throws Exception {
		server.close();
	}

	static String hidden(String html, String name) {
		return html.replaceAll("(?s).*name=\"" + name + "\" id=\"" + name + "\" value=\"([^\"]*)\".*", "$1");
	}

	static int count(String html, String part) {
		return html.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void reportShowsTitlePromptsFirstPageRollupsAndPager() throws Exception {
		String html = server.get("/sales.rpt?State=");
		for (String part : new String[] { "<title>Sales by region</title>", "src=\"mana.js\"",
				"<div class=\"block_title_left\">Sales by region</div>",
				"<option value=\"\">All states</option><option value=\"CA\">California</option>",
				"<select name=\"Product\" id=\"Product\"><option value=\"\">All products</option><option value=\"Doohickey\">", "basPrompts(this)", "__showDialog(this,",
				"<th><span>Region</span></th><th><span>No</span></th><th>State</th>",
				// first page: East (MA, NY) merged into one group cell
				"<td rowspan=\"10\"><span>East</span></td><td><span>6</span></td><td><a href=\"sales.rpt?State=MA\">MA</a></td>"
						+ "<td><span>Gadget</span></td><td><span>2024-06-08</span></td><td><span>-40.00</span></td><td><span>-80.00</span></td></tr>",
				"<td><span>3,200.00</span></td><td><span>6,400.00</span></td>",
				"<tfoot><tr><td>Page total</td><td><span>10</span></td><td colspan=\"3\"></td><td><span>9,342.45</span></td><td><span>18,684.90</span></td></tr></tfoot>",
				"Page&nbsp;1&nbsp;of&nbsp;3&nbsp;(30&nbsp;rows)", "__doPostBack('sales_Pager','Page$Next')" }) {
			assertTrue(html.contains(part), part);
		}
		assertEquals(10, count(html, "<a href=\"sales.rpt?State="));
		assertEquals(1, count(html, "rowspan="));

		String next = server.post("/sales.rpt", "__EVENTTARGET", "sales_Pager", "__EVENTARGUMENT", "Page$Next",
				"__VIEWSTATE", hidden(html, "__VIEWSTATE"), "__PARAMETERS", hidden(html, "__PARAMETERS"));
		assertTrue(next.contains("<td rowspan=\"10\"><span>South</span></td><td><span>4</span></td>"), next);
		assertTrue(next.contains("Page&nbsp;2&nbsp;of&nbsp;3"), next);
		// Previous on the first page stays there.
		String previous = server.post("/sales.rpt", "__EVENTTARGET", "sales_Pager", "__EVENTARGUMENT", "Page$Previous",
				"__VIEWSTATE", hidden(html, "__VIEWSTATE"), "__PARAMETERS", hidden(html, "__PARAMETERS"));
		assertTrue(previous.contains("<td rowspan=\"10\"><span>East</span></td><td><span>6</span></td>"), previous);
	}

	@Test
	void stateParameterFiltersRowsAndTotal() throws Exception {
		String html = server.get("/sales.rpt?State=CA");
		assertEquals(5, count(html, "<a href=\"sales.rpt?State=CA\">CA</a>"));
		assertEquals(5, count(html, "<a href=\"sales.rpt?State="));
		assertTrue(html.contains("<option selected=\"selected\" value=\"CA\">California</option>"), html);
		assertTrue(html.contains("<td rowspan=\"5\"><span>West</span></td><td><span>1</span></td>"), html);
		assertTrue(html.contains("<td><span>1,234.50</span></td><td><span>2,469.00</span></td>"), html);
		assertTrue(html.contains("<td><span>5</span></td><td colspan=\"3\"></td><td><span>4,076.46</span></td>"), html);
		assertTrue(html.contains("(5&nbsp;rows)"), html);

		String all = server.get("/sales.rpt?State=");
		assertTrue(all.contains("(30&nbsp;rows)"), all);
	}
}
