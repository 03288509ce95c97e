/*
 * Tests HttpUtils and HttpParamBuilder against a real loopback HTTP server started before each
 * test and stopped after. The server's handler records every request body in bodies and answers
 * with a fixed JSON object: 200 for "/ok" and 404 for any other path. The shared listener appends
 * one string per outcome to results. Because assertions follow the calls directly, the tests
 * expect each call to finish, listener included, before it returns.
 */
package io.segu.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
	private HttpServer server;
	private String base;
	private final List<String> bodies = new ArrayList<String>();
	private final List<String> results = new ArrayList<String>();

	private final OnHttpRequestListener listener = new OnHttpRequestListener() {
		@Override
		public void onSuccess(HttpResponse response) {
			results.add("success " + response.getStatusLine().getStatusCode());
		}

		@Override
		public void onFail(HttpResponse response) {
			// A null response means no HTTP reply arrived at all, as when the server is down.
			results.add("fail " + (response == null ? "no response" : response.getStatusLine().getStatusCode()));
		}
	};

	@Before
	public void startServer() throws IOException {
		// Port 0 makes the OS choose a free port; base is built from the actual port only after
		// start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The body is read before replying so POST tests can check the encoded parameters.
				bodies.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
				byte[] json = "{\"name\":\"value\"}".getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				// The status depends only on the path; the JSON body is sent either way, with its
				// exact length declared.
				exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404,
						json.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(json);
				}
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getReportsSuccessAndFailure() {
		HttpUtils.doGet(base + "/ok", null, listener);
		HttpUtils.doGet(base + "/missing", null, listener);
		// Stopping the server makes the third request fail with no response, giving the "fail no
		// response" entry.
		server.stop(0);
		HttpUtils.doGet(base + "/ok", null, listener);
		assertEquals("[success 200, fail 404, fail no response]", results.toString());
	}

	@Test
	public void postSendsParamsAndReportsSuccess() throws IOException {
		HttpUtils.doPost(base + "/ok", new HttpParamBuilder().addParam("user", "ann"), listener);
		// The parameters are expected to arrive form-encoded as "user=ann".
		assertEquals("[user=ann]", bodies.toString());
		assertEquals("[success 200]", results.toString());
	}

	@Test
	public void getJsonParsesTheServersObject() throws Exception {
		JSONObject json = HttpUtils.getJSON(base + "/ok", null);
		assertNotNull(json);
		assertEquals("value", json.getString("name"));
	}

	@Test
	public void paramsBecomeJson() throws Exception {
		// toJson keeps value types, so an int parameter reads back with getInt.
		JSONObject json = new HttpParamBuilder().addParam("a", 1).addParam("b", "two").toJson();
		assertEquals(1, json.getInt("a"));
		assertEquals("two", json.getString("b"));
	}
}
