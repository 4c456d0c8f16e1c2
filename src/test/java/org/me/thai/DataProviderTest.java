/*
 * Calls DataProvider's requests directly, with listeners that record what they are handed, while
 * the test service is running or stopped, and checks the answers and the tracking log. Answers
 * arrive later than the calls, so each test waits until a given number of entries has been
 * recorded before checking them.
 */
package org.me.thai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.thai.Util.DataProvider;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
	/**
	 * The application context is used; none of these calls is given an activity.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/** What each listener was handed, in order. */
	private final List<Object> answers = new ArrayList<>();

	private void await(int count) throws InterruptedException {
		// Returns once at least count entries exist; the tests then check those entries by
		// position.
		Host.waitFor(() -> answers.size() >= count);
	}

	@Test
	public void geoLookupFindsTheLoopbackCountry() throws Exception {
		Host.service();
		new DataProvider().getGEOIP(context, new DataProvider.OnGetGEOIPListener() {
			@Override
			public void onGetGEOIPComplete(String code, String name) {
				answers.add(code + " " + name);
			}

			@Override
			public void onGetGEOIPError(String code, String name) {
				answers.add("error");
			}
		});
		await(1);
		// The lookup reaches the service over loopback and is expected to report this code and
		// name; the error callback would have recorded "error" instead.
		assertEquals("TH Thailand", answers.get(0));
	}

	@Test
	public void unknownAirportHasNoDetails() throws Exception {
		Host.service();
		// This listener adds two entries per answer, so two are awaited.
		new DataProvider().getLocationInfo(context, "XXX", (info, error) -> {
			answers.add(info);
			answers.add(error);
		});
		await(2);
		assertNull(answers.get(0));
		// An unknown code gives neither details nor an error message, unlike a stopped service,
		// which gives "Request Failed".
		assertNull(answers.get(1));
	}

	@Test
	public void everyRequestToAStoppedServiceHandsOnRequestFailed() throws Exception {
		Host.stopService();
		DataProvider dataProvider = new DataProvider();
		dataProvider.getUpdate(context, "1.6", "6", "", "", (update, menu, error) -> answers.add("update " + update + " " + menu + " " + error));
		dataProvider.getAllAirport(context, (list, error) -> answers.add("airports " + list + " " + error));
		dataProvider.getTimeTable(context, "BKK", "CNX", "05Mar", (list, error) -> answers.add("timetable " + list + " " + error));
		dataProvider.getFlight(context, "D", "Dep", (list, type, error) -> answers.add("flight " + list + " " + error));
		dataProvider.getFlightDate(context, "102", "05Mar", (list, type, error) -> answers.add("search " + list + " " + error));
		dataProvider.getAds(context, "0", "1", (list, error) -> answers.add("ads " + list + " " + error));
		dataProvider.getLocationInfo(context, "BKK", (info, error) -> answers.add("location " + info + " " + error));
		// All seven requests run at once and may answer in any order, so the list is sorted before
		// comparing.
		await(7);
		// A null comparator sorts by natural order; every entry is a string that begins with its
		// request's name, which fixes the order shown below.
		answers.sort(null);
		assertEquals("[ads null Request Failed, airports null Request Failed, flight null Request Failed, "
				+ "location null Request Failed, search null Request Failed, timetable null Request Failed, "
				+ "update null null Request Failed]", answers.toString());
	}

	@Test
	public void webtrendRecordsEventsAndLogsTheOnesRefused() {
		Map<String, String> data = new HashMap<>();
		data.put("WT.cg_n", "Location");
		// Recorded and logged as the path, the title and the data joined by " | ".
		new DataProvider().webtrend(data, "location/detail", "Display Information");
		// A null value makes the second call refuse the event and log an error naming the key and
		// the path instead.
		data.put("WT.moblocname", null);
		new DataProvider().webtrend(data, "location/detail", "Display Information");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Webtrends");
		assertEquals("location/detail | Display Information | {WT.cg_n=Location}", logs.get(0).msg);
		assertEquals("no value for WT.moblocname in location/detail", logs.get(1).msg);
		// The first log is checked only for its text; the second is also checked for its ERROR
		// level.
		assertEquals(Log.ERROR, logs.get(1).type);
	}
}
