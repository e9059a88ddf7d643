/*
 * Wraps a proxied servlet request in HttpRequest and checks how the form merges repeated fields.
 * Posted values are kept even when the query string also names the field, and repeated values join
 * with a comma.
 */
package mana.web.http;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

class HttpRequestTest {

	@Test
	void formKeepsEveryPostedValueOfARepeatedField() {
		// A post to sales.rpt?State= : the container lists the query string's value first.
		Map<String, String[]> parameters = Map.of("cols", new String[] { "5", "2" }, "State", new String[] { "", "CA" },
				"Product", new String[] { "" });
		// The empty State from the query string is listed first, but the form keeps the posted CA.
		// Both cols values join as 5,2.
		HttpValueDictionary form = new HttpRequest(request("POST", parameters, "State=")).getForm();
		assertEquals("5,2", form.get("cols"));
		assertEquals("CA", form.get("State"));
		assertEquals("", form.get("Product"));
		// A get of ?cols=5&cols=2: every value came from the query string.
		form = new HttpRequest(request("GET", Map.of("cols", new String[] { "5", "2" }), "cols=5&cols=2")).getForm();
		assertEquals("5,2", form.get("cols"));
	}

	/**
	 * The proxy answers only getParameterMap, getQueryString and getMethod, and returns null for
	 * every other call.
	 */
	private HttpServletRequest request(String httpMethod, Map<String, String[]> parameters, String query) {
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> method.getName().equals("getParameterMap")
						? parameters : method.getName().equals("getQueryString") ? query
								: method.getName().equals("getMethod") ? httpMethod : null);
	}
}
