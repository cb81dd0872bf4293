/*
 * Drives the main activity through its four tab buttons. After each tap it checks the title text
 * and that only the matching fragment slot is visible. It then sends two back-key presses: the
 * first must show a toast and keep the activity open, and the second must finish it.
 */
package com.pelranix.Yuye;

import static com.pelranix.Yuye.AppTestSupport.server;
import static com.pelranix.Yuye.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen: four tabs and the double back to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void tabsSwitchFragmentAndTitleAndBackTwiceLeaves() {
		server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] tabs = { R.id.rb_kind, R.id.rb_discover, R.id.rb_me, R.id.rb_first };
		int[] slots = { R.id.fragement_kind, R.id.fragement_discover, R.id.fragement_me, R.id.fragement_first };
		String[] titles = { "就医", "健康养生", "账户", "问诊" };
		for (int i = 0; i < tabs.length; i++) {
			((RadioButton) main.findViewById(tabs[i])).setChecked(true);
			// Fragment commits run later, so pending transactions are executed here before
			// isVisible is read for the new tab.
			main.getSupportFragmentManager().executePendingTransactions();
			assertEquals(titles[i], text(main, R.id.tv_main_title));
			for (int j = 0; j < slots.length; j++) {
				// j equals i only for the tapped tab's slot, so each pass expects exactly one
				// visible fragment.
				assertEquals(i == j, main.getSupportFragmentManager().findFragmentById(slots[j]).isVisible());
			}
		}

		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
