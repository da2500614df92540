package orz.Car.com;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the WAP billing server that orz.Car.com.http asks, which can't be had here. It
 * listens on loopback and is reached as the JVM's HTTP proxy (http.proxyHost, http.proxyPort), so
 * the billing host that http names is never contacted. It answers every billing request with 0
 * (unpaid: a trial copy), or with an error status when a test's own call sets one.
 */
public class BillingServer implements AutoCloseable {

	private final HttpServer server;
	private volatile int errorStatus;

	public BillingServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			byte[] body = "0".getBytes();
			exchange.sendResponseHeaders(errorStatus == 0 ? 200 : errorStatus, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Makes every later answer carry this HTTP status instead of 200. */
	public void failWith(int status) {
		errorStatus = status;
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
