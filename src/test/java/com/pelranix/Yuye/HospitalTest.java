/*
 * Robolectric tests of the hospital tab and the screens it opens. They cover the department and
 * expert pagers, the department and expert detail pages with like toggles behind a login gate, the
 * booking form and its success page, paged registration records with deletion, and triage from
 * body figures through symptom lists to a recommended department. The @Before hook starts the
 * server so every screen's requests are answered from its seed; tests that change the seed or a
 * route restore it in finally blocks. Helpers open screens with one int extra and read rows by
 * building adapter views directly. Views are pressed either by performItemClick or by real touch
 * events, and the main looper is idled afterwards so posted work runs.
 */
package com.pelranix.Yuye;

import static com.pelranix.Yuye.AppTestSupport.click;
import static com.pelranix.Yuye.AppTestSupport.follow;
import static com.pelranix.Yuye.AppTestSupport.loginNewUser;
import static com.pelranix.Yuye.AppTestSupport.nextStarted;
import static com.pelranix.Yuye.AppTestSupport.pullUp;
import static com.pelranix.Yuye.AppTestSupport.server;
import static com.pelranix.Yuye.AppTestSupport.text;
import static com.pelranix.Yuye.AppTestSupport.texts;
import static com.pelranix.Yuye.AppTestSupport.toast;
import static com.pelranix.Yuye.AppTestSupport.waitFor;
import static com.pelranix.Yuye.AppTestSupport.whileFailing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** 就医: the tab's entries, departments, experts, booking, registration records and triage. */
@RunWith(RobolectricTestRunner.class)
public class HospitalTest {

	@Before
	public void start() {
		server();
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> cls, String key, int value) {
		// Returns the controller rather than the activity, so a test can pause and resume the
		// screen, for example to pick up a login made after it opened.
		return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value)).setup();
	}

	private static Intent started() {
		// Peeks without consuming, so a following nextStarted still sees the same intent; null
		// means nothing has been started.
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	private static List<String> row(AdapterView<?> list, int position) {
		// Builds a fresh view for the position instead of reading a shown child, so rows that are
		// off screen or on pages not laid out can still be read.
		return texts(((ListAdapter) list.getAdapter()).getView(position, null, list));
	}

	private static void clickItem(AdapterView<?> list, int position) {
		// The position is passed as the id as well. Idling the main looper then runs whatever the
		// click posted, such as starting the next screen.
		list.performItemClick(((ListAdapter) list.getAdapter()).getView(position, null, list), position, position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The pager page (built up front by the screen) of this class whose rows show the text. */
	private static <V extends View> V page(ViewPager pager, Class<V> cls, String text) {
		waitFor(() -> pager.getAdapter() != null);
		// The pager's pages are all built, so this walks its children and takes the one of the
		// wanted type whose first row contains the text. The order of the children is not relied
		// on.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			if (cls.isInstance(v) && row((AdapterView<?>) v, 0).contains(text)) {
				return cls.cast(v);
			}
		}
		throw new AssertionError("no page with " + text);
	}

	private static void tap(View v) {
		// A down and an up 50 ms apart at (5, 5), delivered as real touch events so the view's
		// touch handling runs, not just its click listener.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static int drawable(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void kindTabOpensEachEntryWithLoginGate() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		// Drops any intents started while MainActivity set up, so each nextStarted below sees the
		// intent from the button just clicked.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		click(main, R.id.rb_kind);
		assertEquals("就医", text(main, R.id.tv_main_title));
		// The keshi button opens KeShiZhuanJiaActivity with tag 0 and the zhuanjia button opens it
		// with tag 1; expertsThenDetailWithLikeAndLoginGate shows that tag 1 starts with the
		// department fragment hidden.
		click(main, R.id.button_keshi);
		assertEquals(0, nextStarted(KeShiZhuanJiaActivity.class).getIntExtra("tag", -1));
		click(main, R.id.button_zhuanjia);
		assertEquals(1, nextStarted(KeShiZhuanJiaActivity.class).getIntExtra("tag", -1));
		click(main, R.id.btn_zhinengdaozhen);
		nextStarted(DaoZhenActivity.class);
		click(main, R.id.rl_ksgh);
		nextStarted(KeShiGuaHaoActivity.class);
		click(main, R.id.rl_yygh);
		nextStarted(KeShiGuaHaoActivity.class);
		// As a guest, the records entry and button_now both lead to LoginActivity.
		click(main, R.id.rl_ghjl);
		nextStarted(LoginActivity.class);
		click(main, R.id.button_now);
		nextStarted(LoginActivity.class);

		int userid = loginNewUser().getIntValue("userid");
		// Pause and resume let MainActivity see the new login before the same two buttons are
		// tried again.
		c.pause().resume();
		click(main, R.id.rl_ghjl);
		assertEquals(userid, nextStarted(GuaHaoJiLuActivity.class).getIntExtra("userid", 0));
		click(main, R.id.button_now);
		Intent chat = started();
		// button_now opens the conversation screen by class name; its title query parameter must
		// equal the sirenname preference, or the test's default when that preference is unset.
		assertEquals("com.pelranix.Yuye.rong.ConversationActivity", chat.getComponent().getClassName());
		String doctor = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("sirenname", "私人医生");
		assertEquals(doctor, chat.getData().getQueryParameter("title"));
	}

	@Test
	public void departmentsThenDetailWithLikeToggle() {
		ActivityController<KeShiZhuanJiaActivity> c = open(KeShiZhuanJiaActivity.class, "tag", 0);
		KeShiZhuanJiaActivity host = c.get();
		ViewPager pager = (ViewPager) host.findViewById(R.id.study_viewpager);
		ListView neike = page(pager, ListView.class, "心血管内科");
		// The department pager has four pages, each titled by a group; a department row shows its
		// name and then its like count.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("内科", pager.getAdapter().getPageTitle(0));
		assertEquals("+12", row(neike, 0).get(1));
		assertEquals("消化内科", row(neike, 1).get(0));

		// the 专家 tab stays picked across a pause
		Fragment keshi = host.getSupportFragmentManager().findFragmentById(R.id.fragement_keshi);
		// rl_zhuyuan hides the department fragment, and that choice must survive the pause;
		// rl_tijian then shows the fragment again.
		click(host, R.id.rl_zhuyuan);
		c.pause().resume();
		assertTrue(keshi.isHidden());
		click(host, R.id.rl_tijian);
		assertFalse(keshi.isHidden());

		clickItem(neike, 0);
		// Picking a department finishes the list and starts KeShiInfoActivity with its
		// departmentid.
		assertTrue(host.isFinishing());
		Intent intent = nextStarted(KeShiInfoActivity.class);
		assertEquals(1, intent.getIntExtra("departmentid", 0));
		// Robolectric only records the start, so the recorded intent is used to build the detail
		// screen.
		ActivityController<KeShiInfoActivity> ic = Robolectric.buildActivity(KeShiInfoActivity.class, intent).setup();
		KeShiInfoActivity info = ic.get();
		// The test waits for yincang1 to become visible before reading the filled fields.
		waitFor(() -> info.findViewById(R.id.yincang1).getVisibility() == View.VISIBLE);
		assertEquals("心血管内科", text(info, R.id.tv_main_title));
		assertTrue(text(info, R.id.tv_keshimiaoshu).startsWith("心血管内科开放床位"));
		assertEquals("冠心病介入治疗、高血压规范化管理", text(info, R.id.tv_teseyiliao));
		assertEquals("+12", text(info, R.id.tv_zanzan));
		// The picture pager reports Integer.MAX_VALUE pages rather than the picture count, while
		// dot2 is visible for the seeded pictures.
		assertEquals(Integer.MAX_VALUE, ((ViewPager) info.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertEquals(View.VISIBLE, info.findViewById(R.id.dot2).getVisibility());
		AdapterView<?> days = (AdapterView<?>) info.findViewById(R.id.oldshop_gridview);
		AdapterView<?> duty = (AdapterView<?>) info.findViewById(R.id.oldshop_gridview2);
		// The day and duty grids have 16 cells each. The duty grid starts with a 上午 label cell,
		// and the next cell names the doctor on duty.
		assertEquals(16, days.getCount());
		assertEquals(16, duty.getCount());
		assertEquals("上午", duty.getItemAtPosition(0));
		assertTrue(((String) duty.getItemAtPosition(1)).contains("王芳"));
		// three doctors, two to a page
		assertEquals(2, ((ViewPager) info.findViewById(R.id.viewpager_dis)).getAdapter().getCount());

		// A guest's like leads to LoginActivity. After login and a pause and resume, two taps move
		// the count to +13 and back to +12, adding and then removing the user in the server's
		// keshiLikes set for department 1.
		click(info, R.id.iv_xin);
		nextStarted(LoginActivity.class);
		int userid = loginNewUser().getIntValue("userid");
		ic.pause().resume();
		click(info, R.id.iv_xin);
		toast("已经点赞");
		assertEquals("+13", text(info, R.id.tv_zanzan));
		assertTrue(server().hospital.keshiLikes.get(1).contains(userid));
		click(info, R.id.iv_xin);
		toast("已撤销点赞");
		assertEquals("+12", text(info, R.id.tv_zanzan));
		assertFalse(server().hospital.keshiLikes.get(1).contains(userid));
	}

	@Test
	public void departmentOfTenPicturesTurnsThroughThem() {
		com.alibaba.fastjson.JSONArray pics = server().seed.getJSONObject("hospital").getJSONArray("departments")
				.getJSONObject(0).getJSONArray("departpics");
		List<Object> was = new ArrayList<>(pics);
		for (int i = pics.size(); i < 10; i++) {
			// i % was.size() cycles through the originals; with 3 seeded pictures, positions 3 to
			// 9 reuse pictures 0, 1, 2, 0, 1, 2, 0.
			pics.add(was.get(i % was.size()));
		}
		try {
			KeShiInfoActivity info = open(KeShiInfoActivity.class, "departmentid", 1).get();
			waitFor(() -> info.findViewById(R.id.yincang1).getVisibility() == View.VISIBLE);
			((ViewPager) info.findViewById(R.id.viewpager)).setCurrentItem(9);
			assertEquals("专题页10", text(info, R.id.title));
		} finally {
			pics.clear();
			pics.addAll(was);
		}
	}

	@Test
	public void departmentListThatFailsToLoadSaysWhy() {
		AppTestSupport.whileFailing("/Api_inc/keshi/getKeshiInfo.php", () -> {
			// A failed department list must show the retry toast and close its loading dialog.
			open(KeShiZhuanJiaActivity.class, "tag", 0);
			toast("服务器连接失败，请重试");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		});
	}

	@Test
	public void expertsThenDetailWithLikeAndLoginGate() {
		KeShiZhuanJiaActivity host = open(KeShiZhuanJiaActivity.class, "tag", 1).get();
		// tag 1 opens the experts tab, with the department fragment hidden from the start.
		assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragement_keshi).isHidden());
		ViewPager pager = (ViewPager) host.findViewById(R.id.zhuanjia_viewpager);
		ExpandableListView neike = page(pager, ExpandableListView.class, "心血管内科");
		// Row 0 of the expandable list is the department group, so row 1 is its first expert:
		// name, title, likes, specialties and hours.
		assertEquals(List.of("张明", "主任医师", "+30", "高血压、冠心病", "周一上午、周三全天"), row(neike, 1));
		clickItem(neike, 1);
		// Picking an expert finishes the list and opens ZhuanJiaInfoActivity for expert 1.
		assertTrue(host.isFinishing());
		Intent intent = nextStarted(ZhuanJiaInfoActivity.class);
		assertEquals(1, intent.getIntExtra("expertid", 0));

		ActivityController<ZhuanJiaInfoActivity> c = Robolectric.buildActivity(ZhuanJiaInfoActivity.class, intent).setup();
		ZhuanJiaInfoActivity info = c.get();
		AdapterView<?> grid = (AdapterView<?>) info.findViewById(R.id.oldshop_gridview);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals("张明", text(info, R.id.tv_name));
		assertEquals("心血管内科", text(info, R.id.tv_keshi));
		assertEquals("30", text(info, R.id.tv_zanshu));
		// The expert's grid has 32 cells, twice the department's 16, and position 16 holds another
		// 上午 label.
		assertEquals(32, grid.getCount());
		assertEquals("上午", grid.getItemAtPosition(16));
		AdapterView<?> others = (AdapterView<?>) info.findViewById(R.id.institu_ListView);
		// The other-experts list starts with 李华.
		assertEquals("李华", row(others, 0).get(0));

		// guests are sent to log in for a slot and for a like
		clickItem(grid, 20);
		nextStarted(LoginActivity.class);
		click(info, R.id.iv_xin);
		nextStarted(LoginActivity.class);
		loginNewUser();
		c.pause().resume();
		click(info, R.id.iv_xin);
		// The like count moves to 31 and back to 30, and the icon switches from heixin to xin and
		// back.
		waitFor(() -> "31".equals(text(info, R.id.tv_zanshu)));
		assertEquals(R.drawable.xin, drawable(info, R.id.iv_xin));
		click(info, R.id.iv_xin);
		waitFor(() -> "30".equals(text(info, R.id.tv_zanshu)));
		assertEquals(R.drawable.heixin, drawable(info, R.id.iv_xin));

		clickItem(others, 1);
		// Row 1 of the other-experts list opens expert 3.
		assertEquals(3, nextStarted(ZhuanJiaInfoActivity.class).getIntExtra("expertid", 0));
	}

	@Test
	public void expertDetailFailureIsShownAndEndsLoading() {
		AppTestSupport.whileFailing("/Api_inc/zhuanjia/zhuanjiainfopage.php", () -> {
			// Both expert screens use the same detail endpoint; each must show the retry toast and
			// close its loading dialog when that request fails.
			for (Class<? extends Activity> cls : List.of(ZhuanJiaInfoActivity.class, ZhuanJiaInfoActivity2.class)) {
				open(cls, "expertid", 1);
				toast("服务器连接失败，请重试");
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			}
		});
	}

	@Test
	public void registrationListLeadsToExpertSchedule() {
		KeShiGuaHaoActivity a = Robolectric.buildActivity(KeShiGuaHaoActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.study_viewpager);
		ExpandableListView waike = page(pager, ExpandableListView.class, "骨科");
		// This screen's pager also holds expandable lists, but its expert rows carry no like
		// count, unlike the rows on the experts tab.
		assertEquals("五官", pager.getAdapter().getPageTitle(3));
		assertEquals(List.of("孙伟", "主任医师", "颈椎病、腰椎间盘突出", "周一下午、周六上午"), row(waike, 1));
		clickItem(waike, 1);
		// Here picking an expert leaves the list open and starts ZhuanJiaInfoActivity2, the screen
		// used for booking below, for expert 5.
		assertFalse(a.isFinishing());
		assertEquals(5, nextStarted(ZhuanJiaInfoActivity2.class).getIntExtra("expertid", 0));
	}

	@Test
	public void bookingNeedsPatientThenSucceedsWithSmsResend() {
		JSONObject user = loginNewUser();
		int userid = user.getIntValue("userid");
		ZhuanJiaInfoActivity2 expert = open(ZhuanJiaInfoActivity2.class, "expertid", 3).get();
		AdapterView<?> grid = (AdapterView<?>) expert.findViewById(R.id.oldshop_gridview);
		waitFor(() -> grid.getAdapter() != null);
		// 王芳 works every morning and no afternoon
		clickItem(grid, 26);
		// Cell 18 sits two cells after the 上午 label at 16, matching date cell 2 in the assertions
		// below. Cell 26 is ten cells further on, a slot without duty, so it is refused with a
		// toast and nothing starts.
		toast("请选择标记出诊的时间段！");
		assertNull(started());
		clickItem(grid, 18);
		Intent intent = nextStarted(GuaHaoActivity.class);
		assertEquals(grid.getItemAtPosition(2), intent.getStringExtra("riqi"));
		assertEquals("上午", intent.getStringExtra("day"));

		GuaHaoActivity form = Robolectric.buildActivity(GuaHaoActivity.class, intent).setup().get();
		// The form fills after its reply arrives, so the test waits for the department name; the
		// fee and visit type come from the same reply.
		waitFor(() -> "心血管内科".equals(text(form, R.id.tv_keshi)));
		assertEquals("王芳", text(form, R.id.tv_name));
		assertEquals("￥5.0元", text(form, R.id.tv_feiyong));
		assertEquals("初诊", text(form, R.id.tv_chuzhenfuzhen));
		// riqi has the form month/day, for example 3/18. The visit time must be that date in a
		// year starting with 20, then a weekday and 上午.
		String[] md = intent.getStringExtra("riqi").split("/");
		String jzsj = text(form, R.id.tv_shijian);
		assertTrue(jzsj, jzsj.matches("20\\d\\d-" + md[0] + "-" + md[1] + " 周. 上午"));
		int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
		// The year must be the current one or the next one.
		assertTrue(jzsj.startsWith(year + "-") || jzsj.startsWith((year + 1) + "-"));
		// no patient yet: refused
		click(form, R.id.btn_settings);
		toast("就诊人或就诊类型或就诊时间为空");
		assertTrue(server().hospital.bookingsOf(userid).isEmpty());

		click(form, R.id.rl_jiuzhenren);
		Intent pick = nextStarted(JiuZhenRenActivityTwo.class);
		assertEquals(userid, pick.getIntExtra("userid", 0));
		// Feeds back the patient picker's answer with result code 10002 and the jiuzhenren and
		// mrid extras the form reads.
		shadowOf(form).receiveResult(pick, 10002, new Intent().putExtra("jiuzhenren", "王小明").putExtra("mrid", 7));
		assertEquals("王小明", text(form, R.id.tv_jiuzhenren));
		click(form, R.id.btn_settings);
		// Booking completes asynchronously. Once the success screen has started, the user's first
		// booking on the server must carry the chosen patient and the same visit time.
		waitFor(() -> started() != null);
		toast("挂号成功");
		JSONObject booking = server().hospital.bookingsOf(userid).get(0);
		assertEquals("王小明", booking.getString("jzr"));
		assertEquals(jzsj, booking.getString("jzsj"));

		GuaHaoChengGongActivity done = follow(GuaHaoChengGongActivity.class);
		waitFor(() -> "王小明".equals(text(done, R.id.tv_huanzhe)));
		assertEquals("心血管内科 王芳", text(done, R.id.tv_yisheng));
		assertEquals(jzsj.split(" ")[0], text(done, R.id.tv_riqi));
		assertEquals(user.getString("phone"), text(done, R.id.tv_shouji));
		// SMS resends are limited: a second tap right away is refused with the 10-second toast.
		click(done, R.id.tv_duanxin);
		toast("短信已发送，请注意查收！");
		click(done, R.id.tv_duanxin);
		toast("10秒内不允许重复发送短信");
	}

	@Test
	public void bookingCannotBeSubmittedBeforeItsDetailsLoad() {
		whileFailing("/Api_inc/guahao/getguahaoxx.php", () -> {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuaHaoActivity.class).putExtra("expertid", 3)
					.putExtra("riqi", "3/18").putExtra("day", "上午");
			GuaHaoActivity form = Robolectric.buildActivity(GuaHaoActivity.class, intent).setup().get();
			// Keeps the loading dialog shown on open, so it can be compared with the latest dialog
			// after the tap.
			Dialog loading = ShadowDialog.getLatestDialog();
			// Presses submit with a real touch while the details never arrived.
			tap(form.findViewById(R.id.btn_settings));
			// no 正在挂号 dialog: nothing was sent
			assertSame(loading, ShadowDialog.getLatestDialog());
		});
	}

	/** A department screen, shown while the detail reply lists 心血管内科's three doctors this many times over. */
	private static <T extends Activity> T department(Class<T> cls, int times) {
		String path = "/Api_inc/keshi/KeshiInfoPage.php";
		// Takes the current handler for the path (route returns the one it replaces); the wrapper
		// below calls it and then rewrites the zjtd list in its reply.
		StandInServer.Route was = server().route(path, null);
		server().route(path, req -> {
			JSONObject reply = (JSONObject) was.handle(req);
			JSONArray zjtd = reply.getJSONObject("res").getJSONArray("zjtd");
			List<Object> three = new ArrayList<>(zjtd);
			zjtd.clear();
			// The reply holds times copies of the three doctors: 0 gives none and 9 gives 27.
			for (int i = 0; i < times; i++) {
				zjtd.addAll(three);
			}
			return reply;
		});
		try {
			T a = open(cls, "departmentid", 1).get();
			waitFor(() -> "心血管内科".equals(text(a, R.id.tv_main_title)));
			return a;
		} finally {
			// The original route is restored only after the screen shows its title, so later
			// requests get the seeded reply.
			server().route(path, was);
		}
	}

	@Test
	public void departmentWithNoDoctorsOrMorePagesThanDots() {
		KeShiInfoActivity none = department(KeShiInfoActivity.class, 0);
		// With no doctors, the loading dialog still closes and the detail section shows.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, none.findViewById(R.id.yincang1).getVisibility());
		// 27 doctors give 14 pages and the layout has 12 dots
		for (Class<? extends Activity> cls : List.of(KeShiInfoActivity.class, KeShiInfoActivity2.class)) {
			// 27 doctors at two per page give 14 pages; moving to page 13 must hold even though
			// the layout has fewer dots.
			ViewPager pager = (ViewPager) department(cls, 9).findViewById(R.id.viewpager_dis);
			assertEquals(14, pager.getAdapter().getCount());
			pager.setCurrentItem(13);
			assertEquals(13, pager.getCurrentItem());
		}
	}

	@Test
	public void failedListOrDepartmentLoadClosesTheDialogAndAsksToRetry() {
		whileFailing("/Api_inc/zhuanjia/zhuanjiaListPage.php", () -> {
			// Each failing load, the expert list here and the department detail below, must show
			// the retry toast and close its dialog.
			Robolectric.buildActivity(KeShiGuaHaoActivity.class).setup();
			toast("服务器连接失败，请重试");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		});
		whileFailing("/Api_inc/keshi/KeshiInfoPage.php", () -> {
			open(KeShiInfoActivity2.class, "departmentid", 1);
			toast("服务器连接失败，请重试");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		});
	}

	private static ListAdapter records(ListView list) {
		// Pull-to-refresh wraps the adapter in a HeaderViewListAdapter; unwrapping it gives counts
		// and positions without the header.
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	@Test
	public void recordsPageAndDeleteAfterConfirm() throws Exception {
		int userid = loginNewUser().getIntValue("userid");
		for (int i = 1; i <= 12; i++) {
			// Twelve bookings for the user, with doctor ids from 1 + i % 3: i = 1 gives 2, i = 2
			// gives 3 and i = 3 gives 1.
			server().hospital.book(userid, 1 + i % 3, "病人" + i, 0, "2025-1-" + i + " 周一 上午");
		}
		GuaHaoJiLuActivity a = open(GuaHaoJiLuActivity.class, "userid", userid).get();
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.lv_season_pension);
		ListView list = lv.getRefreshableView();
		// The first page holds 10 records, and the last one booked, 病人12, comes first.
		waitFor(() -> list.getAdapter() != null && records(list).getCount() == 10);
		assertEquals("病人12", texts(records(list).getView(0, null, list)).get(4));
		// a failed pull-up asks to retry, ends the refresh and leaves page 2 to the next one
		whileFailing("/Api_inc/guahao/guahaolist.php", () -> {
			lv.setRefreshing(false); // as a pull-up leaves the list
			pullUp(lv);
			toast("服务器连接失败，请重试");
		});
		// Advancing the looper clock by a second runs anything the failure posted with a delay
		// before the refresh state is checked.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(lv.isRefreshing());
		// Page 2 is asked for again and brings records 11 and 12; a further pull-up finds no more.
		pullUp(lv);
		waitFor(() -> records(list).getCount() == 12);
		pullUp(lv);
		toast("没有更多数据了");
		assertEquals(12, records(list).getCount());

		// Entering edit mode relabels the button 完成, and deleting with nothing marked is refused
		// with a toast.
		click(a, R.id.rl_main_right);
		assertEquals("完成", text(a, R.id.tv_main_right));
		click(a, R.id.bt_publish);
		toast("没有挂号记录");
		// mark the newest record and one from the second page
		for (int position : new int[] {0, 11}) {
			// Positions index the unwrapped adapter, so 0 is the last record booked and 11 is the
			// first one booked.
			records(list).getView(position, null, list).findViewById(R.id.iv_select).performClick();
		}
		click(a, R.id.bt_publish);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要删除吗？"));
		// Cancelling closes the dialog and keeps all 12 bookings. Confirming deletes the two
		// marked ones; the list reloads to 10 rows starting at 病人11, and edit mode ends.
		dialog.findViewById(R.id.btn_dialog_negative).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(12, server().hospital.bookingsOf(userid).size());
		click(a, R.id.bt_publish);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
		toast("删除成功");
		waitFor(() -> server().hospital.bookingsOf(userid).size() == 10 && records(list).getCount() == 10);
		assertEquals("病人11", texts(records(list).getView(0, null, list)).get(4));
		assertEquals("编辑", text(a, R.id.tv_main_right));
	}

	@Test
	public void triageBodyMapToSymptomsToResult() {
		DaoZhenActivity d = Robolectric.buildActivity(DaoZhenActivity.class).setup().get();
		Fragment[] figures = new Fragment[4];
		int[] slots = {R.id.fragement_nan, R.id.fragement_nv, R.id.fragement_nanbei, R.id.fragement_nvbei};
		for (int i = 0; i < 4; i++) {
			// The fragments are looked up once; each step below then checks the same four
			// instances.
			figures[i] = d.getSupportFragmentManager().findFragmentById(slots[i]);
		}
		int[] clicks = {R.id.ib_nv, R.id.ib_zheng, R.id.ib_nan, R.id.ib_zheng, R.id.ib_nv};
		// After each click exactly one fragment, whose index is in shown, is visible. For example,
		// ib_nv shows slot 1, then ib_zheng moves to slot 3, and after ib_nan ib_zheng moves from
		// slot 2 to 0.
		int[] shown = {1, 3, 2, 0, 1};
		for (int step = 0; step < clicks.length; step++) {
			click(d, clicks[step]);
			for (int i = 0; i < 4; i++) {
				assertEquals("step " + step, i != shown[step], figures[i].isHidden());
			}
		}
		// After the last step, ib_nv shows its nv_lan image and ib_nan its nan_bai one.
		assertEquals(R.drawable.nv_lan, drawable(d, R.id.ib_nv));
		assertEquals(R.drawable.nan_bai, drawable(d, R.id.ib_nan));

		// the female back and head lead to the same lists
		figures[3].getView().findViewById(R.id.ib_fu).performClick();
		// ib_fu on the slot 3 figure opens the lists at left index 12 with sex 2. From the slot 1
		// head, the ear button on DaoZhenNvBeiActivity leads to index 4, as the one on
		// DaoZhenNanBeiActivity does.
		Intent waist = nextStarted(DaoZhenFenLeiActivity.class);
		assertEquals(12, waist.getIntExtra("leftIndex", 0));
		assertEquals(2, waist.getIntExtra("sex", 0));
		figures[1].getView().findViewById(R.id.rl_tou).performClick();
		click(follow(DaoZhenNvBeiActivity.class), R.id.ib_er);
		assertEquals(4, nextStarted(DaoZhenFenLeiActivity.class).getIntExtra("leftIndex", 0));
		// back from the ear list, the male head can still be picked
		ActivityController<DaoZhenNanBeiActivity> head = Robolectric.buildActivity(DaoZhenNanBeiActivity.class).setup();
		click(head.get(), R.id.ib_er);
		assertEquals(4, nextStarted(DaoZhenFenLeiActivity.class).getIntExtra("leftIndex", 0));
		// After a pause and resume, the head screen still shows ib_touding, so it stays pickable
		// after returning from a list.
		head.pause().resume();
		assertEquals(View.VISIBLE, head.get().findViewById(R.id.ib_touding).getVisibility());
		// one tap on the female arm opens the list once
		tap(figures[1].getView().findViewById(R.id.ib_gebo));
		DaoZhenFenLeiActivity list = follow(DaoZhenFenLeiActivity.class);
		// A single touch must start exactly one list; a second start would still be queued here.
		assertNull(started());

		AdapterView<?> parts = (AdapterView<?>) list.findViewById(R.id.catergory_listview);
		AdapterView<?> symptoms = (AdapterView<?>) list.findViewById(R.id.catergory_seconde_listview);
		waitFor(() -> symptoms.getAdapter() != null);
		// There are 17 parts. The arm tap lands on the one at index 7 and lists its single
		// symptom; picking part 9 shows three symptoms.
		assertEquals(17, parts.getCount());
		assertEquals("胳膊", parts.getItemAtPosition(7));
		assertEquals(List.of("手臂麻木"), row(symptoms, 0));
		clickItem(parts, 9);
		assertEquals(3, symptoms.getCount());
		assertEquals(List.of("乳房胀痛"), row(symptoms, 2));
		// Tapping the first symptom's right_lv opens the result with sex, part and symptom; the
		// recommended department arrives later from the server.
		symptoms.getAdapter().getView(0, null, (ViewGroup) symptoms).findViewById(R.id.right_lv).performClick();

		FenZhenActivity result = follow(FenZhenActivity.class);
		assertEquals("女性", text(result, R.id.tv_sex));
		assertEquals("胸部", text(result, R.id.tv_buwei));
		assertEquals("胸闷", text(result, R.id.tv_zhengzhuang));
		waitFor(() -> "心血管内科".equals(text(result, R.id.tv_tuijian)));
		AdapterView<?> questions = (AdapterView<?>) result.findViewById(R.id.hot_listview);
		AdapterView<?> doctors = (AdapterView<?>) result.findViewById(R.id.hot_tuijian);
		assertTrue(row(questions, 0).contains("胸口闷痛需要做什么检查？"));
		clickItem(questions, 0);
		// The first question opens askid 2, and the third doctor opens expert 3.
		assertEquals(2, nextStarted(WenZhenJiLuInfoActivity2.class).getIntExtra("askid", 0));
		assertEquals(3, doctors.getCount());
		clickItem(doctors, 2);
		assertEquals(3, nextStarted(ZhuanJiaInfoActivity2.class).getIntExtra("expertid", 0));
	}

	/** Where the centre of the symptom list's indicator ends its move, in the left list. */
	private static float indicatorCentre(Activity a) {
		View v = a.findViewById(R.id.cate_indicator_img);
		// Runs the indicator's current animation to its end, 10 s past now, and adds the final y
		// translation to the view's laid-out centre.
		Animation move = v.getAnimation();
		// initialize gives the animation the view's own size before any transformation is read.
		move.initialize(v.getWidth(), v.getHeight(), 0, 0);
		Transformation t = new Transformation();
		long now = AnimationUtils.currentAnimationTimeMillis();
		move.getTransformation(now, t);
		move.getTransformation(now + 10000, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		return v.getTop() + v.getHeight() / 2f + m[Matrix.MTRANS_Y];
	}

	@Test
	public void symptomListsPointAtTheShownPartAndBearNoParts() {
		DaoZhenFenLeiActivity2 picker = Robolectric.buildActivity(DaoZhenFenLeiActivity2.class).setup().get();
		ListView parts = (ListView) picker.findViewById(R.id.catergory_listview);
		waitFor(() -> parts.getChildCount() > 0);
		View first = parts.getChildAt(0);
		// The indicator must rest on the centre of the first part within 1 px.
		assertEquals(first.getTop() + first.getHeight() / 2f, indicatorCentre(picker), 1f);

		// no parts at all: both lists stay empty
		StandInServer.Route was = server().route("/Api_inc/daozhen/datasource.php", req -> StandInServer.reply("1", new JSONArray()));
		try {
			for (Class<? extends Activity> cls : List.of(DaoZhenFenLeiActivity.class, DaoZhenFenLeiActivity2.class)) {
				Activity a = open(cls, "sex", 1).get();
				AdapterView<?> left = (AdapterView<?>) a.findViewById(R.id.catergory_listview);
				waitFor(() -> left.getAdapter() != null);
				assertEquals(0, left.getCount());
				// With no parts, the left adapter is set but empty, and the right list never gets
				// an adapter.
				assertNull(((AdapterView<?>) a.findViewById(R.id.catergory_seconde_listview)).getAdapter());
			}
		} finally {
			server().route("/Api_inc/daozhen/datasource.php", was);
		}
	}

	/** 按症状列表查找, then the first symptom of the first part: the sex that the result shows. */
	private static String sexAfterSymptomListBar(DaoZhenActivity d) {
		// tv_top opens the symptom list directly, without touching a figure.
		click(d, R.id.tv_top);
		DaoZhenFenLeiActivity list = follow(DaoZhenFenLeiActivity.class);
		AdapterView<?> symptoms = (AdapterView<?>) list.findViewById(R.id.catergory_seconde_listview);
		waitFor(() -> symptoms.getAdapter() != null);
		assertEquals(List.of("头痛"), row(symptoms, 0));
		symptoms.getAdapter().getView(0, null, (ViewGroup) symptoms).findViewById(R.id.right_lv).performClick();
		return text(follow(FenZhenActivity.class), R.id.tv_sex);
	}

	@Test
	public void symptomListBarKeepsTheSexOfTheFigureShown() {
		DaoZhenActivity d = Robolectric.buildActivity(DaoZhenActivity.class).setup().get();
		// With no toggle the result says 男性; after ib_nv it says 女性, following the figure shown.
		assertEquals("男性", sexAfterSymptomListBar(d));
		click(d, R.id.ib_nv);
		assertEquals("女性", sexAfterSymptomListBar(d));
	}

	/** The views of a figure that answer a tap. */
	private static List<View> bodyParts(View v, List<View> out) {
		// Collects the figure's tappable views depth first, starting with the view itself.
		if (v.hasOnClickListeners()) {
			out.add(v);
		}
		// The instanceof check in the loop condition stops the recursion at leaf views.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			bodyParts(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}

	@Test
	public void everyBodyPartOfTheFourFiguresFitsTheScreen() {
		DaoZhenActivity d = Robolectric.buildActivity(DaoZhenActivity.class).setup().get();
		int screen = d.getWindow().getDecorView().getHeight();
		// 0 means no toggle. Step 0 checks the starting figure, each later toggle changes which
		// slot is checked, and the last step returns to the first slot.
		int[] toggles = { 0, R.id.ib_nv, R.id.ib_zheng, R.id.ib_nan, R.id.ib_zheng };
		int[] slots = { R.id.fragement_nan, R.id.fragement_nv, R.id.fragement_nvbei, R.id.fragement_nanbei, R.id.fragement_nan };
		for (int i = 0; i < toggles.length; i++) {
			if (toggles[i] != 0) {
				click(d, toggles[i]);
			}
			List<View> parts = bodyParts(d.getSupportFragmentManager().findFragmentById(slots[i]).getView(), new ArrayList<>());
			// Each figure needs at least three tappable parts, each with a height and lying wholly
			// between 0 and the window height.
			assertTrue(parts.size() >= 3);
			for (View part : parts) {
				int[] at = new int[2];
				part.getLocationInWindow(at);
				assertTrue("figure " + i + " part " + d.getResources().getResourceEntryName(part.getId()),
						part.getHeight() > 0 && at[1] >= 0 && at[1] + part.getHeight() <= screen);
			}
		}
		// a finger on the feet of the male front figure, where the screen shows them
		View feet = d.getSupportFragmentManager().findFragmentById(R.id.fragement_nan).getView().findViewById(R.id.ib_jiao);
		int[] at = new int[2];
		feet.getLocationInWindow(at);
		// The touch goes to the activity at the feet's on-screen centre, so it reaches them by
		// position through the view tree.
		float x = at[0] + feet.getWidth() / 2f, y = at[1] + feet.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		d.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		d.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent list = nextStarted(DaoZhenFenLeiActivity.class);
		// The feet of the starting figure open the lists at left index 16 with sex 1.
		assertEquals(16, list.getIntExtra("leftIndex", 0));
		assertEquals(1, list.getIntExtra("sex", 0));
	}
}
