// Stand-in for the external IP page (http://checkip.dyndns.org/) that the feedback mail reads:
// answers every request on 127.0.0.1:80 with the caller's own address, in that page's form.
// Run with: java stubs/CheckIpPage.java

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class CheckIpPage {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
			byte[] body = ("<html><head><title>Current IP Check</title></head><body>Current IP Address: " + ip
					+ "</body></html>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}
}
