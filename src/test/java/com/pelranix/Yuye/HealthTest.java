/*
 * Robolectric tests of the health screens, answered by the server from AppTestSupport. They cover
 * the discover tab of MainActivity with its banner and category pagers, the per-category and
 * search article lists with paging and pull-to-refresh, and the like, collect, subscribe and share
 * row actions. They also cover the article, notice, sign-up and event detail pages with their web
 * views. The @Before hook starts the server for every test, and tests that edit its shared seed
 * data put it back in finally blocks. Helpers map data positions to shown rows, wait for replies
 * to appear, and read drawables back through Robolectric shadows.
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
import static com.pelranix.Yuye.AppTestSupport.waitFor;
import static com.pelranix.Yuye.AppTestSupport.waitForRequests;
import static com.pelranix.Yuye.AppTestSupport.whileFailing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelranix.Yuye.entry.HotCotentBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import backend.AccountApi;

/** Health articles, search, sharing, notices and events (issue 8), and the 健康养生 tab. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {

	@Before
	public void standInServer() {
		server();
	}

	private static <T extends Activity> T start(Class<T> cls, String extra, int value) {
		// Builds the activity through create, start and resume with a single int extra and returns
		// the running instance.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(extra, value);
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** A category's article list as the 健康养生 grid opens it. */
	private static HealthListActivity category(int classid, String name) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HealthListActivity.class);
		// classid and name are the two extras the grid cell is shown to pass in
		// discoverTabShowsBannersAndSavedCategories.
		i.putExtra("classid", classid).putExtra("name", name);
		return Robolectric.buildActivity(HealthListActivity.class, i).setup().get();
	}

	/** The list of a pull-to-refresh screen, once its reply is shown. */
	private static ListView rows(Activity a) {
		// The pull-to-refresh wrapper holds the real ListView. Waiting for a child row, not just
		// an adapter, makes sure the first reply has been laid out before rows are read.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pension_ListView)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		return list;
	}

	/** A list once its rows are shown (lists here have no header, except pull-to-refresh ones). */
	private static ListView shown(Activity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		return list;
	}

	private static int count(ListView list) {
		// Counts data rows only, because pull-to-refresh lists add header and footer views; for
		// example, a getCount() of 6 with one header and one footer gives 4.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The shown row of a data position. */
	private static View row(ListView list, int position) {
		// Child indexes include headers and are relative to the first visible position; with one
		// header and no scrolling, data position 0 is child 1.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static void tap(ListView list, int position) {
		// performItemClick expects the adapter position, which counts headers, so the data
		// position is shifted before the id is looked up.
		int p = position + list.getHeaderViewsCount();
		list.performItemClick(row(list, position), p, list.getItemIdAtPosition(p));
	}

	/** The user pulls the list up (next page). */
	private static void pullUp(Activity a) {
		AppTestSupport.pullUp((PullToRefreshListView) a.findViewById(R.id.pension_ListView));
	}

	/** The user pulls the list down from its top with a finger (reload) and lets go. */
	private static PullToRefreshListView pullDown(Activity a) {
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.pension_ListView);
		// The finger goes down at y 10, moves to 40, 60 and then 600, and lifts at 600, all at x
		// 100. That pull is long enough for the list to start refreshing, which
		// searchShowsTheMatchingArticles asserts.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 40 }, { MotionEvent.ACTION_MOVE, 60 },
				{ MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } };
		long t = SystemClock.uptimeMillis();
		for (int[] m : moves) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
		}
		return ptr;
	}

	private static int res(View v) {
		// An ImageView carries its icon as its drawable and other views carry it as their
		// background, so the resource id is read from whichever applies.
		return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
	}

	private static void shows(Activity a, int id, String text) {
		waitFor(() -> text.equals(text(a, id)));
	}

	private static String page(Activity a) {
		// Article pages are loaded as HTML with loadDataWithBaseURL, so the text comes from the
		// shadow's last such call.
		return shadowOf((WebView) a.findViewById(R.id.web_article)).getLastLoadDataWithBaseURL().data;
	}

	private static String url(Activity a) {
		// Event pages are loaded by URL instead of as data, so they are checked through the last
		// loaded URL.
		return shadowOf((WebView) a.findViewById(R.id.web_article)).getLastLoadedUrl();
	}

	private static Set<Integer> users(Map<Integer, Set<Integer>> state, int newsid) {
		// Server state maps a newsid to the ids of users who acted on it. A missing entry is
		// created as an empty set, so a check on an article nobody touched sees an empty set
		// rather than null.
		return state.computeIfAbsent(newsid, k -> ConcurrentHashMap.newKeySet());
	}

	/** MainActivity on the 健康养生 tab, for a user who saved the categories 1, 5 and 9. */
	private static MainActivity discoverTab() {
		loginNewUser();
		// The tab builds its grid from the saved ids string, so seeding 1, 5 and 9 decides which
		// category cells appear; the user is logged in first.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("ids", "1,5,9,,").commit();
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(m, R.id.rb_discover);
		ViewPager grid = (ViewPager) m.findViewById(R.id.viewpager_dis);
		ViewPager banners = (ViewPager) m.findViewById(R.id.viewpager);
		// Both pagers fill only after their replies arrive, so the test waits until each has at
		// least one child page.
		waitFor(() -> grid.getChildCount() > 0 && banners.getChildCount() > 0);
		return m;
	}

	@Test
	public void discoverTabShowsBannersAndSavedCategories() {
		MainActivity m = discoverTab();
		// dot2 shown and dot3 hidden means exactly three banner dots are in use for the seeded
		// banners.
		assertEquals(View.VISIBLE, m.findViewById(R.id.dot2).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.dot3).getVisibility());
		((ViewPager) m.findViewById(R.id.viewpager)).setCurrentItem(1);
		assertEquals("专题页2", text(m, R.id.title));
		assertEquals(R.drawable.dot_fouse, res(m.findViewById(R.id.dot1)));

		ViewGroup cells = (ViewGroup) ((ViewPager) m.findViewById(R.id.viewpager_dis)).getChildAt(0);
		// The first grid page lists the saved categories in the order 1, 5, 9, and the first cell
		// carries the iv_new marker.
		assertEquals("[高血压, 儿童, 饮食]", texts(cells).toString());
		assertEquals(View.VISIBLE, cells.getChildAt(0).findViewById(R.id.iv_new).getVisibility());
		assertEquals(View.VISIBLE, m.findViewById(R.id.dot0_mid).getVisibility());
		// Tapping a cell opens HealthListActivity with that category's classid and name.
		cells.getChildAt(0).findViewById(R.id.image).performClick();
		Intent list = nextStarted(HealthListActivity.class);
		assertEquals(1, list.getIntExtra("classid", 0));
		assertEquals("高血压", list.getStringExtra("name"));

		click(m, R.id.rl_serch);
		nextStarted(TFSearchActivity.class);
	}

	@Test
	public void oneBannerTurnsWithoutDots() {
		// Cuts the shared seed down to its first banner and restores the full list in finally, so
		// later tests see all the banners.
		com.alibaba.fastjson.JSONArray banners = server().seed.getJSONObject("health").getJSONArray("banners");
		java.util.List<Object> all = new java.util.ArrayList<>(banners);
		banners.subList(1, banners.size()).clear();
		try {
			MainActivity m = discoverTab();
			((ViewPager) m.findViewById(R.id.viewpager)).setCurrentItem(1);
			// With a single banner, asking for item 1 must still show that banner's title.
			assertEquals("专题页1", text(m, R.id.title));
		} finally {
			banners.clear();
			banners.addAll(all);
		}
	}

	@Test
	public void categoryPagerPagesThroughEightPagesAndKeepsThemWhenAReloadFindsNone() {
		JSONArray topics = new JSONArray();
		StringBuilder ids = new StringBuilder();
		// 43 ids at up to 6 per page give 7 full pages (42 categories) plus an eighth page holding
		// the 43rd, so the adapter reports 8.
		for (int id = 101; id <= 143; id++) { // 43 categories: 8 pages of up to 6
			topics.add(new JSONObject().fluentPut("id", id).fluentPut("classname", "话题" + id).fluentPut("isbx", 0));
			ids.append(id).append(',');
		}
		JSONObject group = new JSONObject().fluentPut("classname", "更多").fluentPut("sonclass", topics);
		// The new group is appended to the seed's dingyue list and removed again in finally.
		server().seed.getJSONArray("dingyue").add(group);
		try {
			RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("ids", ids.toString()).commit();
			ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
			MainActivity m = c.get();
			click(m, R.id.rb_discover);
			ViewPager grid = (ViewPager) m.findViewById(R.id.viewpager_dis);
			waitFor(() -> grid.getAdapter() != null);
			assertEquals(8, grid.getAdapter().getCount());
			// Paging to the last page must move the red marker to dot7_mid.
			for (int p = 1; p < 8; p++) {
				grid.setCurrentItem(p);
			}
			assertEquals(R.drawable.dot_red, res(m.findViewById(R.id.dot7_mid)));

			server().seed.getJSONArray("dingyue").remove(group); // the categories are withdrawn
			// Pause and resume make the tab ask again. With the group withdrawn, none of the saved
			// ids match, and the grid must keep its earlier pages, still starting with 话题101, with
			// the red marker back on dot0_mid.
			c.pause().resume();
			// Lets the reload's reply arrive before the grid is checked.
			waitForRequests();
			grid.setCurrentItem(0);
			assertEquals("话题101", texts(grid.getChildAt(0)).get(0));
			assertEquals(R.drawable.dot_red, res(m.findViewById(R.id.dot0_mid)));
		} finally {
			server().seed.getJSONArray("dingyue").remove(group);
		}
	}

	@Test
	public void bannerOpensItsLinkInTheWebScreen() {
		MainActivity m = discoverTab();
		ViewPager banners = (ViewPager) m.findViewById(R.id.viewpager);
		banners.getChildAt(0).performClick();
		WebActivity2 web = follow(WebActivity2.class);
		// The expected link is read from the same seed entry, so the check holds whatever the
		// seed's first banner points to.
		String link = server().seed.getJSONObject("health").getJSONArray("banners").getJSONObject(0).getString("news");
		assertEquals(link, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void categoryListPagesToItsEndAndItsRowsActOnTheServer() throws Exception {
		JSONObject u = loginNewUser();
		int userid = u.getIntValue("userid");
		HealthListActivity a = category(1, "高血压");
		assertEquals("高血压", text(a, R.id.tv_main_title));
		ListView list = rows(a);
		// Category 1 gives 4 articles on its first page and 1 more on the second. A third pull-up
		// finds nothing, shows the toast, and leaves the count at 5.
		assertEquals(4, count(list));
		pullUp(a);
		waitFor(() -> count(list) == 5);
		pullUp(a);
		toast("没有更多数据了");
		assertEquals(5, count(list));

		// like and collect toggle on the server and back; the row's icon follows
		Object[][] toggles = { { R.id.rl_dianzan, R.id.iv_dianzan, server().health.likes, "点赞成功", R.drawable.dianzan_choose,
				R.drawable.dianzan_dischoose }, { R.id.rl_shoucang, R.id.iv_shoucang, server().health.collects, "收藏成功",
				R.drawable.shoucang_choose, R.drawable.shoucang_dischoose } };
		// Each entry holds the row's button, its icon, the server set the button changes, the
		// expected toast, and the on and off drawables. Both actions must flip the server state
		// and the icon, then flip both back on a second tap.
		for (Object[] t : toggles) {
			@SuppressWarnings("unchecked")
			Set<Integer> state = users((Map<Integer, Set<Integer>>) t[2], 1);
			row(list, 0).findViewById((Integer) t[0]).performClick();
			toast((String) t[3]);
			assertTrue(state.contains(userid));
			waitFor(() -> res(row(list, 0).findViewById((Integer) t[1])) == (Integer) t[4]);
			row(list, 0).findViewById((Integer) t[0]).performClick();
			waitFor(() -> res(row(list, 0).findViewById((Integer) t[1])) == (Integer) t[5]);
			assertFalse(state.contains(userid));
		}

		row(list, 0).findViewById(R.id.rl_zhuanlan).performClick();
		toast("订阅成功");
		// The subscription must appear in the dylist of the user object returned by loginNewUser,
		// parsed by AccountApi.ids.
		assertTrue(AccountApi.ids(u.getString("dylist")).contains(1));
		waitFor(() -> res(row(list, 0).findViewById(R.id.iv_zhuanlan)) == R.drawable.zhuanlan_choose);

		// the share reports completion to the row, which counts it on the server
		row(list, 0).findViewById(R.id.rl_fenxiang).performClick();
		toast("分享成功");
		// Shares are recorded per newsid as well; by now article 1 has an entry, so get can be
		// used directly.
		assertTrue(server().health.shares.get(1).contains(userid));
		waitFor(() -> res(row(list, 0).findViewById(R.id.iv_fenxiang)) == R.drawable.fenxiang_choose);
	}

	@Test
	public void guestsAreSentToLogin() {
		// Without a login, like and share on a row and like on an article each start
		// LoginActivity, and article 8 gains no likes.
		HealthListActivity a = category(9, "饮食");
		ListView list = rows(a);
		row(list, 0).findViewById(R.id.rl_dianzan).performClick();
		nextStarted(LoginActivity.class);
		row(list, 0).findViewById(R.id.rl_fenxiang).performClick();
		nextStarted(LoginActivity.class);

		ArticleActivity art = start(ArticleActivity.class, "newsid", 8);
		click(art, R.id.tv_tag_item);
		nextStarted(LoginActivity.class);
		assertTrue(users(server().health.likes, 8).isEmpty());
	}

	@Test
	public void searchShowsTheMatchingArticles() {
		TFSearchActivity s = Robolectric.buildActivity(TFSearchActivity.class).setup().get();
		click(s, R.id.tv_search);
		// An empty query is refused with a toast and starts no screen.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		((EditText) s.findViewById(R.id.et_search)).setText("睡眠");
		click(s, R.id.tv_search);
		HealthListActivityTwo r = follow(HealthListActivityTwo.class);
		assertEquals("睡眠相关的搜索", text(r, R.id.tv_main_title));
		ListView list = rows(r);
		assertEquals(1, count(list));
		assertEquals("高血压与睡眠", texts(row(list, 0)).get(0));
		// A reload that fails must still end the refresh rather than leave the list spinning.
		whileFailing("/Api_inc/health/listsearch.php", () -> {
			PullToRefreshListView ptr = pullDown(r);
			assertTrue(ptr.isRefreshing());
			waitFor(() -> !ptr.isRefreshing());
		});
		tap(list, 0);
		// The single match is article 4.
		assertEquals(4, nextStarted(ArticleActivity.class).getIntExtra("newsid", 0));

		// a failed next page is asked for again by the next pull-up
		((EditText) s.findViewById(R.id.et_search)).setText("血压");
		click(s, R.id.tv_search);
		HealthListActivityTwo more = follow(HealthListActivityTwo.class);
		ListView five = rows(more);
		// 血压 matches five articles, four of them on the first page. The failed request for page 2
		// must not count as loaded, so the next pull-up asks again and brings the fifth.
		assertEquals(4, count(five));
		whileFailing("/Api_inc/health/listsearch.php", () -> {
			pullUp(more);
			waitForRequests();
		});
		pullUp(more);
		waitFor(() -> count(five) == 5);
	}

	@Test
	public void articleShowsItsPageAndTogglesLikeAndCollectAndCountsForwards() {
		loginNewUser();
		ArticleActivity a = start(ArticleActivity.class, "newsid", 6);
		// The title is set only once the reply arrives; the other fields are then read as
		// formatted, with their fixed prefixes.
		shows(a, R.id.tv_title, "儿童发烧的家庭护理");
		assertEquals("作者:陈医生", text(a, R.id.tv_author));
		assertEquals("日期2016-03-19", text(a, R.id.tv_time));
		assertEquals("收藏0", text(a, R.id.tv_shoucang));
		assertEquals("转发0", text(a, R.id.tv_fenxiang));
		// The read count is compared with the server's reads map rather than a literal.
		assertEquals("阅读" + server().health.reads.get(6), text(a, R.id.tv_yuedu));
		assertEquals("0人赞赏", text(a, R.id.tv_price_item));
		// The body is loaded as HTML data and is checked for a value from the seeded text.
		assertTrue(page(a).contains("38.5"));

		// Like is a toggle: the first tap adds the user to the likers grid and switches the icon
		// to rush2, and the second tap removes both.
		click(a, R.id.tv_tag_item);
		toast("感谢点赞");
		shows(a, R.id.tv_price_item, "1人赞赏");
		assertEquals(R.drawable.rush2, res(a.findViewById(R.id.tv_tag_item)));
		GridView likers = (GridView) a.findViewById(R.id.img_gridview);
		assertEquals(1, likers.getAdapter().getCount());
		waitFor(() -> likers.getChildCount() == 1);
		View avatar = likers.getChildAt(0).findViewById(R.id.iv_touxiang);
		assertEquals(32, avatar.getHeight()); // 32dp on the mdpi test screen
		assertEquals(32, avatar.getWidth());
		click(a, R.id.tv_tag_item);
		toast("已撤销点赞");
		shows(a, R.id.tv_price_item, "0人赞赏");
		assertEquals(R.drawable.rush, res(a.findViewById(R.id.tv_tag_item)));

		// Collect toggles the same way, and the count label follows the server each time.
		click(a, R.id.iv_shoucang);
		toast("收藏成功");
		shows(a, R.id.tv_shoucang, "收藏1");
		click(a, R.id.iv_shoucang);
		toast("已取消收藏");
		shows(a, R.id.tv_shoucang, "收藏0");

		click(a, R.id.iv_zhuanfa);
		toast("转发成功");
		shows(a, R.id.tv_fenxiang, "转发1");

		// The hot list under the article has 4 rows; tapping the second opens article 1 and
		// finishes this screen.
		ListView hot = shown(a, R.id.hot_listview);
		assertEquals(4, count(hot));
		tap(hot, 1);
		assertEquals(1, nextStarted(ArticleActivity.class).getIntExtra("newsid", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void newsShowsNoticesAndEventsWithTheirPages() {
		JSONObject u = loginNewUser();
		XinWenDongTaiActivity x = Robolectric.buildActivity(XinWenDongTaiActivity.class).setup().get();
		assertEquals("新闻动态", text(x, R.id.tv_main_title));
		ListView notices = shown(x, R.id.gonggao_lv);
		// A notice row shows its title and its date.
		assertEquals("[门诊时间调整通知, 2016-03-21]", texts(row(notices, 0)).toString());
		tap(notices, 0);
		GongGaoActivity g = follow(GongGaoActivity.class);
		shows(g, R.id.tv_title, "门诊时间调整通知");
		assertEquals("作者:医院办公室", text(g, R.id.tv_author));
		assertEquals("发布日期2016-03-21", text(g, R.id.tv_time));
		assertTrue(page(g).contains("8:00"));

		click(x, R.id.rl_zhuyuan);
		// rl_zhuyuan switches to events, moving the underline from v_tijian to v_zhuyuan and
		// showing the event list.
		assertEquals(View.VISIBLE, x.findViewById(R.id.v_zhuyuan).getVisibility());
		assertEquals(View.GONE, x.findViewById(R.id.v_tijian).getVisibility());
		ListView events = shown(x, R.id.huodong_lv);
		assertTrue(events.isShown());
		// A row with a quota shows the title, a number and the deadline; the unlimited event shows
		// a sentence in place of the quota fields.
		assertTrue(texts(row(events, 0)).containsAll(Arrays.asList("社区免费义诊", "12", "截止日期：2016-04-10")));
		assertTrue(texts(row(events, 1)).contains("名额不限，欢迎参加"));
		// the unlimited event's row reused for the third event, which has a quota
		View reused = events.getAdapter().getView(2, events.getAdapter().getView(1, null, events), events);
		// The recycled view must show the quota labels again, which checks that getView restores
		// what the unlimited row hid.
		assertTrue(texts(reused).containsAll(Arrays.asList("名额：", "30", "剩余：")));
		tap(events, 0);
		HuoDongActivity h = follow(HuoDongActivity.class);
		assertEquals("活动内容页", text(h, R.id.tv_main_title));
		// HuoDongActivity loads the event page by a URL built from event id 31, and its like is
		// recorded on the server under that id.
		waitFor(() -> "http://app.clinic.example/web/hd/test/test.php?hdid=31".equals(url(h)));
		assertEquals(4, count(shown(h, R.id.hot_listview)));
		click(h, R.id.tv_tag_item);
		waitFor(() -> users(server().health.likes, 31).contains(u.getIntValue("userid")));
	}

	@Test
	public void noticesThatFailToLoadSayWhy() {
		AppTestSupport.whileFailing("/Api_inc/news/newslist.php", () -> {
			// A failed notices load must show the retry toast and close the loading dialog.
			Robolectric.buildActivity(XinWenDongTaiActivity.class).setup();
			toast("服务器连接失败，请重试");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		});
	}

	@Test
	public void signUpPageShowsTheEventAndReopensFromItsHotList() {
		loginNewUser();
		// Sign-up page for event 33: the counters start at zero and the page is loaded by URL. The
		// first row of its hot list reopens BaoMingActivity for newsid 6 and finishes this one.
		BaoMingActivity b = start(BaoMingActivity.class, "newsid", 33);
		shows(b, R.id.tv_price_item, "0人赞赏");
		assertEquals("收藏0", text(b, R.id.tv_shoucang));
		assertEquals("转发0", text(b, R.id.tv_fenxiang));
		assertEquals("http://app.clinic.example/web/hd/test/test.php?hdid=33", url(b));
		click(b, R.id.tv_tag_item);
		shows(b, R.id.tv_price_item, "1人赞赏");

		tap(shown(b, R.id.hot_listview), 0);
		assertEquals(6, nextStarted(BaoMingActivity.class).getIntExtra("newsid", 0));
		assertTrue(b.isFinishing());
	}

	@Test
	public void eventPageByIdLikesThatEventAndReopensFromItsHotList() {
		JSONObject u = loginNewUser();
		// HuoDongActivity2 takes the event id as a String extra named huodong instead of an int
		// newsid.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HuoDongActivity2.class).putExtra("huodong", "32");
		HuoDongActivity2 h = Robolectric.buildActivity(HuoDongActivity2.class, i).setup().get();
		assertEquals("http://app.clinic.example/web/hd/test/test.php?hdid=32", url(h));
		click(h, R.id.tv_tag_item);
		waitFor(() -> users(server().health.likes, 32).contains(u.getIntValue("userid")));

		ListView hot = shown(h, R.id.hot_listview);
		// The expected URL is built from the newsid of the hot list's first item, so it follows
		// whatever the seed lists first.
		int newsid = ((HotCotentBean) hot.getAdapter().getItem(0)).getNewsid();
		tap(hot, 0);
		assertEquals("http://app.clinic.example/web/hd/test/test.php?hdid=" + newsid, url(follow(HuoDongActivity2.class)));
	}

	/** The page's JS alert and prompt closed with Back still answer the page; links to other sites open outside. */
	@Test
	public void eventPagesAnswerDialogsClosedWithBackAndOpenOtherSitesOutside() {
		Application app = RuntimeEnvironment.getApplication();
		Intent byString = new Intent(app, HuoDongActivity2.class).putExtra("huodong", "31");
		// The same checks run on both event screens: one opened by an int newsid, the other by the
		// String extra.
		for (Activity a : Arrays.asList(start(HuoDongActivity.class, "newsid", 31),
				Robolectric.buildActivity(HuoDongActivity2.class, byString).setup().get())) {
			String page = "http://app.clinic.example/web/hd/test/test.php?hdid=31";
			waitFor(() -> page.equals(url(a)));
			WebView web = (WebView) a.findViewById(R.id.web_article);
			WebChromeClient chrome = shadowOf(web).getWebChromeClient();
			// Pressing Back on the alert and on the prompt must cancel each JsResult, so the
			// page's script gets an answer.
			JsResult alert = ShadowJsPromptResult.newInstance();
			chrome.onJsAlert(web, page, "已报名", alert);
			ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
			JsPromptResult prompt = ShadowJsPromptResult.newInstance();
			chrome.onJsPrompt(web, page, "姓名", "", prompt);
			ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
			waitFor(() -> shadowOf(alert).wasCancelled() && shadowOf(prompt).wasCancelled());

			WebViewClient client = shadowOf(web).getWebViewClient();
			// A link to another host goes to an ACTION_VIEW intent and the web view keeps its
			// page; a link on the app's own host loads in place.
			client.shouldOverrideUrlLoading(web, "http://elsewhere.example/x");
			Intent out = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, out.getAction());
			assertEquals("http://elsewhere.example/x", out.getDataString());
			assertEquals(page, url(a));
			client.shouldOverrideUrlLoading(web, "http://app.clinic.example/web/hd/test/test.php?hdid=33");
			assertTrue(url(a).endsWith("hdid=33"));
		}
	}
}
