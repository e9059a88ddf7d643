/*
 * Starts a WebServer for the class, posts an XML data table to the graph service, and checks that
 * the reply is a Graphics document carrying the table's titles, labels and values.
 */
package mana.graph;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mana.web.WebServer;

class GraphHandlerTest {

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
	void postedTableComesBackAsADrawing() throws Exception {
		String table = "<table title=\"Sales 2024\"><columns><column name=\"region\" title=\"Region\"/>"
				+ "<column name=\"q1\" title=\"Q1\"/><column name=\"q2\" title=\"Q2\"/></columns><rows>"
				+ "<row><c>North</c><c>120</c><c>150</c></row><row><c>South</c><c>80</c><c>-30</c></row>"
				+ "<row><c>West</c><c>95</c><c>110</c></row></rows></table>";
		// The table travels as the form field "data"; the query string picks chart type 1 at 400
		// by 300.
		String xml = server.post("/graph?type=1&width=400&height=300", "data", table);
		assertTrue(xml.startsWith("<Graphics") && xml.trim().endsWith("</Graphics>"), xml);
		for (String label : new String[] { "Sales 2024", "Q1", "Q2", "North", "South", "West", "-30" }) {
			// Each label is matched as the start of a text attribute, so the drawing may add more
			// after it.
			assertTrue(xml.contains("text=\"" + label), label);
		}
		// Three rows times two value columns (q1, q2) gives 6. Splitting on the marker yields one
		// more piece than there are matches, hence the minus one.
		assertEquals(6, xml.split("<group id=\"msg").length - 1); // one column per value
	}
}
