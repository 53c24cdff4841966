/*
 * Exercises the HTTP layer against a local HttpServer whose handler takes the status code from the
 * first path segment and answers with the request body, or with the query string encoded as GBK
 * when there is one. run installs a listener, executes an HttpUrlTask and returns what the
 * listener received, so the tests check parsed results, status codes and HttpUrlTask.cookie. Two
 * further tests compare the library's Base64 with the JDK's and check that Logger.error appends
 * stack traces to its log file.
 */
package com.tordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.normelor.platform.Logger;
import com.normelor.platform.net.HttpRequest;
import com.normelor.platform.net.HttpUrlTask;
import com.normelor.platform.net.ResponseListener;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.tordalin.model.FormRequest;
import com.tordalin.model.JsonRequest;
import com.tordalin.model.SuggestionDTO;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpPlatformTest {

	private HttpServer server;
	private Headers sentHeaders;
	private byte[] sentBody;
	private int code;
	private Object result;

	/** Answers /CODE[/challenge] (drops others) with the query in GBK, else the request's body. */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; run reads it back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			sentHeaders = exchange.getRequestHeaders();
			sentBody = exchange.getRequestBody().readAllBytes();
			// Splitting on slashes gives an empty first element: /201 yields two parts and
			// /401/challenge three, and only three or more parts add the WWW-Authenticate header.
			String[] path = exchange.getRequestURI().getPath().split("/");
			String query = exchange.getRequestURI().getQuery();
			byte[] answer = query == null ? sentBody : query.getBytes("GBK");
			if (path.length > 2) {
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"parking\"");
			}
			// The cookie value repeats the status, so SID=201 shows which response set it.
			exchange.getResponseHeaders().add("Set-Cookie", "SID=" + path[1] + "; Path=/");
			// -1 makes HttpServer send no body when the answer is empty; a first segment that is
			// not a number, as in /dropped, makes parseInt throw before any header is sent.
			exchange.sendResponseHeaders(Integer.parseInt(path[1]), answer.length == 0 ? -1 : answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Runs the request on this thread and keeps what its listener heard. */
	private Object run(HttpRequest request, String method, String path) {
		request.setMethod(method);
		request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
		// -2 is a value no listener call uses, so a listener that was never called shows up in
		// code.
		code = -2;
		result = null;
		request.setListener(new ResponseListener() {
			public void onResponse(int c, Object r) {
				code = c;
				result = r;
			}

			public void onFailure(Object t) {
			}
		});
		new HttpUrlTask(request).execute();
		return result;
	}

	private static SuggestionDTO suggestion(String content) {
		SuggestionDTO dto = new SuggestionDTO();
		dto.setContent(content);
		return dto;
	}

	@Test
	public void successfulAnswersAreParsedOrGivenAsText() throws Exception {
		JsonRequest json = new JsonRequest();
		json.setRequestBody(suggestion("车位"));
		json.setResponseClass(SuggestionDTO.class);
		// The server returns the posted JSON, which is parsed back into a SuggestionDTO; the sent
		// body is compact JSON in UTF-8.
		assertEquals("车位", ((SuggestionDTO) run(json, "POST", "/201")).getContent());
		assertEquals("{\"content\":\"车位\"}", new String(sentBody, StandardCharsets.UTF_8));
		assertEquals("application/json; charset=UTF-8", sentHeaders.getFirst("Content-Type"));
		assertEquals(201, code);
		// Only the text before the first semicolon is kept: SID=201; Path=/ becomes SID=201.
		assertEquals("SID=201", HttpUrlTask.cookie);
		// With no response class the same JSON arrives as a Map.
		json.setResponseClass(null);
		assertEquals("车位", ((Map<?, ?>) run(json, "POST", "/200")).get("content"));
		FormRequest form = new FormRequest();
		form.setResponseClass(SuggestionDTO.class);
		// The form request's answer is the percent-encoded query, returned in GBK; its
		// single-quoted JSON still parses into the DTO.
		assertEquals("停车场", ((SuggestionDTO) run(form, "POST", "/200?%7B'content':'%E5%81%9C%E8%BD%A6%E5%9C%BA'%7D")).getContent());
		// A plain HttpRequest hands the body over as text, and a 300 status still reaches
		// onResponse.
		assertEquals("raw", run(new HttpRequest(), "GET", "/300?raw"));
		assertEquals(300, code);
		// With no query and no body the server sends a body-less 200, which a JsonRequest reports
		// as null.
		assertNull(run(new JsonRequest(), "GET", "/200"));
		assertEquals(200, code);
	}

	@Test
	public void refusalsAndFailuresEndInNullAtTheListener() throws Exception {
		// Characters 1 to 3 of each path are the expected code, so substring(1, 4) of
		// /401/challenge is 401; the path also serves as the assertion message.
		for (String path : new String[] { "/401/challenge", "/401", "/404" }) {
			assertNull(run(new HttpRequest(), "GET", path + "?no"));
			assertEquals(path, Integer.parseInt(path.substring(1, 4)), code);
		}
		JsonRequest json = new JsonRequest();
		json.setResponseClass(SuggestionDTO.class);
		// A 200 whose body is not JSON also ends in null, with the status kept.
		assertNull(run(json, "GET", "/200?not%20json"));
		assertEquals(200, code);
		// When the handler throws, no status line arrives and the listener gets -1.
		assertNull(run(new JsonRequest(), "GET", "/dropped"));
		assertEquals(-1, code);
	}

	@Test
	public void base64MatchesTheJdkForEveryRemainder() {
		// Lengths 0, 23, 46 and 69 leave remainders 0, 2, 1 and 0 when divided by 3, covering
		// every padding case; seeding Random with the length makes the bytes repeatable.
		for (int len = 0; len < 70; len += 23) {
			byte[] part = new byte[len];
			new Random(len).nextBytes(part);
			assertEquals(java.util.Base64.getEncoder().encodeToString(part),
					new String(com.normelor.platform.net.Base64.encode(part), StandardCharsets.US_ASCII));
		}
	}

	@Test
	public void loggerErrorAppendsStackTracesToItsFile() throws Exception {
		// errorEnabled is a global switch, saved here and restored in finally so later tests see
		// it unchanged.
		boolean enabled = Logger.errorEnabled;
		Logger.errorEnabled = true;
		try {
			Logger.error("T", "a", new IllegalStateException("first failure"));
			Logger.error("T", "b", new IllegalArgumentException("second failure"));
			File log = new File(Environment.getExternalStorageDirectory(), "MagicShow/cache/logs/logs");
			String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
			// (?s) lets .* span lines, so the pattern needs both traces in call order, each
			// followed by a frame in com.tordalin.
			assertTrue(text, text.matches("(?s)java.lang.IllegalStateException: first failure\n\tat com.tordalin.*"
					+ "java.lang.IllegalArgumentException: second failure\n\tat com.tordalin.*"));
			// Each write closes the file again.
			int open = new File("/proc/self/fd").list().length;
			// If each write left its file open, the /proc/self/fd listing would grow by about one
			// per write, so a rise under 10 after 20 writes shows the files get closed.
			for (int i = 0; i < 20; i++) {
				Logger.error("T", "c", new IllegalStateException("again"));
			}
			assertTrue(new File("/proc/self/fd").list().length < open + 10);
		} finally {
			Logger.errorEnabled = enabled;
		}
	}
}
