/*
 * Runs HttpRequester against a local echo server that replies with the method, the raw query and
 * the raw body joined by spaces. Each assertion therefore shows how the parameters were encoded:
 * in the query for GET, and as a form body for POST. A new server on a free port is started before
 * each test and stopped after it.
 */
package com.dranevia.data;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {
	HttpServer echo;
	String url;

	@Before
	public void setUp() throws Exception {
		echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", exchange -> {
			// ISO-8859-1 maps bytes one to one, so the body comes back unaltered; a missing query
			// prints as null.
			byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1")).getBytes("ISO-8859-1");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		echo.start();
		url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/echo";
	}

	@After
	public void tearDown() {
		echo.stop(0);
	}

	@Test
	public void getSendsQueryAndPostSendsForm() throws Exception {
		List<NameValuePair> pairs = Arrays.<NameValuePair>asList(new BasicNameValuePair("day", "ఉగాది 2016"),
				new BasicNameValuePair("id", "7&8"));
		// The & inside a value becomes %26, and the trailing space comes from the empty GET body.
		assertEquals("GET day=" + URLEncoder.encode("ఉగాది 2016", "UTF-8") + "&id=7%268 ",
				new HttpRequester().request(url, "GET", pairs));
		pairs = Arrays.<NameValuePair>asList(new BasicNameValuePair("regId", "a b"), new BasicNameValuePair("id", "7&8"),
				new BasicNameValuePair("day", "ఉగాది"));
		// POST sends no query, hence the null, and form-encodes the body, turning a space into +.
		assertEquals("POST null regId=a+b&id=7%268&day=" + URLEncoder.encode("ఉగాది", "UTF-8"),
				new HttpRequester().request(url, "POST", pairs));
	}

	@Test
	public void failedRequestReturnsOnlyItsOwnLastResponse() {
		HttpRequester requester = new HttpRequester();
		assertEquals("GET null ", requester.request(url, "GET"));
		echo.stop(0);
		assertEquals("GET null ", requester.request(url, "POST"));
		assertNull(new HttpRequester().request(url, "GET"));
	}
}
