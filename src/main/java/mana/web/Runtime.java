/*
 * Acts as the single servlet entry point. Init deserializes a WebConfiguration from the file named
 * by the "file" init parameter, resolved against the servlet context, and then initializes it.
 * Every handled HTTP verb funnels into one method that wraps the servlet request and response in
 * framework HttpRequest, HttpResponse and HttpContext objects, then picks a handler from the
 * configuration by the request path's ending. The configuration is shared by all requests and is
 * torn down in destroy.
 */
package mana.web;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import mana.lang.LangString;
import mana.lang.serialization.SerializationReader;
import mana.lang.serialization.Serializer;
import mana.lang.text.EncodingFactory;
import mana.web.http.HttpContext;
import mana.web.http.HttpHandler;
import mana.web.http.HttpRequest;
import mana.web.http.HttpResponse;

public final class Runtime extends HttpServlet {
	private static final String FileParemeter = "file";

	/**
	 * Set once in init and read by every request afterwards; destroy also depends on it being
	 * present.
	 */
	private WebConfiguration configuration;

	/**
	 * Reads the configuration file named by the init parameter "file" with the Serializer, then
	 * initializes its handlers.
	 */
	public void init(ServletConfig servletConfig) throws ServletException {
		super.init(servletConfig);
		// The init parameter is a path relative to the web application, turned into a file system
		// path here.
		String fileName = servletConfig.getServletContext().getRealPath(
				servletConfig.getInitParameter(FileParemeter));
		SerializationReader reader = new SerializationReader(fileName);
		try {
			configuration = (WebConfiguration) new Serializer().deserialize(reader, WebConfiguration.class);
		} finally {
			// Closing in finally releases the file even when deserialization throws.
			reader.close();
		}
		// The application root path is set before initialize(), so initialization runs with the
		// path already in place.
		configuration.setPhysicalApplicationPath(servletConfig.getServletContext().getRealPath("/"));
		configuration.initialize();
	}

	public void destroy() {
		configuration.destroy();
	}

	public void doGet(HttpServletRequest languageRequest, HttpServletResponse languageResponse)
			throws ServletException, IOException {
		internalProcessRequest(languageRequest, languageResponse);
	}

	public void doPost(HttpServletRequest languageRequest, HttpServletResponse languageResponse)
			throws ServletException, IOException {
		internalProcessRequest(languageRequest, languageResponse);
	}

	/**
	 * HEAD, PUT and DELETE take the same path as GET and POST, so the chosen handler runs in full
	 * for them too.
	 */
	public void doHead(HttpServletRequest languageRequest, HttpServletResponse languageResponse)
			throws ServletException, IOException {
		internalProcessRequest(languageRequest, languageResponse);
	}

	public void doPut(HttpServletRequest languageRequest, HttpServletResponse languageResponse)
			throws ServletException, IOException {
		internalProcessRequest(languageRequest, languageResponse);
	}

	public void doDelete(HttpServletRequest languageRequest,
			HttpServletResponse languageResponse) throws ServletException, IOException {
		internalProcessRequest(languageRequest, languageResponse);
	}

	private void internalProcessRequest(HttpServletRequest languageRequest,
			HttpServletResponse languageResponse) {
		HttpRequest request = new HttpRequest(languageRequest);
		HttpResponse response = new HttpResponse(languageResponse);
		// A new context is built for each request, so no per-request state is carried between
		// calls.
		HttpContext context = new HttpContext(request, response);

		try {
			// Request content is decoded as UTF-8 before any handler reads it.
			context.getRequest().setContentEncoding(EncodingFactory.getUtf8());
			HttpHandler httpHandler = null;

			// Routing by suffix: "/x/sales.rpt" goes to "report", "/x/home.pg" to "page", and any
			// other path, even one with no extension, falls to "graph".
			if (LangString.endsWith(request.getPath(), ".rpt")) {
				httpHandler = (HttpHandler) configuration.getHandlers().get("report");
			} else if (LangString.endsWith(request.getPath(), ".pg")) {
				httpHandler = (HttpHandler) configuration.getHandlers().get("page");
			} else {
				httpHandler = (HttpHandler) configuration.getHandlers().get("graph");
			}

			// An unknown handler name throws from the collection and is printed below.
			if (httpHandler != null) {
				httpHandler.processRequest(context);
			}
		} catch (mana.lang.io.IOException error) {
		} catch (Exception error) {
			error.printStackTrace(System.out);
		}
	}
}
