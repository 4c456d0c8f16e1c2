/*
 * Stand-in for the Webtrends analytics SDK, which no registry here serves: it sends nothing
 * anywhere and records each event in the Android log under the tag "Webtrends".
 */
package com.webtrends.mobile.analytics;

import android.util.Log;

import java.util.Map;

public class WebtrendsDataCollector {
	static final String TAG = "Webtrends";
	private static final WebtrendsDataCollector instance = new WebtrendsDataCollector();
	private static final WebtrendsLog log = new WebtrendsLog();

	public static WebtrendsDataCollector getInstance() {
		return instance;
	}

	public static WebtrendsLog getLog() {
		return log;
	}

	public void onCustomEvent(String path, String description, Map<String, String> data)
			throws IllegalWebtrendsParameterValueException {
		if (path == null || path.isEmpty()) {
			throw new IllegalWebtrendsParameterValueException("no event path for " + description);
		}
		for (Map.Entry<String, String> entry : data.entrySet()) {
			if (entry.getValue() == null) {
				throw new IllegalWebtrendsParameterValueException("no value for " + entry.getKey() + " in " + path);
			}
		}
		Log.i(TAG, path + " | " + description + " | " + data);
	}

	public static class WebtrendsLog {
		public void e(String message) {
			Log.e(TAG, message);
		}
	}
}
