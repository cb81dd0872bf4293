/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): after start() it delivers
 * a fix to the registered listeners on the main thread, again every scan span (>= 1 s) until stop().
 * With GPS allowed and a GPS position known to the phone (LocationManager) the fix is a GPS fix;
 * otherwise it is a network fix at the phone's network position, with the address that the phone's
 * Geocoder gives when one is asked for. With neither position known it is the SDK's no-fix result.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
		Location gps = option.openGps ? lastKnown(LocationManager.GPS_PROVIDER) : null;
		Location net = gps == null ? lastKnown(LocationManager.NETWORK_PROVIDER) : null;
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
		} else if (net != null) {
			l.locType = BDLocation.TypeNetWorkLocation;
			l.latitude = net.getLatitude();
			l.longitude = net.getLongitude();
			l.radius = net.getAccuracy();
			if (option.needAddress) {
				address(l);
			}
		} else {
			l.locType = 62; // the SDK's "no fix could be made"
			l.latitude = Double.MIN_VALUE; // the SDK's mark for "no coordinate"
			l.longitude = Double.MIN_VALUE;
		}
		return l;
	}

	private Location lastKnown(String provider) {
		try {
			return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(provider);
		} catch (SecurityException e) {
			return null; // no location permission
		}
	}

	/** The address of the fix from the phone's geocoder; none when it has none. */
	private void address(BDLocation l) {
		try {
			List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(l.latitude, l.longitude, 1);
			if (found != null && !found.isEmpty()) {
				Address a = found.get(0);
				l.addrStr = a.getAddressLine(0);
				l.province = a.getAdminArea();
				l.city = a.getLocality();
			}
		} catch (IOException e) {
			// the geocoder could not be reached: no address
		}
	}
}
