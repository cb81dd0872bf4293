/*
 * Robolectric tests for the account flows. They drive real activities through shared helpers and
 * check what the screen shows (toasts, views, started intents) and what is left in the config
 * preferences and the server's account records. Most tests log in a new user with a random phone
 * number. Tests that change the server's seed data or version put it back in a finally block.
 * toastNow checks a message the screen raises by itself, and toast checks messages that come after
 * a server call.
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
import static com.pelranix.Yuye.AppTestSupport.whileFailing;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelranix.Yuye.ui.MyGridView;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import backend.StandInServer;
import io.rong.imkit.RongIM;

/** Account: register, log in, password recovery and change, profile, log out, settings, real name, subscriptions, the 账户 tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The app's main preferences file, which holds the login flag, user id, token and settings
	 * flags.
	 */
	private static SharedPreferences config() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
	}

	private static String newPhone() {
		// Always 11 digits: 137 plus a number from 10000000 to 99999998; e.g. a random value of
		// 0.5 gives 13754999999.
		return "137" + (10000000 + (int) (Math.random() * 89999999));
	}

	/** A toast shown at once, before any reply could arrive: the screen caught it itself. */
	private static void toastNow(String want) {
		assertEquals(want, ShadowToast.getTextOfLatestToast());
		// The reset stops a later check from matching this same toast again.
		ShadowToast.reset();
	}

	private static LoginActivity loginScreen() {
		// setup runs create, start, postCreate, resume and visible, so the screen is ready for
		// typing and clicks.
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static void login(LoginActivity la, String phone, String pw) {
		type(la, R.id.et_username, phone);
		type(la, R.id.et_password, pw);
		click(la, R.id.btn_login);
	}

	private static void requestCode(Activity a, String phone) {
		type(a, R.id.et_mobile, phone);
		// The toast confirms that the request was sent, so the code can then be read from the
		// server's account state.
		click(a, R.id.btn_reget_smscaptcha);
		toast("验证码已发送");
	}

	@Test
	public void registerWithSmsCodeThenLoggedIn() {
		String phone = newPhone();
		LoginActivity la = loginScreen();
		// Tapping this row shows the sign-up panel v_zhuyuan on the login screen.
		click(la, R.id.rl_zhuyuan);
		assertEquals(View.VISIBLE, la.findViewById(R.id.v_zhuyuan).getVisibility());
		requestCode(la, phone);
		String code = server().account.code(phone);
		// The code is six digits and never starts with 0.
		assertTrue(code.matches("[1-9][0-9]{5}"));
		type(la, R.id.et_new_pwd, "abc123");
		type(la, R.id.et_comfirm_pwd, "abc123");
		type(la, R.id.et_smscaptcha, code);
		click(la, R.id.btn_complete);
		toast("注册成功");
		toast("登录成功");
		// After signing up, the screen logs the user in and finishes itself.
		assertTrue(la.isFinishing());
		JSONObject u = server().account.byPhone(phone);
		assertEquals("abc123", u.getString("password"));
		assertTrue(config().getBoolean("IsLogin", false));
		assertEquals(u.getIntValue("userid"), config().getInt("userid", 0));
		// Login also connects the chat client, whose current user id is the account's token.
		assertEquals(u.getString("token"), RongIM.getCurrentUserId());
	}

	/** Fills the sign-up form for a new phone, with the code the server sent it. */
	private static void fillSignUp(LoginActivity la) {
		String phone = newPhone();
		requestCode(la, phone);
		type(la, R.id.et_new_pwd, "abc123");
		type(la, R.id.et_comfirm_pwd, "abc123");
		type(la, R.id.et_smscaptcha, server().account.code(phone));
	}

	@Test
	public void leavingBeforeTheLoginReplyStillLogsIn() {
		ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity la = lc.get();
		fillSignUp(la);
		click(la, R.id.btn_complete);
		// The screen is destroyed while the sign-up and login replies are still pending; the
		// toasts and the login flag must still arrive.
		lc.pause().stop().destroy();
		toast("注册成功");
		toast("登录成功");
		assertTrue(config().getBoolean("IsLogin", false));
	}

	@Test
	public void registeredButTheLoginFailsSaysWhy() {
		LoginActivity la = Robolectric.buildActivity(LoginActivity.class).setup().get();
		fillSignUp(la);
		// Only the login endpoint fails, so completing the sign-up ends in the connection error
		// toast and the app stays logged out.
		whileFailing("/Api_inc/User/login.php", () -> {
			click(la, R.id.btn_complete);
			toast("服务器连接失败，请重试");
		});
		assertFalse(config().getBoolean("IsLogin", false));
	}

	@Test
	public void registerRefusals() {
		LoginActivity la = loginScreen();
		// The refusals follow the form's order of checks: phone, password, confirmation, then
		// code.
		click(la, R.id.btn_complete);
		toastNow("请输入手机号码");
		// A 7-digit number is refused as malformed before any code is requested.
		type(la, R.id.et_mobile, "1370000");
		click(la, R.id.btn_reget_smscaptcha);
		toastNow("请输入正确手机号码");
		type(la, R.id.et_mobile, newPhone());
		click(la, R.id.btn_complete);
		toastNow("密码不能为空");
		type(la, R.id.et_new_pwd, "abc123");
		type(la, R.id.et_comfirm_pwd, "abc124");
		click(la, R.id.btn_complete);
		toastNow("密码不一致");
		// The confirmation differs only in case and is still refused, so the comparison is
		// case-sensitive.
		type(la, R.id.et_comfirm_pwd, "ABC123");
		click(la, R.id.btn_complete);
		toastNow("密码不一致");
		type(la, R.id.et_comfirm_pwd, "abc123");
		click(la, R.id.btn_complete);
		toastNow("请输入验证码");

		String phone = newPhone();
		requestCode(la, phone);
		String code = server().account.code(phone);
		// Picks a code that can't equal the real one: 654321 if the real code is 123456, otherwise
		// 123456.
		type(la, R.id.et_smscaptcha, code.equals("123456") ? "654321" : "123456");
		click(la, R.id.btn_complete);
		toast("请输入正确验证码");
		// A phone number that is already registered gets the server's refusal.
		type(la, R.id.et_mobile, "13800000000");
		click(la, R.id.btn_complete);
		toast("该用户已注册");
		// None of the refused attempts left an account for the phone that asked for a code.
		assertEquals(null, server().account.byPhone(phone));
	}

	@Test
	public void loginSavesProfile() {
		String phone = newPhone();
		JSONObject u = server().account.addUser(phone, "123456");
		// dylist is copied into config as ids exactly as given, empty fields included.
		u.put("dylist", "1,,,14,");
		LoginActivity la = loginScreen();
		login(la, phone, "123456");
		toast("登录成功");
		assertTrue(la.isFinishing());
		assertTrue(config().getBoolean("IsLogin", false));
		assertEquals(u.getIntValue("userid"), config().getInt("userid", 0));
		assertEquals(phone, config().getString("phone", null));
		assertEquals(u.getString("nickname"), config().getString("nickname", null));
		assertEquals(u.getString("token"), config().getString("token", null));
		assertEquals("1,,,14,", config().getString("ids", null));
		assertEquals(u.getString("token"), RongIM.getCurrentUserId());
	}

	@Test
	public void loginRefusals() {
		String phone = newPhone();
		server().account.addUser(phone, "123456");
		LoginActivity la = loginScreen();
		click(la, R.id.btn_login);
		toastNow("用户名不能为空");
		type(la, R.id.et_username, phone);
		click(la, R.id.btn_login);
		toastNow("密码不能为空");
		// A wrong password is refused by the server; after that, a failing login endpoint gives
		// the connection error instead.
		login(la, phone, "654321");
		toast("帐号或密码错误，请重新登录");
		whileFailing("/Api_inc/User/login.php", () -> {
			login(la, phone, "123456");
			toast("服务器连接失败，请重试");
		});
		assertFalse(la.isFinishing());
		assertFalse(config().getBoolean("IsLogin", false));
	}

	@Test
	public void forgottenPasswordIsReset() {
		String phone = newPhone();
		server().account.addUser(phone, "111111");
		LoginActivity la = loginScreen();
		click(la, R.id.tv_forget_password);
		ForgetActivity forget = follow(ForgetActivity.class);
		requestCode(forget, phone);
		String code = server().account.code(phone);
		// A wrong code is refused before the right one is accepted.
		type(forget, R.id.et_smscaptcha, code.equals("123456") ? "654321" : "123456");
		click(forget, R.id.btn_complete);
		toast("请输入正确验证码");
		type(forget, R.id.et_smscaptcha, code);
		click(forget, R.id.btn_complete);
		toast("验证成功");
		ChangeForgetActivity change = follow(ChangeForgetActivity.class);
		// On this screen et_mobile and et_smscaptcha take the new password and its repeat; five
		// characters are refused before any request.
		type(change, R.id.et_mobile, "22222");
		type(change, R.id.et_smscaptcha, "22222");
		click(change, R.id.btn_complete);
		toastNow("密码长度必须大于6位");
		// Six characters are accepted.
		type(change, R.id.et_mobile, "222222");
		type(change, R.id.et_smscaptcha, "222222");
		click(change, R.id.btn_complete);
		toast("修改成功");
		assertTrue(change.isFinishing());
		// Both reset screens finish, which leaves the login screen showing.
		assertTrue(forget.isFinishing());

		// The old password no longer logs in, and the new one does.
		login(la, phone, "111111");
		toast("帐号或密码错误，请重新登录");
		login(la, phone, "222222");
		toast("登录成功");
	}

	@Test
	public void profileShowsAndSavesFields() {
		JSONObject u = loginNewUser();
		int userid = u.getIntValue("userid");
		ActivityController<ProfileActivity> pc = Robolectric.buildActivity(ProfileActivity.class,
				new Intent().putExtra("userid", userid)).setup();
		ProfileActivity p = pc.get();
		// Profile fields come from a server reply, so the test waits for the account field to
		// fill.
		waitFor(() -> u.getString("phone").equals(text(p, R.id.tv_account)));
		assertEquals(u.getString("nickname"), text(p, R.id.tv_nickname));

		click(p, R.id.rl_sex);
		// Item 1 of the sex list is saved on the server as 女.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		toast("性别上传成功");
		assertEquals("女", u.getString("sex"));

		click(p, R.id.rl_birthday);
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The date picker opens at the year 1980.
		assertEquals(1980, dp.getDatePicker().getYear());
		// Month 2 is zero-based March, so the server stores the zero-padded date 1990-03-07.
		dp.updateDate(1990, 2, 7);
		dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast("生日上传成功");
		assertEquals("1990-03-07", u.getString("birthday"));

		click(p, R.id.rl_nickname);
		PetNameActivity pet = follow(PetNameActivity.class);
		assertEquals(u.getString("nickname"), text(pet, R.id.name_edit));
		// An empty nickname is refused by the screen before any request is sent.
		type(pet, R.id.name_edit, "");
		click(pet, R.id.rl_main_right);
		toastNow("昵称不能为空");
		type(pet, R.id.name_edit, "小明同学");
		click(pet, R.id.rl_main_right);
		toast("昵称上传成功");
		assertTrue(pet.isFinishing());
		// The new nickname is also kept in config, so other screens can show it without a request.
		assertEquals("小明同学", config().getString("nickname", null));

		click(p, R.id.rl_address);
		PlaceActivity place = follow(PlaceActivity.class);
		// A two-character city is refused with the 3-10 character rule; three characters pass.
		type(place, R.id.et_city, "北京");
		type(place, R.id.et_xiaoqu, "朝阳小区");
		click(place, R.id.rl_main_right);
		toast("城市必须是3-10字之间");
		type(place, R.id.et_city, "北京市");
		click(place, R.id.rl_main_right);
		toast("地址保存成功");

		// Pause and resume make the profile reload, and all the saved fields show together.
		pc.pause().resume();
		waitFor(() -> "北京市朝阳小区".equals(text(p, R.id.tv_address)));
		assertEquals("小明同学", text(p, R.id.tv_nickname));
		assertEquals("女", text(p, R.id.tv_sex));
		assertEquals("1990-03-07", text(p, R.id.tv_birthday));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a cropper's empty file decodes to nothing, as on a phone
	public void avatarFromCropIsUploaded() throws Exception {
		// The avatar is saved on external storage, so it must report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		JSONObject u = loginNewUser();
		int userid = u.getIntValue("userid");
		ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("userid", userid))
				.setup().get();
		click(p, R.id.rl_head);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 本地图库
		IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		// Returning a gallery image makes the profile start the cropper and wait for its result.
		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		File saved = new File(Environment.getExternalStorageDirectory(), "zmyy/" + userid + ".jpg");
		shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK, null); // the cropper wrote nothing
		// With no crop output nothing is decoded, so no avatar file is written.
		assertFalse(saved.exists());
		// The cropper is told to write to the file in EXTRA_OUTPUT; a real JPEG is written there
		// to act as its output.
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream fos = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, fos);
		}
		shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		toast("头像上传成功");
		// The uploaded bytes match the file ImageTools wrote at <external
		// storage>/zmyy/<userid>.jpg.
		assertArrayEquals(Files.readAllBytes(saved.toPath()), server().account.avatars.get(userid));
		// The new picture path comes in a later reply and is then copied into config.
		waitFor(() -> u.getString("picpath").equals(config().getString("picpath", null)));
	}

	@Test
	public void changePasswordWhileLoggedIn() {
		JSONObject u = loginNewUser();
		PassWordUpdateActivity a = Robolectric.buildActivity(PassWordUpdateActivity.class,
				new Intent().putExtra("userid", u.getIntValue("userid"))).setup().get();
		type(a, R.id.et_oldpassword, "111111");
		// Five characters are refused before any request.
		type(a, R.id.et_newpassword, "65432");
		type(a, R.id.et_newpassword2, "65432");
		click(a, R.id.rl_main_right);
		toastNow("新密码长度必须大于6位");
		type(a, R.id.et_newpassword, "654321");
		type(a, R.id.et_newpassword2, "654321");
		click(a, R.id.rl_main_right);
		// A wrong old password is refused by the server.
		toast("请输入正确的密码");
		// 123456 is the account's real password, so this attempt goes through.
		type(a, R.id.et_oldpassword, "123456");
		click(a, R.id.rl_main_right);
		toast("密码修改成功");
		assertTrue(a.isFinishing());
		assertEquals("654321", u.getString("password"));
	}

	private static MainActivity mainOnMeTab(ActivityController<MainActivity> mc) {
		// setup, then a tap on rb_me, which switches to the account tab.
		MainActivity m = mc.setup().get();
		click(m, R.id.rb_me);
		return m;
	}

	@Test
	public void logoutFromProfileAndSettings() {
		loginNewUser();
		// zixun_userid is set here to check that logging out leaves it in place.
		config().edit().putInt("zixun_userid", 9).commit();
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class);
		MainActivity m = mainOnMeTab(mc);
		click(m, R.id.rl_gerenxinxi);
		ProfileActivity p = follow(ProfileActivity.class);
		// On the profile screen, btn_settings logs the user out and closes the screen.
		click(p, R.id.btn_settings);
		assertTrue(p.isFinishing());
		assertFalse(config().getBoolean("IsLogin", true));
		// Logging out writes isFirst as false, keeps zixun_userid and removes userid.
		assertFalse(config().getBoolean("isFirst", true));
		assertEquals(9, config().getInt("zixun_userid", 0));
		assertFalse(config().contains("userid"));
		// Resuming the main screen redraws the account tab in its logged-out state.
		mc.pause().resume();
		assertEquals("请登录", text(m, R.id.tv_nickname));

		loginNewUser();
		mc.pause().resume();
		click(m, R.id.rl_xitongshezhi);
		SetTingsActivity s = follow(SetTingsActivity.class);
		click(s, R.id.btn_settings);
		assertTrue(s.isFinishing());
		// Logging out from settings also removes token and device_token.
		for (String key : new String[] { "IsLogin", "userid", "token", "device_token" }) {
			assertFalse(key, config().contains(key));
		}
		assertFalse(config().getBoolean("isFirst", true));
		mc.pause().resume();
		assertEquals("请登录", text(m, R.id.tv_nickname));
	}

	@Test
	public void settingsSwitchPushUpdatesAndPages() throws Exception {
		loginNewUser();
		SetTingsActivity s = Robolectric.buildActivity(SetTingsActivity.class).setup().get();
		View on = s.findViewById(R.id.iv_switch_open_sound);
		View off = s.findViewById(R.id.iv_switch_close_sound);
		assertEquals(View.VISIBLE, on.getVisibility());
		// Each tap swaps the two switch images, stores tuisong and turns the push agent on or off
		// to match.
		click(s, R.id.rl_switch_sound);
		toastNow("已取消推送通知");
		assertEquals(View.VISIBLE, off.getVisibility());
		assertEquals(View.INVISIBLE, on.getVisibility());
		assertFalse(config().getBoolean("tuisong", true));
		assertFalse(PushAgent.getInstance(s).isEnabled());
		click(s, R.id.rl_switch_sound);
		toastNow("已开启推送通知");
		assertTrue(config().getBoolean("tuisong", false));
		assertTrue(PushAgent.getInstance(s).isEnabled());

		click(s, R.id.rl_about_us);
		// No newer version has been stored yet, so the check reports that the app is up to date.
		toastNow("当前已是最新版本");

		int[] rows = { R.id.jianyi, R.id.shengming, R.id.guanyu };
		String[] names = { "建议", "声明", "关于医帮" };
		String[] pages = { "suggest", "shengming", "about" };
		// rows, names and pages line up by index: each row opens WebActivity2 with its title and
		// its own page.
		for (int i = 0; i < 3; i++) {
			click(s, rows[i]);
			Intent web = nextStarted(WebActivity2.class);
			assertEquals(names[i], web.getStringExtra("name"));
			assertEquals("http://app.example/web/app/" + pages[i] + ".html", web.getStringExtra("web_url"));
		}
	}

	/** The start, then 账户 → 系统设置 as the user goes there, once the start has stored the latest version. */
	private static SetTingsActivity settingsAfterStart(int latest) {
		// isFirst is set to false before the splash runs, then the test waits for the splash to
		// store the latest version code in config.
		loginNewUser();
		config().edit().putBoolean("isFirst", false).commit();
		Robolectric.buildActivity(SplashActivity.class).setup();
		waitFor(() -> config().getInt("verison_code_new", 0) == latest);
		MainActivity m = follow(MainActivity.class);
		click(m, R.id.rb_me);
		click(m, R.id.rl_xitongshezhi);
		return follow(SetTingsActivity.class);
	}

	@Test
	public void startFetchesTheLatestVersionForTheUpdateCheck() throws Exception {
		// The server's latest version is code 2, named 1.1.
		SetTingsActivity s = settingsAfterStart(2);
		assertEquals("1.1", config().getString("verison_name_new", null));
		click(s, R.id.rl_about_us);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("升级提醒", shadowOf(d).getTitle().toString());
		assertEquals("发现新版本，是否更新？", shadowOf(d).getMessage().toString());
		// Declining closes the dialog once the main looper has run.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());

		// The download needs external storage to report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(s, R.id.rl_about_us);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The download's progress dialog, whose maximum is set from the response length.
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		toast("下载文件失败"); // the stand-in's file is no package of this app
		try (InputStream apk = StandInServer.class.getResourceAsStream("update.apk")) {
			// The maximum equals the update file's size in bytes, as DownLoadFileTask sets it from
			// the declared content length.
			assertEquals(apk.readAllBytes().length, pd.getMax());
		}
	}

	@Test
	public void noUpdateWhenTheLatestIsNotNewer() {
		JSONObject latest = server().account.version;
		// With the server's latest code at 1, the check reports no update; the finally block sets
		// it back to 2 for the other tests.
		latest.put("versioncode", 1);
		try {
			click(settingsAfterStart(1), R.id.rl_about_us);
			toastNow("当前已是最新版本");
		} finally {
			latest.put("versioncode", 2);
		}
	}

	@Test
	public void realNameData() {
		// A seeded user whose real-name record has exactly one entry.
		JSONObject u = server().account.byPhone("13800000000");
		ShiMingActivity a = Robolectric.buildActivity(ShiMingActivity.class,
				new Intent().putExtra("userid", u.getIntValue("userid"))).setup().get();
		ListView list = (ListView) a.findViewById(R.id.shiming_listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// The row's texts come as label and value pairs, in the order the row lays them out.
		assertEquals(java.util.Arrays.asList("真实姓名", "张三", "身份证号", "110101198001010011", "医疗卡号", "YB20150001",
				"手机号码", "13800000000", "地址", "北京市朝阳小区"), texts(list.getAdapter().getView(0, null, list)));
	}

	/** Whether topic n of group g is drawn selected (white tick). */
	private static boolean selected(ListView list, int g, int n) {
		// Builds row g, then cell n of its topic grid, and checks which drawable resource the tick
		// was made from.
		MyGridView grid = (MyGridView) list.getAdapter().getView(g, null, list).findViewById(R.id.gv_photo);
		View cell = grid.getAdapter().getView(n, null, grid);
		return shadowOf(((ImageView) cell.findViewById(R.id.iv_new)).getDrawable()).getCreatedFromResId() == R.drawable.bai_dui;
	}

	private static ListView loaded(DingYueZhongXinActivity d) {
		ListView list = (ListView) d.findViewById(R.id.bank_listview);
		// The adapter is set only after the reply arrives, so its presence means the list has
		// loaded.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void subscriptionCentreSaves() {
		JSONObject u = loginNewUser();
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class);
		MainActivity m = mainOnMeTab(mc);
		click(m, R.id.dingyue);
		DingYueZhongXinActivity d = follow(DingYueZhongXinActivity.class);
		ListView list = loaded(d);
		assertFalse(selected(list, 0, 0));
		MyGridView grid = (MyGridView) list.getAdapter().getView(0, null, list).findViewById(R.id.gv_photo);
		// Tapping the first topic of the first group selects it.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.rl_item).performClick();
		click(d, R.id.rl_main_right);
		toast("保存成功");
		assertTrue(d.isFinishing());
		// The saved list contains topic id 1, and config's ids matches the server's dylist.
		assertTrue(backend.AccountApi.ids(u.getString("dylist")).contains(1));
		assertEquals(u.getString("dylist"), config().getString("ids", null));

		click(m, R.id.dingyue);
		// When the screen is reopened, the saved topic is drawn as selected.
		assertTrue(selected(loaded(follow(DingYueZhongXinActivity.class)), 0, 0));

		// the 健康养生 tab's grid now shows that topic
		String topic = server().seed.getJSONArray("dingyue").getJSONObject(0).getJSONArray("sonclass")
				.getJSONObject(0).getString("classname");
		click(m, R.id.rb_discover);
		// Resuming reloads the discovery tab, and its pager then lists the topic's class name.
		mc.pause().resume();
		View pager = m.findViewById(R.id.viewpager_dis);
		waitFor(() -> texts(pager).contains(topic));
	}

	/** Save before the list has loaded does nothing; a failed save says so and keeps the screen. */
	@Test
	public void subscriptionCentreUnloadedOrFailingSave() {
		JSONObject u = loginNewUser();
		String saved = u.getString("dylist");
		// Both subscription screens are run through the same unloaded-save and failed-save steps.
		for (Class<? extends Activity> c : Arrays.asList(DingYueZhongXinActivity.class, YueZhongXinActivity2.class)) {
			whileFailing("/Api_inc/user/getdy.php", () -> {
				// While loading fails, the list never fills, so save does nothing and the screen
				// stays open.
				Activity empty = Robolectric.buildActivity(c).setup().get();
				click(empty, R.id.rl_main_right);
				assertFalse(empty.isFinishing());
			});
			Activity a = Robolectric.buildActivity(c).setup().get();
			ListView list = (ListView) a.findViewById(R.id.bank_listview);
			waitFor(() -> list.getAdapter() != null);
			MyGridView grid = (MyGridView) list.getAdapter().getView(0, null, list).findViewById(R.id.gv_photo);
			grid.getAdapter().getView(0, null, grid).findViewById(R.id.rl_item).performClick();
			whileFailing("/Api_inc/user/savedy.php", () -> {
				click(a, R.id.rl_main_right);
				// The failed save shows the connection error and leaves the screen open.
				toast("服务器连接失败，请重试");
			});
			assertFalse(a.isFinishing());
			// The server's dylist is unchanged after the failed saves.
			assertEquals(saved, u.getString("dylist"));
		}
	}

	@Test
	public void subscriptionCentreOfThreeGroupsKeepsLockedTopics() {
		JSONObject u = loginNewUser();
		com.alibaba.fastjson.JSONArray groups = server().seed.getJSONArray("dingyue");
		// The full group list is copied so the finally block can put it back.
		java.util.List<Object> all = new java.util.ArrayList<>(groups);
		// Only the first three groups are kept.
		groups.subList(3, groups.size()).clear();
		try {
			for (int g = 0; g < 3; g++) {
				// Topic 1 of each group gets isbx set to 1, which marks it as locked.
				groups.getJSONObject(g).getJSONArray("sonclass").getJSONObject(1).put("isbx", 1);
			}
			DingYueZhongXinActivity d = Robolectric.buildActivity(DingYueZhongXinActivity.class).setup().get();
			ListView list = loaded(d);
			// The test waits until all three rows are laid out.
			waitFor(() -> list.getChildCount() == 3);
			for (int g = 0; g < 3; g++) {
				// the grid reuses topic 0's cell for the locked topic 1: a tap there changes nothing
				MyGridView grid = (MyGridView) list.getAdapter().getView(g, null, list).findViewById(R.id.gv_photo);
				View cell = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
				cell.findViewById(R.id.rl_item).performClick();
				ImageView tick = (ImageView) cell.findViewById(R.id.iv_new);
				// The locked topic is drawn with the white tick, and the tap leaves topic 0
				// unselected.
				assertEquals(R.drawable.bai_dui, shadowOf(tick.getDrawable()).getCreatedFromResId());
				assertFalse(selected(list, g, 0));
			}
			MyGridView grid = (MyGridView) list.getAdapter().getView(2, null, list).findViewById(R.id.gv_photo);
			// Selects topic 0 of the third group.
			grid.getAdapter().getView(0, null, grid).findViewById(R.id.rl_item).performClick();
			click(d, R.id.rl_main_right);
			toast("保存成功");
			// Only that topic is saved, as id 9; the locked topics drawn with ticks are not
			// written.
			assertEquals("[9]", backend.AccountApi.ids(u.getString("dylist")).toString());
		} finally {
			for (int g = 0; g < 3; g++) {
				// isbx and the full group list are restored so later tests see the seed data
				// unchanged.
				groups.getJSONObject(g).getJSONArray("sonclass").getJSONObject(1).put("isbx", 0);
			}
			groups.clear();
			groups.addAll(all);
		}
	}

	@Test
	public void accountTabLoggedOutAndIn() {
		// rows[i] is expected to open screens[i] once the user is logged in.
		int[] rows = { R.id.rl_myInformation, R.id.btn_info, R.id.fuli, R.id.diyongjin, R.id.dingyue, R.id.tongzhi,
				R.id.rl_chaxun, R.id.rl_binglibaogao, R.id.rl_gerendangan, R.id.rl_tishitongzhi, R.id.rl_xinwendongtai,
				R.id.rl_sirenyisheng, R.id.rl_dingyuejiankang, R.id.rl_gerenxinxi, R.id.rl_xitongshezhi };
		Class<?>[] screens = { ProfileActivity.class, ProfileActivity.class, WebActivity2.class, WebActivity2.class,
				DingYueZhongXinActivity.class, TiShiTongZhiActivity.class, SelectActivity.class,
				BingLiBaoGaoActivity.class, GeRenDangAnActivity.class, TiShiTongZhiActivity.class,
				XinWenDongTaiActivity.class, SiRenYiShengActivity.class, DingYueZhongXinActivity.class,
				ProfileActivity.class, SetTingsActivity.class };
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class);
		MainActivity m = mainOnMeTab(mc);
		assertEquals("请登录", text(m, R.id.tv_nickname));
		assertEquals("0", text(m, R.id.tv_diyongjin));
		// While logged out, every row opens the login screen instead.
		for (int id : rows) {
			click(m, id);
			nextStarted(LoginActivity.class);
		}

		JSONObject u = loginNewUser();
		// dylist "1,,,14," counts as two subscriptions; the empty fields are not counted.
		u.put("dylist", "1,,,14,");
		u.put("money", 12.5f);
		mc.pause().resume();
		assertEquals(u.getString("nickname"), text(m, R.id.tv_nickname));
		// The balance comes in a later reply, so the test waits for it.
		waitFor(() -> "12.5".equals(text(m, R.id.tv_diyongjin)));
		assertEquals("2", text(m, R.id.tv_dingyue));
		assertEquals("0", text(m, R.id.tv_tongzhi));
		for (int i = 0; i < rows.length; i++) {
			click(m, rows[i]);
			Intent next = nextStarted((Class<? extends Activity>) screens[i]);
			// The fuli row's page URL ends with the user's id.
			if (rows[i] == R.id.fuli) {
				assertEquals("http://app.example/web/hd/RenWu/?id=" + u.getIntValue("userid"), next.getStringExtra("web_url"));
			}
		}
	}
}
