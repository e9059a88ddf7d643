/*
 * Throws an HttpParseException whose message is the localized "HttpParse_PageTag" string.
 */
package mana.web;

import mana.web.http.HttpParseException;

final class ExceptionBuilder {
	static void throwPageTag() {
		throw new HttpParseException(Sr.getString("HttpParse_PageTag"));
	}
}
