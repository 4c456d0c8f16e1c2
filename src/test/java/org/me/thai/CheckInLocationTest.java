/*
 * Drives the check-in and locations tabs through Robolectric. It covers the stored check-in page
 * shown in a WebView, a type 2 check-in sent out as a view intent, and the path from the airport
 * list to the detail screen with its call, directions and close buttons. It also covers the toast
 * for a failed load. The helpers walk the view tree because the airport list has no id to look up.
 */
package org.me.thai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.thai.Util.Prefs;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckInLocationTest {

	/** The first view under a view that matches, or null. */
	private static View find(View view, Predicate<View> match) {
		// Depth-first, with children in order, so the first match in that order wins; a leaf that
		// does not match gives null.
		if (match.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The locations page's list: the one list on the dashboard that has no id. */
	private static ListView airports(DashBoardActivity dashBoard) {
		// The search starts at the pager, so lists outside it are not considered.
		return (ListView) find(dashBoard.findViewById(R.id.pager),
				view -> view instanceof ListView && view.getId() == View.NO_ID);
	}

	private static String text(LoctionInfoActivity info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	private static LoctionInfoActivity pickAirport(DashBoardActivity dashBoard, int position) throws Exception {
		ListView list = airports(dashBoard);
		// The list gets its adapter only once the airport answer arrives, so the count must wait
		// for it.
		Host.waitFor(() -> list.getAdapter() != null);
		// Five airports are expected, so positions 0 to 4 are valid for this helper.
		assertEquals(5, list.getAdapter().getCount());
		// This reaches LocationFragment.onItemClick, which starts the detail request; the detail
		// screen is opened from the intent the dashboard starts once that request answers.
		list.performItemClick(null, position, position);
		return Host.open(LoctionInfoActivity.class, Host.awaitStarted(dashBoard));
	}

	@Test
	public void checkInTabShowsTheStoredPage() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		Host.tap(dashBoard.findViewById(R.id.action_icheck));
		// Index 3 is the check-in page among the dashboard's pages.
		assertEquals(3, ((ViewPager) dashBoard.findViewById(R.id.pager)).getCurrentItem());
		WebView page = (WebView) find(dashBoard.findViewById(R.id.pager), view -> view instanceof WebView);
		// The page loaded is the url of the stored check-in model, here the test service's
		// "/page/checkin".
		assertEquals(Host.service().url() + "/page/checkin", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void checkInOfTypeTwoOpensOutside() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		// The stored check-in is replaced after start-up, so the tap that follows reads this type
		// 2 entry.
		Prefs.setICheck(dashBoard, "{\"name\":\"Check-in\",\"image\":\"\",\"url\":\"http://127.0.0.1/checkin\",\"type\":{\"id\":2}}");
		Host.tap(dashBoard.findViewById(R.id.action_icheck));
		Intent outside = Host.started(dashBoard);
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://127.0.0.1/checkin", outside.getDataString());
		// The pager stays on page 0, because a type 2 entry opens a view intent instead of
		// switching pages.
		assertEquals(0, ((ViewPager) dashBoard.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void pickedAirportShowsItsDetailsWithCallAndDirections() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		LoctionInfoActivity info = pickAirport(dashBoard, 0);
		// A delta of 0 demands the exact float, which parsing the service's coordinate text gives.
		assertEquals(13.69f, info.getIntent().getFloatExtra("lat", 0), 0);
		assertEquals(100.75f, info.getIntent().getFloatExtra("lng", 0), 0);
		assertEquals("Suvarnabhumi Airport", text(info, R.id.location_location));
		assertEquals("999 Bang Na-Trad Road, Samut Prakan 10540", text(info, R.id.location_address));
		assertEquals("Airport Office", text(info, R.id.location_info_type));
		Host.tap(info.findViewById(R.id.location_info_call));
		Intent call = Host.started(info);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+6621341234", call.getDataString());
		Host.tap(info.findViewById(R.id.location_info_location));
		// The directions link uses the same coordinates as the lat and lng extras, here 13.69 and
		// 100.75.
		assertEquals("http://maps.google.com/maps?daddr=13.69,100.75", Host.started(info).getDataString());
		Host.tap(info.findViewById(R.id.location_info_close));
		// Close finishes the detail screen instead of starting anything.
		assertTrue(info.isFinishing());
	}

	@Test
	public void airportWithoutPhoneHidesCall() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		LoctionInfoActivity info = pickAirport(dashBoard, 4);
		assertEquals("Narita International Airport", text(info, R.id.location_location));
		// INVISIBLE rather than GONE, so the hidden button keeps its place in the layout.
		assertEquals(View.INVISIBLE, info.findViewById(R.id.location_info_call).getVisibility());
	}

	@Test
	public void failedLoadIsTold() throws Exception {
		// The service is stopped and a passenger menu and an empty check-in are stored first, so
		// the dashboard has stored data to read and the failing request is what shows the toast.
		Host.stopService();
		Prefs.setPassengerMenu(RuntimeEnvironment.getApplication(), "[]");
		Prefs.setICheck(RuntimeEnvironment.getApplication(), "{}");
		Host.open(DashBoardActivity.class, new Intent());
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Request Failed", ShadowToast.getTextOfLatestToast());
	}
}
