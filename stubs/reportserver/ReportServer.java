/*
 * Binds an ephemeral loopback port; requests that are not POSTs to a /v1/ path ending in /log_data
 * get 404, and accepted ones get {"ret":0}. A held handler waits at most ten seconds for release()
 * before it answers.
 */
package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the payment report server (it can't be had here): on 127.0.0.1, it takes the
 * SDK's POSTs at /v1/.../log_data, keeps and prints each body and answers 200. hold() keeps the
 * answers back until release(); refuse(n) answers the next n with 500.
 */
public class ReportServer {
	private final HttpServer server;
	private final List<String> bodies = new CopyOnWriteArrayList<String>();
	private volatile CountDownLatch gate = new CountDownLatch(0);
	private final AtomicInteger refusals = new AtomicInteger();

	public ReportServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/v1/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				if (!"POST".equals(exchange.getRequestMethod())
						|| !exchange.getRequestURI().getPath().endsWith("/log_data")) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				String body = read(exchange.getRequestBody());
				bodies.add(body);
				System.out.println("report server got: " + body);
				try {
					gate.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				if (refusals.getAndUpdate(n -> Math.max(n - 1, 0)) > 0) {
					exchange.sendResponseHeaders(500, -1);
					exchange.close();
					return;
				}
				byte[] answer = "{\"ret\":0}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	/** host:port, for the system property unipay.dev.domain. */
	public String getAddress() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public List<String> getBodies() {
		return bodies;
	}

	public void hold() {
		gate = new CountDownLatch(1);
	}

	public void refuse(int count) {
		refusals.set(count);
	}

	public void release() {
		gate.countDown();
	}

	public void stop() {
		server.stop(0);
	}
}
