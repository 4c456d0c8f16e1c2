package org.me.thai;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

	@Test
	public void launchesWithFivePages() throws Exception {
		DashBoardActivity dashBoard = Host.startApp();
		ViewPager pager = (ViewPager) dashBoard.findViewById(R.id.pager);
		assertEquals(5, pager.getAdapter().getCount());
	}
}
