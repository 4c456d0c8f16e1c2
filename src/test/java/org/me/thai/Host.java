package org.me.thai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.WebService;

/**
 * Does the host's part for the tests and the start example: the stand-in service, waiting for its
 * answers on the main looper, and starting the activities the app asks for.
 */
public class Host {
	private static WebService service;

	public static WebService service() throws Exception {
		if (service == null) {
			service = WebService.start();
		}
		return service.point();
	}

	/** Points the app at a stand-in that has stopped, so that every request fails. */
	public static void stopService() throws Exception {
		WebService.start().stop();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Taps a view and lets the main looper run what the tap posted, such as a dialog's answer. */
	public static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity that an activity started, or null. */
	public static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for the next activity that an activity starts. */
	public static Intent awaitStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = started(activity)) != null);
		return next[0];
	}

	/** Starts the activity an intent names, as the system would. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Makes a dashboard page's view again, as when the page comes back to its pager. */
	public static Fragment remakeView(DashBoardActivity dashBoard, int position) {
		Fragment page = ((FragmentStatePagerAdapter) ((ViewPager) dashBoard.findViewById(R.id.pager)).getAdapter())
				.getItem(position);
		FragmentManager manager = dashBoard.getSupportFragmentManager();
		manager.beginTransaction().detach(page).commit();
		manager.executePendingTransactions();
		manager.beginTransaction().attach(page).commit();
		manager.executePendingTransactions();
		return page;
	}

	/** Starts the launcher and runs it until it opens the dashboard or shows a dialog. */
	public static SplashActivity launch() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> splash.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
		return splash;
	}

	/** Starts the launcher with the stand-in running and follows it into the dashboard. */
	public static DashBoardActivity startApp() throws Exception {
		service();
		return open(DashBoardActivity.class, started(launch()));
	}
}
