/*
 * Runs a five-page swipe pager with a row of five tab views that follow it. A tab click sets the
 * pager position, and each page change calls changeMenu, which swaps the tab icons and backgrounds
 * and shows or hides the about and search action items. The iCheck tab asks the shared data
 * provider for a model on every click, and a model with type id 2 opens its URL in a viewing
 * activity instead of showing page 3. The search action starts an activity for a result, and the
 * returned flight and calendar extras go to the static listener if one is set.
 */
package org.me.thai;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

import org.me.thai.Fragment.FlightInfoFragment;
import org.me.thai.Fragment.ICheckFragment;
import org.me.thai.Fragment.LocationFragment;
import org.me.thai.Fragment.PassengerFragment;
import org.me.thai.Fragment.TableFragment;
import org.me.thai.Util.DataProvider;
import org.me.thai.model.ICheckInModel;

public class DashBoardActivity extends SherlockFragmentActivity implements View.OnClickListener {

	private ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Holds fragment instances built once in onCreate. The adapter returns these same objects by
	 * index, so their order must match the page numbers used in onClick and changeMenu.
	 */
	private ArrayList<Fragment> pages;

	/**
	 * Static, so every reference to DashBoardActivity.dataProvider in the process uses this one
	 * object.
	 */
	public static DataProvider dataProvider = new DataProvider();
	/**
	 * Set from outside this class. onActivityResult calls it only when it is non-null and a search
	 * result has arrived.
	 */
	public static OnFlightDateSearchListener onFlightDateSearchListener;

	private View passengerMenu;
	private View flightMenu;
	private View timeTableMenu;
	private View iCheckMenu;
	private View locationMenu;

	private ImageView passengerPic;
	private ImageView flightPic;
	private ImageView timeTablePic;
	private ImageView iCheckPic;
	private ImageView locationPic;

	/**
	 * Assigned in onCreateOptionsMenu. changeMenu dereferences both, so it depends on the options
	 * menu having been created before any page change.
	 */
	private MenuItem about;
	private MenuItem search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dash_board);

		pages = new ArrayList<Fragment>();

		// The null arguments are passed straight to each factory, and the add order fixes page
		// indices 0 to 4.
		pages.add(PassengerFragment.newInstance(null, null));
		pages.add(FlightInfoFragment.newInstance(null, null));
		pages.add(TableFragment.newInstance(null, null));
		pages.add(ICheckFragment.newInstance(null, null));
		pages.add(LocationFragment.newInstance(null, null));

		mPager = (ViewPager) findViewById(R.id.pager);
		// With five pages no page is more than four away, so a limit of 5 keeps every page alive
		// while swiping.
		mPager.setOffscreenPageLimit(5);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only selection matters here. The scroll callbacks below are left empty on
				// purpose.
				changeMenu(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		mPagerAdapter = new ScreenSlidePagerAdapter(
				getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);

		// These tab views are compared by identity in onClick, so they must be the same objects
		// that receive this listener.
		passengerMenu = findViewById(R.id.action_passenger);
		flightMenu = findViewById(R.id.action_flight_info);
		timeTableMenu = findViewById(R.id.action_timetable);
		iCheckMenu = findViewById(R.id.action_icheck);
		locationMenu = findViewById(R.id.action_location);

		passengerMenu.setOnClickListener(this);
		flightMenu.setOnClickListener(this);
		timeTableMenu.setOnClickListener(this);
		iCheckMenu.setOnClickListener(this);
		locationMenu.setOnClickListener(this);

		// Only changeMenu changes these icons.
		passengerPic = (ImageView) findViewById(R.id.action_passenger_pic);
		flightPic = (ImageView) findViewById(R.id.action_flight_info_pic);
		timeTablePic = (ImageView) findViewById(R.id.action_timetable_pic);
		iCheckPic = (ImageView) findViewById(R.id.action_icheck_pic);
		locationPic = (ImageView) findViewById(R.id.action_location_pic);
	}

	/**
	 * Each branch sets all five icons and backgrounds so that one tab looks active. A page outside
	 * 0 to 4 changes nothing. For example, page 2 makes the timetable icon active, gives
	 * timeTableMenu the highlight colour and hides both about and search.
	 */
	private void changeMenu(int page) {

		if (page == 0) {

			passengerPic.setImageResource(R.drawable.icon_passenger_active);
			flightPic.setImageResource(R.drawable.icon_flight_inactive);
			timeTablePic.setImageResource(R.drawable.icon_timetable_inactive);
			iCheckPic.setImageResource(R.drawable.icon_icheck_inactive);
			locationPic.setImageResource(R.drawable.icon_location_inactive);

			passengerMenu.setBackgroundColor(Color.parseColor("#5D1C84"));
			// Inactive tabs show no background of their own.
			flightMenu.setBackgroundColor(Color.TRANSPARENT);
			timeTableMenu.setBackgroundColor(Color.TRANSPARENT);
			iCheckMenu.setBackgroundColor(Color.TRANSPARENT);
			locationMenu.setBackgroundColor(Color.TRANSPARENT);

			// Only page 0 shows about and only page 1 shows search. Every other page hides both.
			about.setVisible(true);
			search.setVisible(false);

		} else if (page == 1) {

			passengerPic.setImageResource(R.drawable.icon_passenger_inactive);
			flightPic.setImageResource(R.drawable.icon_flight_active);
			timeTablePic.setImageResource(R.drawable.icon_timetable_inactive);
			iCheckPic.setImageResource(R.drawable.icon_icheck_inactive);
			locationPic.setImageResource(R.drawable.icon_location_inactive);

			passengerMenu.setBackgroundColor(Color.TRANSPARENT);
			flightMenu.setBackgroundColor(Color.parseColor("#5D1C84"));
			timeTableMenu.setBackgroundColor(Color.TRANSPARENT);
			iCheckMenu.setBackgroundColor(Color.TRANSPARENT);
			locationMenu.setBackgroundColor(Color.TRANSPARENT);

			about.setVisible(false);
			search.setVisible(true);

		} else if (page == 2) {

			passengerPic.setImageResource(R.drawable.icon_passenger_inactive);
			flightPic.setImageResource(R.drawable.icon_flight_inactive);
			timeTablePic.setImageResource(R.drawable.icon_timetable_active);
			iCheckPic.setImageResource(R.drawable.icon_icheck_inactive);
			locationPic.setImageResource(R.drawable.icon_location_inactive);

			passengerMenu.setBackgroundColor(Color.TRANSPARENT);
			flightMenu.setBackgroundColor(Color.TRANSPARENT);
			timeTableMenu.setBackgroundColor(Color.parseColor("#5D1C84"));
			iCheckMenu.setBackgroundColor(Color.TRANSPARENT);
			locationMenu.setBackgroundColor(Color.TRANSPARENT);

			about.setVisible(false);
			search.setVisible(false);

		} else if (page == 3) {
			// Page 3 is highlighted in every case that the iCheck tab shows it in: no model, or a
			// type id other than 2. A type 2 page is opened outside by the tab instead.
			ICheckInModel model = dataProvider.parseICheckModel(this);
			// For a type 2 model this branch does nothing, so the highlight from the previously
			// selected page stays on screen.
			if (model == null || model.getType().getId() != 2) {
				passengerPic
						.setImageResource(R.drawable.icon_passenger_inactive);
				flightPic.setImageResource(R.drawable.icon_flight_inactive);
				timeTablePic.setImageResource(R.drawable.icon_timetable_inactive);
				iCheckPic.setImageResource(R.drawable.icon_icheck_active);
				locationPic.setImageResource(R.drawable.icon_location_inactive);

				passengerMenu.setBackgroundColor(Color.TRANSPARENT);
				flightMenu.setBackgroundColor(Color.TRANSPARENT);
				timeTableMenu.setBackgroundColor(Color.TRANSPARENT);
				iCheckMenu.setBackgroundColor(Color.parseColor("#5D1C84"));
				locationMenu.setBackgroundColor(Color.TRANSPARENT);

				about.setVisible(false);
				search.setVisible(false);
			}

		} else if (page == 4) {

			passengerPic.setImageResource(R.drawable.icon_passenger_inactive);
			flightPic.setImageResource(R.drawable.icon_flight_inactive);
			timeTablePic.setImageResource(R.drawable.icon_timetable_inactive);
			iCheckPic.setImageResource(R.drawable.icon_icheck_inactive);
			locationPic.setImageResource(R.drawable.icon_location_active);

			passengerMenu.setBackgroundColor(Color.TRANSPARENT);
			flightMenu.setBackgroundColor(Color.TRANSPARENT);
			timeTableMenu.setBackgroundColor(Color.TRANSPARENT);
			iCheckMenu.setBackgroundColor(Color.TRANSPARENT);
			locationMenu.setBackgroundColor(Color.parseColor("#5D1C84"));

			about.setVisible(false);
			search.setVisible(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.dash_board, menu);
		// Kept in fields so changeMenu can toggle them later.
		about = menu.findItem(R.id.action_about);
		search = menu.findItem(R.id.action_search);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// About is started without expecting a result. Search is started for a result, and its
		// reply is handled in onActivityResult.
		if (id == R.id.action_about) {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		} else if (id == R.id.action_search) {
			Intent intent = new Intent(this, FlightSearchActivity.class);
			// The request code 11 is checked again in onActivityResult.
			startActivityForResult(intent, 11);
		}
		// The superclass result is returned whichever item was chosen.
		return super.onOptionsItemSelected(item);
	}

	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instance from pages rather than creating a new fragment.
			return pages.get(position);
		}

		@Override
		public int getCount() {
			return pages.size();
		}
	}

	@Override
	public void onBackPressed() {
		// Each press moves back one page. From page 3, for example, presses go to 2, then 1, then
		// 0, and the next press goes to the system handler.
		if (mPager.getCurrentItem() == 0) { // If the user is currently looking
			// at the first step, allow the
			// system to handle the
			// Back button. This calls
			// finish() on this activity and
			// pops the back stack.
			super.onBackPressed();
		} else { // Otherwise, select the previous step.
			mPager.setCurrentItem(mPager.getCurrentItem() - 1);
		}
	}

	public interface OnFlightDateSearchListener {
		/**
		 * Receives the "flight" and "calendar" extras in that order, as onActivityResult passes
		 * them.
		 */
		void OnFlightDateSearch(String flightNumber, String calendar);
	}

	@Override
	public void onClick(View v) {
		// Views other than the five tabs fall through every branch and are ignored.
		if (v == passengerMenu) {
			mPager.setCurrentItem(0);
		} else if (v == flightMenu) {
			mPager.setCurrentItem(1);
		} else if (v == timeTableMenu) {
			mPager.setCurrentItem(2);
		} else if (v == iCheckMenu) {
			// The model is parsed again on every click, so the check uses whatever the provider
			// returns now.
			ICheckInModel model = dataProvider.parseICheckModel(this);
			if (model != null && model.getType().getId() == 2) {
				String url = model.getUrl();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} else {
				// This moves the pager, and onPageSelected then calls changeMenu, which highlights
				// the iCheck tab.
				mPager.setCurrentItem(3);
			}
		} else if (v == locationMenu) {
			mPager.setCurrentItem(4);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must equal 11. Only then is data read, and its
		// two string extras are passed to the listener.
		if (requestCode == 11 && resultCode == 11) {
			if (onFlightDateSearchListener != null) {
				onFlightDateSearchListener.OnFlightDateSearch(
						data.getStringExtra("flight"),
						data.getStringExtra("calendar"));
			}
		}
	}
}
