/*
 * Exception for HTTP parsing errors; the no-argument constructor reads its message from the core
 * resource text under the key "HttpParse".
 */
package mana.web.http;

import mana.lang.LangException;
import mana.lang.Sr;

public class HttpParseException
    extends LangException {
    /**
     * 初始化HttpParseException类的新实例。
     */
    public HttpParseException() {
        super(Sr.getString("HttpParse"));
    }

    /**
     * 使用指定的错误消息初始化 HttpParseException 类的新实例。
     * 
     *@param message  异常消息
     */
    public HttpParseException(String message) {
        super(message);
    }

}
