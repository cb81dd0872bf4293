/*
 * Shows three drawable guide images in a pager and, on start, copies the asset file test.jpg to
 * external storage unless a non-empty copy is already there. initView runs the copy check and then
 * builds the pager. onResume builds a fresh adapter again, and that adapter also listens for page
 * changes.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nostra13.universalimageloader.utils.IoUtils;
import com.pelranix.Yuye.adapter.GuideAdapter;
import com.pelranix.Yuye.utils.DebugUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 
 * @des 引导页
 * 
 */
public class GuideActivity extends BaseActivity {
	/**
	 * Must be set before loadMainData runs, because the adapter is built from it.
	 */
	private int[] guideImages;// 资源id数组
	private ViewPager vp;
	private Context context;

	@Override
	public void initView() {
		setContentView(R.layout.activity_guide);
		context = this;
		copyDBToSystem("test.jpg");
		vp = (ViewPager) findViewById(R.id.institu_viewpager);

		// 引导页资源
		guideImages = new int[] { 
				R.drawable.guide1, R.drawable.guide2,
				R.drawable.guide3 };

		loadMainData();
	}

	private void copyDBToSystem(final String filename) {
		File sdcardDir = Environment.getExternalStorageDirectory();
		// 创建一个数据库文件
		File file = new File(sdcardDir, filename);
		// A file of length 0 counts as missing and is copied again.
		if (file.exists() && file.length() > 0) {
			DebugUtil.debug("数据库已经拷贝成功,无需拷贝");
		} else {
			// The copy runs off the main thread. Errors are printed and leave no partial copy.
			new Thread(){
				@Override
				public void run() {
					InputStream is = null;
					FileOutputStream fos = null;
					try {
						DebugUtil.debug("拷贝数据库");
						// 得到AssetManager
						AssetManager am = getAssets();
						// 将assets下的指定数据库文件读取到输入流中
						is = am.open(filename);
						File dbfile = new File(getFilesDir(), filename);
						// 准备指定输出的输出流
						fos = new FileOutputStream(file);
						// 输入流写入到指定的输出流里(IO流)
						byte[] buffer = new byte[1024];
						int len;
						while ((len = is.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
						}
						// Both streams are closed here on success; on an exception, the catch
						// closes them instead.
						fos.close();
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
						// A failed copy is closed and removed, so a later start copies it again.
						IoUtils.closeSilently(fos);
						IoUtils.closeSilently(is);
						file.delete();
					}
				}
			}.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadMainData();
	}

	/**
	 * 注册监听器
	 */
	@Override
	public void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	// ----------------请求数据------------
	private void loadMainData() {
		// The same adapter object receives the image ids and the page-change events.
		GuideAdapter adapter = new GuideAdapter(context, guideImages);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(adapter);
	}

}
