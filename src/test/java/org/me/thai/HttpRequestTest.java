/*
 * Robolectric tests of the static HttpRequest helpers. They cover JSON and XML parsing, the
 * readers for text, numbers and flags in service answers, GET and POST requests through an
 * AsyncHttpResponseHandler against the service Host starts, and resetting a cookie store. Each
 * request waits on the main looper for its answer before the next is sent, so answers are recorded
 * in call order.
 */
package org.me.thai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.thai.Util.HttpRequest;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

	@Test
	public void parseJsonGivesTopLevelValuesAsStrings() {
		// Top-level values come back as strings: the number 1 as "1" and the nested object as its
		// JSON text. The expected text also fixes the key order as a then b.
		assertEquals("{a=1, b={\"c\":[2]}}", HttpRequest.parseJson("{\"a\":1,\"b\":{\"c\":[2]}}").toString());
		// An empty object gives null rather than an empty map, and so does an array;
		// parseJsonArray counts the empty object as an element.
		assertNull(HttpRequest.parseJson("{}"));
		assertNull(HttpRequest.parseJson("[1]"));
		assertEquals(2, HttpRequest.parseJsonArray("[1,{}]").length());
		assertNull(HttpRequest.parseJsonArray("{}"));
	}

	@Test
	public void parseXmlAndBackToText() {
		Document document = HttpRequest.parseXML("<?xml version=\"1.0\"?><flights><flight>TG102</flight></flights>");
		assertEquals("flights", document.getDocumentElement().getNodeName());
		String flight = HttpRequest.parseNodeToString(document.getElementsByTagName("flight").item(0));
		assertEquals("<flight>TG102</flight>", flight.trim());
		// Unclosed XML yields null instead of an exception.
		assertNull(HttpRequest.parseXML("<flights>"));
	}

	@Test
	public void valueHelpersReadTheServiceConventions() {
		assertNull(HttpRequest.getString(null));
		assertNull(HttpRequest.getString(""));
		assertNull(HttpRequest.getString("null"));
		// The null check is case-sensitive. getInt falls back to 0 on text that is not a number,
		// and getBoolean gives false for "0" but true for the word false.
		assertEquals("NULL", HttpRequest.getString("NULL"));
		assertEquals(12, HttpRequest.getInt("12"));
		assertEquals(0, HttpRequest.getInt("twelve"));
		assertFalse(HttpRequest.getBoolean("0"));
		assertTrue(HttpRequest.getBoolean("false"));
	}

	@Test
	public void getAndPostReachTheService() throws Exception {
		String airports = Host.service().url() + "/projects/app/api_airport.php";
		List<String> bodies = new ArrayList<>();
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] body) {
				// Records the status and the first 12 characters of the body, which is enough to
				// tell the answer kinds apart.
				bodies.add(status + " " + new String(body, StandardCharsets.UTF_8).substring(0, 12));
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
				bodies.add("failed " + status);
			}
		};
		HttpRequest.get(RuntimeEnvironment.getApplication(), airports, handler);
		Host.waitFor(() -> bodies.size() == 1);
		// The code in the query string brings the airportInfo answer, while the multipart form
		// with its code part brings the airports list, as the expected text shows.
		HttpRequest.post(airports + "?code=BKK", handler);
		Host.waitFor(() -> bodies.size() == 2);
		MultipartEntity form = new MultipartEntity();
		form.addPart("code", new StringBody("CNX"));
		HttpRequest.post(RuntimeEnvironment.getApplication(), airports, form, handler);
		Host.waitFor(() -> bodies.size() == 3);
		// An unknown path goes to onFailure with status 404.
		HttpRequest.get(RuntimeEnvironment.getApplication(), Host.service().url() + "/nothing", handler);
		Host.waitFor(() -> bodies.size() == 4);
		assertEquals("[200 {\"airports\":, 200 {\"airportInf, 200 {\"airports\":, failed 404]", bodies.toString());
	}

	@Test
	public void setCookieStoreStartsFromAnEmptyStore() {
		PersistentCookieStore store = new PersistentCookieStore(RuntimeEnvironment.getApplication());
		store.addCookie(new BasicClientCookie("session", "1"));
		// setCookieStore empties the store it is given, dropping the cookie added above.
		HttpRequest.setCookieStore(store);
		assertTrue(store.getCookies().isEmpty());
	}
}
