/*
 * Shows timetable results for a route. The header comes from the intent's date, from and to
 * extras, and the rows come from DataProvider.parseTimeTable. Each non-connecting flight starts a
 * group, and each connecting flight after it becomes a child of that group; every group opens
 * expanded. With no flights, a dialog shows the stored message and closes the screen. Collapse and
 * expand listeners copy the open state into each group item so the adapter can draw it.
 */
package org.me.thai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.me.thai.Util.DataProvider;
import org.me.thai.Util.Prefs;
import org.me.thai.adapter.TableInfoAdapter;
import org.me.thai.customView.AnimatedExpandableListView;
import org.me.thai.model.FlightModel;
import org.me.thai.model.TableInfoListChild;
import org.me.thai.model.TableInfoListItem;

public class TableInfoActivity extends Activity implements View.OnClickListener {

	private TextView dateText, fromText, toText, fromFull, toFull;
	private AnimatedExpandableListView tableInfoList;
	private DataProvider dataProvider;
	private List<FlightModel> flightModel;
	private List<TableInfoListItem> tableInfoItems;
	private TableInfoAdapter tableAdapter;
	/**
	 * The most recent group. Connecting entries attach to it, so a connecting entry before any
	 * non-connecting one has no group and throws.
	 */
	private TableInfoListItem previousItem;
	private String date,to,from;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_table_info);
		dateText = findViewById(R.id.table_info_date);
		fromText = findViewById(R.id.table_info_from);
		fromFull = findViewById(R.id.table_info_from_full);
		toFull = findViewById(R.id.table_info_to_full);
		toText = findViewById(R.id.table_info_to);
		dateText.setText(getIntent().getStringExtra("date"));
		// "from" and "to" must end in a six-character suffix such as " (BKK)". For "Bangkok
		// (BKK)", length 13, the code is substring(9,12) = "BKK" and the name is substring(0,7) =
		// "Bangkok". A missing extra or one shorter than six characters throws.
		fromText.setText(getIntent()
				.getStringExtra("from")
				.substring(
						getIntent().getStringExtra("from").length() - 4,
						getIntent().getStringExtra("from").length() - 1));
		toText.setText(getIntent().getStringExtra("to").substring(
				getIntent().getStringExtra("to").length() - 4,
				getIntent().getStringExtra("to").length() - 1));
		fromFull.setText(getIntent().getStringExtra("from").substring(0,
				getIntent().getStringExtra("from").length() - 6));
		toFull.setText(getIntent().getStringExtra("to").substring(0,
				getIntent().getStringExtra("to").length() - 6));
		dataProvider = new DataProvider();
		flightModel = dataProvider.parseTimeTable(this);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		tableInfoList = findViewById(R.id.table_info_list);
		if (flightModel != null && !flightModel.isEmpty()) {
			tableInfoItems = new ArrayList<TableInfoListItem>();
			for (int i = 0; i < flightModel.size(); i++) {
				FlightModel model = flightModel.get(i);
				// parseBoolean is true only for "true" in any case; null or any other text makes
				// the entry a group.
				if (!Boolean.parseBoolean(model.getConnectFlight())) {
					TableInfoListItem tableInfoListItem = new TableInfoListItem();
					previousItem = tableInfoListItem;
					tableInfoListItem.setAircraft(model.getAircraft());
					tableInfoListItem.setFlight(model.getFlightNumber());
					tableInfoListItem.setFrom(model.getDepartureCityName());
					tableInfoListItem.setTo(model.getArrivalCityName());
					tableInfoListItem.setVia("-");
					// Always false here, since this branch only runs for non-connecting entries.
					tableInfoListItem.setConnect(Boolean.parseBoolean(model
							.getConnectFlight()));
					tableInfoListItem.setToTime(model.getScheduleArrivalTime());
					tableInfoListItem.setFromTime(model
							.getScheduleDepartureTime());
					tableInfoListItem.setBookingUrl(model.getBookingUrl());
					tableInfoItems.add(tableInfoListItem);
				} else {
					TableInfoListChild tableInfoListChild = new TableInfoListChild();
					tableInfoListChild.setAircraft(model.getAircraft());
					tableInfoListChild.setFlight(model.getFlightNumber());
					tableInfoListChild.setFrom(model.getDepartureCityName());
					tableInfoListChild.setTo(model.getArrivalCityName());
					tableInfoListChild.setVia("-");
					tableInfoListChild.setToTime(model.getScheduleArrivalTime());
					tableInfoListChild.setFromTime(model
							.getScheduleDepartureTime());
					tableInfoListChild.setBookingUrl(model.getBookingUrl());
					previousItem.addChild(tableInfoListChild);
				}
			}
			// The adapter gets only the group list; children reach it through each group's
			// addChild.
			tableAdapter = new TableInfoAdapter(this, tableInfoItems);
			tableInfoList.setAdapter(tableAdapter);
			tableInfoList.setDivider(null);
			tableInfoList.setChildDivider(null);
			tableInfoList.setGroupIndicator(null);
			// Every group starts open.
			for (int position = 0; position < tableAdapter.getGroupCount(); position++)
				tableInfoList.expandGroup(position);
		} else {
			// Runs when parseTimeTable returned null or an empty list. The dialog's OK closes the
			// activity.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage(Prefs.getMessage(this));
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			alertDialog.show();
		}
		// Sent in both branches. Origin and destination are the three-letter codes cut out above.
		Map<String, String> customData = new HashMap<String, String>();
		customData.put("WT.cg_n", "Timetable");
		customData.put("WT.cg_s", "Information");
		customData.put("WT.ev",
				"Show Flight");
		customData.put("WT.moblocev",
				"Show Flight");
		customData.put("WT.moborigin",
				fromText.getText().toString());
		customData.put("WT.mobdestination", toText.getText()
				.toString());
		customData.put("WT.mobdate", getIntent()
				.getStringExtra("dateText"));
		dataProvider.webtrend(customData,"timetable/info","Timetable Information");
		// Registered after the expand loop, so those first expansions do not reach this listener;
		// the flags change only on later toggles.
		tableInfoList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			
			@Override
			public void onGroupCollapse(int groupPosition) {
				tableAdapter.getGroup(groupPosition).setExpand(false);
				tableAdapter.notifyDataSetChanged();
			}
		});
		
		tableInfoList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				tableAdapter.getGroup(groupPosition).setExpand(true);
				tableAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// The back view only closes the screen; nothing is returned to the caller.
		if(v == back){
			finish();
		}
	}
}
