/*
 * Shows a flight-status search screen: the user types a flight number, picks a day on the
 * calendar, then starts a search with the keyboard action or the search button. getFlight shows a
 * progress dialog, logs analytics and asks DataProvider for the flight, passing this activity as
 * the listener whose OnFlightComplete receives the result. The shared calendar field holds the
 * chosen date, and both date formats read it. A non-null result hides the calendar and search
 * button and fills the list; cancel brings the calendar and button back.
 */
package org.me.thai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tyczj.extendedcalendarview.Day;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.me.thai.Util.DataProvider;
import org.me.thai.adapter.FlightAdapter;
import org.me.thai.model.FlightInfo;
import org.me.thai.model.FlightItem;

public class FlightSearchActivity extends Activity implements
		View.OnClickListener, DataProvider.OnFlightListener {

	private EditText flight;
	private TextView cancel;
	private DataProvider dataProvider;
	private View search;
	private ExtendedCalendarView extendedCalendarView;
	/**
	 * Gives day plus English month abbreviation. It is used for the data request and the result
	 * extra. Locale.ENGLISH keeps the month text the same whatever the device language.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("ddMMM",
			Locale.ENGLISH);
	/**
	 * Same as format plus a two-digit year, used only in the analytics values.
	 */
	private SimpleDateFormat formatWebTrend = new SimpleDateFormat("ddMMMyy",
			Locale.ENGLISH);
	private Calendar calendar;
	/**
	 * Copied from the clicked Day but only written here; the calendar field carries the date that
	 * searches actually use.
	 */
	private int day, month;
	private ProgressDialog progressDialog;
	private ListView flightList;
	private List<FlightItem> flightItems;
	private FlightAdapter flightAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_search);
		flight = findViewById(R.id.flight_search_number);
		cancel = findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		flight.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// IME_ACTION_UNSPECIFIED also matches the hardware Enter key, which reports action
				// 0 for its key down and again for its key up; only the key down searches.
				// Returning true for every action consumes it even when no search runs.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED)
						&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
					getFlight();
				}
				return true;
			}
		});
		dataProvider = new DataProvider();
		search = findViewById(R.id.flight_search_search);
		extendedCalendarView = findViewById(R.id.calendar);
		// Starts at the current date and time, so a search made before any day is tapped uses
		// today.
		calendar = Calendar.getInstance();
		extendedCalendarView
				.setOnDayClickListener(new ExtendedCalendarView.OnDayClickListener() {

					@Override
					public void onDayClicked(AdapterView<?> adapter, View view,
							int position, long id, Day day) {
						FlightSearchActivity.this.day = day.getDay();
						FlightSearchActivity.this.month = day.getMonth();
						// Writes the clicked day into the shared calendar, so the next getFlight
						// formats this date.
						calendar.set(Calendar.DAY_OF_MONTH,
								FlightSearchActivity.this.day);
						calendar.set(Calendar.MONTH,
								FlightSearchActivity.this.month);
						calendar.set(Calendar.YEAR, day.getYear());
					}
				});
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFlight();

			}
		});
		flightList = findViewById(R.id.flight_info_list);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
	}

	/**
	 * Reads the field's text fresh on each call and runs even when it is empty. The "TG" prefix
	 * goes only into the analytics values; the request gets the raw text.
	 */
	private void getFlight() {
		// Shown before the request starts and dismissed in OnFlightComplete.
		progressDialog.show();
		Map<String, String> customData = new HashMap<String, String>();
		customData.put("WT.cg_n", "Flight Information");
		customData.put("WT.cg_s", "Search Screen");
		customData.put("WT.mobflightnumber", "TG"
				+ flight.getText().toString());
		customData.put("WT.mobflightdate",
				formatWebTrend.format(calendar.getTime()));

		customData.put("WT.ev", "Search");
		customData.put("WT.moblocev", "Search");
		dataProvider.webtrend(customData, "flight/search",
				"Flight information Search");
		dataProvider.getFlightDate(this, flight.getText().toString(),
				format.format(calendar.getTime()), this);
		// The dashboard's flight page repeats the last search when this screen closes.
		setResult(11, new Intent().putExtra("flight", flight.getText().toString())
				.putExtra("calendar", format.format(calendar.getTime())));
	}

	/**
	 * The dialog is dismissed on every result. A null list leaves the search screen as it is and
	 * shows the error, if any. An empty non-null list still switches to the list view, which then
	 * has no rows.
	 */
	@Override
	public void OnFlightComplete(List<FlightInfo> flightInfoModel,
			String type, String error) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (flightInfoModel != null) {
			extendedCalendarView.setVisibility(View.GONE);
			flightList.setVisibility(View.VISIBLE);
			search.setVisibility(View.GONE);
			// A new list is built on each result, so an earlier search's rows are replaced, not
			// appended to.
			flightItems = new ArrayList<FlightItem>();
			for (int i = 0; i < flightInfoModel.size(); i++) {
				FlightItem flightItem = new FlightItem();
				FlightInfo flightInfo = flightInfoModel.get(i);
				flightItem.setFromActual(flightInfo.getActualDepartureTime());
				flightItem.setToActual(flightInfo.getActualArrivalTime());
				flightItem.setAircraft(flightInfo.getAircraft());
				flightItem.setDate(flightInfo.getFlightDate());
				flightItem.setFromEstimate(flightInfo
						.getEstimateDepartureTime());
				flightItem.setToEstimate(flightInfo.getEstimateArrivalTime());
				flightItem.setFlightNo(flightInfo.getFlightNumber());
				flightItem.setGate(flightInfo.getGate());
				flightItem.setFromSchedule(flightInfo.getScheduleDepartureTime());
				flightItem.setToSchedule(flightInfo.getScheduleArrivalTime());
				flightItem.setTo(flightInfo.getNextAirportName());
				flightItem.setFrom(flightInfo.getPrevAirportName());
				flightItem.setBelt(flightInfo.getBelt());
				flightItems.add(flightItem);
			}
			// A fresh adapter on every result. The null divider plus a divider height from a
			// dimension leaves blank spacing between rows.
			flightAdapter = new FlightAdapter(this, flightItems, null);
			flightList.setAdapter(flightAdapter);
			flightList.setDivider(null);
			flightList.setDividerHeight(getResources().getDimensionPixelOffset(
					R.dimen.x20big_pad));
			flightAdapter.notifyDataSetChanged();
			// The display analytics event is sent only when a result list arrived.
			Map<String, String> customData = new HashMap<String, String>();
			customData.put("WT.cg_n",
					"Flight Information");
			customData.put("WT.cg_s", "Display");
			customData.put("WT.mobflightnumber", "TG"
					+ flight.getText().toString());
			customData.put("WT.mobflightdate",
					formatWebTrend.format(calendar.getTime()));
			dataProvider.webtrend(customData, "flight/display",
					"Flight Information Display");
		} else if (error != null) {
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.flight_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_search) {
			// Consumes the search menu item without doing anything else.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Only restores visibility. The old list and typed text stay until the next result
		// replaces the list.
		if (v == cancel) {
			extendedCalendarView.setVisibility(View.VISIBLE);
			search.setVisibility(View.VISIBLE);
			flightList.setVisibility(View.GONE);
		}
	}
}
