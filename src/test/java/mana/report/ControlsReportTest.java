/*
 * Starts a WebServer, fetches a sample report page and checks the HTML of its data-bound controls.
 * It decodes the chart data embedded in the page and posts it to the graph service. It then posts
 * back a page change along with selections and checks that each control keeps them.
 */
package mana.report;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mana.web.WebServer;

/**
 * The sample report src/main/webapp/report/controls.xml, served at /controls.rpt: every data-bound
 * control with its rows, and a postback that keeps the selections.
 */
class ControlsReportTest {

	static WebServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new WebServer();
	}

	@AfterAll
	static void stop() throws Exception {
		server.close();
	}

	/**
	 * Reports the missing part itself when an assert fails.
	 */
	static void assertContains(String html, String... parts) {
		for (String part : parts) {
			assertTrue(html.contains(part), part);
		}
	}

	/**
	 * Expected markup of one tree node: an "_t" id, the handler attributes, then the node text
	 * inside nobr.
	 */
	static String node(String id, String text) {
		return "id=\"" + id + "_t\"" + html(id) + "<nobr width=\"100%\">" + text + "</nobr>";
	}

	static String html(String id) {
		// Ids starting with "region" get ddtnClick; all others get tcnClick.
		return " valign=\"middle\" onclick=\"javascript:" + (id.startsWith("region") ? "ddtnClick" : "tcnClick") + "('" + id
				+ "')\" onmouseover=\"javascript:tcnMouseOver('" + id + "')\" onmouseout=\"javascript:tcnMouseOut('" + id + "')\">";
	}

	@Test
	void everyControlShowsItsRowsAndPostBackKeepsSelections() throws Exception {
		String html = server.get("/controls.rpt");
		// The six states sorted by name; several controls share this option list.
		String options = "<option value=\"CA\">California</option><option value=\"FL\">Florida</option>"
				+ "<option value=\"MA\">Massachusetts</option><option value=\"NY\">New York</option>"
				+ "<option value=\"TX\">Texas</option><option value=\"WA\">Washington</option>";
		assertContains(html, "<select name=\"state\" id=\"state\"><option value=\"\">(any state)</option>" + options + "</select>",
				"<select size=\"6\" name=\"stateList\" id=\"stateList\"><option value=\"CA\">California</option>\n",
				"<option value=\"WA\">Washington</option>\n</select>",
				"<select size=\"6\" multiple=\"multiple\" name=\"chosenStates\" style=\"width:100%;\">" + options + "</select>",
				// parent/child tree, rows ordered by name: children come before their parents
				node("categoryTree_0", "Hardware"), "<div id=\"categoryTree_0_n\" style=\"display:none;\">",
				node("categoryTree_1", "Computers"), node("categoryTree_2", "Desktops"), node("categoryTree_3", "Laptops"),
				node("categoryTree_4", "Phones"), node("categoryTree_5", "Software"),
				"name=\"categoryTree_nv\" value=\"HW,PC,DT,LT,PH,SW,DB,OS\"",
				// tree of per-level fields: region, then state
				node("regionTree_0", "East"), node("regionTree_1", "Massachusetts"), node("regionTree_6", "West"),
				node("regionTree_8", "Washington"), "name=\"regionTree_nv\" value=\"East,MA,NY,South,FL,TX,West,CA,WA\"",
				"<table id=\"salesGrid\"><tr><td>No</td><td>State</td><td>Product</td><td>Amount</td></tr>"
						+ "<tr><td>1</td><td>CA</td><td>Widget</td><td>1234.5</td></tr>",
				"<tr><td>5</td><td>NY</td><td>Widget</td><td>3200.0</td></tr></table>",
				"Page&nbsp;1&nbsp;of&nbsp;6&nbsp;(30&nbsp;rows)", "<span>1</span>&nbsp;<a href=\"javascript:__doPostBack('salesPager','Page$Goto2')\">2</a>",
				"<option value=\"6\">6</option></select>");
		// Grid rows whose first cell starts with a digit are data rows: 30 rows over 6 pages gives
		// 5 per page.
		assertEquals(5, html.split("<tr><td>\\d").length - 1);

		// The greedy regex keeps the last "&data=" value found in the page, which is then
		// URL-decoded.
		String data = URLDecoder.decode(html.replaceAll("(?s).*&data=([^\"]*)\".*", "$1"), StandardCharsets.UTF_8);
		// Sales totalled by region, with ten sales in each region.
		assertEquals("<table><columns><column name=\"Region\" type=\"string\" title=\"Region\" />"
				+ "<column name=\"Amount\" type=\"int\" title=\"Amount\" /><column name=\"Sales\" type=\"int\" title=\"Sales\" /></columns><rows>"
				+ "<row><Region>East</Region><Amount>9342.45</Amount><Sales>10</Sales></row>"
				+ "<row><Region>South</Region><Amount>8720.44</Amount><Sales>10</Sales></row>"
				+ "<row><Region>West</Region><Amount>12114.61</Amount><Sales>10</Sales></row></rows></table>", data);
		// the chart service draws it
		assertTrue(server.post("/graph?type=1&width=400&height=300", "data", data).contains("<Graphics"));

		// The page's __VIEWSTATE is copied into the postback. Selections travel in each control's
		// own fields: "_sv" for checked tree nodes, "_x" for expanded ones, "_a" for the drop-down
		// tree's choice, and "_Value" for the double list box.
		String back = server.post("/controls.rpt", "__EVENTTARGET", "salesPager", "__EVENTARGUMENT", "Page$Goto2",
				"__VIEWSTATE", WebServer.hidden(html, "__VIEWSTATE"), "__PARAMETERS", "",
				"state", "TX", "stateList", "NY", "categoryTree_sv", "LT,OS", "categoryTree_x", "HW,PC",
				"regionTree_a", "TX,Texas,5,0,,,,,", "regionTree_x", "South", "chosenStates_Value", "TX,CA");
		// In the nv order HW,PC,DT,LT,PH,SW,DB,OS, "LT,OS" are nodes 3 and 7, which come back
		// checked. "HW,PC" opens nodes 0 and 1 while node 5 stays hidden. Region node 3 is South,
		// opened by regionTree_x.
		assertContains(back, "<option selected=\"selected\" value=\"TX\">Texas</option><option value=\"WA\">",
				"<option selected=\"selected\" value=\"NY\">New York</option>\n",
				"<input id=\"categoryTree_3_c\" type=\"checkbox\" onclick=\"tcnCheckBoxClick('categoryTree_3')\" checked=\"checked\" />",
				"<input id=\"categoryTree_7_c\" type=\"checkbox\" onclick=\"tcnCheckBoxClick('categoryTree_7')\" checked=\"checked\" />",
				"<div id=\"categoryTree_0_n\">", "<div id=\"categoryTree_1_n\">", "<div id=\"categoryTree_5_n\" style=\"display:none;\">",
				"name=\"categoryTree_sv\" value=\"LT,OS\"", "name=\"categoryTree_x\" value=\"HW,PC\"",
				"<input id=\"regionTree_i\" type=\"text\" readonly=\"true\" onclick=\"javascript:ddtClick('regionTree')\" value=\"Texas\" />",
				"name=\"regionTree_a\" value=\"TX,Texas,5,0,,,,,\"", "<div id=\"regionTree_3_n\">",
				"<tr><td>No</td><td>State</td><td>Product</td><td>Amount</td></tr><tr><td>6</td><td>MA</td>",
				"Page&nbsp;2&nbsp;of&nbsp;6",
				// the double list box keeps the chosen states in its right box, in the order posted
				"name=\"chosenStates\" style=\"width:100%;\"><option value=\"TX\">Texas</option><option value=\"CA\">California</option></select>",
				"name=\"chosenStates_Value\" id=\"chosenStates_Value\" value=\"TX,CA\"");
		// Only the two codes posted in categoryTree_sv are expected to give checked boxes.
		assertEquals(2, SalesReportTest.count(back, "checked=\"checked\""));
	}
}
