package mana.web.http;

import mana.lang.configuration.ConfigurationHandler;

/**
 * HTTP服务器处理HTTP Web请求操作的入口点。
 * 
 * @see HttpContext
 */
public abstract class HttpHandler extends ConfigurationHandler {
    /**
     * 处理 HTTP Web 请求
     */
    public abstract void processRequest(HttpContext context);
}
