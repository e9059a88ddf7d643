/*
 * Binds the request and the response of one HTTP exchange. The constructor rejects a null for
 * either, and since there are no setters, both stay fixed afterwards.
 */
package mana.web.http;

import mana.lang.ArgumentNullException;

/**
 * Holds the request and the response of one HTTP request.
 */
public class HttpContext {

	private HttpRequest request;

	private HttpResponse response;

	public HttpContext(HttpRequest request, HttpResponse response) {
		if (request == null) {
			throw new ArgumentNullException("request");
		}
		if (response == null) {
			throw new ArgumentNullException("response");
		}
		this.request = request;
		this.response = response;
	}

	public HttpRequest getRequest() {
		return request;
	}

	public HttpResponse getResponse() {
		return response;
	}
}
