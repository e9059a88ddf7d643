/*
 * Exception for HTTP handling errors. The constructors without a message take it from the web
 * resource text under the key "Http", and the cause-taking constructor keeps the cause.
 */
package mana.web.http;

import mana.lang.LangException;
import mana.web.Sr;

public class HttpException extends LangException {
    /**
     * 初始化HttpException类的新实例。
     */
    public HttpException() {
        super(Sr.getString("Http"));
    }

    /**
     * 初始化具有指定异常消息的HttpException类的新实例。
     * 
     *@param message  异常消息
     */
    public HttpException(String message) {
        super(message);
    }

    /**
     * 使用指定的错误消息初始化 HttpException 类的新实例，以及该异常原因的引用。
     * 
     *@param exception  异常
     */
    public HttpException(Throwable exception) {
        super(Sr.getString("Http"), exception);
    }
}
