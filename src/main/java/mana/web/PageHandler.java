/*
 * Serves a page request by mapping the requested physical file to its XML page definition,
 * fetching that page from the PageManager and rendering it as UTF-8 HTML into the response stream.
 */
package mana.web;

import mana.lang.LangString;
import mana.lang.io.OutputStreamWriter;
import mana.web.html.HtmlTextWriter;
import mana.web.http.HttpContext;
import mana.web.http.HttpHandler;
import mana.web.page.Page;

public class PageHandler extends HttpHandler {
	@Override
	public void processRequest(HttpContext context) {
		String fileName = context.getRequest().getPhysicalPath();
		// Only the extension after the last dot is swapped, e.g. "/site/orders.pg" becomes
		// "/site/orders.xml"; dots earlier in the path are kept.
		int lastDotIndex = LangString.lastIndexOf(fileName, '.');

		fileName = LangString.substring(fileName, 0, lastDotIndex) + ".xml";

		Page page = PageManager.getInstance().get(fileName);
		// The page receives the current context before rendering, so the render call sees this
		// request's state.
		page.setContext(context);

		// The content type is set before the output stream is taken and written to.
		context.getResponse().setContentType("text/html;charset=utf-8");
		OutputStreamWriter streamWriter = new OutputStreamWriter(context.getResponse()
				.getOutputStream());
		HtmlTextWriter htmlTextWriter = new HtmlTextWriter(streamWriter);
		page.render(htmlTextWriter);
		// Flushing before close pushes any buffered HTML into the response.
		streamWriter.flush();
		streamWriter.close();
	}
}
