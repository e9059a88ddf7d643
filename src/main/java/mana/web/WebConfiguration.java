/*
 * Configuration whose URL map collection is created with this instance as its owner.
 */
package mana.web;

import mana.lang.configuration.Configuration;

public class WebConfiguration extends Configuration {
	private UrlMapCollection _urlMaps = new UrlMapCollection(this);
	
	public UrlMapCollection getUrlMaps() {
		return _urlMaps;
	}
}
