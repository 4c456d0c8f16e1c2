/*
 * Robolectric tests of the dashboard's timetable page and the TableInfoActivity it opens, run
 * against the service Host starts. showFlight picks a route by spinner position and taps Show
 * flight; openTimetable waits for the activity that starts and opens it. The tests check the
 * airport spinners and the swap, the prompt for a missing route, the list where connections sit
 * under their flight with arrows and booking links, and the message for a route without flights.
 */
package org.me.thai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

	/** Chooses a route on the timetable page and taps Show flight. */
	private static void showFlight(DashBoardActivity dashBoard, int from, int to) throws Exception {
		Spinner origin = (Spinner) dashBoard.findViewById(R.id.table_from_flight);
		Spinner destination = (Spinner) dashBoard.findViewById(R.id.table_to_flight);
		// The spinners fill only after the airports answer arrives, and position 0 is the prompt
		// item.
		Host.waitFor(() -> origin.getAdapter() != null);
		origin.setSelection(from);
		destination.setSelection(to);
		Host.tap(dashBoard.findViewById(R.id.table_show_flight));
	}

	private static TableInfoActivity openTimetable(DashBoardActivity dashBoard) throws Exception {
		// Show flight may start the timetable only after an answer arrives, so this polls rather
		// than reading the started intent once.
		return Host.open(TableInfoActivity.class, Host.awaitStarted(dashBoard));
	}

	private static int arrow(View group) {
		// The shadow gives the resource id the arrow drawable was made from.
		return shadowOf(((ImageView) group.findViewById(R.id.table_item_group_image)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void spinnersListTheAirportsAndTheSwitchSwapsThem() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		Spinner origin = (Spinner) dashBoard.findViewById(R.id.table_from_flight);
		Spinner destination = (Spinner) dashBoard.findViewById(R.id.table_to_flight);
		Host.waitFor(() -> origin.getAdapter() != null);
		// Six items: the prompt plus five airports, with Bangkok at 1, Chiang Mai at 2 and Tokyo
		// at 5.
		assertEquals(6, origin.getAdapter().getCount());
		assertEquals("SELECT FLIGHT ORIGIN", origin.getAdapter().getItem(0));
		assertEquals("SELECT FLIGHT DESTINATION", destination.getAdapter().getItem(0));
		assertEquals("Tokyo (NRT)", destination.getAdapter().getItem(5));
		origin.setSelection(1);
		destination.setSelection(2);
		Host.tap(dashBoard.findViewById(R.id.table_switch));
		assertEquals("Chiang Mai (CNX)", origin.getSelectedItem());
		assertEquals("Bangkok (BKK)", destination.getSelectedItem());

		// A view made again for page 2 must refill its spinners with the same six items.
		Fragment page = Host.remakeView(dashBoard, 2);
		assertEquals(6, ((Spinner) page.getView().findViewById(R.id.table_to_flight)).getAdapter().getCount());
	}

	@Test
	public void showFlightWithoutARouteAsksForOne() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		// Destination 0 is the prompt, so no route is chosen.
		showFlight(dashBoard, 1, 0);
		assertEquals("Please select your ORIGIN and your DESTINATION",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void connectionsAreChildrenOfTheirEntryAndBookingOpensThePage() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		// Positions 2 and 4 give Chiang Mai to Singapore, as the header checked below shows.
		showFlight(dashBoard, 2, 4);
		TableInfoActivity table = openTimetable(dashBoard);
		String[] header = { "CNX", "Chiang Mai", "SIN", "Singapore" };
		int[] ids = { R.id.table_info_from, R.id.table_info_from_full, R.id.table_info_to, R.id.table_info_to_full };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(header[i], ((TextView) table.findViewById(ids[i])).getText().toString());
		}
		ExpandableListView list = table.findViewById(R.id.table_info_list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(1, adapter.getGroupCount());
		// The group starts expanded, so its arrow points up.
		assertTrue(list.isGroupExpanded(0));
		View group = adapter.getGroupView(0, true, null, list);
		assertEquals("TG103", ((TextView) group.findViewById(R.id.table_item_flight)).getText().toString());
		assertEquals(R.drawable.icon_flightconnect_arrow_up, arrow(group));
		View child = adapter.getChildView(0, 0, true, null, list);
		assertEquals("TG403", ((TextView) child.findViewById(R.id.table_item_flight)).getText().toString());
		assertEquals("From : 12:30 Bangkok", ((TextView) child.findViewById(R.id.table_item_from)).getText().toString());
		// A row that a connection without a booking link hid the button of shows it again.
		child.findViewById(R.id.table_item_book).setVisibility(View.GONE);
		// Passing the row back as convertView checks that the adapter makes the booking button
		// visible again.
		assertEquals(View.VISIBLE, adapter.getChildView(0, 0, true, child, list).findViewById(R.id.table_item_book).getVisibility());

		list.collapseGroup(0);
		// The arrow follows the isExpanded flag: down when collapsed, and up again when expanded.
		assertEquals(R.drawable.icon_flightconnect_arrow_down, arrow(adapter.getGroupView(0, false, null, list)));
		list.expandGroup(0);
		assertEquals(R.drawable.icon_flightconnect_arrow_up, arrow(adapter.getGroupView(0, true, null, list)));

		Host.tap(child.findViewById(R.id.table_item_book));
		Intent booking = Host.started(table);
		assertEquals(WebViewActivity.class.getName(), booking.getComponent().getClassName());
		// The booking url carries the connection's flight and the first five characters of the
		// dateText extra.
		assertTrue(booking.getStringExtra("url").endsWith("/page/booking?flight=TG403&date="
				+ table.getIntent().getStringExtra("dateText").substring(0, 5)));
		Host.tap(table.findViewById(R.id.back));
		assertTrue(table.isFinishing());
	}

	@Test
	public void aRouteWithoutFlightsShowsTheStoredMessageAndCloses() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		// Positions 4 and 5 give a route without flights. The dialog shows the message the start
		// check stored, and the positive button closes the timetable.
		showFlight(dashBoard, 4, 5);
		TableInfoActivity table = openTimetable(dashBoard);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sorry, there is no flight on this route on the day you chose.", shadowOf(dialog).getMessage());
		Host.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(table.isFinishing());
	}
}
