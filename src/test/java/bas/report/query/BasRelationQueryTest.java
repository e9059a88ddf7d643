package bas.report.query;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mana.web.WebServer;

/**
 * The sample report src/main/webapp/report/statesales.xml: the states query's load-data event joins
 * the sales query's rows under each state.
 */
class BasRelationQueryTest {

	static WebServer server;

	@BeforeAll
	static void start() throws Exception {
		server = new WebServer();
	}

	@AfterAll
	static void stop() throws Exception {
		server.close();
	}

	@Test
	void eachStateShowsItsSales() throws Exception {
		String html = server.get("/statesales.rpt");
		assertTrue(html.contains("<th><span>State</span></th><th><span>Name</span></th><th><span>sales_Product</span></th>"), html);
		assertTrue(html.contains("<tr><td rowspan=\"5\"><span>CA</span></td><td rowspan=\"5\"><span>California</span></td>"
				+ "<td><span>Widget</span></td><td><span>2024-01-01</span></td><td><span>1,234.50</span></td></tr>"
				+ "<tr><td><span>Gizmo</span></td><td><span>2024-07-15</span></td><td><span>777.77</span></td></tr>"), html);
		assertTrue(html.contains("<tr><td rowspan=\"5\"><span>WA</span></td><td rowspan=\"5\"><span>Washington</span></td>"), html);
		assertEquals(31, html.split("<tr>", -1).length - 1);
	}
}
