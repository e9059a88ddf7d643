/*
 * Drives the sales and statesales reports through an in-process web server, using plain GETs and
 * form posts the way the browser page would, and checks fragments of the returned HTML. Each
 * postback carries __EVENTTARGET and __EVENTARGUMENT plus the __VIEWSTATE and __PARAMETERS hidden
 * fields scraped from an earlier response, so most steps need a page rendered first. Small helpers
 * count substrings, decode the Base64 parameters field and cut out the pager text. The tests cover
 * paging, the State filter, load-event defaults, Run, cascading prompts, Excel export, column
 * choice and a relation query.
 */
package mana.report;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mana.web.WebServer;

/**
 * The sample report src/main/webapp/report/sales.xml, served at /sales.rpt, and the actions on it;
 * the sample report statesales.xml.
 */
class SalesReportTest {

	/**
	 * One server is shared by every test in the class; it is started before the first test and
	 * stopped after the last.
	 */
	static WebServer server;

	@BeforeAll
	static void start() throws Exception {
		// Starts Jetty on a free port, so the tests need no fixed port.
		server = new WebServer();
	}

	@AfterAll
	static void stop() throws Exception {
		server.close();
	}

	static int count(String html, String part) {
		// The limit of -1 keeps trailing empty pieces, so a match at the very end still counts;
		// quoting stops characters such as ? and ( in the fragment from acting as regex syntax.
		return html.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void reportShowsTitlePromptsFirstPageRollupsAndPager() throws Exception {
		// The empty State value replaces the load event's default, so all 30 rows come back rather
		// than none.
		String html = server.get("/sales.rpt?State=");
		// The fragments cover the title, the script include, both prompt lists, the header, the
		// first group row, the page footer and the pager.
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
			// The fragment is passed as the message, so a failure names the missing piece.
			assertTrue(html.contains(part), part);
		}
		// One State link is rendered per row, so 10 links means a page of 10 of the 30 rows.
		assertEquals(10, count(html, "<a href=\"sales.rpt?State="));
		// The whole first page falls in the East group, so there is just one merged cell.
		assertEquals(1, count(html, "rowspan="));

		// The Next event is posted with the state fields of the first page.
		String next = server.post("/sales.rpt", "__EVENTTARGET", "sales_Pager", "__EVENTARGUMENT", "Page$Next",
				"__VIEWSTATE", WebServer.hidden(html, "__VIEWSTATE"), "__PARAMETERS", WebServer.hidden(html, "__PARAMETERS"));
		// Page 2 opens with the South group, again spanning all 10 rows.
		assertTrue(next.contains("<td rowspan=\"10\"><span>South</span></td><td><span>4</span></td>"), next);
		assertTrue(next.contains("Page&nbsp;2&nbsp;of&nbsp;3"), next);
		// Previous on the first page stays there.
		String previous = server.post("/sales.rpt", "__EVENTTARGET", "sales_Pager", "__EVENTARGUMENT", "Page$Previous",
				"__VIEWSTATE", WebServer.hidden(html, "__VIEWSTATE"), "__PARAMETERS", WebServer.hidden(html, "__PARAMETERS"));
		// This post also uses the page 1 state, so Previous has no earlier page and the page does
		// not move.
		assertTrue(previous.contains("<td rowspan=\"10\"><span>East</span></td><td><span>6</span></td>"), previous);
	}

	@Test
	void stateParameterFiltersRowsAndTotal() throws Exception {
		String html = server.get("/sales.rpt?State=CA");
		// All five links point at CA, and the next line shows there are no other links.
		assertEquals(5, count(html, "<a href=\"sales.rpt?State=CA\">CA</a>"));
		assertEquals(5, count(html, "<a href=\"sales.rpt?State="));
		// The posted prompt value is shown as the selected option.
		assertTrue(html.contains("<option selected=\"selected\" value=\"CA\">California</option>"), html);
		assertTrue(html.contains("<td rowspan=\"5\"><span>West</span></td><td><span>1</span></td>"), html);
		// The second amount column is twice the first: 1,234.50 becomes 2,469.00.
		assertTrue(html.contains("<td><span>1,234.50</span></td><td><span>2,469.00</span></td>"), html);
		// The footer holds the filtered row count of 5 and the page total for those rows.
		assertTrue(html.contains("<td><span>5</span></td><td colspan=\"3\"></td><td><span>4,076.46</span></td>"), html);
		assertTrue(html.contains("(5&nbsp;rows)"), html);

		// A later request with an empty State shows all rows again, so the filter does not persist
		// between requests.
		String all = server.get("/sales.rpt?State=");
		assertTrue(all.contains("(30&nbsp;rows)"), all);
	}

	/** Posts the report's form as the browser does: the state fields of html, the event and the prompts. */
	static HttpResponse<String> post(String path, String html, String target, String argument, String... fields)
			throws Exception {
		// Eight slots hold the four state pairs, followed by the caller's fields. The fields must
		// come as name/value pairs, because postResponse reads pairs[i + 1].
		String[] pairs = new String[8 + fields.length];
		String[] state = { "__EVENTTARGET", target, "__EVENTARGUMENT", argument, "__VIEWSTATE", WebServer.hidden(html, "__VIEWSTATE"),
				"__PARAMETERS", WebServer.hidden(html, "__PARAMETERS") };
		// The state fields go first and the prompt fields after them, matching the order in which
		// the pairs are posted.
		System.arraycopy(state, 0, pairs, 0, 8);
		System.arraycopy(fields, 0, pairs, 8, fields.length);
		// Returns the whole response, so callers can check the status and headers. Redirects are
		// not followed.
		return server.postResponse(path, pairs);
	}

	static String parameters(String html) {
		// __PARAMETERS holds Base64 of UTF-8 text such as State$CA. An empty field decodes to "".
		return new String(Base64.getDecoder().decode(WebServer.hidden(html, "__PARAMETERS")), StandardCharsets.UTF_8);
	}

	static String pager(String html) {
		// (?s) lets .* run across line breaks so only the captured pager text is left. If the
		// pager is missing, the whole page comes back unchanged and the assertion shows it.
		return html.replaceAll("(?s).*(Page&nbsp;\\d+&nbsp;of&nbsp;\\d+&nbsp;\\(\\d+&nbsp;rows\\)).*", "$1");
	}

	@Test
	void loadEventOpensTheReportWithStateTwo() throws Exception {
		// The bare URL has no State, so the report's load event supplies State 2.
		String html = server.get("/sales.rpt");
		assertEquals("State$2", parameters(html));
		// No rows match that state, so no State links are rendered.
		assertEquals(0, count(html, "<a href=\"sales.rpt?State="));
		// An explicit State in the query string takes the place of the load event's value.
		assertEquals("State$CA", parameters(server.get("/sales.rpt?State=CA")));
	}

	@Test
	void runShowsTheRowsForThePostedPrompts() throws Exception {
		String html = server.get("/sales.rpt");
		// queryBtn with Run applies the posted prompt values, here State CA and an empty Product.
		String ca = post("/sales.rpt", html, "queryBtn", "Run", "State", "CA", "Product", "").body();
		assertEquals("State$CA", parameters(ca));
		assertEquals(5, count(ca, "<a href=\"sales.rpt?State=CA\">"));
		// Posting from the CA page with an empty State clears the parameters completely.
		String all = post("/sales.rpt", ca, "queryBtn", "Run", "State", "", "Product", "").body();
		assertEquals("", parameters(all));
		assertEquals("Page&nbsp;1&nbsp;of&nbsp;3&nbsp;(30&nbsp;rows)", pager(all));
		// The posted (empty) parameters stay, in place of those of the load event.
		assertEquals("Page&nbsp;2&nbsp;of&nbsp;3&nbsp;(30&nbsp;rows)", pager(post("/sales.rpt", all, "sales_Pager", "Page$Next").body()));
		// A prompt value holding the separator of the parameters field comes back whole.
		String dollar = post("/sales.rpt", html, "queryBtn", "Run", "State", "CA", "Product", "Gizmo $5").body();
		// Paging from this page has to parse the stored parameters back; status 200 shows it did.
		HttpResponse<String> paged = post("/sales.rpt", dollar, "sales_Pager", "Page$Next");
		assertEquals(200, paged.statusCode());
		// In Java source "\\$" is a backslash and a dollar, so the $ inside the value is escaped
		// and is not read as a separator.
		assertEquals("State$CA$Product$Gizmo \\$5", parameters(paged.body()));
	}

	@Test
	void pagerCommandsMoveThePage() throws Exception {
		String html = server.get("/sales.rpt?State=");
		// Last jumps from page 1 to page 3, which opens with the West group.
		assertTrue(post("/sales.rpt", html, "sales_Pager", "Page$Last").body().contains("<td rowspan=\"10\"><span>West</span></td>"));
		assertEquals("Page&nbsp;2&nbsp;of&nbsp;3&nbsp;(30&nbsp;rows)", pager(post("/sales.rpt", html, "sales_Pager", "Page$Goto2").body()));
		// Text typed into the goto box that is no number leaves the page.
		assertEquals("Page&nbsp;1&nbsp;of&nbsp;3&nbsp;(30&nbsp;rows)", pager(post("/sales.rpt", html, "sales_Pager", "Page$Gototwo").body()));
		// Size5 changes the page size to 5: 30 rows / 5 = 6 pages, back on page 1.
		String five = post("/sales.rpt", html, "sales_Pager", "Page$Size5").body();
		assertEquals("Page&nbsp;1&nbsp;of&nbsp;6&nbsp;(30&nbsp;rows)", pager(five));
		// Next is posted from the five-row page, so its view state keeps the size of 5.
		String next = post("/sales.rpt", five, "sales_Pager", "Page$Next").body();
		assertEquals("Page&nbsp;2&nbsp;of&nbsp;6&nbsp;(30&nbsp;rows)", pager(next));
		assertEquals("Page&nbsp;1&nbsp;of&nbsp;6&nbsp;(30&nbsp;rows)", pager(post("/sales.rpt", next, "sales_Pager", "Page$First").body()));
	}

	@Test
	void changingTheStateReloadsTheProducts() throws Exception {
		String html = server.get("/sales.rpt?State=");
		assertTrue(html.contains("id=\"State\" onchange=\"javascript:__doPostBack('State','Cascade')\""), html);
		// The cascade postback names State as the target and carries the newly chosen TX.
		String tx = post("/sales.rpt", html, "State", "Cascade", "State", "TX", "Product", "").body();
		// After the reload, only the products sold in TX are listed.
		assertTrue(tx.contains("<select name=\"Product\" id=\"Product\"><option value=\"\">All products</option>"
				+ "<option value=\"Gizmo\">Gizmo</option><option value=\"Widget\">Widget</option></select>"), tx);
		assertEquals("State$TX", parameters(tx));
	}

	@Test
	void exportRedirectsToTheExcelDownload() throws Exception {
		String html = server.get("/sales.rpt");
		// prompts_Value 1 keeps the prompts shown, and prompts_Columns picks columns 5, 3 and 0 in
		// that order.
		String ca = post("/sales.rpt", html, "queryBtn", "Run", "State", "CA", "Product", "", "prompts_Value", "1",
				"prompts_Columns", "5,3,0").body();
		// The column choice is posted again with the export, and the 302 is returned as is.
		HttpResponse<String> redirect = post("/sales.rpt", ca, "exportBtn", "Export", "prompts_Value", "1",
				"prompts_Columns", "5,3,0");
		assertEquals(302, redirect.statusCode());
		// Following the redirect by hand keeps its raw query, so the encoded values are not
		// decoded on the way.
		URI location = URI.create(redirect.headers().firstValue("Location").get());
		assertEquals("/sales.rpt", location.getPath());
		HttpResponse<String> excel = server.getResponse("/sales.rpt?" + location.getRawQuery());
		assertEquals("application/xls;charset=utf-8", excel.headers().firstValue("Content-Type").get());
		// The file name is data followed by 14 digits.
		assertTrue(excel.headers().firstValue("Content-Disposition").get().matches("attachment;filename=data\\d{14}\\.xls"));
		// The columns appear in the chosen order 5,3,0, and the title row spans those three
		// columns.
		assertTrue(excel.body().contains("<thead><tr><th colspan=\"3\">Sales by region</th></tr><tr><th><span>Amount</span></th>"
				+ "<th><span>Product</span></th><th><span>Region</span></th></tr></thead><tbody><tr><td><span>1,234.50</span></td>"
				+ "<td><span>Widget</span></td><td rowspan=\"5\"><span>West</span></td></tr>"), excel.body());
		assertEquals(8, count(excel.body(), "<tr>")); // title, heads, 5 rows, footer

		// A report with no prompt panel and no parameters.
		String states = server.get("/statesales.rpt");
		// A page with only the event fields still leads to the export redirect.
		assertEquals(302, post("/statesales.rpt", states, "exportBtn", "Export").statusCode());
		// Builds the p query value by hand as Base64 of the UTF-8 bytes of that text.
		String none = Base64.getEncoder().encodeToString("n&Export&a&Excel&p&".getBytes(StandardCharsets.UTF_8));
		// With no column choice, the title spans all five columns of the statesales report.
		assertTrue(server.get("/statesales.rpt?p=" + none).contains("<th colspan=\"5\">Sales by state</th>"));
	}

	@Test
	void chosenColumnsComeBackInTheirOrder() throws Exception {
		// rn names the report and cols the columns already chosen.
		String dialog = server.get("/commonPages/SelectColumns.pg?rn=sales&cols=5,2");
		// The dialog sits one folder down, so its script path climbs with ../.
		assertTrue(dialog.contains("src=\"../mana.js\""), dialog);
		// The left list keeps the columns that were not chosen, in index order, without 5 and 2.
		assertTrue(dialog.contains("<option value=\"0\">Region</option><option value=\"1\">No</option><option value=\"3\">Product</option>"
				+ "<option value=\"4\">Date</option><option value=\"6\">Amount x 2</option></select>"), dialog);
		// The right list keeps 5,2 in the given order, and cols_Value carries the same text.
		assertTrue(dialog.contains("<option value=\"5\">Amount</option><option value=\"2\">State</option></select></td></tr></table>"
				+ "<input type=\"hidden\" name=\"cols_Value\" id=\"cols_Value\" value=\"5,2\" />"), dialog);
		// Without "cols" every column stays on the left; the page is sent as UTF-8 HTML.
		HttpResponse<String> none = server.getResponse("/commonPages/SelectColumns.pg?rn=sales");
		// orElse("") turns a missing header into a failed comparison rather than a
		// NoSuchElementException.
		assertEquals("text/html;charset=utf-8", none.headers().firstValue("Content-Type").orElse(""));
		assertTrue(none.body().contains("<option value=\"6\">Amount x 2</option></select>") && none.body().contains("添加>>"), none.body());
		assertTrue(none.body().contains("name=\"cols\" style=\"width:100%;\"></select>"), none.body());

		// The dialog hands its value to the prompt panel's _Columns field and posts the report back.
		String html = server.get("/sales.rpt?State=");
		// An empty event target and argument make a plain postback that only applies the posted
		// fields.
		String chosen = post("/sales.rpt", html, "", "", "prompts_Value", "0", "prompts_Columns", "5,2").body();
		// Only Amount and State are rendered, in the posted order.
		assertTrue(chosen.contains("<thead><tr><th><span>Amount</span></th><th>State</th></tr></thead><tbody><tr><td><span>-40.00</span></td>"
				+ "<td><a href=\"sales.rpt?State=MA\">MA</a></td></tr>"), chosen);
		assertTrue(chosen.contains("name=\"prompts_Columns\" value=\"5,2\""), chosen);
		// The prompts were hidden (prompts_Value 0).
		assertTrue(chosen.contains("<div id=\"prompts\" class=\"baspp\"><table style=\"display:none;\">"), chosen);
	}

	/** The states query's load-data event (BasRelationQuery) joins the sales query's rows under each state. */
	@Test
	void relationQueryShowsEachStateWithItsSales() throws Exception {
		String html = server.get("/statesales.rpt");
		// The sales query's Product column is headed by its field name prefixed with sales_.
		assertTrue(html.contains("<th><span>State</span></th><th><span>Name</span></th><th><span>sales_Product</span></th>"), html);
		// Each state's cells span the five sales rows joined under it.
		assertTrue(html.contains("<tr><td rowspan=\"5\"><span>CA</span></td><td rowspan=\"5\"><span>California</span></td>"
				+ "<td><span>Widget</span></td><td><span>2024-01-01</span></td><td><span>1,234.50</span></td></tr>"
				+ "<tr><td><span>Gizmo</span></td><td><span>2024-07-15</span></td><td><span>777.77</span></td></tr>"), html);
		assertTrue(html.contains("<tr><td rowspan=\"5\"><span>WA</span></td><td rowspan=\"5\"><span>Washington</span></td>"), html);
		assertEquals(31, count(html, "<tr>"));
	}
}
