/*
 * Wraps two location paths. On the platform LocationManager path, requestLocation picks GPS or
 * network, reverse geocodes the last known fix through ReverseGeocodeTask, and registers a
 * LocationListener for updates. On the Baidu LocationClient path, the client is configured by
 * createDefaultOption and reports through BaiduLocationListener. Both paths report to a Handler
 * with MSG_SUCCESS or MSG_FAILURE and a String in obj. The private constructor sets the static
 * locationManager and locationClient, so getInstance must run before any instance method. The
 * static helpers work without the singleton.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.teldalix.daokoudai.daokoujihua.common.util.ToastUtils;

import java.util.List;

/**
 * 位置服务提供类，返回位置信息
 */
@SuppressWarnings("deprecation")
public class LocationHelper {
  /**
   * The first getInstance call sets instance and both static clients; a Context passed in later
   * calls is ignored.
   */
  private static LocationHelper instance = null;
  private static LocationManager locationManager = null;
  static LocationClient locationClient = null;
  
  /**
   * These are the Message.what codes shared by BaiduLocationListener and ReverseGeocodeTask.
   */
  public static final int MSG_SUCCESS = 10;
  public static final int MSG_FAILURE = 11;
  
  private LocationHelper(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // The field is package-visible because BaiduLocationListener stops this same client after each
    // result.
    locationClient = new LocationClient(context);
  }
  
  /**
   * 单例
   */
  public static LocationHelper getInstance(Context context) {
    // The outer check skips locking once the instance exists; the inner check stops two threads
    // from both constructing it.
    if (instance == null) {
      synchronized (LocationHelper.class) {
        if (instance == null) {
          instance = new LocationHelper(context);
        }
      }
    }
    return instance;
  }

  /**
   * 判断是否有GPS提供LocationProvider
   * @param context
   * @return
   */
  public static boolean hasGpsProvider(Context context) {
    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // Returns false instead of throwing when the service or the provider list is missing; GPS
    // counts here whether or not it is enabled.
    if (locationManager == null) return false;
    List<String> providers = locationManager.getAllProviders();
    if (providers == null) return false;
    return providers.contains(LocationManager.GPS_PROVIDER);
  }
  
  /**
   * 打开位置信息设置
   * @param context
   */
  public final static void openLocationSettings(final Context context) {
    // Builds an explicit broadcast to the settings app's widget provider and sends it through a
    // PendingIntent; a cancelled intent is only logged.
    Intent locationIntent = new Intent();
    locationIntent.setClassName("com.android.settings",
     "com.android.settings.widget.SettingsAppWidgetProvider");
    locationIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
    locationIntent.setData(Uri.parse("custom:3"));
    try {
      PendingIntent.getBroadcast(context, 0, locationIntent, 0).send();
    }
    catch (PendingIntent.CanceledException e) {
      e.printStackTrace();
    }
  }

  /**
   * 判断位置服务是否可用
   * @param context
   * @return
   */
  public final static boolean isLocationEnabled(Context context) {
    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // Either provider is enough: for example, GPS off and network on returns true.
    boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    return gps || network;
  }

  /**
   * 注册监听位置信息的LocationListener
   * @param handler
   * @param listener
   */
  public void requestLocation(Handler handler, LocationListener listener) {
    if (locationManager == null) {
      ToastUtils.showToast("没有可用的位置提供器");
      return;
    }
    // getProviders(true) lists only enabled providers, and GPS is chosen over network when both
    // are on.
    List<String> providers = locationManager.getProviders(true);
    String provider;
    if (providers.contains(LocationManager.GPS_PROVIDER)) {
      provider = LocationManager.GPS_PROVIDER;
    }
    else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
      provider = LocationManager.NETWORK_PROVIDER;
    }
    else {
      ToastUtils.showToast("没有可用的位置提供器");
      return;
    }
    // A cached fix, if one exists, is resolved at once on a background thread, so the handler may
    // get an address before the first update.
    Location location = locationManager.getLastKnownLocation(provider);
    if (location != null) {
      reverseGeocode(handler, location);
    }
    // Updates come at least 500 ms apart and after at least 1 m of movement; the listener keeps
    // receiving until removeLocationUpdates is called with it.
    locationManager.requestLocationUpdates(provider, 500, 1, listener);
  }
  
  /**
   * 根据指定位置解析地址
   * @param handler
   * @param location
   */
  public void reverseGeocode(Handler handler, final Location location) {
    // Starts a new thread on each call; results arrive through the handler, not as a return value.
    Thread task = new Thread(new ReverseGeocodeTask(this, location, handler));
    task.start();
  }
  
  public void removeLocationUpdates(LocationListener listener) {
    if (locationManager != null) {
      locationManager.removeUpdates(listener);
    }
  }

  /**
   * getter / setter & api methods
   */
  public LocationClient getLocationClient() {
    return locationClient;
  }
  
  public void setClientOption(LocationClientOption option) {
    locationClient.setLocOption(option);
  }
  
  public void registerListener(BDLocationListener listener) {
    locationClient.registerLocationListener(listener);
  }

  public void unregisterListener(BDLocationListener listener) {
    locationClient.unRegisterLocationListener(listener);
  }

  public void startLocation() {
    locationClient.start();
  }
  
  public void stopLocation() {
    // stop() is called only when isStarted() returns true.
    if (locationClient.isStarted()) {
      locationClient.stop();
    }
  }
  
  public static LocationClientOption createDefaultOption() {
    LocationClientOption mOption = new LocationClientOption();
    mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    mOption.setCoorType("bd09ll");
    // With a scan span of 0, and the listener stopping the client after each result, each fix
    // needs its own startLocation call.
    mOption.setScanSpan(0);
    // Address and description are needed because BaiduLocationListener builds its success text
    // from getAddrStr and getLocationDescribe.
    mOption.setIsNeedAddress(true);
    mOption.setOpenGps(true);
    mOption.setLocationNotify(true);
    mOption.setIsNeedLocationDescribe(true);
    mOption.setIsNeedLocationPoiList(true);
    mOption.setIgnoreKillProcess(false);
    mOption.SetIgnoreCacheException(false);
    mOption.setEnableSimulateGps(false);
    return mOption;
  }
  
  public static BDLocationListener createBaiduListener(Handler handler) {
    // Each call creates a new listener; keep the reference so unregisterListener can remove it.
    return new BaiduLocationListener(handler);
  }
}
