/*
 * Process-wide wrapper around the system LocationManager with three ways to get a position: the
 * newer of the last GPS and network fixes, continuous updates through registered listeners, and a
 * blocking one-shot read. The one-shot read registers a LocationListenerAdapter, waits on its lock
 * until onLocationChanged delivers a fix or TIMEOUT passes, unregisters it, and falls back to the
 * last known fix. registerLocationListener and unRegisterLocationListener share the two listener
 * fields, so each registration replaces the previous pair.
 */
package com.dorlanex.core.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

public class CombinedLocationProvider {
	private static final String TAG = CombinedLocationProvider.class.getName();
	
	private static CombinedLocationProvider instance;
	
	/**基站定位*/
	private LocationListener networkListner;
	/**GPS定位*/
	private LocationListener gpsListener;
	
	private LocationManager locationManager;
	
	/**
	 * Longest time in milliseconds that getLocation blocks waiting for a fresh fix.
	 */
	private final static long TIMEOUT = 7000;
	
	/**
	 * Double-checked creation; only the first caller's context is used, later ones are ignored.
	 */
	public static CombinedLocationProvider getInstance(Context context) {
		if (instance == null) {
			synchronized (CombinedLocationProvider.class) {
				if (instance == null) {
					instance = new CombinedLocationProvider(context);
				}
			}
		}
		return instance;
	}

	private CombinedLocationProvider(Context context) {
		this.gpsListener = null;
		this.networkListner = null;
		
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * 获取最近的定位，包括gps和基站定位
	 * @return Location
	 */
	public Location getLastKnownLocation() {
		Location location = null;
		Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (gpsLocation != null && networkLocation != null) {
			long gpstime = gpsLocation.getTime();
			long networkTime = networkLocation.getTime();
			// The newer fix by getTime wins; equal times pick the network fix.
			if (gpstime > networkTime) {
				location = gpsLocation;
			} else {
				location = networkLocation;
			}
		} else if (gpsLocation != null) {
			location = gpsLocation;
		} else if (networkLocation != null) {
			location = networkLocation;
		}
		return location;
	}

	/**
	 * 启动定位接收器
	 * @return void
	 */
	public void registerLocationListener() {
		// Listeners from an earlier call are removed before they are replaced.
		unRegisterLocationListener();
		// 基站定位
		networkListner = new LocationListenerAdapter();
		// Network updates arrive at most every 3 s and GPS updates every 5 s, with no minimum
		// distance.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, networkListner);
		
		// GPS定位
		gpsListener = new LocationListenerAdapter();
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, gpsListener);
	}

	/**
	 * 移除定位接收器
	 * @return void
	 */
	public void unRegisterLocationListener() {
		if (networkListner != null) {
			locationManager.removeUpdates(networkListner);
		}
		if (gpsListener != null) {
			locationManager.removeUpdates(gpsListener);
		}
	}

	/**
	 * 获取位置
	 * (优先使用基站定位，否则使用GPS；等待超时或无结果时返回最近已知位置)
	 * @return Location
	 */
	public Location getLocation() {		
		Location location = null;
		try{
			// Proceeds if either provider is enabled.
			boolean isEnableState = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			isEnableState|=locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (isEnableState) {
				Looper looper = Looper.getMainLooper();
				LocationListenerAdapter listener = new LocationListenerAdapter();
				// The network provider is preferred; GPS is requested only when network is
				// disabled.
				if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener, looper);
				}
				else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				{
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, looper);
				}
				// Blocks the caller up to TIMEOUT; the listener is removed right after the wait
				// whether or not a fix arrived.
				location = listener.getLocation(TIMEOUT);
				locationManager.removeUpdates(listener);
			}
			if(location == null){//没有基站gps相关开关开启或者其他异常情况
				location = getLastKnownLocation();
			}
		}catch(IllegalArgumentException e){
			// The location found so far is returned, which is null if the exception came before
			// any assignment.
			Log.w(TAG,"NETWORK location provider not support");
		}
		return location;
	}
	/**
	 * 基站和GPS定位接收器
	 */
	class LocationListenerAdapter implements LocationListener{
		/**
		 * Guards the location field and carries the wait/notify handshake with onLocationChanged.
		 */
		final Object lock = new Object();
		Location location = null;
		
		private LocationListenerAdapter() {
		}
		
		/**
		 * Returns at once if a fix already came; otherwise waits up to timeout, and a timeout,
		 * early wakeup or interrupt returns the current value, possibly null.
		 */
		public Location getLocation(long timeout){
			if(location == null){
				synchronized (lock) {
					if (location == null) {
						try {
							lock.wait(timeout);
							return location;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					return location;
				}
			}
			return location;
		}
		
		@Override
		public void onLocationChanged(Location location) {				
			synchronized (lock) {
				// Each new fix overwrites the last and wakes a thread waiting in getLocation.
				this.location=location;
				lock.notify();
			}
		}

		@Override
		public void onProviderDisabled(String provider) {				
		}

		@Override
		public void onProviderEnabled(String provider) {				
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {			
		}		
	}
}
