/*
 * Checks the dashboard's tab bar and pager: each tab selects its page and highlights only its own
 * background and icon. The about action shows only on page 0 and search only on page 1. The tests
 * also check that the choice survives rotation, that labels fit on a narrow screen, that back
 * steps through the pages, and that about shows the name and version. The three arrays share their
 * order, so TABS[i], PICS[i] and ACTIVE[i] all belong to page i.
 */
package org.me.thai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {
	private static final int[] TABS = { R.id.action_passenger, R.id.action_flight_info, R.id.action_timetable,
			R.id.action_icheck, R.id.action_location };
	private static final int[] PICS = { R.id.action_passenger_pic, R.id.action_flight_info_pic,
			R.id.action_timetable_pic, R.id.action_icheck_pic, R.id.action_location_pic };
	private static final int[] ACTIVE = { R.drawable.icon_passenger_active, R.drawable.icon_flight_active,
			R.drawable.icon_timetable_active, R.drawable.icon_icheck_active, R.drawable.icon_location_active };

	@Test
	public void eachTabShowsItsPageAndIsHighlightedAlone() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		ViewPager pager = (ViewPager) dashBoard.findViewById(R.id.pager);
		// The about and search items are read from the activity's private fields by reflection, so
		// renaming those fields breaks this test.
		MenuItem about = ReflectionHelpers.getField(dashBoard, "about");
		MenuItem search = ReflectionHelpers.getField(dashBoard, "search");
		assertEquals(5, pager.getAdapter().getCount());
		// Visits pages 1 to 4 before 0, so page 0 is checked after the selection has left it, not
		// only in its starting state.
		for (int page : new int[] { 1, 2, 3, 4, 0 }) {
			Host.tap(dashBoard.findViewById(TABS[page]));
			assertEquals(page, pager.getCurrentItem());
			for (int tab = 0; tab < TABS.length; tab++) {
				ColorDrawable background = (ColorDrawable) dashBoard.findViewById(TABS[tab]).getBackground();
				// The selected tab must have this colour and every other tab a colour of 0, so a
				// second highlighted tab fails here.
				assertEquals(tab == page ? Color.parseColor("#5D1C84") : 0, background.getColor());
				// getCreatedFromResId names the drawable resource the icon came from, so only the
				// selected tab may show its active icon.
				int icon = shadowOf(((ImageView) dashBoard.findViewById(PICS[tab])).getDrawable()).getCreatedFromResId();
				assertEquals(tab == page, icon == ACTIVE[tab]);
			}
			assertEquals(page == 0, about.isVisible());
			assertEquals(page == 1, search.isVisible());
		}
	}

	@Test
	public void turningThePhoneKeepsThePageItsTabAndItsMenu() throws Exception {
		Host.service();
		// The dashboard is built from the intent the launch started, and the controller is kept so
		// configuration changes can be applied to it.
		ActivityController<DashBoardActivity> controller = Robolectric
				.buildActivity(DashBoardActivity.class, Host.started(Host.launch())).setup();
		DashBoardActivity dashBoard = controller.get();
		ViewPager pager = (ViewPager) dashBoard.findViewById(R.id.pager);
		Host.tap(dashBoard.findViewById(R.id.action_timetable));
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		// The same instance after the change shows the activity handles rotation itself instead of
		// being re-created, which keeps pager pointing at the live view.
		assertSame(dashBoard, controller.get());
		assertEquals(2, pager.getCurrentItem());
		ColorDrawable tab = (ColorDrawable) dashBoard.findViewById(R.id.action_timetable).getBackground();
		assertEquals(Color.parseColor("#5D1C84"), tab.getColor());
		Host.tap(dashBoard.findViewById(R.id.action_flight_info));
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		assertEquals(1, pager.getCurrentItem());
		// After turning back to portrait, the search action still follows the page, here page 1.
		assertTrue(((MenuItem) ReflectionHelpers.getField(dashBoard, "search")).isVisible());
	}

	@Test
	@Config(qualifiers = "w320dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tabLabelsFitOnOneLineOnANarrowPhone() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		for (int tab : TABS) {
			// The label is taken as the tab's second child.
			TextView label = (TextView) ((ViewGroup) dashBoard.findViewById(tab)).getChildAt(1);
			assertEquals(label.getText().toString(), 1, label.getLineCount());
		}
	}

	@Test
	public void backGoesToTheEarlierPageAndLeavesFromTheFirst() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		ViewPager pager = (ViewPager) dashBoard.findViewById(R.id.pager);
		// Starting from page 2 leaves two pages for back to step through.
		pager.setCurrentItem(2);
		dashBoard.onBackPressed();
		assertEquals(1, pager.getCurrentItem());
		// From page 1, one back reaches page 0, and one more back on page 0 finishes the activity
		// instead of moving.
		dashBoard.onBackPressed();
		dashBoard.onBackPressed();
		assertEquals(0, pager.getCurrentItem());
		assertTrue(dashBoard.isFinishing());
	}

	@Test
	public void aboutShowsTheNameAndVersion() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		shadowOf(dashBoard).clickMenuItem(R.id.action_about);
		AboutActivity about = Host.open(AboutActivity.class, Host.started(dashBoard));
		View content = about.findViewById(android.R.id.content);
		TextView text = (TextView) ((ViewGroup) content).getChildAt(0);
		// The text view is the content frame's first child because AboutActivity sets it as its
		// whole content.
		assertEquals("Flight Services\nVersion 1.6", text.getText().toString());
	}
}
