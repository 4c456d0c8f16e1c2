/*
 * Runs the app's start in Robolectric and prints what it shows instead of asserting. Setting the
 * service property to off stops the service before launch, and app.versionCode sets the installed
 * version code. If the launcher shows a dialog, its message is printed and its negative button is
 * tapped when visible. Then the dashboard's title, page count, tabs, promotion count and menu rows
 * are printed.
 */
package org.me.thai;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start example (see the README): Robolectric hosts the app, the stand-in service answers it.
 * -Dapp.versionCode=N installs the app as that version; -Dservice=off stops the stand-in first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.service();
		if ("off".equals(System.getProperty("service"))) {
			// Host keeps the service it started, so this call returns the same one and stops it;
			// requests then fail.
			Host.service().stop();
		}
		String versionCode = System.getProperty("app.versionCode");
		if (versionCode != null) {
			PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
					.getInternalMutablePackageInfo("org.me.thai");
			// A value that is not an integer makes parseInt throw.
			info.versionCode = Integer.parseInt(versionCode);
		}
		SplashActivity splash = Host.launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) {
			System.out.println("Dialog: " + shadowOf(dialog).getMessage());
			// A dialog whose negative button is hidden offers no way forward, so the example ends
			// there.
			if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE) {
				return;
			}
			System.out.println("Tapping \"" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "\"");
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		DashBoardActivity dashBoard = Host.open(DashBoardActivity.class, Host.started(splash));
		ViewPager pager = (ViewPager) dashBoard.findViewById(R.id.pager);
		ExpandableListView menu = (ExpandableListView) dashBoard.findViewById(android.R.id.list);
		ViewPager promotions = (ViewPager) dashBoard.findViewById(R.id.image_header);
		Host.waitFor(() -> promotions.getAdapter() != null);
		System.out.println("Dashboard: " + dashBoard.getTitle() + ", " + pager.getAdapter().getCount() + " pages");
		// The tab texts are read from the parent of the passenger tab, which takes in its sibling
		// tabs too.
		System.out.println("Tabs: " + texts((ViewGroup) dashBoard.findViewById(R.id.action_passenger).getParent()));
		System.out.println("Promotions: " + promotions.getAdapter().getCount());
		System.out.println("Passenger menu:");
		for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
			View row = menu.getExpandableListAdapter().getGroupView(i, false, null, menu);
			System.out.println("  " + texts((ViewGroup) row));
		}
	}

	/**
	 * Walks the tree depth-first. Each TextView adds its text and a space, each nested group adds
	 * its own result and "| ", other views add nothing, and the end is trimmed. A TextView A
	 * followed by a group holding TextView B gives "A B|".
	 */
	private static String texts(ViewGroup group) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView) {
				text.append(((TextView) child).getText()).append(" ");
			} else if (child instanceof ViewGroup) {
				text.append(texts((ViewGroup) child)).append("| ");
			}
		}
		return text.toString().trim();
	}
}
