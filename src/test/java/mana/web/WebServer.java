package mana.web;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application of src/main/webapp in an in-process Jetty on a free port, with the test
 * class path as its classes; one per test class.
 */
public final class WebServer implements AutoCloseable {

	private final Server server = new Server(0);

	public WebServer() throws Exception {
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		context.setParentLoaderPriority(true);
		server.setHandler(context);
		server.start();
	}

	public String get(String path) throws Exception {
		return getResponse(path).body();
	}

	public HttpResponse<String> getResponse(String path) throws Exception {
		return send(HttpRequest.newBuilder(uri(path)).GET());
	}

	/** Posts the name/value pairs as a form. */
	public String post(String path, String... pairs) throws Exception {
		return postResponse(path, pairs).body();
	}

	/** Posts the name/value pairs as a form; redirects are not followed. */
	public HttpResponse<String> postResponse(String path, String... pairs) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			if (body.length() > 0) body.append('&');
			body.append(URLEncoder.encode(pairs[i], StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
		}
		return send(HttpRequest.newBuilder(uri(path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())));
	}

	/** The value of the hidden field of that name in a rendered page, such as __VIEWSTATE. */
	public static String hidden(String html, String name) {
		return html.replaceAll("(?s).*name=\"" + name + "\" id=\"" + name + "\" value=\"([^\"]*)\".*", "$1");
	}

	private URI uri(String path) {
		return URI.create("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path);
	}

	private HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	@Override
	public void close() throws Exception {
		server.stop();
	}
}
