package com.pelranix.Yuye.entry;

/**
 * Target of SendRequest.getVersion (version/download.php, stu "1", data object). Nothing in the
 * tree calls getVersion or reads this bean, so it declares no fields.
 */
public class AppVersionBean {
	@Override
	public String toString() {
		return "AppVersionBean []";
	}
}
