/*
 * Starts one WebServer for all tests of the class and requests the demo page, checking that its
 * HTML holds the markup of each plain control. It then posts the form back with the page's hidden
 * state fields and new control values, and checks that the returned HTML shows those values. It
 * also checks that the linked style sheet and image are served.
 */
package mana.web.page;

import static org.junit.jupiter.api.Assertions.*;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mana.web.WebServer;

class DemoPageTest {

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
	void demoPageShowsEveryControlAndPostsBack() throws Exception {
		// The page is checked by fragments rather than as a whole, so attribute order matters only
		// within each fragment.
		HttpResponse<String> page = server.getResponse("/demo.pg");
		assertEquals("text/html;charset=utf-8", page.headers().firstValue("Content-Type").orElse(""));
		String html = page.body();
		for (String element : new String[] { "<title>Demo page</title>", "<meta name=\"description\"",
				"<link rel=\"stylesheet\"", "<script type=\"text/javascript\" src=\"mana.js\"></script>",
				"<style type=\"text/css\">", "<span id=\"title\" data-role=\"heading\">Plain controls</span>",
				"<p>Every plain control", "<div id=\"panel\"><img id=\"logo\"", "<a href=\"sales.rpt\" id=\"link\">",
				"<input name=\"single\" type=\"text\" value=\"one line\"", ">several lines</textarea>",
				"<input name=\"secret\" type=\"password\"", "<input type=\"checkbox\" name=\"agree\" id=\"agree\" />",
				"<input type=\"radio\" name=\"choice\"", "<input type=\"hidden\" name=\"hidden\" id=\"hidden\" value=\"h0\" />",
				"<input name=\"when\" value=\"2024/3/5 00:00:00\" id=\"when\" />", "<tr><th>Name</th><th>Value</th></tr><tr><td>alpha</td><td>1</td></tr>",
				"onclick=\"javascript:__doPostBack('send','')\"", "function __doPostBack" }) {
			assertTrue(html.contains(element), element);
		}

		// The postback carries __VIEWSTATE and __PARAMETERS copied from the first response's
		// hidden inputs, and __EVENTTARGET send matches the __doPostBack('send','') call in the
		// page.
		String back = server.post("/demo.pg", "__EVENTTARGET", "send", "__EVENTARGUMENT", "",
				"__VIEWSTATE", WebServer.hidden(html, "__VIEWSTATE"), "__PARAMETERS", WebServer.hidden(html, "__PARAMETERS"),
				"single", "posted text", "multi", "line <2>", "agree", "on", "hidden", "h1");
		assertTrue(back.contains("value=\"posted text\""), back);
		// The posted text holds angle brackets, so the textarea must return them escaped as
		// entities.
		assertTrue(back.contains(">line &lt;2&gt;</textarea>"), back);
		// Posting "on" for the checkbox shows up as a checked attribute on its input.
		assertTrue(back.contains("name=\"agree\" checked=\"checked\""), back);
		assertTrue(back.contains("value=\"h1\""), back);
		// the style sheet and image the page links are served
		assertEquals(200, server.getResponse("/demo.css").statusCode());
		assertEquals(200, server.getResponse("/logo.png").statusCode());
	}
}
