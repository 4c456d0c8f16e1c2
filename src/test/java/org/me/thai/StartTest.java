/*
 * Robolectric tests of the launcher's update check. A good answer stores the passenger menu, the
 * check-in page and a message, then starts the dashboard with no dialog. An older installed
 * version is offered the store first, and a failed check stops with a dialog unless a passenger
 * menu is already stored.
 */
package org.me.thai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.thai.Util.Prefs;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void updateCheckStoresTheMenusAndOpensTheDashBoard() throws Exception {
		Host.service();
		SplashActivity splash = Host.launch();
		assertEquals(DashBoardActivity.class.getName(), Host.started(splash).getComponent().getClassName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNotNull(Prefs.getPassengerMenu(splash));
		// The check-in url, read through the static dataProvider, points at the service's page.
		assertEquals(Host.service().url() + "/page/checkin",
				DashBoardActivity.dataProvider.parseICheckModel(splash).getUrl());
		assertEquals("Sorry, there is no flight on this route on the day you chose.", Prefs.getMessage(splash));
	}

	@Test
	public void olderVersionIsOfferedTheStoreFirst() throws Exception {
		Host.service();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("org.me.thai");
		// Version code 3 counts as older than the version the service offers, so the dialog asks
		// to update.
		info.versionCode = 3;
		SplashActivity splash = Host.launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 1.6 is out. Update now?", shadowOf(dialog).getMessage());
		// The positive button starts the store's view intent and finishes the launcher; the
		// negative button, tapped afterwards on the same dialog, still starts the dashboard.
		Host.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent store = Host.started(splash);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=org.me.thai", store.getDataString());
		assertTrue(splash.isFinishing());
		Host.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals(DashBoardActivity.class.getName(), Host.started(splash).getComponent().getClassName());
	}

	@Test
	public void failedCheckIsToldWhenNoMenuIsStored() throws Exception {
		// stopService leaves a stopped service in place, so the check fails.
		Host.stopService();
		SplashActivity splash = Host.launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Request Failed", shadowOf(dialog).getMessage());
		assertNull(Host.started(splash));
		Host.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(true, splash.isFinishing());
	}

	@Test
	public void failedCheckGoesOnWithAStoredMenu() throws Exception {
		Host.stopService();
		// A stored empty JSON array counts as a menu, which is enough for the launcher to go on.
		Prefs.setPassengerMenu(RuntimeEnvironment.getApplication(), "[]");
		SplashActivity splash = Host.launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(DashBoardActivity.class.getName(), Host.started(splash).getComponent().getClassName());
	}
}
