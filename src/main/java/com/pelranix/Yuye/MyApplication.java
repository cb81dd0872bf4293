/*
 * Process-wide setup: the ImageLoader singleton is given default settings in Application.onCreate,
 * which runs before any activity, so later calls to ImageLoader.getInstance() find it initialised.
 */
package com.pelranix.Yuye;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化图片加载
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
