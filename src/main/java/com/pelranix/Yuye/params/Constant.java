/*
 * Holds app-wide constants: an intent key for a redirect target class, a shared month-day-time
 * formatter and a developer-mode switch.
 */
package com.pelranix.Yuye.params;

import java.text.SimpleDateFormat;

/**
 * Constant.java
 * 常量类
 */
public interface Constant {
	static final String REDIRECT_ACTIVITY_CLASSNAME = "_redirectActivityClassName";
	public static SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  HH：mm");
	static class Config {
		/** 是否为开发者模式，true：开发者模式 false：用户模式**/
		public static final boolean DEVELOPER_MODE = false;
	}

}
