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
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> method.getName().equals("getParameterMap")
						? parameters : method.getName().equals("getQueryString") ? "State=" : null);
		HttpValueDictionary form = new HttpRequest(request).getForm();
		assertEquals("5,2", form.get("cols"));
		assertEquals("CA", form.get("State"));
		assertEquals("", form.get("Product"));
	}
}
