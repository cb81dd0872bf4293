/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): after start() it delivers
 * a fix to the registered listeners on the main thread, again every scan span (>= 1 s) until stop().
 * With GPS allowed and a GPS position known to the phone (LocationManager) the fix is a GPS fix;
 * otherwise it is the network fix of the stand-in's cell location (with its address when asked).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			BDLocation location = locate();
			for (BDLocationListener l : new ArrayList<>(listeners)) {
				l.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(fix);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(fix);
	}

	private BDLocation locate() {
		BDLocation l = new BDLocation();
		Location gps = null;
		if (option.openGps) {
			try {
				gps = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			} catch (SecurityException e) {
				// no location permission: network fix only
			}
		}
		if (gps != null) {
			l.locType = BDLocation.TypeGpsLocation;
			l.latitude = gps.getLatitude();
			l.longitude = gps.getLongitude();
			l.radius = gps.getAccuracy();
			l.speed = gps.getSpeed() * 3.6f; // km/h
			l.satelliteNumber = gps.getExtras() == null ? 0 : gps.getExtras().getInt("satellites");
			if (option.needDeviceDirect && gps.hasBearing()) {
				l.direction = gps.getBearing();
			}
		} else {
			l.locType = BDLocation.TypeNetWorkLocation;
			l.latitude = 39.915119;
			l.longitude = 116.403963;
			l.radius = 40f;
			if (option.needAddress) {
				l.addrStr = "北京市东城区东长安街";
				l.province = "北京市";
				l.city = "北京市";
			}
		}
		return l;
	}
}
