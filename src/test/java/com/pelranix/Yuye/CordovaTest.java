/*
 * Tests the Cordova-based Jdzmyy screen under Robolectric against the test server. Each test
 * starts the screen, reads which page its web view loaded, and calls plug-ins through Cordova's
 * plugin manager, reading back the JavaScript each answers with. Push events are simulated by
 * sending the push service's broadcast actions to this package, and location by setting last-known
 * fixes on the shadow LocationManager with a shadowed geocoder. Every started controller is
 * recorded so that closeScreens can tear it down after the test.
 */
package com.pelranix.Yuye;

import static com.pelranix.Yuye.AppTestSupport.nextStarted;
import static com.pelranix.Yuye.AppTestSupport.server;
import static com.pelranix.Yuye.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.webkit.JsPromptResult;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.cordova.engine.SystemWebView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The Cordova version: Jdzmyy, its pages, Baidu push and location, and the plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class CordovaTest {
	/**
	 * Root of the pages bundled in the app's assets; the expected URLs are built from it.
	 */
	private static final String WWW = "file:///android_asset/www/";

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	private final List<ActivityController<Jdzmyy>> started = new ArrayList<>();

	private ActivityController<Jdzmyy> start(Intent intent) {
		// Calling server() first gets the server running and the app's clients pointed at it
		// before the screen sends its first requests.
		server();
		ActivityController<Jdzmyy> c = Robolectric.buildActivity(Jdzmyy.class, intent).setup();
		started.add(c);
		return c;
	}

	/** Closes the screens, which cancels Cordova's page-load timeout before it fires in a later test. */
	@After
	public void closeScreens() {
		for (ActivityController<Jdzmyy> c : started) {
			c.pause().stop().destroy();
		}
	}

	/** Jdzmyy started by its MAIN action, once its push binding has come back. */
	private Jdzmyy startBound() {
		Jdzmyy a = start(new Intent(Intent.ACTION_MAIN)).get();
		// Waits for the channel id to appear in the push_baidu preferences, the sign that binding
		// has come back.
		waitFor(() -> prefs("push_baidu").getString("channelId", null) != null);
		return a;
	}

	private static SystemWebView web(Jdzmyy a) {
		return a.findViewById(100); // CordovaActivity's web view
	}

	private static String url(Jdzmyy a) {
		// The shadow keeps the last URL passed to the web view, which is how the tests see
		// navigation without rendering pages.
		return shadowOf(web(a)).getLastLoadedUrl();
	}

	/** Calls a plug-in as cordova.js does (bridge opened by gap_init) and returns the script it answers with. */
	private static String exec(Jdzmyy a, String service, String callbackId) {
		SystemWebView web = web(a);
		// Sends the same gap_init prompt that cordova.js sends, so the plugin manager has a bridge
		// to answer through; the prompt result's callback does nothing.
		shadowOf(web).getWebChromeClient().onJsPrompt(web, url(a), "", "gap_init:3", new JsPromptResult(r -> {
		}));
		// Every call uses action get with an empty argument array. The reply arrives later as
		// evaluated script naming the callback id, so the wait looks for that id, and distinct ids
		// keep a later call from matching an earlier reply.
		web.getCordovaWebView().getPluginManager().exec(service, "get", callbackId, "[]");
		waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(callbackId));
		return shadowOf(web).getLastEvaluatedJavascript();
	}

	private static void broadcast(String action, String extra, String value) {
		// The action gets the push service's namespace prefix and is sent to this package only;
		// idling the looper lets the receiver run before the method returns.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.baidu.android.pushservice.action." + action)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra(extra, value));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void startLoadsIndexAndReportsPushBinding() {
		Jdzmyy a = startBound();
		assertEquals(WWW + "index.html", url(a));
		String user = prefs("push_baidu").getString("userId", null);
		String channel = prefs("push_baidu").getString("channelId", null);
		// The push_id saved for the pages equals the channel id, and the server ends up with that
		// channel bound to the user id.
		assertEquals(channel, prefs("push").getString("push_id", null));
		waitFor(() -> channel.equals(server().push.bindings.get(user)));
	}

	@Test
	public void pageLoadErrorShowsNetworkMessage() {
		Jdzmyy a = start(new Intent(Intent.ACTION_MAIN)).get();
		SystemWebView web = web(a);
		// Feeds a page start and then a load error to the web view client, as the web view would
		// on a failed load; the client must toast the network message.
		shadowOf(web).getWebViewClient().onPageStarted(web, WWW + "index.html", null);
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", WWW + "index.html");
		assertEquals("请检查网络连接是否正常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notificationClickOpensAnswerPage() {
		server();
		// A clicked notification whose custom content names an answer starts Jdzmyy with action
		// push; its value '12 3' comes out URL-encoded, as askid=12%203, in the page that is
		// loaded.
		broadcast("notification.CLICK", "custom_content", "{\"online\":\"answer\",\"myvalue\":\"12 3\"}");
		Intent intent = nextStarted(Jdzmyy.class);
		assertEquals("push", intent.getAction());
		assertEquals(WWW + "User-3.html?askid=12%203", url(start(intent).get()));
	}

	@Test
	public void pushIntentLoadsPageOfItsKind() {
		// Each push kind is delivered to the same running screen through newIntent. The online
		// value picks the page, myvalue 7 is appended for activity and news, and an unknown kind
		// falls back to index.html.
		ActivityController<Jdzmyy> c = start(new Intent(Intent.ACTION_MAIN));
		String[][] kinds = { { "online", WWW + "zx1.html" }, { "activity", "http://service.example/Activity/7.php" },
				{ "news", WWW + "zx5.html?newsid=7" }, { "other", WWW + "index.html" } };
		for (String[] k : kinds) {
			c.newIntent(new Intent("push").putExtra("online", k[0]).putExtra("myvalue", "7"));
			assertEquals(k[1], url(c.get()));
		}
	}

	@Test
	public void pushPluginReturnsPushId() {
		Jdzmyy a = startBound();
		String js = exec(a, "PushPlugin", "PushPlugin1");
		// The plug-in's reply carries the push_id from the push preferences, quoted as a JSON
		// string.
		assertTrue(js, js.contains("\"" + prefs("push").getString("push_id", null) + "\""));
	}

	@Test
	public void pushdataReturnsLastMessageOnce() {
		server();
		// Sent before any screen exists; the later Pushdata call still returns it, so the message
		// is kept until it is read.
		broadcast("MESSAGE", "message_string", "{\"title\":\"复诊提醒\",\"description\":\"明天上午九点复诊\"}");
		Jdzmyy a = start(new Intent(Intent.ACTION_MAIN)).get();
		String js = exec(a, "Pushdata", "Pushdata1");
		assertTrue(js, js.contains("\"title\":\"复诊提醒\"") && js.contains("\"description\":\"明天上午九点复诊\""));
		// A second read gives an empty title, so each message is handed out once.
		js = exec(a, "Pushdata", "Pushdata2");
		assertTrue(js, js.contains("\"title\":\"\""));
	}

	/** The phone's geocoder, which knows the address of one place. */
	@Implements(Geocoder.class)
	public static class PhoneGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.CHINA);
			a.setAddressLine(0, "上海市黄浦区人民大道200号");
			a.setAdminArea("上海市");
			a.setLocality("上海市");
			// Only the exact coordinates that the tests use get an address; any other position
			// gets an empty list.
			return latitude == 31.2304 && longitude == 121.4737 ? List.of(a) : List.of();
		}
	}

	@Test
	@Config(shadows = PhoneGeocoder.class)
	public void locPluginReturnsTheNetworkPositionAndReportsIt() throws Exception {
		// Permission and a network fix are set before the screen starts, so the location plug-in
		// can read them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		Location net = new Location(LocationManager.NETWORK_PROVIDER);
		net.setLatitude(31.2304);
		net.setLongitude(121.4737);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, net);
		Jdzmyy a = startBound();
		String user = prefs("push_baidu").getString("userId", null);
		// Waits for the binding so that user holds the id carried by the location report.
		waitFor(() -> server().push.bindings.containsKey(user));
		// Only the reply to BaiduLocPlugin1 is read, and the count check below confirms these two
		// calls together send just one report.
		web(a).getCordovaWebView().getPluginManager().exec("BaiduLocPlugin", "get", "BaiduLocPlugin0", "[]"); // asked twice
		String js = exec(a, "BaiduLocPlugin", "BaiduLocPlugin1");
		assertTrue(js, js.contains("\"type\":\"NETWORK\"") && js.contains("\"Latitude\":31.2304")
				&& js.contains("\"AddrStr\":\"上海市黄浦区人民大道200号\""));
		waitFor(() -> server().push.locations.stream().anyMatch(l -> user.equals(l.getString("userId"))));
		JSONObject report = server().push.locations.stream().filter(l -> user.equals(l.getString("userId"))).findFirst().get();
		// The report on the server carries the geocoded city, the longitude as a string and the
		// provider type NETWORK.
		assertEquals("上海市", report.getString("City"));
		assertEquals("121.4737", report.getString("Longitude"));
		assertEquals("NETWORK", report.getString("type"));
		// no location client polls on: a scan span later nothing more is reported
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Also waits half a second of real time, because the app's HTTP requests run on a thread
		// pool rather than the main looper.
		Thread.sleep(500);
		assertEquals(1, server().push.locations.stream().filter(l -> user.equals(l.getString("userId"))).count());
		// a later GPS fix carries no address of the earlier network fix
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, net);
		// The GPS fix set above must now be reported with type GPS.
		js = exec(a, "BaiduLocPlugin", "BaiduLocPlugin2");
		assertTrue(js, js.contains("\"type\":\"GPS\"") && !js.contains("AddrStr"));
	}

	@Test
	public void locPluginReturnsNoFixWhenThePhoneKnowsNoPosition() {
		// With no permission granted and no known fix, the reply carries LocType 62 and has
		// neither a provider type nor an address.
		String js = exec(start(new Intent(Intent.ACTION_MAIN)).get(), "BaiduLocPlugin", "BaiduLocPlugin3");
		assertTrue(js, js.contains("\"LocType\":62") && !js.contains("\"type\"") && !js.contains("AddrStr"));
	}

	@Test
	public void locPluginReturnsGpsFixWhenGpsKnown() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		Location gps = new Location(LocationManager.GPS_PROVIDER);
		gps.setLatitude(31.23);
		gps.setLongitude(121.47);
		// The fix has a speed and a satellites extra of 7, which the reply must show as
		// SatelliteNumber 7.
		gps.setSpeed(10f);
		Bundle extras = new Bundle();
		extras.putInt("satellites", 7);
		gps.setExtras(extras);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		String js = exec(start(new Intent(Intent.ACTION_MAIN)).get(), "BaiduLocPlugin", "BaiduLocPlugin2");
		assertTrue(js, js.contains("\"type\":\"GPS\"") && js.contains("\"SatelliteNumber\":7") && js.contains("\"Latitude\":31.23"));
	}
}
