/*
 * Stand-in for the Webtrends analytics SDK, which no registry here serves: configuring the data
 * collector only says for which app it records.
 */
package com.webtrends.mobile.analytics;

import android.content.Context;
import android.util.Log;

public class WebtrendsConfigurator {
	public static void ConfigureDC(Context context) {
		Log.i(WebtrendsDataCollector.TAG, "configured for " + context.getPackageName());
	}
}
