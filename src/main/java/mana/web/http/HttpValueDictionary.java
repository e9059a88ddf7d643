/*
 * String dictionary for query strings, form fields, headers and cookie values, filled by parsing
 * an '&'-separated string and written back to one. Parsing splits pairs at '&' and each pair at
 * its first '=', decoding both parts when asked. toString joins the entries the other way, using
 * the %uXXXX-capable encoder unless told not to encode.
 */
package mana.web.http;

import mana.lang.LangString;
import mana.lang.collections.IDictionaryIterator;
import mana.lang.collections.StringDictionary;
import mana.lang.text.Encoding;
import mana.lang.text.LangStringBuilder;
import mana.web.html.UrlDecoder;
import mana.web.html.UrlEncoder;

/**
 * 表示与由用户请求包含 HTTP 的值，如请求窗体或 cookie 中的值的集合相关联的键和值。
 * HttpRequest.getForm
 * HttpRequest.getQueryString
 * HttpRequest.getHeaders
 * 
 */
public class HttpValueDictionary extends StringDictionary {
	public HttpValueDictionary(){}
		
	public HttpValueDictionary(final String queryString, final boolean urlencoded, final Encoding encoding){
		super();
		
		// A null or empty string leaves the dictionary empty.
		if(queryString == null || LangString.getLength(queryString) == 0) return;
		
	    fillFromString(queryString, urlencoded, encoding);
	}
	
	@Override
	public String toString(){
		return toString(true);
	}
	
	/**
	 * Empty keys and values are left out, so {a:"1", "":"x", b:""} becomes "a=1&=x&b" in iteration
	 * order. An entry with both parts empty writes nothing, not even a separator.
	 */
	String toString(final boolean urlencoded){
		LangStringBuilder data = new LangStringBuilder();
		IDictionaryIterator entrys = super.getIterator();
		String itemKey, itemValue;
		
		while(entrys.moveNext()){
			itemKey = (String) entrys.getKey();
			itemValue = super.get(itemKey);
			
			if(itemKey != null && LangString.getLength(itemKey) > 0){ //key不为空
				if(urlencoded) itemKey = UrlEncoder.urlEncodeUnicode(itemKey);
			}else itemKey = null;
			
			if(itemValue != null && LangString.getLength(itemValue) > 0){ //value不为空
				if(urlencoded) itemValue = UrlEncoder.urlEncodeUnicode(itemValue);
			}else itemValue = null;
			
			if(itemKey == null && itemValue == null) continue;
			
			if(data.getLength() > 0){
				data.append('&');
			}
			
			if(itemKey != null) data.append(itemKey);
			if(itemValue != null){
				data.append("=");
				data.append(itemValue);
			}
		}
		
		return data.toString();
	}
	
	private void fillFromString(final String s, final boolean urlencoded, final Encoding encoding ) 
	{
		
	    String key, value;
	    char ch;
	    int l = LangString.getLength(s);
	    int i; 
	    int vi;

	    // Each outer step starts a pair. The inner loop stops on '&', which the outer i++ then
	    // skips, so "a&&b" also yields an empty key with an empty value.
	    for (i = 0; i < l; i++)
	    {
	    	vi = -1;
	        int si = i;

	        while (i < l)
	        {
	        	ch = LangString.getChar(s, i);
	        	
	            if (ch == '=')
	            {
	                // Only the first '=' splits, so "a=1=2&b" yields a -> "1=2" and b -> "".
	                if (vi < 0) vi = i;
	            }
	            else if (ch == '&') break;

	            i++;
	        }

	        if (vi != -1)
	        {
	            key = LangString.substring(s, si, vi - si);
	            value = LangString.substring(s, vi + 1, i - (vi + 1));
	        }
	        else
	        {
	            // A key without '=' gets an empty value; the table takes no null.
	            key = LangString.substring(s, si, i - si);
	            value = "";
	        }

	        if (urlencoded) set(UrlDecoder.decode(key, encoding), UrlDecoder.decode(value, encoding));
	        else set(key, value);
	    }
	}
}
