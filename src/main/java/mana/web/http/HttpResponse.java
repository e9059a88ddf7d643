/*
 * Wraps a servlet response and passes headers, cookies, buffer control, redirects and content type
 * straight to it. Text is encoded with the response's current character encoding, and the bytes go
 * through one output stream wrapper that is created on first use and reused afterwards. Checked
 * servlet exceptions are rethrown as this library's IOException or SystemException.
 */
package mana.web.http;

import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import mana.lang.LangException;
import mana.lang.SystemException;
import mana.lang.io.IOException;

/**
 * 封装向客户端浏览器发送响应时的 HTTP 响应信息。 
 * 
 */
public class HttpResponse {
	HttpServletResponse languageHttpResponse;
	OutputStream languageOutputStream;
	
	/**
	 * Created lazily by getOutputStream, so both write methods share one stream.
	 */
	private mana.lang.io.OutputStream outputStream;
	
	public HttpResponse(final HttpServletResponse languageHttpResponse) {
		this.languageHttpResponse = languageHttpResponse;
	}
	
	/**
	 * 附加 HTTP 标头到输出流中。
	 * @param name
	 * @param value
	 */
	public void appendHeader(final String name, final String value) {
		languageHttpResponse.addHeader(name, value);
	}
	
	/**
	 * 追加http cookie到intrinsic Cookie集合。
	 * @param cookie
	 */
	public void appendCookie(final HttpCookie cookie) {
		// The cookie is converted when it is appended, so later changes to the HttpCookie are not
		// sent.
		languageHttpResponse.addCookie(cookie.toLanguageHttpCookie());
	}
	
	/**
	 * 清除缓冲区流中的所有内容输出以及输出的所有标头和状态信息。
	 */
	public void clear(){
		// reset also drops headers and status, unlike the resetBuffer used by clearContent; both
		// fail once the response is committed.
		languageHttpResponse.reset();
	}
	
	/**
	 * 清除缓冲区流中的所有内容输出。
	 */
	public void clearContent(){
		languageHttpResponse.resetBuffer();
	}
	
	/**
	 * 将当前所有缓冲的输出发送到客户端。
	 */
	public void flush(){
		try {
			languageHttpResponse.flushBuffer();
		} catch (Exception e) {
			throw new IOException(LangException.getLanguageMessage(e));
		} 
	}
	
	public void write(final String value) {
		mana.lang.io.OutputStream os = getOutputStream();
		
		// Write bytes into server stream
        byte[] b; 
        try {
            // The charset is read at each write, so setCharset must come before the text it should
            // apply to. An unknown charset name surfaces as SystemException.
            b = value.getBytes(getCharset());
        }
        catch (Exception e) {
            throw new SystemException(LangException.getLanguageMessage(e) ,e);
        }
        
        os.write(b, 0, b.length);
	}
	
	/**
	 * 将字符数组中的一段字符写入服务器流。
	 * @param buffer
	 * @param index
	 * @param count
	 */
	public void write(final char[] buffer, final int index, final int count) {
		// index and count select a range of buffer, and the String constructor rejects a range
		// that falls outside it.
		String value = new String(buffer, index, count);
		
		mana.lang.io.OutputStream os = getOutputStream();
		
		// Write bytes into server stream
        byte[] b; 
        try {
        	b = value.getBytes(getCharset());
        }
        catch (Exception e) {
            throw new SystemException(LangException.getLanguageMessage(e) ,e);
        }
        
        os.write(b, 0, b.length);
		
	}
	
	/**
	 * 将客户端重定向到新的 URL
	 * @param url
	 */
	public void redirect(final String url) {
		try {
			languageHttpResponse.sendRedirect(url);
		} catch (Exception e) {
			throw new IOException(LangException.getLanguageMessage(e));
		} 
	}
	
	/**
	 * 获取或设置 HTTP 字符集
	 * @return
	 */
	public String getCharset(){
		return languageHttpResponse.getCharacterEncoding();
	}
	public void setCharset(final String value){
		languageHttpResponse.setCharacterEncoding(value);
	}
	
	/**
	 * 获取或设置 HTTP 内容类型
	 * @return
	 */
	public String getContentType(){
		return languageHttpResponse.getContentType();
	}
	public void setContentType(final String value){
		languageHttpResponse.setContentType(value);
	}
	
	/**
	 * 输出 HTTP 内容的流。
	 * @return
	 */
	public mana.lang.io.OutputStream getOutputStream(){
		if(outputStream == null){
			try {
				outputStream = new mana.lang.io.OutputStream(languageHttpResponse.getOutputStream());
			} catch (java.io.IOException e) {
				throw new IOException(LangException.getLanguageMessage(e));
			}
		}
		return outputStream;
	}
}
