package mana.web.http;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import mana.lang.LangException;
import mana.lang.LangString;
import mana.lang.io.IOException;
import mana.lang.io.InputStream;
import mana.lang.net.Uri;
import mana.lang.text.Encoding;
import mana.lang.text.EncodingFactory;

/**
 * 封装HTTP请求数据的方法，包括请求的URL中指定的设置。
 * 
 */
public class HttpRequest {
	/**
	 * Every collection below is built on first access and cached for the lifetime of this wrapper.
	 */
	HttpServletRequest languageHttpRequest;
	private HttpCookieCollection cookies;
	private HttpValueDictionary form;
	private HttpValueDictionary queryString;
	private HttpValueDictionary headers;
	private Uri url;
	private Uri urlReferrer;
	
	private InputStream inputStream;
	
	public HttpRequest(final HttpServletRequest languageHttpRequest){
		this.languageHttpRequest = languageHttpRequest;
	}
	
	/**
	 * 获取与一个请求关联的 HTTP 数据传输方法（如 GET、POST 或 HEAD）。
	 * @return
	 */
	public String getMethod(){
		return languageHttpRequest.getMethod();
	}
	
	/**
	 * 从客户端获取 cookie 集合。
	 * @return
	 */
	public HttpCookieCollection getCookies(){
		if(cookies == null){
			Cookie[] _cookies = languageHttpRequest.getCookies();
			// 请求不带 cookie 时容器返回 null
			int cnt = _cookies == null ? 0 : _cookies.length;
			
			cookies = new HttpCookieCollection();
			for(int i = 0; i < cnt; i++){
				cookies.add(new HttpCookie(_cookies[i]));
			}
		}
		return cookies;
	}
	
	/**
	 * 获取由窗体发送的表单变量的集合。
	 * @return
	 */
	public HttpValueDictionary getForm(){
		if(form == null){
			form = new HttpValueDictionary();
			
			Map<String,String[]> parameters = languageHttpRequest.getParameterMap();
			Set<Map.Entry<String, String[]>> entrys = parameters.entrySet();
			for (Iterator<Map.Entry<String, String[]>> it = entrys.iterator(); it.hasNext();) {
				Map.Entry<String, String[]> entry = it.next();
				// A repeated parameter (such as a multiple select) keeps all its values, joined
				// with ','. The container puts a value from the query string first: a posted
				// value takes its place.
				String[] values = entry.getValue();
				int first = (values.length > 1 && "POST".equalsIgnoreCase(getMethod()) && getQueryString().containsKey(entry.getKey())) ? 1 : 0;
				form.set(entry.getKey(), LangString.concat(Arrays.copyOfRange(values, first, values.length), ','));
			}
		}
		
		return form;
	}
	
	/**
	 * 获取 HTTP 查询字符串变量的集合。
	 * @return
	 */
	public HttpValueDictionary getQueryString(){
		if(queryString == null) 
		{
			// The query string is split but not url-decoded, so values keep their %xx escapes. A
			// request without a query string gives an empty dictionary.
			queryString = new HttpValueDictionary(languageHttpRequest.getQueryString(), false, EncodingFactory.getUtf8());
		}
		return queryString;
	}
	
	/**
	 * 获取 HTTP 头的集合。 
	 * @return
	 */
	public HttpValueDictionary getHeaders(){
		if(headers == null) 
		{
			headers = new HttpValueDictionary();
			Enumeration<String> names = languageHttpRequest.getHeaderNames();
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
				headers.set(name, languageHttpRequest.getHeader(name));
			}
		}
		return headers;
	}
	
	
	/**
	 * 获取虚拟路径
	 * @return
	 */
	public String getPath(){
		return languageHttpRequest.getRequestURI();
	}
	
	/**
	 * 获取与请求相匹配的服务器上的物理文件系统路径。
	 * @return
	 */
	public String getPhysicalPath(){
		int cnPathLength = languageHttpRequest.getContextPath().length();
		String reqUri = languageHttpRequest.getRequestURI();
		// Strips the context path, e.g. context "/app" and URI "/app/a/b.jsp" give "/a/b.jsp".
		reqUri = reqUri.substring(cnPathLength);
		// getSession() creates a session if the request has none. The same holds in
		// getPhysicalApplicationPath and mapPath.
		return languageHttpRequest.getSession().getServletContext().getRealPath(reqUri);
	}

	/**
	 * 获取 Web 应用程序的虚拟应用程序根路径。
	 * @return
	 */
	public String getApplicationPath(){
		return languageHttpRequest.getContextPath();
	}
	
	/**
	 * 获取 Web 应用程序的物理文件系统路径。
	 * @return
	 */
	public String getPhysicalApplicationPath(){
		return languageHttpRequest.getSession().getServletContext().getRealPath("/");
	}
	
	/**
	 * 获取有关当前请求的 URL 信息。
	 * @return
	 */
	Uri getUrl(){
		if(url == null){
			url = new Uri(languageHttpRequest.getRequestURI());
		}
		
		return url;
	}
	
	/**
	 * 获取有关用户从其链接到请求的页面的 URL 信息。
	 * @return
	 */
	Uri getUrlReferrer(){
		if(urlReferrer == null){
			urlReferrer = new Uri(languageHttpRequest.getHeader("referer"));
		}
		
		return urlReferrer;
	}
	
	/**
	 * 获取一个值，它指示发出该请求的客户端的浏览器信息。
	 * @return
	 */
	public String getUserAgent(){
		return getHeaders().get("User-Agent");
	}
	
	/**
	 * 获取远程客户端的 IP 主机地址。
	 * @return
	 */
	public String getUserHostAddress(){
		return languageHttpRequest.getRemoteAddr();
	}
	
	/**
	 * 获取 DNS 的远程客户端名称。
	 * @return
	 */
	public String getUserHostName(){
		return languageHttpRequest.getRemoteHost();
	}
	
	/**
	 * 获取从客户端到服务器的传入 HTTP 实体正文的流。
	 * @return
	 */
	public InputStream getInputStream(){
		if(inputStream == null){
			try {
				inputStream = new InputStream(languageHttpRequest.getInputStream());
			} catch (Exception e) {
				// A failure is rethrown with its message only; the cause is not kept.
				throw new IOException(LangException.getLanguageMessage(e));
			}
		}
		return inputStream;
	}
	
	/**
	 * 获取此用户请求的字符集。
	 * @return
	 */
	public Encoding getContentEncoding(){
		// The container reports no charset (null) when the request declares none.
		return EncodingFactory.getEncoding(languageHttpRequest.getCharacterEncoding());
	}
	
	/**
	 * 设置此用户请求的字符集。
	 * @param value 字符集
	 */
	public void setContentEncoding(final Encoding value) {
        try {
        	// The container applies this only before parameters or the body are read. A form
        	// already cached by getForm is not rebuilt.
        	languageHttpRequest.setCharacterEncoding(value.getName());
        }
        catch (Exception e) {
            throw new HttpException(e);
        }
    }
	
	/**
	 * 将虚拟路径映射到与该路径相匹配的物理路径。
	 * @param virtualPath 请求的资源的虚拟路径
	 * @return
	 */
	public String mapPath(final String virtualPath){
		return  languageHttpRequest.getSession().getServletContext().getRealPath(virtualPath);
	}
}
