/*
 * Tests the health-record screens against the test server from AppTestSupport. Each test logs in a
 * new user, or the seed user, and opens a screen carrying that user's id. It then types into
 * fields, taps 保存 or list rows, and checks toasts, row texts and the intents started. Helpers read
 * rows by building fresh row views and bring a screen back through its lifecycle after another
 * screen was used. Order matters throughout: an editor is followed and saved, and only then is the
 * parent brought back and read.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Health records: archive and its editors, lab reports, saved patients, the query screen, notices. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	static final String CARD = "110101198001010011";

	/** A screen started as the app starts it, with the logged-in user's id. */
	private static <T extends Activity> ActivityController<T> open(Class<T> cls, int userid) {
		// server() runs before the screen is built, so the screen's first requests already have a
		// server to reach.
		server();
		return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)
				.putExtra("userid", userid)).setup();
	}

	/** Taps 保存 and waits until the screen closes. */
	private static void save(Activity a) {
		click(a, R.id.rl_main_right);
		// Saving ends with the editor finishing, so waiting on isFinishing keeps the next step
		// from racing the save.
		waitFor(a::isFinishing);
	}

	private static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// A pull-to-refresh view wraps its list, so the inner ListView is unwrapped to reach
		// adapter, headers and footers the same way as a plain list.
		ListView lv = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
		// The adapter is set only once the screen has its data, so rows are read only after it
		// appears.
		waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	private static List<String> row(ListView lv, int position) {
		// A null convertView builds a new row view for that position, and texts() collects what
		// the row shows in view order.
		return texts(lv.getAdapter().getView(position, null, lv));
	}

	private static void tap(ListView lv, int position) {
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
		// Idling the main looper runs the work the click posted, such as starting a screen or
		// finishing, before the caller asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Reopens a screen that was left for another one, as when the user comes back to it. */
	private static <T extends Activity> T back(ActivityController<T> c) {
		// The pause to resume steps repeat what the screen sees when the user returns, so callers
		// can read what it shows after a child screen saved data.
		return c.pause().stop().restart().start().resume().get();
	}

	/** Adds a saved patient through the list's 新增 and the editor; returns the list. */
	private static JiuZhenRenActivity addPatient(ActivityController<JiuZhenRenActivity> c, String name, String idcard,
			boolean moren) {
		click(c.get(), R.id.rl_main_right);
		JiuZhenEditActivity e = follow(JiuZhenEditActivity.class);
		// A new patient gets the 新增 title and no delete button; editing an existing one gives
		// 编辑就诊人 instead.
		assertEquals("新增就诊人", text(e, R.id.tv_main_title));
		assertEquals(View.GONE, e.findViewById(R.id.del_button).getVisibility());
		// values and ids are parallel arrays: the i-th value is typed into the i-th field, name
		// first and phone last.
		String[] values = { name, idcard, "本人", "男", "35", "南京市玄武区", "13912345678" };
		int[] ids = { R.id.et_name, R.id.et_idcard, R.id.et_guanlian, R.id.et_sex, R.id.et_age, R.id.et_street, R.id.et_tel };
		for (int i = 0; i < ids.length; i++) {
			type(e, ids[i], values[i]);
		}
		if (moren) {
			// rl_check marks the patient as the default; the list later shows this as 默认 in that
			// row.
			click(e, R.id.rl_check);
		}
		save(e);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		return back(c);
	}

	@Test
	public void archiveShowsTheRecordAndEachEditorSavesItsValue() {
		JSONObject u = loginNewUser();
		int uid = u.getIntValue("userid");
		ActivityController<GeRenDangAnActivity> c = open(GeRenDangAnActivity.class, uid);
		GeRenDangAnActivity a = c.get();
		// The account row is filled from the server reply, so equality with the user's phone shows
		// the record has loaded.
		waitFor(() -> text(a, R.id.tv_account).equals(u.getString("phone")));
		assertEquals("医疗档案", text(a, R.id.tv_main_title));
		// A new user has no saved patients yet, and the 实名 mark stays hidden until a card number
		// exists.
		assertEquals("0人", text(a, R.id.tv_changyong));
		assertEquals(View.GONE, a.findViewById(R.id.iv_shiming).getVisibility());

		click(a, R.id.rl_shengaotizhong);
		ShenGaoTiZhongActivity sg = follow(ShenGaoTiZhongActivity.class);
		type(sg, R.id.et_shengao, "170");
		type(sg, R.id.et_tizhong, "60");
		save(sg);
		assertEquals("身高体重上传成功", ShadowToast.getTextOfLatestToast());

		click(a, R.id.rl_xuexing);
		XueXingActivity xx = follow(XueXingActivity.class);
		click(xx, R.id.rl_shengaotizhong);
		// Two rows are tapped in turn and only the last choice counts: iv_third_right4 shows it,
		// and the archive later reads O血型.
		click(xx, R.id.rl_jibingmingcheng);
		assertEquals(View.VISIBLE, xx.findViewById(R.id.iv_third_right4).getVisibility());
		assertEquals(View.GONE, xx.findViewById(R.id.ib_myPicture).getVisibility());
		save(xx);

		int[] rows = { R.id.rl_jibingmingcheng, R.id.rl_guominshi, R.id.rl_xueya, R.id.rl_xuetang };
		String[] values = { "高血压", "青霉素", "120/80", "5.6" };
		for (int i = 0; i < rows.length; i++) {
			click(a, rows[i]);
			// The class array is indexed by i, pairing each archive row with its editor; all four
			// share name_edit and the 上传成功 message.
			Activity e = follow(new Class[] { JiBingMingChengActivity.class, GuoMinYuanActivity.class, XueYaActivity.class,
					XueTangActivity.class }[i]);
			type(e, R.id.name_edit, values[i]);
			save(e);
			assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		}

		// Putting the card number into the user object is what later brings up the 实名 mark on the
		// archive.
		u.put("cardid", CARD);
		back(c);
		// 血糖 is the last value saved, so once it shows, the other rows can be asserted at once;
		// each value comes back with its unit appended, such as 5.6 to 5.6mmol/L.
		waitFor(() -> text(a, R.id.tv_xuetang).equals("5.6mmol/L"));
		assertEquals("170cm  60kg", text(a, R.id.tv_shengaotizhong));
		assertEquals("O血型", text(a, R.id.tv_xuexing));
		assertEquals("高血压", text(a, R.id.tv_jibingmingcheng));
		assertEquals("青霉素", text(a, R.id.tv_guominshi));
		assertEquals("120/80mmHg", text(a, R.id.tv_xueya));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_shiming).getVisibility());

		click(a, R.id.rl_changyong);
		// The 常用就诊人 row hands the archive's user id on to the patient list.
		assertEquals(uid, nextStarted(JiuZhenRenActivity.class).getIntExtra("userid", 0));
	}

	@Test
	public void editorsGiveTheAppsMessagesForEmptyFieldsAndRefusals() {
		int uid = loginNewUser().getIntValue("userid");
		ShenGaoTiZhongActivity sg = open(ShenGaoTiZhongActivity.class, uid).get();
		click(sg, R.id.rl_main_right);
		// Empty-field messages are read straight from the latest toast, because they appear on the
		// tap itself.
		assertEquals("身高不能为空", ShadowToast.getTextOfLatestToast());
		type(sg, R.id.et_shengao, "170");
		click(sg, R.id.rl_main_right);
		assertEquals("体重不能为空", ShadowToast.getTextOfLatestToast());

		XueXingActivity xx = open(XueXingActivity.class, uid).get();
		click(xx, R.id.rl_main_right);
		assertEquals("请选择一个血型", ShadowToast.getTextOfLatestToast());

		JiBingMingChengActivity jb = open(JiBingMingChengActivity.class, uid).get();
		click(jb, R.id.rl_main_right);
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		type(jb, R.id.name_edit, "flu");
		click(jb, R.id.rl_main_right);
		// Refusals come after a request, so they go through toast(), and the editor must stay open
		// afterwards.
		toast("疾病名称必须是中文");
		assertFalse(jb.isFinishing());

		GuoMinYuanActivity gm = open(GuoMinYuanActivity.class, uid).get();
		type(gm, R.id.name_edit, "pollen");
		click(gm, R.id.rl_main_right);
		toast("过敏源名称必须是中文");
		assertFalse(gm.isFinishing());
	}

	@Test
	public void resultReportsOpenTheirPagesAndTheLabReports() {
		JSONObject u = loginNewUser();
		int uid = u.getIntValue("userid");
		BingLiBaoGaoActivity a = open(BingLiBaoGaoActivity.class, uid).get();
		assertEquals("结果报告", text(a, R.id.tv_main_title));
		click(a, R.id.tv_shop_order_list);
		Intent web = nextStarted(WebActivity2.class);
		assertEquals("体检报告", web.getStringExtra("name"));
		// Both web pages carry the user id as a query parameter on a fixed base address.
		assertEquals("http://app.clinic.example/web/huayan/tijians.html?userid=" + uid, web.getStringExtra("web_url"));
		click(a, R.id.tv_oldtrip_order_list);
		web = nextStarted(WebActivity2.class);
		assertEquals("住院费用", web.getStringExtra("name"));
		assertEquals("http://app.clinic.example/web/huayan/zhuyuans.html?userid=" + uid, web.getStringExtra("web_url"));

		// no card number yet: the server refuses
		click(a, R.id.tv_pen_order_list);
		follow(HuaYanBaoGaoActivity.class);
		toast("您尚未进行实名认证哦");

		// With a card number set, the same tap now reaches the report list instead of the refusal.
		u.put("cardid", CARD);
		click(a, R.id.tv_pen_order_list);
		HuaYanBaoGaoActivity r = follow(HuaYanBaoGaoActivity.class);
		assertEquals("化验报告", text(r, R.id.tv_main_title));
		ListView lv = list(r, R.id.pension_ListView);
		int first = lv.getHeaderViewsCount();
		// Report rows are counted between header and footer views, so pull-to-refresh extras do
		// not change the count of 2.
		assertEquals(2, lv.getAdapter().getCount() - first - lv.getFooterViewsCount());
		// first + 1 is the second report; its row reads time, test name, a label and the report
		// number.
		assertEquals(List.of("2016-03-01 09:15", "肝功能", "您的号码", "HY20160301002"), row(lv, first + 1));
		tap(lv, first + 1);
		web = nextStarted(WebActivity2.class);
		assertEquals("肝功能", web.getStringExtra("name"));
		// Only the prefix is checked, since the name follows hyname in the address.
		assertTrue(web.getStringExtra("web_url").startsWith("http://app.clinic.example/web/huayan/huayan.php?hydh=HY20160301002&hyname="));
	}

	@Test
	public void queryScreenSwitchesTabsAndLooksReportsUpByCard() {
		loginNewUser();
		SelectActivity s = Robolectric.buildActivity(SelectActivity.class).setup().get();
		assertEquals("查询", text(s, R.id.tv_main_title));
		android.support.v4.app.FragmentManager fm = s.getSupportFragmentManager();
		// The 体检 tab is shown first; each tab tap hides the other fragments and shows its own.
		assertFalse(fm.findFragmentById(R.id.fragement_tijian).isHidden());
		assertTrue(fm.findFragmentById(R.id.fragement_huayan).isHidden());
		click(s, R.id.rl_huayan);
		assertTrue(fm.findFragmentById(R.id.fragement_tijian).isHidden());
		assertFalse(fm.findFragmentById(R.id.fragement_huayan).isHidden());
		assertEquals(View.VISIBLE, s.findViewById(R.id.v_huayan).getVisibility());
		click(s, R.id.rl_zhuyuan);
		assertFalse(fm.findFragmentById(R.id.fragement_zhuyuan).isHidden());
		assertTrue(fm.findFragmentById(R.id.fragement_huayan).isHidden());
		// Going back to 化验 makes the search below run on that tab.
		click(s, R.id.rl_huayan);

		click(s, R.id.btn_serch);
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		// An unknown card number gets a server reply with no data; a known one gives one report
		// row.
		type(s, R.id.name_idcard, "999999");
		click(s, R.id.btn_serch);
		toast("没有查询到相关信息");
		type(s, R.id.name_idcard, "110101199002023456");
		click(s, R.id.btn_serch);
		ListView lv = list(s, R.id.pinglun_lv);
		assertEquals(1, lv.getAdapter().getCount());
		tap(lv, 0);
		Intent web = nextStarted(WebActivity2.class);
		assertEquals("尿常规", web.getStringExtra("name"));
		assertEquals("http://app.clinic.example/web/huayan/huayan.php?hydh=HY20160215007&hyname=尿常规",
				web.getStringExtra("web_url"));
	}

	@Test
	public void savedPatientsAreAddedEditedAndRefused() {
		int uid = loginNewUser().getIntValue("userid");
		ActivityController<JiuZhenRenActivity> c = open(JiuZhenRenActivity.class, uid);
		assertEquals("常用就诊人", text(c.get(), R.id.tv_main_title));
		addPatient(c, "王小明", "320102198501011111", false);
		JiuZhenRenActivity a = addPatient(c, "李华", "320102198601012222", true);
		// Reopening the list starts a reload, so the count is waited on before rows are read.
		waitFor(() -> list(a, R.id.address_listview).getAdapter().getCount() == 2);
		ListView lv = list(a, R.id.address_listview);
		assertFalse(row(lv, 0).contains("默认"));
		// Row texts run: name, sex, age, the 默认 mark, the ID type, ID number, relation and phone;
		// only 李华 was saved as default.
		assertEquals(List.of("李华", "男", "35", "默认", "身份证", "320102198601012222", "本人", "13912345678"), row(lv, 1));

		tap(lv, 0);
		JiuZhenEditActivity e = follow(JiuZhenEditActivity.class);
		assertEquals("编辑就诊人", text(e, R.id.tv_main_title));
		assertEquals("王小明", text(e, R.id.et_name));
		click(e, R.id.rl_main_right);
		// Saving without any change is refused, and each invalid field gives its own message,
		// checked one at a time.
		toast("常用就诊人没有修改");
		type(e, R.id.et_tel, "1391234");
		click(e, R.id.rl_main_right);
		toast("手机号码必须为11位");
		type(e, R.id.et_name, "Tom");
		click(e, R.id.rl_main_right);
		toast("姓名或性别必须是汉字");
		type(e, R.id.et_name, "");
		click(e, R.id.rl_main_right);
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		type(e, R.id.et_name, "王小明");
		type(e, R.id.et_tel, "13800001111");
		// Tapping rl_check on the first patient moves 默认 to row 0 and takes it off row 1.
		click(e, R.id.rl_check);
		save(e);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		back(c);
		waitFor(() -> row(list(a, R.id.address_listview), 0).contains("13800001111"));
		assertTrue(row(list(a, R.id.address_listview), 0).contains("默认"));
		assertFalse(row(list(a, R.id.address_listview), 1).contains("默认"));
		// Editing updates the record in place, so the server still holds two patients.
		assertEquals(2, server().records.patientsOf(uid).size());
	}

	@Test
	public void bookingPickerReturnsTheTappedPatient() {
		int uid = loginNewUser().getIntValue("userid");
		ActivityController<JiuZhenRenActivityTwo> c = open(JiuZhenRenActivityTwo.class, uid);
		click(c.get(), R.id.rl_main_right);
		JiuZhenEditActivity e = follow(JiuZhenEditActivity.class);
		String[] values = { "赵敏", "320102199001013333", "女儿", "女", "8", "南京市鼓楼区", "13912340000" };
		int[] ids = { R.id.et_name, R.id.et_idcard, R.id.et_guanlian, R.id.et_sex, R.id.et_age, R.id.et_street, R.id.et_tel };
		for (int i = 0; i < ids.length; i++) {
			type(e, ids[i], values[i]);
		}
		save(e);
		JiuZhenRenActivityTwo a = back(c);
		waitFor(() -> list(a, R.id.address_listview).getAdapter().getCount() == 1);
		tap(list(a, R.id.address_listview), 0);
		assertTrue(a.isFinishing());
		// Tapping a row in this picker closes it with result code 10002, returning the patient's
		// name and the mrid the server stored.
		assertEquals(10002, shadowOf(a).getResultCode());
		assertEquals("赵敏", shadowOf(a).getResultIntent().getStringExtra("jiuzhenren"));
		assertEquals(server().records.patientsOf(uid).get(0).getIntValue("mrid"),
				shadowOf(a).getResultIntent().getIntExtra("mrid", 0));
	}

	@Test
	public void noticesListBookingsAndTheQueryScreenListsSignUps() {
		int uid = loginNewUser().getIntValue("userid");
		// book() returns the new booking id that the notice row must carry on to the success
		// screen.
		int guahaoid = server().hospital.book(uid, 1, "本人", 0, "2016-04-01 上午");
		TiShiTongZhiActivity t = Robolectric.buildActivity(TiShiTongZhiActivity.class).setup().get();
		assertEquals("提示通知", text(t, R.id.tv_main_title));
		ListView lv = list(t, R.id.gonggao_lv);
		assertEquals(1, lv.getAdapter().getCount());
		List<String> notice = row(lv, 0);
		assertEquals("挂号成功：心血管内科 张明（本人）", notice.get(0));
		// The notice's first text names the department, doctor and patient; its last text is the
		// booked time slot.
		assertEquals("2016-04-01 上午", notice.get(notice.size() - 1));
		tap(lv, 0);
		Intent i = nextStarted(GuaHaoChengGongActivity.class);
		assertEquals(guahaoid, i.getIntExtra("guahaoid", 0));
		assertEquals(uid, i.getIntExtra("userid", 0));

		// A new user has no sign-ups, so the query screen's sign-up list is empty.
		assertEquals(0, list(Robolectric.buildActivity(SelectActivity.class).setup().get(), R.id.huodong_lv).getCount());
	}

	@Test
	public void queryScreenListsTheSeedUsersSignUps() throws Exception {
		JSONObject seedUser = server().account.byPhone("13800000000");
		// commit() writes the login flags before the main activity is built, so it starts as the
		// seed user.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("IsLogin", true)
				.putInt("userid", seedUser.getIntValue("userid")).commit();
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(m, R.id.rb_me);
		click(m, R.id.rl_chaxun);
		// The route goes from the 我 tab through the 查询 row to the query screen, as a user would
		// reach it.
		ListView signups = list(follow(SelectActivity.class), R.id.huodong_lv);
		assertEquals(2, signups.getAdapter().getCount());
		// Rows show title, quota, places left and deadline; the seed user's two sign-ups come back
		// in this order.
		assertEquals(List.of("社区免费义诊", "名额：", "50 人", "剩余：", "11 人", "截止日期：2016-04-10"), row(signups, 0));
		assertEquals(List.of("亲子健康日", "名额：", "30 人", "剩余：", "29 人", "截止日期：2016-04-20"), row(signups, 1));
		tap(signups, 1);
		String page = nextStarted(WebActivity2.class).getStringExtra("web_url");
		// Fetching the address the second row started checks that the page exists and names the
		// tapped event.
		try (InputStream in = new URL(page).openStream()) { // the page the web screen loads
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>亲子健康日</h3>"));
		}
	}
}
