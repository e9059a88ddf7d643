package mana.web.http;

import javax.servlet.http.Cookie;

import mana.lang.DateTime;
import mana.lang.LangString;
import mana.lang.text.EncodingFactory;

/**
 * 用户请求的HTTP Cookie。
 * 
 */
public final class HttpCookie {
	private String name;
	private String domain;
	private DateTime expires;
	private String path;
	private boolean secure;
	private String singleValue;
	private HttpValueDictionary values;
	
	public HttpCookie(final String name){
		init(name, null);
	}
	
	public HttpCookie(final String name, final String value){
		init(name, value);
	}

	/**
	 * A value with no '&' and no '=' stays a single value. Otherwise it is parsed as url-encoded
	 * UTF-8 pairs, e.g. "a=1&b=2".
	 */
	HttpCookie(final Cookie cookie){
		name = cookie.getName();
		String value = cookie.getValue();
		domain = cookie.getDomain();
		path = cookie.getPath();
		// Expiry is rebuilt from the max age in seconds, counted from now; a negative max age means no expiry.
		expires = cookie.getMaxAge() < 0 ? DateTime.MinValue : DateTime.getNow().addSeconds(cookie.getMaxAge());
		secure = cookie.getSecure();
		if (LangString.indexOf(value, '&') == -1 && LangString.indexOf(value, '=') == -1)
		{
			singleValue = value;
		}
		else
		{
			values = new HttpValueDictionary(value, true, EncodingFactory.getUtf8());
		}
	}
	
	/**
	 * 获取 Cookie 对象的名称。
	 * @return
	 */
	public String getName(){
		return name;
	}
	
	/**
	 * 获取 Cookie 值。如果此属性包含多个键，请使用 Values 属性。
	 * @return
	 */
	public String getValue(){
		// Once the dictionary exists, the single value is ignored. The pairs are joined without
		// url-encoding.
		if (values != null)
	    {
	        return values.toString(false);
	    }
	    return singleValue;
	}
	
	/**
	 * 设置 Cookie 值。如果此属性包含多个键，请使用 Values 属性。
	 * @param value
	 */
	public void setValue(final String value){
		if (values != null)
	    {
	        // Stored under an empty key, which toString writes as a value without a key.
	        values.set("", value);
	    }
	    else
	    {
	    	singleValue = value;
	    }
	}
	
	/**
	 * 获取一个值，该值指示 Cookie 是否为键/值对的集合。
	 * @return
	 */
	public boolean hasKeys(){
		if(values != null && values.count() >= 1)
			return true;
		return false;
	}
	
	/**
	 * 获取与 Cookie 关联的一个键/值对的集合。
	 * @return
	 */
	public HttpValueDictionary getValues(){
		// Creating the dictionary here makes getValue read from it from now on, hiding any single
		// value.
		if (values == null)
            values = new HttpValueDictionary();
		return values;
	}
	
	/**
	 * 获取或设置要与此 Cookie 关联的域。
	 * @return
	 */
	public String getDomain(){
		return domain;
	}
	public void setDomain(final String value){
		domain = value;
	}
	
	/**
	 * 获取 Cookie 的虚拟路径。
	 * @return
	 */
	public String getPath(){
		return path;
	}
	public void setPath(final String value){
		path = value;
	}

	/**
	 * 获取或设置与 Cookie 关联的日期和时间。
	 * @return
	 */
	public DateTime getExpires(){
		return expires;
	}
	public void setExpires(final DateTime value){
		expires = value;
	}
	
	/**
	 * 获取或设置一个值，该值指示是否仅通过安全连接传输此 Cookie。
	 * @return
	 */
	public boolean getSecure(){
		return secure;
	}
	public void setSecure(final boolean value){
		secure = value;
	}
	
	Cookie toLanguageHttpCookie() {
		Cookie cookie = new Cookie(name, getValue());
		cookie.setDomain(domain);
		cookie.setPath(path);
		// DateTime.MinValue, the default, leaves the container's default: a session cookie.
		if (expires.getTicks() != DateTime.MinTicks) {
			cookie.setMaxAge((int)((expires.getTicks() - DateTime.getNow().getTicks()) / DateTime.TicksPerSecond));
		}
		cookie.setSecure(secure);
		return cookie;
	}
	
	/**
	 * Defaults shared by both public constructors: empty domain, root path, expiry
	 * DateTime.MinValue, not secure.
	 */
	private void init(final String name, final String value){
		this.name = name;
		domain = "";
		expires = DateTime.MinValue;
		path = "/";
		secure = false;
		singleValue = value;
		values = null;
	}
}
