/*
 * Builds a padded text view in code with the app's name and installed version on two lines, and
 * makes it the whole screen.
 */
package org.me.thai;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setPadding(32, 32, 32, 32);
		try {
			// The version name is read from the package manager when the screen opens, so it
			// follows the installed build; e.g. name "Flight Services" and version "1.6" give
			// "Flight Services\nVersion 1.6".
			about.setText(getString(R.string.app_name) + "\nVersion "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is for the app's own package, so this exception is not expected; it is
			// rethrown unchecked rather than handled.
			throw new IllegalStateException(e);
		}
		setContentView(about);
	}
}
