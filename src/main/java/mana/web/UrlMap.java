/*
 * Pairs a URL pattern with an HTTP handler and records which configuration the mapping belongs to.
 */
package mana.web;

import mana.lang.ArgumentNullException;
import mana.lang.configuration.Configuration;
import mana.web.http.HttpHandler;

public class UrlMap {
	private HttpHandler _handler;
	/**
	 * Starts empty rather than null, and the setter keeps it non-null.
	 */
	private String _urlPattern = "";
	private Configuration _configuration;
	
	public HttpHandler getHandler() {
		return _handler;
	}
	public void setHandler(HttpHandler value) {
		_handler = value;
	}
	public String getUrlPattern() {
		return _urlPattern;
	}
	public void setUrlPattern(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		
		_urlPattern = value;		
	}
	public Configuration getConfiguration() {
		return _configuration;
	}
	/**
	 * Package-private, so only UrlMapCollection sets or clears the owner as maps are added or
	 * removed.
	 */
	void setConfiguration(Configuration value) {
		_configuration = value;
	}
}
