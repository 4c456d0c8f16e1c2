/*
 * Robolectric tests of the dashboard's passenger page and the web view activity, run against the
 * service Host starts. The menu groups come from the service. Tapping a group starts
 * WebViewActivity with a url extra, starts an ACTION_VIEW intent for the url, or expands to
 * children that do the same, and several taps write a line under a tracking log tag. Other tests
 * scroll the menu to check that recycled rows drop the header style, swipe to tell the promotion
 * pager from the page pager, and deliver a late ads answer after the dashboard is destroyed.
 */
package org.me.thai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.thai.Fragment.PassengerFragment;
import org.me.thai.Util.DataProvider;
import org.me.thai.Util.Prefs;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PassengerTest {

	/**
	 * An in-app open is an explicit intent to the given class with the url in the "url" extra.
	 * With no class, the url must be the intent's data, as for ACTION_VIEW.
	 */
	private static void assertOpened(Intent intent, String action, Class<?> activity, String url) {
		assertEquals(action, intent.getAction());
		if (activity != null) {
			assertEquals(activity.getName(), intent.getComponent().getClassName());
			assertEquals(url, intent.getStringExtra("url"));
		} else {
			assertEquals(url, intent.getDataString());
		}
	}

	private static boolean logged(String event) {
		// True if any message logged so far under the tag starts with event.
		return ShadowLog.getLogsForTag("Webtrends").stream().anyMatch(log -> log.msg.startsWith(event));
	}

	private static void tapGroup(ExpandableListView list, int group) {
		// performItemClick takes a flat position, which shifts as groups above expand, so the
		// group index is first packed and mapped to a flat position.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
	}

	@Test
	public void menuGroupsOpenTheirPagesOrExpand() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		String base = Host.service().url();
		ExpandableListView list = (ExpandableListView) dashBoard.findViewById(android.R.id.list);
		ExpandableListAdapter menu = list.getExpandableListAdapter();
		assertEquals(4, menu.getGroupCount());
		String[] names = { "Passenger Service", "Baggage", "Lounges", "Special Assistance" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((org.me.thai.model.Menu) menu.getGroup(i)).getName());
		}
		ImageView image = (ImageView) menu.getGroupView(1, false, null, list).findViewById(R.id.passager_menu_list_item_image);
		// The group's image arrives asynchronously, so the view is built once and polled until its
		// drawable is set.
		Host.waitFor(() -> image.getDrawable() != null);

		// Host.started pops the next started intent, so each check reads the intent of the tap
		// just before it.
		tapGroup(list, 1);
		assertOpened(Host.started(dashBoard), null, WebViewActivity.class, base + "/page/baggage");
		assertTrue(logged("/Passenger/Baggage"));
		tapGroup(list, 2);
		assertOpened(Host.started(dashBoard), Intent.ACTION_VIEW, null, base + "/page/lounges");
		tapGroup(list, 3);
		assertTrue(list.isGroupExpanded(3));
		// The children of group 3 have flat positions only once that group is expanded.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0)), 0);
		assertOpened(Host.started(dashBoard), null, WebViewActivity.class, base + "/page/wheelchair");
		assertTrue(logged("/Passenger/Wheelchair"));
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 1)), 0);
		assertOpened(Host.started(dashBoard), Intent.ACTION_VIEW, null, base + "/page/infants");
		assertTrue(logged("/Passenger/Infants"));
	}

	@Test
	@Config(qualifiers = "land-xxhdpi")
	public void onlyTheHeaderRowHasTheHeaderStyleAfterScrolling() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		ExpandableListView list = (ExpandableListView) dashBoard.findViewById(android.R.id.list);
		int pink = Color.parseColor("#BC2884");
		// Steps -8 to -1 scroll by 40 pixels one way and steps 0 to 7 scroll back, so rows are
		// recycled in both directions before each check.
		for (int step = -8; step < 8; step++) {
			list.scrollListBy(step < 0 ? 40 : -40);
			for (int i = 0; i < list.getChildCount(); i++) {
				// Child i sits at flat position first-visible plus i; its packed position names
				// the group, and group 0 is the header.
				long position = list.getExpandableListPosition(list.getFirstVisiblePosition() + i);
				boolean header = ExpandableListView.getPackedPositionGroup(position) == 0;
				View row = list.getChildAt(i);
				TextView title = row.findViewById(R.id.passager_menu_list_item_title);
				// The row title serves as the failure message. Only the header may be pink, and
				// only rows other than the header show their image.
				assertEquals(title.getText().toString(), header, title.getCurrentTextColor() == pink);
				assertEquals(header ? View.GONE : View.VISIBLE,
						row.findViewById(R.id.passager_menu_list_item_image).getVisibility());
				if (header) {
					assertEquals(48f, title.getTextSize(), 0f);
				}
			}
		}
	}

	/** Drags a finger from right to left across the middle of a view. */
	private static void swipe(Activity activity, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// For example, a view 1000 pixels wide at x 0 is dragged from 800 to 200 in ten moves of
		// 60 pixels each, 10 ms apart, and released at 110 ms.
		float y = at[1] + view.getHeight() / 2f;
		float from = at[0] + view.getWidth() * 0.8f;
		float to = at[0] + view.getWidth() * 0.2f;
		long time = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
					from + (to - from) * i / 10, y, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, to, y, 0));
	}

	@Test
	public void swipeTurnsThePromotionsOverTheHeaderAndThePageElsewhere() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		ViewPager pager = (ViewPager) dashBoard.findViewById(R.id.pager);
		ViewPager header = (ViewPager) dashBoard.findViewById(R.id.image_header);
		Host.waitFor(() -> header.getAdapter() != null);
		// A drag over the header turns only the header; the page pager stays on page 0 until a
		// drag lands on the menu list.
		swipe(dashBoard, header);
		assertEquals(1, header.getCurrentItem());
		assertEquals(0, pager.getCurrentItem());
		swipe(dashBoard, dashBoard.findViewById(android.R.id.list));
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void promotionsFillTheHeaderAndOpenTheirPages() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		ViewPager header = (ViewPager) dashBoard.findViewById(R.id.image_header);
		Host.waitFor(() -> header.getAdapter() != null);
		assertEquals(2, header.getAdapter().getCount());
		// The support library wraps a fragment's view in a frame of its own.
		ViewGroup page = (ViewGroup) ((FragmentStatePagerAdapter) header.getAdapter()).getItem(1).getView();
		Host.tap(page.getChildAt(0));
		assertOpened(Host.started(dashBoard), null, WebViewActivity.class, Host.service().url() + "/page/promo-tokyo");
		assertTrue(logged("/Passenger/Promotions"));
	}

	@Test
	public void promotionsShowInAViewMadeAgainAndALateAnswerIsDropped() throws Exception {
		Host.service();
		// Built directly rather than through Host.open, so the test can later pause, stop and
		// destroy the activity.
		ActivityController<DashBoardActivity> controller = Robolectric
				.buildActivity(DashBoardActivity.class, Host.started(Host.launch())).setup();
		DashBoardActivity dashBoard = controller.get();
		Host.waitFor(() -> ((ViewPager) dashBoard.findViewById(R.id.image_header)).getAdapter() != null);
		PassengerFragment page = (PassengerFragment) Host.remakeView(dashBoard, 0);
		ViewPager header = (ViewPager) dashBoard.findViewById(R.id.image_header);
		// After the page's view is made again, the test waits until the ads are stored and the new
		// header holds two children.
		Host.waitFor(() -> Prefs.getAds(dashBoard) != null && header.getChildCount() == 2);
		// The answer to the ads request reaches the page after the user has left the dashboard.
		controller.pause().stop().destroy();
		// The test has no assertion and passes if this call does not throw.
		page.OnGetAdsComplete(new DataProvider().parseAds(dashBoard), null);
	}

	@Test
	public void webViewShowsItsUrl() throws Exception {
		WebViewActivity web = Host.open(WebViewActivity.class,
				new Intent().putExtra("url", "http://127.0.0.1/page"));
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		// The activity's first content child is the WebView, and its shadow records the url it
		// loaded from the extra.
		assertEquals("http://127.0.0.1/page", shadowOf(view).getLastLoadedUrl());
	}
}
