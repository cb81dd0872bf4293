/*
 * Holder for the newest app version: a numeric version code, a display name and a package download
 * path. SplashActivity copies all three into the "config" preferences when the version query
 * succeeds.
 */
package com.pelranix.Yuye.entry;

/**
 * 最新版本（version/download.php）：版本号、版本名和安装包下载地址
 */
public class AppVersionBean {
	private int versioncode;
	private String versionname;
	private String apkpath;

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getApkpath() {
		return apkpath;
	}

	public void setApkpath(String apkpath) {
		this.apkpath = apkpath;
	}

	@Override
	public String toString() {
		return "AppVersionBean [versioncode=" + versioncode + ", versionname=" + versionname + ", apkpath=" + apkpath + "]";
	}
}
