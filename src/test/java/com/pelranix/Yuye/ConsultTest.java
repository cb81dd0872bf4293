/*
 * Drives the consult screens under Robolectric against the test server. Each test logs in a fresh
 * user, or stays a guest, then builds screens and taps views. It waits on the main looper until
 * the server's replies are handled, then checks both what the screen shows and what the server's
 * consult data recorded. Screens started by a tap are read from the application's queue of started
 * intents, which is emptied before each test. The private helpers map data indexes onto the shown
 * children of lists whose pull-to-refresh header shifts adapter positions, and drive the pull
 * gesture with synthetic touch events.
 */
package com.pelranix.Yuye;

import static com.pelranix.Yuye.AppTestSupport.click;
import static com.pelranix.Yuye.AppTestSupport.follow;
import static com.pelranix.Yuye.AppTestSupport.loginNewUser;
import static com.pelranix.Yuye.AppTestSupport.nextStarted;
import static com.pelranix.Yuye.AppTestSupport.server;
import static com.pelranix.Yuye.AppTestSupport.text;
import static com.pelranix.Yuye.AppTestSupport.texts;
import static com.pelranix.Yuye.AppTestSupport.toast;
import static com.pelranix.Yuye.AppTestSupport.type;
import static com.pelranix.Yuye.AppTestSupport.waitFor;
import static com.pelranix.Yuye.AppTestSupport.waitForRequests;
import static com.pelranix.Yuye.AppTestSupport.whileFailing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelranix.Yuye.rong.ConversationActivity;

import io.rong.imkit.RongIM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import backend.ConsultApi;

/** 问诊 tab, offline questions and their records, private doctors and the chat. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

	/**
	 * The server's consult data, read back in assertions to confirm what a tap stored or to seed
	 * questions and answers before a screen opens; assigned before each test.
	 */
	private ConsultApi consult;

	@Before
	public void start() {
		consult = server().consult;
		// Empties the queue of started intents so nextStarted and dialled() only see screens that
		// this test's own taps start.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/**
	 * Builds and fully sets up a screen whose intent carries one int extra, the way these screens
	 * receive askid, userid, expertid or jbzzid.
	 */
	private static <T extends Activity> T open(Class<T> cls, String key, int value) {
		return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value))
				.setup().get();
	}

	private static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity loads the private doctor when it is created; once tv_name ends with that
		// suffix the reply has been handled, so later assertions do not race it.
		waitFor(() -> text(main, R.id.tv_name).endsWith("您的私人医生"));
		// Drops any intents started while the main screen was built, so the next nextStarted call
		// sees only what a later tap starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return main;
	}

	/** The texts of a list row as the list shows it (the PTR header row not counted). */
	private static List<String> row(ListView list, int position) {
		return texts(rowView(list, position));
	}

	/** The shown row of the data item at this position (header rows not counted). */
	private static View rowView(ListView list, int position) {
		// Children cover only the rows on screen, so the adapter position (headers plus data
		// index) is shifted by the first visible position. With 1 header and first visible 0, data
		// index 2 is child 3; scrolled so that first visible is 2, the same row is child 1. Gives
		// null for a row off screen.
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	/** Taps the row at this adapter position (a PTR list counts its header as position 0). */
	private static void clickItem(AdapterView<?> list, int position) {
		// Takes the raw adapter position, unlike rowView, so on a pull-to-refresh list the first
		// data row is 1; the position is also passed as the item id.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tapIn(View row, int id) {
		// Clicks a view inside the row, not the row itself, so only that view's click listener
		// runs and the list's item listener does not.
		row.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pullDown(View v) {
		// Drags from y=10 down to y=1200 in 40-pixel steps and releases at t+1300, all with down
		// time t; a drag this long is what makes the list start a pull-down refresh in these
		// tests.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 1200; y += 40) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String dialled() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The dial intent carries a tel: URI whose scheme-specific part is the bare number, so
		// tel:010-62345607 yields 010-62345607.
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		return i.getData().getSchemeSpecificPart();
	}

	private static void installQq() {
		// Registers the package with Robolectric's package manager so the app's installed-package
		// check finds it; before this the iv_qq tap only toasts.
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
	}

	private static String chatTitle() {
		// Follows the chat screen that the last tap started, reads its title, then taps the back
		// area; the isFinishing check confirms back closes it, so repeated calls in one test do
		// not stack chats.
		ConversationActivity chat = follow(ConversationActivity.class);
		String title = text(chat, R.id.tv_main_title);
		click(chat, R.id.rl_main_left);
		assertTrue(chat.isFinishing());
		return title;
	}

	/** The avatar that the open chat gets from the user info provider that the app set for it. */
	private static Uri chatAvatar() {
		// Follows and closes the chat first, consuming its started intent so the caller's next tap
		// is checked cleanly.
		chatTitle();
		try {
			// RongIM keeps the provider in a private static field, hence the reflection and
			// get(null); the id KEFU is looked up and its portrait URI returned, null when the
			// user info has none.
			Field provider = RongIM.class.getDeclaredField("userInfoProvider");
			provider.setAccessible(true);
			return ((RongIM.UserInfoProvider) provider.get(null)).getUserInfo("KEFU").getPortraitUri();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static int image(View v) {
		// Tells drawables apart by the resource they were created from, so the tests can compare
		// R.drawable ids such as xin and xin_dischoose directly.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstTabShowsPrivateDoctorAndLikeToggles() {
		loginNewUser();
		MainActivity main = main();
		ImageView avatar = (ImageView) main.findViewById(R.id.iv_siren);
		// The image view only holds a RoundedDrawable after the image loader has fetched and
		// displayed the avatar, so waiting on the type waits for that download.
		waitFor(() -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		assertEquals("王建国 : 您的私人医生", text(main, R.id.tv_name));
		assertEquals("执业医生证号：110101000007", text(main, R.id.tv_number));
		assertEquals("30", text(main, R.id.tv_fuwurenshu));
		assertEquals("5", text(main, R.id.tv_lixianwenda));
		assertEquals("8", text(main, R.id.tv_jiankangfuwu));
		assertEquals("20", text(main, R.id.tv_haopingshuliang));
		assertEquals(4f, ((RatingBar) main.findViewById(R.id.rb_score)).getRating(), 0f);
		// Reads both the shown count and the server's count for doctor 7 before tapping, so the
		// checks hold whatever likes earlier tests left on the shared server.
		int likes = Integer.parseInt(text(main, R.id.tv_zan)), onServer = consult.likes(7);

		// A first tap likes and a second undoes it; each step checks that the label, the heart
		// drawable and the server's count move together and end back at the starting values.
		click(main, R.id.iv_zan);
		toast("感谢点赞");
		assertEquals(String.valueOf(likes + 1), text(main, R.id.tv_zan));
		assertEquals(R.drawable.xin_dischoose, image(main.findViewById(R.id.iv_zan)));
		assertEquals(onServer + 1, consult.likes(7));
		click(main, R.id.iv_zan);
		toast("已撤销点赞");
		assertEquals(String.valueOf(likes), text(main, R.id.tv_zan));
		assertEquals(R.drawable.xin, image(main.findViewById(R.id.iv_zan)));
		assertEquals(onServer, consult.likes(7));
	}

	@Test
	public void firstTabDialsAndOpensQqAndOfflineQuestions() {
		loginNewUser();
		MainActivity main = main();
		// iv_tel and iv_phone dial the private doctor's two numbers from the loaded profile.
		click(main, R.id.iv_tel);
		assertEquals("010-62345607", dialled());
		click(main, R.id.iv_phone);
		assertEquals("13800000007", dialled());
		// Without the package, the tap only toasts; after installQq the same tap starts an intent
		// whose data is the chat URI for uin 10001.
		click(main, R.id.iv_qq);
		toast("还没有安装QQ,请您安装！");
		installQq();
		click(main, R.id.iv_qq);
		Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", qq.getDataString());
		click(main, R.id.rl_lxwd);
		assertEquals("离线问答", text(follow(LiXianWenDaActivity.class), R.id.tv_main_title));
	}

	@Test
	public void guestIsSentToLoginFromLikeChatAndOfflineQuestions() {
		// No login is written to the config preferences, so each tap must start LoginActivity;
		// nextStarted consumes that intent before the next tap.
		MainActivity main = main();
		for (int id : new int[] { R.id.iv_zan, R.id.btn_xiaoxi, R.id.iv_siren, R.id.rl_jkgw, R.id.rl_lxwd }) {
			click(main, id);
			nextStarted(LoginActivity.class);
		}
	}

	@Test
	public void askQuestionWithSymptomShowsItWithRelatedQuestions() {
		int userid = loginNewUser().getIntValue("userid");
		LiXianWenDaActivity form = Robolectric.buildActivity(LiXianWenDaActivity.class).setup().get();
		// The empty title is rejected before the symptom check, so the title is typed first to
		// reach the second toast.
		click(form, R.id.btn_publish);
		toast("标题不能为空");
		type(form, R.id.et_title, "头疼三天");
		click(form, R.id.btn_publish);
		toast("症状描述不能为空");

		click(form, R.id.iv_xzzz);
		// The symptom picker is started for a result, so it is read from the result queue and then
		// built from that same intent.
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(DaoZhenFenLeiActivity2.class.getName(), pick.intent.getComponent().getClassName());
		DaoZhenFenLeiActivity2 picker = Robolectric.buildActivity(DaoZhenFenLeiActivity2.class, pick.intent).setup().get();
		ListView symptoms = (ListView) picker.findViewById(R.id.catergory_seconde_listview);
		waitFor(() -> symptoms.getAdapter() != null && symptoms.getChildCount() > 0);
		// The picker's list has no header, so position 0 is its first symptom; the picker's result
		// code 101 and data are then handed back to the form as the system would.
		clickItem(symptoms, 0);
		assertEquals(101, shadowOf(picker).getResultCode());
		shadowOf(form).receiveResult(pick.intent, 101, shadowOf(picker).getResultIntent());
		assertEquals("部位:头部 > 症状:头痛", text(form, R.id.tv_zhengzhuang));

		type(form, R.id.et_comment_content, "太阳穴胀痛，晚上加重");
		click(form, R.id.btn_publish);
		toast("提问成功");
		TiWenChengGongActivity done = follow(TiWenChengGongActivity.class);
		assertEquals("离线问诊", text(done, R.id.tv_main_title));
		assertEquals("头疼三天", text(done, R.id.tv_biaoti));
		assertEquals("太阳穴胀痛，晚上加重", text(done, R.id.tv_neirong));
		assertEquals("头部 > 头痛", text(done, R.id.tv_xiangguan));
		ListView related = (ListView) done.findViewById(R.id.hot_listview);
		assertEquals("头痛头晕是怎么回事？", row(related, 0).get(0));
		// The server record holds the ids chosen in the picker (jbid 1, zzid 101), and privated is
		// 1 because iv_bugongkai was not tapped.
		JSONObject q = consult.questionsOf(userid).get(0);
		assertEquals(1, q.getIntValue("jbid"));
		assertEquals(101, q.getIntValue("zzid"));
		assertEquals(1, q.getIntValue("privated"));

		// A related question opens the public record screen WenZhenJiLuInfoActivity2, not the
		// own-record one.
		clickItem(related, 0);
		assertEquals(1, nextStarted(WenZhenJiLuInfoActivity2.class).getIntExtra("askid", 0));

		// A second publish straight after the first is refused with the too-frequent toast.
		click(form, R.id.btn_publish);
		toast("提问过于频繁，请稍后再试");
	}

	@Test
	public void historyListsMyQuestionsReloadsOnPullAndOpensOne() {
		int userid = loginNewUser().getIntValue("userid");
		LiXianWenDaActivity form = Robolectric.buildActivity(LiXianWenDaActivity.class).setup().get();
		type(form, R.id.et_title, "孩子发烧");
		type(form, R.id.et_comment_content, "38度5，咳嗽");
		// Tapping iv_bugongkai makes the stored question's privated 0, as asserted below.
		click(form, R.id.iv_bugongkai);
		click(form, R.id.btn_publish);
		toast("提问成功");
		// rl_zhuyuan switches to the history tab; the child count includes the pull-to-refresh
		// header, hence more than 1 once a data row exists.
		click(form, R.id.rl_zhuyuan);
		assertEquals(View.VISIBLE, form.findViewById(R.id.v_zhuyuan).getVisibility());
		PullToRefreshListView ptr = (PullToRefreshListView) form.findViewById(R.id.huodong_lv);
		ListView list = ptr.getRefreshableView();
		waitFor(() -> list.getChildCount() > 1 && row(list, 0).contains("孩子发烧"));
		List<String> mine = row(list, 0);
		assertEquals("[孩子发烧, 未回复]", mine.subList(0, 2).toString());
		assertEquals(View.INVISIBLE, rowView(list, 0).findViewById(R.id.iv_lixian).getVisibility());
		int askid = consult.questionsOf(userid).get(0).getIntValue("askid");
		assertEquals(0, consult.question(askid).getIntValue("privated"));

		// The server-side answer only reaches the screen after a pull-down reloads the list; then
		// the row shows the answered state, the answering doctor's name (expert 9) and a visible
		// iv_lixian.
		consult.answer(askid, 9, "多喝水，体温超过39度请到儿科就诊。");
		pullDown(ptr);
		waitFor(() -> row(list, 0).contains("已回复"));
		assertTrue(row(list, 0).contains("李秀英"));
		assertEquals(View.VISIBLE, rowView(list, 0).findViewById(R.id.iv_lixian).getVisibility());

		// Adapter position 1 is the first data row, because the refresh header takes position 0.
		clickItem(list, 1);
		assertEquals(askid, nextStarted(WenZhenJiLuInfoActivity.class).getIntExtra("askid", 0));
	}

	@Test
	public void historyThatFailsToLoadSaysWhyAndEndsThePull() {
		int userid = loginNewUser().getIntValue("userid");
		// While the list endpoint fails, opening the history must toast the error and leave the
		// loading dialog dismissed, not showing.
		AppTestSupport.whileFailing("/Api_inc/asking/asklist.php", () -> {
			Robolectric.buildActivity(LiXianWenDaActivity.class).setup();
			toast("服务器连接失败，请重试");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		});
		// Seeds a question straight on the server so the next load has a row to show.
		consult.ask(userid, "血压偏高", "高压150", 10, 1001, 1);
		LiXianWenDaActivity form = Robolectric.buildActivity(LiXianWenDaActivity.class).setup().get();
		click(form, R.id.rl_zhuyuan);
		PullToRefreshListView ptr = (PullToRefreshListView) form.findViewById(R.id.huodong_lv);
		// Draining the HTTP pool first keeps a reply still in flight from being handled inside the
		// failing block below.
		waitForRequests(); // both loads answered
		waitFor(() -> ptr.getRefreshableView().getChildCount() > 1);
		AppTestSupport.whileFailing("/Api_inc/asking/asklist.php", () -> {
			pullDown(ptr);
			toast("服务器连接失败，请重试");
			// Idling a second of looper time lets any delayed end of the pull run; after that the
			// list must have left its refreshing state.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertFalse(ptr.isRefreshing());
		});
	}

	@Test
	public void myQuestionTakesOneFollowUpAndLinksToBooking() {
		int userid = loginNewUser().getIntValue("userid");
		// ask and answer write straight to the server, so the thread already holds one answer when
		// the screen opens.
		int askid = consult.ask(userid, "血压偏高", "高压150", 10, 1001, 1).getIntValue("askid");
		consult.answer(askid, 7, "低盐饮食，每天测血压。");
		WenZhenJiLuInfoActivity info = open(WenZhenJiLuInfoActivity.class, "askid", askid);
		waitFor(() -> "血压偏高".equals(text(info, R.id.tv_title)));
		assertEquals("未结贴", text(info, R.id.tv_time));
		ListView thread = ((PullToRefreshListView) info.findViewById(R.id.pension_ListView)).getRefreshableView();
		assertTrue(texts(thread).contains("低盐饮食，每天测血压。"));
		// The follow-up bar rl_tiwen shows for this open question; the closed question opened
		// below has it GONE.
		assertEquals(View.VISIBLE, info.findViewById(R.id.rl_tiwen).getVisibility());

		click(info, R.id.btn_tijiao);
		toast("输入不能为空");
		type(info, R.id.et_shuru, "吃药后还是头晕");
		click(info, R.id.btn_tijiao);
		toast("补充问题提交成功");
		// A sent follow-up clears the input and adds a reply, two in all with the answer; a second
		// one soon after is refused and the count stays at 2.
		assertEquals("", text(info, R.id.et_shuru));
		waitFor(() -> texts(thread).contains("吃药后还是头晕"));
		assertEquals(2, consult.question(askid).getJSONArray("replies").size());
		type(info, R.id.et_shuru, "再补充一句");
		click(info, R.id.btn_tijiao);
		toast("5分钟内只允许补充一次哦");
		assertEquals(2, consult.question(askid).getJSONArray("replies").size());

		assertEquals("挂号", text(info, R.id.tv_main_right));
		// The right title button leads to KeShiGuaHaoActivity.
		click(info, R.id.rl_main_right);
		nextStarted(KeShiGuaHaoActivity.class);

		// askid 1 is a seeded question that is already closed, so the same screen hides the
		// follow-up bar.
		WenZhenJiLuInfoActivity closed = open(WenZhenJiLuInfoActivity.class, "askid", 1);
		waitFor(() -> "已结贴".equals(text(closed, R.id.tv_time)));
		assertEquals(View.GONE, closed.findViewById(R.id.rl_tiwen).getVisibility());
	}

	@Test
	public void longThreadKeepsEachReplysLayoutWhenScrolled() {
		int userid = loginNewUser().getIntValue("userid");
		// Fifteen answers make the thread longer than the screen, so rows are recycled as it
		// scrolls.
		int askid = consult.ask(userid, "失眠", "入睡困难", 10, 1001, 1).getIntValue("askid");
		for (int i = 1; i <= 15; i++) {
			consult.answer(askid, 7, "建议" + i);
		}
		WenZhenJiLuInfoActivity info = open(WenZhenJiLuInfoActivity.class, "askid", askid);
		ListView thread = ((PullToRefreshListView) info.findViewById(R.id.pension_ListView)).getRefreshableView();
		waitFor(() -> texts(thread).contains("建议1"));
		// scrolled past the question (asker's layout), the answers all show the expert's layout
		for (int i = 0; i < 40 && thread.getFirstVisiblePosition() <= thread.getHeaderViewsCount(); i++) {
			thread.scrollListBy(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(thread.getFirstVisiblePosition() > thread.getHeaderViewsCount());
		// Every shown answer row must have the consult_bg background, so a recycled row that kept
		// the question's layout would fail. Positions start one past the headers, skipping the
		// question, and stop before any footer; rowView gives null for rows off screen, which are
		// skipped.
		int expert = info.getResources().getColor(R.color.consult_bg);
		for (int p = thread.getHeaderViewsCount() + 1; p < thread.getCount() - thread.getFooterViewsCount(); p++) {
			View shown = rowView(thread, p - thread.getHeaderViewsCount());
			if (shown != null) {
				assertEquals(expert, ((ColorDrawable) shown.getBackground()).getColor());
			}
		}
	}

	@Test
	public void failedRecordLoadAsksToRetryAndEndsThePull() {
		// Both record screens load through selfasknr.php. Each must toast when opened and again
		// after a failed pull, then end the pull within a second of looper time; the ternary picks
		// each screen's own list id.
		whileFailing("/Api_inc/asking/selfasknr.php", () -> {
			for (Class<? extends Activity> cls : List.of(WenZhenJiLuInfoActivity.class, WenZhenJiLuInfoActivity2.class)) {
				Activity info = open(cls, "askid", 2);
				toast("服务器连接失败，请重试");
				PullToRefreshListView ptr = (PullToRefreshListView) info
						.findViewById(cls == WenZhenJiLuInfoActivity.class ? R.id.pension_ListView : R.id.pension_ListView2);
				pullDown(ptr);
				toast("服务器连接失败，请重试");
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				assertFalse(ptr.isRefreshing());
			}
		});
	}

	@Test
	public void publicQuestionCountsUsefulMarksAndOpensRelated() {
		loginNewUser();
		WenZhenJiLuInfoActivity2 info = open(WenZhenJiLuInfoActivity2.class, "askid", 2);
		waitFor(() -> "胸口闷痛需要做什么检查？".equals(text(info, R.id.tv_title)));
		assertEquals("胸部 > 胸闷", text(info, R.id.tv_xiangguan));
		ListView thread = ((PullToRefreshListView) info.findViewById(R.id.pension_ListView2)).getRefreshableView();
		waitFor(() -> thread.getChildCount() > 2);
		// The reply 1002 row shows the seeded 4 plus the marks already stored on the server, then
		// the '  :  ' separator; with 2 stored marks, for example, the row contains '6  :  '.
		int marks = consult.usefulMarks(1002);
		String count = (4 + marks) + "  :  ";
		assertTrue(row(thread, 1).contains(count));
		// Tapping iv_ding in that row marks it useful and a second tap undoes it; the server count
		// and the shown count follow each time.
		tapIn(rowView(thread, 1), R.id.iv_ding);
		toast("感谢点赞");
		assertEquals(marks + 1, consult.usefulMarks(1002));
		waitFor(() -> row(thread, 1).contains((5 + marks) + "  :  "));
		tapIn(rowView(thread, 1), R.id.iv_ding);
		toast("已撤销点赞");
		waitFor(() -> row(thread, 1).contains(count));
		assertEquals(marks, consult.usefulMarks(1002));

		ListView related = (ListView) info.findViewById(R.id.hot_listview2);
		List<String> first = row(related, 0);
		// The related row's second text starts with its useful count: '3  :  ' trimmed and split
		// on a space gives 3.
		int useful = Integer.parseInt(first.get(1).trim().split(" ")[0]);
		tapIn(rowView(related, 0), R.id.youyong);
		toast("感谢点赞");
		waitFor(() -> row(related, 0).contains((useful + 1) + "  :  "));

		// Opening a related question finishes this screen; the new screen's askid is matched to
		// the server's title, and its count is the stored youyong plus marks, now one higher.
		clickItem(related, 0);
		int askid = nextStarted(WenZhenJiLuInfoActivity2.class).getIntExtra("askid", 0);
		assertEquals(first.get(0), consult.question(askid).getString("asktitle"));
		assertEquals(useful + 1, consult.question(askid).getIntValue("youyong") + consult.usefulMarks(askid));
		assertTrue(info.isFinishing());
	}

	@Test
	public void choosingPrivateDoctorRefreshesListAndFirstTab() {
		int userid = loginNewUser().getIntValue("userid");
		SiRenYiShengActivity doctors = open(SiRenYiShengActivity.class, "userid", userid);
		assertEquals("私人医生", text(doctors, R.id.tv_main_title));
		ListView list = (ListView) doctors.findViewById(R.id.lv_sirenyisheng);
		// The list holds three doctors; the current private doctor's row carries the ding drawable
		// and the others yiding, and tapping the current one only toasts.
		waitFor(() -> list.getChildCount() == 3);
		assertEquals("王建国:", row(list, 0).get(0));
		assertEquals(R.drawable.ding, image(rowView(list, 0).findViewById(R.id.iv_mianfei)));
		assertEquals(R.drawable.yiding, image(rowView(list, 1).findViewById(R.id.iv_mianfei)));
		tapIn(rowView(list, 0), R.id.iv_mianfei);
		toast("您已经预定过了");

		// Booking the second doctor (id 9) stores it on the server and moves ding to row 1, with
		// row 0 back to yiding.
		tapIn(rowView(list, 1), R.id.iv_mianfei);
		toast("预约成功");
		assertEquals(9, consult.doctorOf(userid));
		waitFor(() -> image(rowView(list, 1).findViewById(R.id.iv_mianfei)) == R.drawable.ding);
		assertEquals(R.drawable.yiding, image(rowView(list, 0).findViewById(R.id.iv_mianfei)));

		// A new main screen loads the new doctor: a different office number is dialled, and the
		// iv_qq tap toasts instead of starting the chat URI, even with the package installed.
		MainActivity main = main();
		assertEquals("李秀英 : 您的私人医生", text(main, R.id.tv_name));
		click(main, R.id.iv_tel);
		assertEquals("400-000-0000", dialled());
		installQq();
		click(main, R.id.iv_qq);
		toast("暂未登记QQ");
	}

	@Test
	public void everyChatButtonOpensChatTitledWithDoctor() {
		loginNewUser();
		MainActivity main = main();
		// Each chat entry on the main screen, and button_now on the rb_kind tab, opens a chat
		// titled with the private doctor's name.
		for (int id : new int[] { R.id.btn_xiaoxi, R.id.iv_siren, R.id.rl_jkgw }) {
			click(main, id);
			assertEquals("王建国", chatTitle());
		}
		click(main, R.id.rb_kind);
		click(main, R.id.button_now);
		assertEquals("王建国", chatTitle());

		// The entries on FenZhenActivity and on both expert screens also title the chat with the
		// private doctor, not the expert; the expert id comes from the server's seed data.
		click(open(FenZhenActivity.class, "jbzzid", 101), R.id.rl_zixun);
		assertEquals("王建国", chatTitle());
		int expertid = server().seed.getJSONObject("hospital").getJSONArray("experts").getJSONObject(0).getIntValue("expertid");
		click(open(ZhuanJiaInfoActivity.class, "expertid", expertid), R.id.rl_zixun);
		assertEquals("王建国", chatTitle());
		click(open(ZhuanJiaInfoActivity2.class, "expertid", expertid), R.id.rl_zixun);
		assertEquals("王建国", chatTitle());
	}

	@Test
	public void chatWithoutSavedAvatarStillGetsUserInfo() {
		loginNewUser();
		// No avatar is saved at login, and each of these chats still gets user info from the
		// provider, with a null portrait.
		click(open(FenZhenActivity.class, "jbzzid", 101), R.id.rl_zixun);
		assertNull(chatAvatar());
		click(open(ZhuanJiaInfoActivity.class, "expertid", 1), R.id.rl_zixun);
		assertNull(chatAvatar());
		click(open(ZhuanJiaInfoActivity2.class, "expertid", 1), R.id.rl_zixun);
		assertNull(chatAvatar());
		// the private doctor did not load, so the main tabs have no avatar either
		AppTestSupport.whileFailing("/Api_inc/wenzhen/wenzhen.php", () -> {
			// Built directly rather than through main(), which waits for the doctor's name in
			// tv_name and would time out while wenzhen.php fails.
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			for (int id : new int[] { R.id.btn_xiaoxi, R.id.iv_siren, R.id.rl_jkgw }) {
				click(main, id);
				assertNull(chatAvatar());
			}
			click(main, R.id.rb_kind);
			click(main, R.id.button_now);
			assertNull(chatAvatar());
		});
	}
}
