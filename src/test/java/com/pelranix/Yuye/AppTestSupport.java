package com.pelranix.Yuye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelranix.Yuye.network.AsyncHttpClientHelper;

/** What the tests share: the stand-in server, waiting for replies, following started screens. */
public class AppTestSupport {

	/** The stand-in server, started once; the app's HTTP clients are pointed at it. */
	public static StandInServer server() {
		try {
			return StandInServer.startForApp();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A new user registered on the stand-in server and logged in on this install, with the
	 * preferences that a login writes (LoginFragment). Returns the user's profile on the server.
	 */
	public static JSONObject loginNewUser() {
		JSONObject u = server().account.addUser("139" + (10000000 + (int) (Math.random() * 89999999)), "123456");
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("IsLogin", true)
				.putInt("userid", u.getIntValue("userid")).putString("phone", u.getString("phone"))
				.putString("nickname", u.getString("nickname")).putString("money", u.getString("money"))
				.putString("token", u.getString("token")).putString("ids", u.getString("dylist")).commit();
		return u;
	}

	/** Runs the body while the server answers this path with an error (500), then restores it. */
	public static void whileFailing(String path, Runnable body) {
		StandInServer.Route was = server().route(path, req -> {
			throw new Exception("down");
		});
		try {
			body.run();
		} finally {
			server().route(path, was);
		}
	}

	/** Waits until every request given to the app's HTTP client is answered and its reply handled. */
	public static void waitForRequests() {
		ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncHttpClientHelper.createInstance().getThreadPool();
		waitFor(() -> requests.getCompletedTaskCount() == requests.getTaskCount());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What a pull-up on the list hands to the screen's refresh listener. */
	@SuppressWarnings("unchecked")
	public static void pullUp(PullToRefreshListView lv) {
		try {
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(lv)).onPullUpToRefresh(lv);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (the server's reply has been handled). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The next screen the app started, which must be of this class, created and shown. */
	public static <T extends Activity> T follow(Class<T> cls) {
		Intent intent = nextStarted(cls);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The intent of the next screen the app started, which must be of this class. */
	public static Intent nextStarted(Class<? extends Activity> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Clicks a view and lets the main looper run. */
	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + id, v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until this toast is the latest one shown, then forgets the toasts shown so far. */
	public static void toast(String want) {
		waitFor(() -> want.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** Types into a text field of the screen. */
	public static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** The text of a TextView in the screen. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Every text shown in the view tree, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}
}
