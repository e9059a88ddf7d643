/*
 * Checks keyed and bare cookie values, Max-Age derived from an expiry, parsing of a received
 * cookie, and query strings with keys that have no value.
 */
package mana.web.http;

import static org.junit.jupiter.api.Assertions.*;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;

import mana.lang.DateTime;
import mana.lang.text.EncodingFactory;

class HttpValuesTest {

	@Test
	void cookieValuesAndMaxAge() {
		HttpCookie cookie = new HttpCookie("k");
		cookie.getValues().set("a", "1");
		cookie.setValue("bare");
		// A keyed value and a bare value both appear in the cookie's value.
		assertTrue(cookie.getValue().contains("a=1"), cookie.getValue());
		assertTrue(cookie.getValue().contains("bare"), cookie.getValue());

		cookie.setExpires(DateTime.getNow().addHours(1));
		int maxAge = cookie.toLanguageHttpCookie().getMaxAge();
		// An expiry one hour ahead gives about 3600 seconds, allowing for the time the test takes
		// to run.
		assertTrue(maxAge > 3590 && maxAge <= 3600, "" + maxAge);
		// With no expiry set, Max-Age is -1.
		assertEquals(-1, new HttpCookie("s", "v").toLanguageHttpCookie().getMaxAge());

		// A received value containing & is split into keys, and %20 is decoded.
		HttpCookie posted = new HttpCookie(new Cookie("m", "a=1&b=x%20y"));
		assertTrue(posted.hasKeys());
		assertEquals("x y", posted.getValues().get("b"));
	}

	@Test
	void queryStringKeyWithoutValue() {
		// "a" has no = and gets "". b splits at its first = only, and the trailing & adds no
		// entry.
		HttpValueDictionary query = new HttpValueDictionary("a&b=1=2&", false, EncodingFactory.getUtf8());
		assertEquals(2, query.count());
		assertEquals("", query.get("a"));
		assertEquals("1=2", query.get("b"));
	}
}
