package mana.web.http;

import mana.lang.collections.KeyedCollectionBase;

/**
 * 表示与 HTTP cookie 的集合包装。Cookie 是由用户请求的 HttpCookieCollection 类包含。
 * 
 */
public class HttpCookieCollection extends KeyedCollectionBase<String, HttpCookie> {
    HttpCookieCollection()
    {
    }
	/**
	 * Cookies are keyed by name, so lookups in this collection go by the cookie's name.
	 */
	@Override
	protected String getKeyForElement(HttpCookie element) {
		return element.getName();
	}
}
