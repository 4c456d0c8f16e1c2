/*
 * Stand-in for the app's web service and its geo lookup, which can't be reached from here. It
 * answers every request DataProvider makes from the airports, flights, menus and promotions in
 * data.json beside it, on 127.0.0.1 at a free port, and points the app's service.url and
 * geoip.url settings at itself.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebService {
	private static final String[] AIRPORT_FIELDS = { "airportCode", "airportName", "cityCode", "cityName",
			"latitude", "longtitude", "countryCode", "countryName" };

	private final HttpServer server;
	private final String base;
	private final JSONObject data;
	private final byte[] image = placeholderImage();

	private WebService() throws IOException, JSONException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		try (InputStream in = WebService.class.getResourceAsStream("data.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base));
		}
		server.createContext("/", this::answer);
		server.start();
	}

	/** Starts a stand-in and points the app's settings at it. */
	public static WebService start() throws IOException, JSONException {
		return new WebService().point();
	}

	/** Points the app's service.url and geoip.url settings at this stand-in. */
	public WebService point() {
		System.setProperty("service.url", base);
		System.setProperty("geoip.url", base + "/geoip/");
		return this;
	}

	public String url() {
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		byte[] body;
		String type = "application/json";
		int status = 200;
		try {
			Object answer;
			if (path.startsWith("/image/")) {
				answer = image;
				type = "image/png";
			} else if (path.startsWith("/page/")) {
				answer = "<html><body><h1>" + path.substring(6) + "</h1></body></html>";
				type = "text/html";
			} else if (path.equals("/geoip/")) {
				answer = country(exchange.getRemoteAddress().getAddress().getHostAddress());
			} else if (path.equals("/projects/app/api_check_update.php")) {
				answer = update(Integer.parseInt(query.get("versioncode")));
			} else if (path.equals("/projects/app/api_airport.php")) {
				answer = query.containsKey("code") ? airportInfo(query.get("code")) : airports();
			} else if (path.equals("/projects/app/api_timetable.php")) {
				answer = timetable(query.get("from"), query.get("to"), query.get("flightdate"));
			} else if (path.equals("/projects/app/api_flight_schedule.php")) {
				answer = schedule(query.get("route"), query.get("type"));
			} else if (path.equals("/projects/app/api_flight_info.php")) {
				answer = flightInfo(query.get("flightnumber"), query.get("flightdate"));
			} else if (path.equals("/projects/app/api_ads_promotions.php")) {
				answer = new JSONObject().put("promotions", data.getJSONArray("promotions"));
			} else {
				answer = null;
			}
			if (answer == null) {
				status = 404;
				answer = "{}";
			}
			body = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException | RuntimeException e) {
			status = 400;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parseQuery(String query) {
		Map<String, String> values = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] parts = pair.split("=", 2);
				values.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return values;
	}

	private static byte[] placeholderImage() throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D canvas = image.createGraphics();
		canvas.setColor(new Color(188, 40, 132));
		canvas.fillRect(0, 0, 64, 64);
		canvas.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static long ipv4(String address) {
		long value = 0;
		for (String part : address.split("\\.")) {
			value = value * 256 + Integer.parseInt(part);
		}
		return value;
	}

	/** The country of the caller's address, or null (a 404) when no range holds it. */
	private JSONObject country(String address) throws JSONException {
		JSONArray ranges = data.getJSONArray("countries");
		for (int i = 0; i < ranges.length(); i++) {
			JSONObject range = ranges.getJSONObject(i);
			if (ipv4(range.getString("from")) <= ipv4(address) && ipv4(address) <= ipv4(range.getString("to"))) {
				return new JSONObject().put("code", range.getString("code")).put("name", range.getString("name"));
			}
		}
		return null;
	}

	private JSONObject update(int versionCode) throws JSONException {
		JSONObject answer = new JSONObject();
		JSONObject latest = data.getJSONObject("latest");
		if (versionCode < latest.getInt("versionCode")) {
			answer.put("appUpdate", new JSONObject().put("linkStore", latest.getString("linkStore"))
					.put("message", latest.getString("message")).put("newVersion", latest.getString("versionName")));
		}
		for (String key : new String[] { "passengerMenu", "iCheckInMenu", "msgAlert" }) {
			answer.put(key, data.get(key));
		}
		return new JSONObject().put("data", answer);
	}

	private JSONObject airport(String code) throws JSONException {
		JSONArray airports = data.getJSONArray("airports");
		for (int i = 0; i < airports.length(); i++) {
			if (airports.getJSONObject(i).getString("airportCode").equals(code)) {
				return airports.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject airports() throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray airports = data.getJSONArray("airports");
		for (int i = 0; i < airports.length(); i++) {
			list.put(new JSONObject(airports.getJSONObject(i), AIRPORT_FIELDS));
		}
		return new JSONObject().put("airports", list);
	}

	private JSONObject airportInfo(String code) throws JSONException {
		JSONObject airport = airport(code);
		return airport == null ? new JSONObject() : new JSONObject().put("airportInfo", airport);
	}

	/** A timetable entry for one flight on the date asked for. */
	private JSONObject leg(JSONObject flight, String date, boolean connecting) throws JSONException {
		JSONObject from = airport(flight.getString("from"));
		JSONObject to = airport(flight.getString("to"));
		return new JSONObject().put("aircraft", flight.getString("aircraft"))
				.put("departureCityCode", from.getString("cityCode")).put("departureCityName", from.getString("cityName"))
				.put("arrivalCityCode", to.getString("cityCode")).put("arrivalCityName", to.getString("cityName"))
				.put("connectFlight", String.valueOf(connecting)).put("flightDate", date)
				.put("scheduleDepartureTime", flight.getString("departure"))
				.put("scheduleArrivalTime", flight.getString("arrival"))
				.put("flightNumber", flight.getString("flightNumber"))
				.put("bookingUrl", base + "/page/booking?flight=" + flight.getString("flightNumber") + "&date=" + date);
	}

	/** Direct flights and one-stop connections in the order of the data, a connection as its first leg followed by the onward leg. */
	private JSONObject timetable(String from, String to, String date) throws JSONException {
		JSONArray flights = data.getJSONArray("flights");
		JSONArray list = new JSONArray();
		for (int i = 0; i < flights.length(); i++) {
			JSONObject first = flights.getJSONObject(i);
			if (!first.getString("from").equals(from)) {
				continue;
			}
			if (first.getString("to").equals(to)) {
				list.put(leg(first, date, false));
				continue;
			}
			for (int j = 0; j < flights.length(); j++) {
				JSONObject onward = flights.getJSONObject(j);
				if (onward.getString("from").equals(first.getString("to")) && onward.getString("to").equals(to)
						&& onward.getString("departure").compareTo(first.getString("arrival")) > 0) {
					list.put(leg(first, date, false));
					list.put(leg(onward, date, true));
				}
			}
		}
		return new JSONObject().put("flights", list);
	}

	/** A flight's status entry with the times of each kind asked for, the estimate late by its delay. */
	private JSONObject status(JSONObject flight, String date, String... kinds) throws JSONException {
		JSONObject from = airport(flight.getString("from"));
		JSONObject to = airport(flight.getString("to"));
		JSONObject entry = new JSONObject().put("aircraft", flight.getString("aircraft")).put("flightDate", date)
				.put("flightNumber", flight.getString("flightNumber")).put("gate", flight.getString("gate"))
				.put("prevAirportCode", from.getString("airportCode")).put("prevAirportName", from.getString("cityName"))
				.put("nextAirportCode", to.getString("airportCode")).put("nextAirportName", to.getString("cityName"));
		for (String kind : kinds) {
			String schedule = flight.getString(kind.toLowerCase(Locale.ROOT));
			LocalTime estimate = LocalTime.parse(schedule).plusMinutes(flight.optLong("delay"));
			entry.put("schedule" + kind + "Time", schedule).put("estimate" + kind + "Time", estimate.toString());
			// What has happened today has its actual time; the rest have an empty one.
			boolean happened = date.equals(today()) && estimate.isBefore(LocalTime.now());
			entry.put("actual" + kind + "Time", happened ? estimate.toString() : "");
			if (kind.equals("Arrival") && flight.has("belt")) {
				entry.put("belt", flight.getString("belt"));
			}
		}
		return entry;
	}

	private static String today() {
		return new SimpleDateFormat("ddMMM", Locale.ENGLISH).format(new Date());
	}

	/** Today's departures (Dep) or arrivals (Arr) at the home airport, domestic (D) or international (I). */
	private JSONObject schedule(String route, String type) throws JSONException {
		String home = data.getString("home");
		String homeCountry = airport(home).getString("countryCode");
		boolean departures = type.equals("Dep");
		JSONArray flights = data.getJSONArray("flights");
		JSONArray list = new JSONArray();
		for (int i = 0; i < flights.length(); i++) {
			JSONObject flight = flights.getJSONObject(i);
			String other = flight.getString(departures ? "to" : "from");
			boolean domestic = airport(other).getString("countryCode").equals(homeCountry);
			if (flight.getString(departures ? "from" : "to").equals(home) && domestic == route.equals("D")) {
				list.put(status(flight, today(), departures ? "Departure" : "Arrival"));
			}
		}
		return new JSONObject().put("flights", list);
	}

	/** The flights with the number asked for, given with or without the airline's code. */
	private JSONObject flightInfo(String number, String date) throws JSONException {
		JSONArray flights = data.getJSONArray("flights");
		JSONArray list = new JSONArray();
		for (int i = 0; i < flights.length(); i++) {
			String flightNumber = flights.getJSONObject(i).getString("flightNumber");
			if (flightNumber.equals(number) || flightNumber.equals(data.getString("airline") + number)) {
				list.put(status(flights.getJSONObject(i), date, "Departure", "Arrival"));
			}
		}
		return new JSONObject().put("flights", list);
	}
}
