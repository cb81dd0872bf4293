/*
 * Settings screen that wipes the preferences, toggles push notifications (persisted as "tuisong")
 * and opens three web pages in WebActivity2. It also offers an update check that compares the
 * installed version code with one stored in preferences. If the stored code is newer, a dialog can
 * start DownLoadFileThreadTask on a background thread while the shared ProgressDialog pd shows.
 * After the download, matchesInstalledPackage compares the package name and signatures. A matching
 * file is installed; otherwise the file is deleted and the handler receives DOWNLOAD_ERROR on the
 * main thread, shows a toast and dismisses pd. apkPath, read in initView, is the download source.
 */
package com.pelranix.Yuye;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.pelranix.Yuye.utils.DownLoadFileTask;
import com.pelranix.Yuye.utils.MyToast;

import java.io.File;
import java.util.Arrays;

/**
 * 设置界面
 */
public class SetTingsActivity extends BaseActivity {

	private RelativeLayout back, rl_about_us, rl_double, jianyi, shengming,
			guanyu,rl_switch_sound;
	private TextView tv_main_title, tv_version_new;
	private Button btn_settings;
	private Context context;
	private SharedPreferences sp;
	private Intent intent;
	private ImageView iv_switch_close_sound, iv_switch_open_sound;

	private String apkPath;
	private ProgressDialog pd;
	/**
	 * The only message code the handler reacts to; any other what value is ignored.
	 */
	private static final int DOWNLOAD_ERROR = 4;
	private String version_name_now;
	private int version_code_now;
	private String version_name_new;
	private int version_code_new;

	@Override
	public void initView() {
		setContentView(R.layout.activity_settings);
		context = this;
		// 初始化sp
		sp = getSharedPreferences("config", MODE_PRIVATE);
		// 初始化布局元素
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		btn_settings = (Button) findViewById(R.id.btn_settings);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("系统设置");
		rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
		rl_double = (RelativeLayout) findViewById(R.id.rl_double);
		jianyi = (RelativeLayout) findViewById(R.id.jianyi);
		shengming = (RelativeLayout) findViewById(R.id.shengming);
		guanyu = (RelativeLayout) findViewById(R.id.guanyu);
		rl_switch_sound = (RelativeLayout) findViewById(R.id.rl_switch_sound);
		iv_switch_open_sound = (ImageView) findViewById(R.id.iv_switch_open_sound);
		iv_switch_close_sound = (ImageView) findViewById(R.id.iv_switch_close_sound);

		// Empty when no download path has been stored; it is passed unchanged to the download
		// task.
		apkPath = sp.getString("apkPath", "");

		tv_version_new = (TextView) findViewById(R.id.tv_version_new);
		version_name_now = getVersionName();
		// Defaults to the installed version name, so the two names match when nothing is stored.
		version_name_new = sp
				.getString("verison_name_new", version_name_now);
		
		// Push defaults to on. Exactly one of the two switch images is visible, and onClick reads
		// that visibility as the current toggle state.
		boolean kai = sp.getBoolean("tuisong", true);
		if (kai) {			
			iv_switch_open_sound.setVisibility(View.VISIBLE);
			iv_switch_close_sound.setVisibility(View.INVISIBLE);
		}else {
			iv_switch_close_sound.setVisibility(View.VISIBLE);
			iv_switch_open_sound.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		case R.id.btn_settings:
			// 清空偏好设置
			sp.edit().clear().commit();
			sp.edit().putBoolean("isFirst", false).commit();
			back();
			break;

		case R.id.rl_switch_sound:
			MyToast mt = new MyToast(context);
			PushAgent mPushAgent = PushAgent.getInstance(context);
			// State is taken from which image is visible, not from the stored "tuisong" value. The
			// image, the preference and the push agent are then flipped together.
			if (iv_switch_open_sound.getVisibility() == View.VISIBLE) {
				iv_switch_open_sound.setVisibility(View.INVISIBLE);
				iv_switch_close_sound.setVisibility(View.VISIBLE);
				sp.edit().putBoolean("tuisong", false).commit();
				mPushAgent.disable();
				mt.show("已取消推送通知", 0);
			} else {
				iv_switch_open_sound.setVisibility(View.VISIBLE);
				iv_switch_close_sound.setVisibility(View.INVISIBLE);
				mPushAgent.enable();
				sp.edit().putBoolean("tuisong", true).commit();
				mt.show("已开启推送通知", 0);

			}
			break;
		case R.id.jianyi:
			// Each of the three web entries passes the page address as "web_url" and the page
			// title as "name" to WebActivity2.
			intent = new Intent(context, WebActivity2.class);
			intent.putExtra("web_url",
					"http://app.example/web/app/suggest.html");
			intent.putExtra("name", "建议");
			startActivity(intent);
			break;
		case R.id.shengming:
			intent = new Intent(context, WebActivity2.class);
			intent.putExtra("web_url",
					"http://app.example/web/app/shengming.html");
			intent.putExtra("name", "声明");
			startActivity(intent);
			break;
		case R.id.guanyu:
			intent = new Intent(context, WebActivity2.class);
			intent.putExtra("web_url",
					"http://app.example/web/app/about.html");
			intent.putExtra("name", "关于医帮");
			startActivity(intent);
			break;
		case R.id.rl_about_us:

			// Example: installed code 5 with stored 6 shows the update dialog. With nothing
			// stored, the default equals the installed code, so the up-to-date toast appears. This
			// also holds when getVersionCode falls back to -1.
			version_code_now = getVersionCode();
			version_code_new = sp.getInt("verison_code_new",
					version_code_now);
			if (version_code_new > version_code_now) {
				showUpdataDialog();
			} else {
				new MyToast(context).show("当前已是最新版本", 0);
			}
			break;
		default:
			break;
		}
	}

	long[] mHits = new long[2];

	@Override
	public void setListener() {
		// 设置监听
		back.setOnClickListener(this);
		btn_settings.setOnClickListener(this);
		rl_about_us.setOnClickListener(this);
		rl_double.setOnClickListener(this);
		jianyi.setOnClickListener(this);
		shengming.setOnClickListener(this);
		guanyu.setOnClickListener(this);
		rl_switch_sound.setOnClickListener(this);
	}

	/**
	 * 获取当前程序的版本号
	 */
	private int getVersionCode() {
		// Stays -1 if the package lookup throws.
		int versionCode = -1;
		try {
			// 获取软件版本号，
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionCode = info.versionCode;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private String getVersionName() {

		// Returned as "1.0" if the package lookup throws.
		String versionName = "1.0";
		try {
			// 获取软件版本名
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	private void showUpdataDialog() {
		AlertDialog.Builder buider = new AlertDialog.Builder(this);
		buider.setIcon(android.R.drawable.ic_dialog_info);
		buider.setTitle("升级提醒");
		buider.setMessage("发现新版本，是否更新？");
		buider.setCancelable(true);
		buider.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only downloads when external storage is mounted. The file is always written to
				// /sdcard/new.apk.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					DownLoadFileThreadTask task = new DownLoadFileThreadTask(
							apkPath, "/sdcard/new.apk");
					// pd is assigned before the thread starts because run() passes it to getFile
					// and dismisses it.
					pd = new ProgressDialog(context);
					pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					pd.setMessage("正在下载...");
					pd.show();
					new Thread(task).start();
				} else {
					Toast.makeText(getApplicationContext(), "sd卡不可用",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		// The cancel button adds no action beyond the dialog's own dismissal.
		buider.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		buider.create().show();
	}

	/**
	 * Runs on a worker thread; results reach the UI only through the handler message or the
	 * install intent.
	 */
	private class DownLoadFileThreadTask implements Runnable {
		private String path;
		private String filepath;
		/**
		 * Obtained when the task is created. what stays 0 unless an error path sets it, and the
		 * handler ignores 0.
		 */
		Message message = handler.obtainMessage();

		public DownLoadFileThreadTask(String path, String filepath) {
			this.path = path;
			this.filepath = filepath;
		}

		@Override
		public void run() {
			try {
				File file = DownLoadFileTask.getFile(path, filepath, pd);
				pd.dismiss();
				// A downloaded file is installed only if its package name and signatures match
				// this app; otherwise it is deleted and reported as an error.
				if (matchesInstalledPackage(file)) {
					install(file);
				} else {
					file.delete();
					message.what = DOWNLOAD_ERROR;
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = DOWNLOAD_ERROR;
			} finally {
				// The message is sent on every outcome, but on success its what is 0 and the
				// handler does nothing.
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * 检查安装包的包名和签名是否与当前程序一致
	 */
	private boolean matchesInstalledPackage(File file) {
		// Any exception while reading package info counts as a mismatch and returns false.
		try {
			PackageManager manager = getPackageManager();
			PackageInfo archive = manager.getPackageArchiveInfo(
					file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// Rejects an archive that cannot be parsed, declares a different package name, or
			// carries no signatures.
			if (archive == null
					|| !getPackageName().equals(archive.packageName)
					|| archive.signatures == null
					|| archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = manager.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals requires the same length and an equal Signature at each position, in
			// order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 安装更新的软件
	 * 
	 * @param file
	 */
	private void install(File file) {
		// ACTION_VIEW with the APK MIME type hands the file to the system package installer; the
		// activity finishes before starting it.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		finish();
		startActivity(intent);
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and can
	 * show the toast and dismiss pd.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_ERROR:
				Toast.makeText(getApplicationContext(), "下载文件失败",
						Toast.LENGTH_SHORT).show();
				pd.dismiss();
				break;
			default:
				break;
			}
		}
	};

}
