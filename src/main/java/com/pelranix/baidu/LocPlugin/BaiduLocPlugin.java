/*
 * Cordova plugin that takes one Baidu location fix and returns it to the page as JSON. The "get"
 * action stops any earlier client, then creates and starts a new one with the shared listener. The
 * listener builds the result, answers the saved callback and stops the client. When push ids are
 * stored, it also posts the fix on a SendPhpData thread. Other actions do nothing but still return
 * true.
 */
package com.pelranix.baidu.LocPlugin;

import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduLocPlugin extends CordovaPlugin {
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private JSONObject jsonObj = new JSONObject();
	/**
	 * Holds only the latest execute's callback, so a fix that arrives late answers the newest
	 * caller.
	 */
	private CallbackContext cc;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		cc = callbackContext;
		if (action.equals("get")) {
			// The old client is stopped so it does not keep running next to the new one.
			if (mLocClient != null) {
				mLocClient.stop();
			}
			mLocClient = new LocationClient(cordova.getActivity());

			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			option.setOpenGps(true);
			option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			// The client asks for a fix every 5000 ms, but the listener stops it after the first
			// fix it handles.
			option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
			option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
			option.setNeedDeviceDirect(true);
			mLocClient.setLocOption(option);// 设置定位参数
			mLocClient.setLocOption(option);
			mLocClient.start();
		}
		return true;
	}

	/**
	 * 监听函数，有位置更新时会调用
	 */
	public class MyLocationListenner implements BDLocationListener {

		public void onReceivePoi(BDLocation poiLocation) {

		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			String type = null;
			String Province = null;
			String City = null;
			if (location == null)
				return;
			try {

				// Each fix gets a fresh object, so GPS-only keys never carry over into a network
				// result.
				jsonObj = new JSONObject();
				double Latitude = location.getLatitude();
				double Longitude = location.getLongitude();
				String AddrStr = location.getAddrStr();
				float Speed = location.getSpeed();
				float SatelliteNumber = location.getSatelliteNumber();

				jsonObj.put("Latitude", Latitude);
				jsonObj.put("Longitude", Longitude);
				jsonObj.put("LocType", location.getLocType());
				jsonObj.put("Radius", location.getRadius());
				jsonObj.put("Direction", location.getDirection());
				// GPS fixes add Speed and SatelliteNumber, and network fixes add address, province
				// and city. Any other type leaves "type" null, and org.json then leaves that key
				// out.
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					type = "GPS";
					jsonObj.put("Speed", Speed);
					jsonObj.put("SatelliteNumber", SatelliteNumber);
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					type = "NETWORK";
					jsonObj.put("AddrStr", AddrStr);

					Province = location.getProvince();
					jsonObj.put("Province", Province);
					Log.d("获取省份", String.valueOf(Province));

					City = location.getCity();
					jsonObj.put("City", City);
				}
				jsonObj.put("type", type);
				cc.success(jsonObj);
				mLocClient.stop();

				SharedPreferences baiduids = cordova.getActivity()
						.getSharedPreferences("push_baidu", 0);
				String userId = baiduids.getString("userId", null);
				String channelId = baiduids.getString("channelId", null);
				Log.d("获取地理位置的网络类型为", "----->" + type);

				Log.d("xxxxxxxxxxxxxxxxxxxxxxxx", String.valueOf(userId));
				Log.d("channelId", String.valueOf(channelId));

				// 推送绑定信息存在时才上报位置
				if (userId != null && !("").equals(userId)
						&& channelId != null && !("").equals(channelId)) {
					Log.d("xxxxxxxxxxxxxxxxxxxxxxxx", userId);
					SendPhpData SendPhpData = new SendPhpData(type, Province,
							City, Latitude, Longitude, AddrStr, Speed,
							SatelliteNumber, userId, channelId);
					SendPhpData.start();
				}

			} catch (JSONException e) {
			}

		}
	}

}
