/*
 * Stores and reads string values in one private SharedPreferences file named "myprefs", each under
 * its own fixed key. Every getter returns null while its key has never been written. Every setter
 * writes synchronously with commit, so the value is on disk when the call returns. Each get/set
 * pair shares one key, so whatever a setter stores, its matching getter reads back unchanged.
 */
package org.me.thai.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

	/**
	 * The file is looked up by name on each call, and MODE_PRIVATE limits access to this app.
	 */
	private static SharedPreferences getPrefs(Context prefContext) {
		return prefContext.getSharedPreferences("myprefs",
				Context.MODE_PRIVATE);
	}
	/**
	 * These strings are the stored key names; renaming one leaves values saved under the old name
	 * unreachable.
	 */
	private static String MY_PASSENGER_MENU = "Passenger";
	private static String MY_ALL_AIRPORT = "AllAirport";
	private static String MY_TIME_TABLE = "TimeTable";
	private static String MY_ICHECK = "ICheckIn";
	private static String MY_FLIGHT_SCHEDULE = "FlightSchedule";
	private static String MY_ADS = "Ads";
	private static String MY_ERROR_MESSAGE = "Message";
	private static String MY_LOCATION_INFO = "LocationInfo";
	
	public static String getTimeTable(Context applicationContext) {
		return getPrefs(applicationContext).getString(MY_TIME_TABLE, null);
	}

	/**
	 * commit blocks the calling thread until the write is done, and putting null removes the key,
	 * so the getter returns null again.
	 */
	public static void setTimeTable(Context applicationContext, String value) {
		getPrefs(applicationContext)
				.edit()
				.putString(MY_TIME_TABLE, value)
				.commit();
	}
	
	public static String getPassengerMenu(Context applicationContext) {
		return getPrefs(applicationContext).getString(MY_PASSENGER_MENU, null);
	}

	public static void setPassengerMenu(Context applicationContext, String value) {
		getPrefs(applicationContext)
				.edit()
				.putString(MY_PASSENGER_MENU, value)
				.commit();
	}
	
	public static String getAllAirport(Context applicationContext) {
		return getPrefs(applicationContext).getString(MY_ALL_AIRPORT, null);
	}

	public static void setAllAirport(Context applicationContext, String value) {
		getPrefs(applicationContext)
				.edit()
				.putString(MY_ALL_AIRPORT, value)
				.commit();
	}
	
	/**
	 * Like every getter here, this returns null until the matching setter has stored a value.
	 */
	public static String getICheck(Context applicationContext) {
		return getPrefs(applicationContext).getString(MY_ICHECK, null);
	}

	public static void setICheck(Context applicationContext, String value) {
		getPrefs(applicationContext)
				.edit()
				.putString(MY_ICHECK, value)
				.commit();
	}
	public static String getFlightSchedule(Context applicationContext) {
		return getPrefs(applicationContext).getString(MY_FLIGHT_SCHEDULE, null);
	}

	public static void setFlightSchedule(Context applicationContext, String value) {
		getPrefs(applicationContext)
				.edit()
				.putString(MY_FLIGHT_SCHEDULE, value)
				.commit();
	}
	public static String getAds(Context applicationContext) {
		return getPrefs(applicationContext).getString(MY_ADS, null);
	}

	public static void setAds(Context applicationContext, String value) {
		getPrefs(applicationContext)
				.edit()
				.putString(MY_ADS, value)
				.commit();
	}
	public static String getMessage(Context applicationContext) {
		return getPrefs(applicationContext).getString(MY_ERROR_MESSAGE, null);
	}

	public static void setMessage(Context applicationContext, String value) {
		getPrefs(applicationContext)
				.edit()
				.putString(MY_ERROR_MESSAGE, value)
				.commit();
	}
	public static String getLocationInfo(Context applicationContext) {
		return getPrefs(applicationContext).getString(MY_LOCATION_INFO, null);
	}

	public static void setLocationInfo(Context applicationContext, String value) {
		getPrefs(applicationContext)
				.edit()
				.putString(MY_LOCATION_INFO, value)
				.commit();
	}
}
