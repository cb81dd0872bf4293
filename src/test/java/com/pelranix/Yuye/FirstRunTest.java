/*
 * Robolectric tests of the first-run path. On a fresh install the splash screen leads to
 * GuideActivity; once the "isFirst" preference is false it goes straight to MainActivity. In the
 * guide, the pager moves the focused dot and decides when the start button shows. The subscription
 * picker saves the chosen topic ids to the "config" preferences. Tests that load from the server
 * call server() first, and config() reads the same preferences the app writes, so tests can seed
 * and check them.
 */
package com.pelranix.Yuye;

import static com.pelranix.Yuye.AppTestSupport.follow;
import static com.pelranix.Yuye.AppTestSupport.nextStarted;
import static com.pelranix.Yuye.AppTestSupport.server;
import static com.pelranix.Yuye.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelranix.Yuye.adapter.GuideAdapter;
import com.pelranix.Yuye.ui.MyGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, the guide and the first-run subscription picker. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	private SharedPreferences config() {
		// Mode 0 is private mode; this is the file where the app keeps isFirst and ids.
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
	}

	private int dotRes(GuideActivity a, int id) {
		// Reads, through the Robolectric shadow, the resource id the dot's background was created
		// from; the guide marks the current page by switching this between dot_fouse and
		// dot_normal.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void freshInstallShowsGuideThenPicker() {
		server();
		Robolectric.buildActivity(SplashActivity.class).setup();
		GuideActivity guide = follow(GuideActivity.class);
		ViewPager vp = (ViewPager) guide.findViewById(R.id.institu_viewpager);
		// The default guide has three pages, and the start button is hidden on the first one.
		assertEquals(3, vp.getAdapter().getCount());
		View start = guide.findViewById(R.id.rl_st);
		assertEquals(View.GONE, start.getVisibility());

		// Page 1 moves the focus from dot0 to dot1 but keeps the button hidden; only page 2, the
		// last of three, shows it.
		vp.setCurrentItem(1);
		assertEquals(R.drawable.dot_fouse, dotRes(guide, R.id.dot1));
		assertEquals(R.drawable.dot_normal, dotRes(guide, R.id.dot0));
		assertEquals(View.GONE, start.getVisibility());
		vp.setCurrentItem(2);
		assertEquals(View.VISIBLE, start.getVisibility());

		guide.findViewById(R.id.iv_start_weibo).performClick();
		// The start button clears isFirst before opening the picker, so a later start skips the
		// guide.
		assertFalse(config().getBoolean("isFirst", true));
		DingYueZhongXinActivity2 picker = follow(DingYueZhongXinActivity2.class);
		ListView list = (ListView) picker.findViewById(R.id.bank_listview);
		// The picker's adapter is set only after its reply arrives, so the test waits for it
		// before counting the five groups.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(5, list.getAdapter().getCount());

		// the first topic of the first group: tap selects it, a second tap unselects, a third selects
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("疾病", ((TextView) row.findViewById(R.id.tv_name_item)).getText().toString());
		MyGridView grid = (MyGridView) row.findViewById(R.id.gv_photo);
		View cell = grid.getAdapter().getView(0, null, grid);
		// Three taps must leave the cell selected, which shows that a tap toggles selection rather
		// than only setting it.
		for (int i = 0; i < 3; i++) {
			cell.findViewById(R.id.rl_item).performClick();
		}
		// Also selects the second topic of the fourth group, so two groups contribute ids.
		View fourth = list.getAdapter().getView(3, null, list);
		MyGridView grid4 = (MyGridView) fourth.findViewById(R.id.gv_photo);
		grid4.getAdapter().getView(1, null, grid4).findViewById(R.id.rl_item).performClick();

		picker.findViewById(R.id.rl_main_right).performClick();
		// The saved string is compared exactly, empty positions included, so both the picked ids 1
		// and 14 and every separator must match.
		assertEquals("1,,,14,", config().getString("ids", null));
		nextStarted(MainActivity.class);
	}

	@Test
	public void guideOfFourOrOneImagesEndsOnTheStartButton() {
		// Builds the guide directly and swaps in its own GuideAdapter. The adapter is also
		// registered as the page listener, because the adapter is what drives the dots and the
		// start button.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager vp = (ViewPager) guide.findViewById(R.id.institu_viewpager);
		View start = guide.findViewById(R.id.rl_st);
		GuideAdapter four = new GuideAdapter(guide, new int[] { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide1 });
		vp.setAdapter(four);
		vp.setOnPageChangeListener(four);
		// With four images the button stays hidden on page 2 and shows on page 3, the last, where
		// dot3 takes the focus.
		vp.setCurrentItem(2);
		assertEquals(View.GONE, start.getVisibility());
		vp.setCurrentItem(3);
		assertEquals(R.drawable.dot_fouse, dotRes(guide, R.id.dot3));
		assertEquals(View.VISIBLE, start.getVisibility());

		GuideAdapter one = new GuideAdapter(guide, new int[] { R.drawable.guide1 });
		vp.setAdapter(one);
		vp.setOnPageChangeListener(one);
		// With one image, the pager is driven to items 1 and then 2; the button must be hidden
		// after the first call and shown after the second.
		vp.setCurrentItem(1);
		assertEquals(View.GONE, start.getVisibility());
		vp.setCurrentItem(2);
		assertEquals(View.VISIBLE, start.getVisibility());
	}

	@Test
	public void pickerSaveBeforeItsListLoadsDoesNothing() {
		AppTestSupport.whileFailing("/Api_inc/user/getdy.php", () -> {
			// With the group request failing, no groups are loaded, and pressing save must leave
			// the picker open.
			DingYueZhongXinActivity2 picker = Robolectric.buildActivity(DingYueZhongXinActivity2.class).setup().get();
			picker.findViewById(R.id.rl_main_right).performClick();
			assertFalse(picker.isFinishing());
		});
	}

	@Test
	public void laterStartGoesToMain() {
		server(); // the start asks it for the latest version
		// With isFirst already false, the splash screen finishes itself and starts MainActivity.
		config().edit().putBoolean("isFirst", false).commit();
		assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
		nextStarted(MainActivity.class);
	}
}
