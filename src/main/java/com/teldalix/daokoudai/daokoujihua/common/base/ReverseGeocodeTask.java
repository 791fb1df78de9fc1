/*
 * Reverse geocodes one Location over HTTP on the thread that LocationHelper.reverseGeocode starts.
 * It builds a latlng query from the geocode.url system property or a default public geocoding
 * endpoint, and asks for Chinese results. It first posts a MSG_SUCCESS message holding the status
 * code followed by "r". On status 200 with a non-empty results array, it posts a second
 * MSG_SUCCESS holding the first formatted_address.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import android.location.Location;
import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析地址的异步任务
 */
class ReverseGeocodeTask implements Runnable {
  final Location location;
  final Handler handler;
  final LocationHelper owner;

  ReverseGeocodeTask(LocationHelper owner, Location location, Handler handler) {
    this.owner = owner;
    this.location = location;
    this.handler = handler;
  }

  @Override
  public void run() {
    HttpClient httpClient = new DefaultHttpClient();
    try {
      StringBuilder url = new StringBuilder();
      // For example, latitude 31.2 and longitude 121.5 append ?latlng=31.2,121.5&sensor=true to
      // the base URL.
      url.append(System.getProperty("geocode.url", "https://maps.googleapis.com/maps/api/geocode/json")).append("?latlng=");
      url.append(this.location.getLatitude()).append(",");
      url.append(this.location.getLongitude()).append("&sensor=true");
      HttpGet httpGet = new HttpGet(url.toString());
      httpGet.addHeader("Accept-Language", "zh-CN");
      HttpResponse response = httpClient.execute(httpGet);
      Message msg = new Message();
      msg.what = LocationHelper.MSG_SUCCESS;
      // For example "200r" or "404r", sent before the body is read.
      msg.obj = response.getStatusLine().getStatusCode() + "r";
      handler.sendMessage(msg);
      if (response.getStatusLine().getStatusCode() == 200) {
        HttpEntity entity = response.getEntity();
        String result = EntityUtils.toString(entity);
        JSONObject jsonObj = new JSONObject(result);
        JSONArray arr = jsonObj.getJSONArray("results");
        // An empty results array sends nothing more, and only the first result is used.
        if (arr.length() > 0) {
          String address = arr.getJSONObject(0).getString("formatted_address");
          msg = new Message();
          msg.what = LocationHelper.MSG_SUCCESS;
          msg.obj = address;
          handler.sendMessage(msg);
        }
      }
    }
    catch (Exception e) {
      // Network and JSON errors are only printed, and the handler gets no message for them.
      e.printStackTrace();
    }
    finally {
      // Runs on every path, releasing the client's connections whether the request succeeded or
      // threw.
      httpClient.getConnectionManager().shutdown();
    }
  }
}
