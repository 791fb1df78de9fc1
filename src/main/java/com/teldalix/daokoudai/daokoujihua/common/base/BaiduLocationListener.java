/*
 * Turns each result from the Baidu location client into one Message for a Handler. Codes 61, 161
 * and 66 give MSG_SUCCESS with the address and location description joined by a space. Codes 167,
 * 63, 62 and any other code give MSG_FAILURE with a fixed Chinese text.
 * LocationHelper.createBaiduListener builds it. It relies on LocationHelper.locationClient already
 * being set, which the first LocationHelper.getInstance call does.
 */
package com.teldalix.daokoudai.daokoujihua.common.base;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位结果监听类，将结果转发给Handler
 */
final class BaiduLocationListener implements BDLocationListener {
  final Handler handler;

  BaiduLocationListener(Handler handler) {
    this.handler = handler;
  }

  @Override
  public void onReceiveLocation(BDLocation loc) {
    // A fresh Message is built per result, and obj is always a String, so receivers can cast it.
    Message msg = new Message();
    if (loc.getLocType() == 61) {
      msg.what = LocationHelper.MSG_SUCCESS;
      // A null address or description turns into the text "null" inside the joined string.
      msg.obj = loc.getAddrStr() + " " + loc.getLocationDescribe();
    }
    else if (loc.getLocType() == 161) {
      msg.what = LocationHelper.MSG_SUCCESS;
      msg.obj = loc.getAddrStr() + " " + loc.getLocationDescribe();
    }
    else if (loc.getLocType() == 66) {
      msg.what = LocationHelper.MSG_SUCCESS;
      msg.obj = loc.getAddrStr() + " " + loc.getLocationDescribe();
    }
    else if (loc.getLocType() == 167) {
      msg.what = LocationHelper.MSG_FAILURE;
      msg.obj = "服务端网络定位失败";
    }
    else if (loc.getLocType() == 63) {
      msg.what = LocationHelper.MSG_FAILURE;
      msg.obj = "网络不同导致定位失败，请检查网络是否通畅";
    }
    else if (loc.getLocType() == 62) {
      msg.what = LocationHelper.MSG_FAILURE;
      msg.obj = "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机";
    }
    else {
      msg.what = LocationHelper.MSG_FAILURE;
      msg.obj = "定位失败";
    }
    // The result is handled later on the handler's Looper thread, not inside this callback.
    handler.sendMessage(msg);
    // Every result, success or failure, ends with stop() on the shared client, the same call
    // stopLocation makes.
    LocationHelper.locationClient.stop();
  }
}
