/*
 * Robolectric tests of the dashboard's flight list and the flight search screen, run against the
 * service Host starts. One test picks each flight type and checks the heading and rows of the list
 * that replaces the previous one. The other searches for a flight on a day, checks the result row
 * and cancel, and then hands the search's result back to the dashboard, which must list that
 * flight.
 */
package org.me.thai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tyczj.extendedcalendarview.ExtendedCalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FlightTest {

	/**
	 * Returns the text of the TextView with this id under row; any other view type at that id
	 * fails the cast.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the row afresh from the adapter with no recycled view, so it can be read whether or
	 * not the list has laid it out.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Waits for the list of the type just picked. A pick may send its request twice, so a late
	 * answer for the type before can also replace the adapter.
	 */
	private static void waitForList(ListView list, Object before, String firstFlight) throws Exception {
		// The identity check alone would pass on a late adapter for the previous type; the first
		// row's flight confirms which type the new adapter lists.
		Host.waitFor(() -> list.getAdapter() != before
				&& firstFlight.equals(text(row(list, 0), R.id.flight_item_flight)));
	}

	@Test
	public void eachFlightTypeListsItsFlightsInOneTimeBlock() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		Spinner types = (Spinner) dashBoard.findViewById(R.id.flight_info_flight_type);
		ListView list = (ListView) dashBoard.findViewById(R.id.flight_info_list);
		// Flights for spinner positions 1 to 4, stored at position minus one: position 3 reads
		// flights[2], which is TG403 then TG642.
		String[][] flights = { { "TG102", "TG104", "TG201" }, { "TG103", "TG202" }, { "TG403", "TG642" },
				{ "TG404", "TG643" } };
		for (int type = 1; type <= 4; type++) {
			Object before = list.getAdapter();
			types.setSelection(type);
			waitForList(list, before, flights[type - 1][0]);
			// The heading outside the rows echoes the spinner's item for the chosen position.
			assertEquals(types.getAdapter().getItem(type), text(dashBoard.getWindow().getDecorView(), R.id.flight_info_name));
			assertEquals(flights[type - 1].length, list.getAdapter().getCount());
			for (int i = 0; i < flights[type - 1].length; i++) {
				View row = row(list, i);
				assertEquals(flights[type - 1][i], text(row, R.id.flight_item_flight));
				assertEquals(View.GONE, row.findViewById(R.id.flight_item_to_schedule).getVisibility());
				// A missing actual time must not show up as the word null.
				assertFalse(text(row, R.id.flight_item_from_actual).contains("null"));
			}
		}
		// The loop ends on position 4, so row 0 here is TG404.
		View arrival = row(list, 0);
		assertEquals("From : Singapore", text(arrival, R.id.flight_item_from));
		assertEquals("Schedule : 18:10", text(arrival, R.id.flight_item_from_schedule));
		assertEquals("Estimate : 18:40", text(arrival, R.id.flight_item_from_estimate));
		assertEquals(View.VISIBLE, arrival.findViewById(R.id.flight_item_belt).getVisibility());
		assertEquals("12", text(arrival, R.id.flight_item_belt_text));
		Object arrivals = list.getAdapter();
		// Rows for position 1 read To in the origin field and hide the belt.
		types.setSelection(1);
		waitForList(list, arrivals, "TG102");
		View departure = row(list, 0);
		assertEquals("To : Chiang Mai", text(departure, R.id.flight_item_from));
		assertEquals("Schedule : 08:00", text(departure, R.id.flight_item_from_schedule));
		assertEquals(View.GONE, departure.findViewById(R.id.flight_item_belt).getVisibility());
	}

	@Test
	public void searchListsTheFlightAndHandsTheSearchBackToTheDashBoard() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		shadowOf(dashBoard).clickMenuItem(R.id.action_search);
		// The menu item must have started search for a result with request code 11.
		ShadowActivity.IntentForResult request = shadowOf(dashBoard).getNextStartedActivityForResult();
		assertEquals(11, request.requestCode);
		FlightSearchActivity search = Host.open(FlightSearchActivity.class, request.intent);
		((TextView) search.findViewById(R.id.flight_search_number)).setText("103");
		ExtendedCalendarView calendar = search.findViewById(R.id.calendar);
		// The test expects the item at position 4 to be day 5 of the current month. day is that
		// date as a two-digit day followed by a three-letter English month, taken from the clock
		// when the test runs.
		calendar.performItemClick(null, 4, 4);
		Calendar fifth = Calendar.getInstance();
		fifth.set(Calendar.DAY_OF_MONTH, 5);
		String day = new SimpleDateFormat("ddMMM", Locale.ENGLISH).format(fifth.getTime());
		Host.tap(search.findViewById(R.id.flight_search_search));

		ListView list = search.findViewById(R.id.flight_info_list);
		// The search answer arrives asynchronously, so the looper runs until the list is shown.
		Host.waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, calendar.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		View row = row(list, 0);
		assertEquals("TG103", text(row, R.id.flight_item_flight));
		assertEquals("Date : " + day, text(row, R.id.flight_item_date));
		assertEquals("From : Chiang Mai", text(row, R.id.flight_item_from));
		assertEquals("Schedule : 10:00", text(row, R.id.flight_item_from_schedule));
		assertEquals("To : Bangkok", text(row, R.id.flight_item_to));
		assertEquals("Schedule : 11:10", text(row, R.id.flight_item_to_schedule));
		assertEquals("7", text(row, R.id.flight_item_belt_text));
		assertFalse(text(row, R.id.flight_item_from_actual).contains("null"));
		assertFalse(text(row, R.id.flight_item_to_actual).contains("null"));
		Host.tap(search.findViewById(R.id.cancel));
		assertEquals(View.VISIBLE, calendar.getVisibility());
		assertEquals(View.GONE, list.getVisibility());

		assertEquals(11, shadowOf(search).getResultCode());
		Intent result = shadowOf(search).getResultIntent();
		assertEquals("103", result.getStringExtra("flight"));
		assertEquals(day, result.getStringExtra("calendar"));
		// Delivers the result as the system would; the dashboard then loads that flight, so the
		// test waits for an adapter.
		shadowOf(dashBoard).receiveResult(request.intent, 11, result);
		ListView flights = (ListView) dashBoard.findViewById(R.id.flight_info_list);
		Host.waitFor(() -> flights.getAdapter() != null);
		assertEquals("TG103", text(row(flights, 0), R.id.flight_item_flight));
	}
}
