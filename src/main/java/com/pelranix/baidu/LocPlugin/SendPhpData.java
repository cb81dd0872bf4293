/*
 * Background thread that posts one location report, with the push ids, through
 * GetPostUtil.sendPost, so the network call runs off the listener's thread.
 */
package com.pelranix.baidu.LocPlugin;

import com.pelranix.Yuye.GetPostUtil;

class SendPhpData extends Thread {
	String Device_Type = "Android";
	String type;
	String Province;
	String City;
	double Latitude;
	double Longitude;
	String AddrStr;
	float Speed;
	float SatelliteNumber;
	String userId;
	String channelId;

	/**
	 * The caller's primitive latitude and longitude are boxed as Double on the way in and unboxed
	 * into the double fields here.
	 */
	SendPhpData(String type, String Province, String City, Double Latitude,
			Double Longitude, String AddrStr, float Speed,
			float SatelliteNumber, String userId, String channelId) {
		super();
		this.type = type;
		this.Province = Province;
		this.City = City;
		this.Latitude = Latitude;
		this.Longitude = Longitude;
		this.AddrStr = AddrStr;
		this.Speed = Speed;
		this.SatelliteNumber = SatelliteNumber;
		this.userId = userId;
		this.channelId = channelId;
	}

	@Override
	public void run() {
		// Fields are joined as raw text. A null field, such as Province on a GPS fix, is sent as
		// the word null, and Device_Type is always Android.
		GetPostUtil.sendPost(
				"http://service.example:6666/api/LocPlugin/LocPlugin.php", "type="
						+ type + "&Province=" + Province + "&City=" + City
						+ "&Latitude=" + Latitude + "&Longitude=" + Longitude
						+ "&AddrStr=" + AddrStr + "&Speed=" + Speed
						+ "&SatelliteNumber=" + SatelliteNumber
						+ "&Device_Type=" + Device_Type + "&userId=" + userId
						+ "&channelId=" + channelId);

	}
}
