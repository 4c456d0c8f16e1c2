/*
 * Runs start-up in order: a country lookup, then an update check that carries the app's version
 * name, version code and the country, then either a dialog or DashBoardActivity. Both the success
 * and the error callback of the lookup go on to the update check with the code and name they were
 * handed, so a failed lookup does not stop start-up. The update answer picks one of three
 * outcomes: close with an error, offer the update, or go straight to the dashboard.
 */
package org.me.thai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import org.me.thai.Util.DataProvider;
import org.me.thai.Util.Prefs;
import org.me.thai.model.PassengerModel;
import org.me.thai.model.UpdateDetailModel;

/**
 * The launcher. It looks up the country, asks for updates, which stores the menus the dashboard
 * reads, offers a newer version when there is one, and then opens DashBoardActivity.
 */
public class SplashActivity extends Activity implements DataProvider.OnGetGEOIPListener,
		DataProvider.OnGetUpdateListener {

	/**
	 * Shared by the lookup and the update check, which run one after the other.
	 */
	private DataProvider dataProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataProvider = new DataProvider();
		dataProvider.getGEOIP(this, this);
	}

	@Override
	public void onGetGEOIPComplete(String code, String name) {
		checkUpdate(code, name);
	}

	@Override
	public void onGetGEOIPError(String code, String name) {
		checkUpdate(code, name);
	}

	private void checkUpdate(String code, String name) {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			// The version code is sent as text, e.g. code 6 becomes "6".
			dataProvider.getUpdate(this, info.versionName, String.valueOf(info.versionCode), code, name, this);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A failed check still opens the dashboard when an earlier check stored the passenger menu.
	 */
	@Override
	public void OnGetUpdateComplete(final UpdateDetailModel model, PassengerModel passengerModel, String msgError) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Back cannot dismiss the dialog, so the user must press a button, and each button either
		// moves on or closes this screen.
		builder.setCancelable(false);
		// With no stored menu, the only button is OK, which closes the app.
		if (msgError != null && Prefs.getPassengerMenu(this) == null) {
			builder.setMessage(msgError);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		} else if (model != null) {
			builder.setMessage(model.getMessage());
			builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The store link opens outside the app and this screen closes, so the
					// dashboard is not opened on this path.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLinkStore())));
					finish();
				}
			});
			builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openDashBoard();
				}
			});
		} else {
			openDashBoard();
			// Returns before show(), because no dialog was set up on this path.
			return;
		}
		builder.show();
	}

	private void openDashBoard() {
		// finish() takes the splash screen off the back stack, so back from the dashboard does not
		// return here.
		startActivity(new Intent(this, DashBoardActivity.class));
		finish();
	}
}
