package com.teldalix.daokoudai.daokoujihua.common.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

/**
 * 用于处理消息的Handler基类
 */
public abstract class UIHandler extends Handler {
  private static final String TAG = "UIHandler";
  boolean stopWhenExited = true;    // 应用被退出时，停止接收handler消息
  
  public UIHandler() {
    super();
  }
  
  public UIHandler(Looper looper) {
    super(looper);
  }

  public boolean isStopWhenExited() {
    return stopWhenExited;
  }
  
  public void setStopWhenExited(boolean stopFlag) {
    stopWhenExited = stopFlag;
  }

  @Override
  public void handleMessage(Message msg) {
    // While stopWhenExited is set and the app is paused, messages are dropped unprocessed.
    // processMessage therefore sees paused as true only when stopWhenExited is false.
    boolean paused = AppRoot.isPaused();
    if (stopWhenExited && paused) {
      Log.i(TAG, "handleMessage force end: app is exited !! ");
      return;
    }
    processMessage(msg, paused);
  }
  
  /**
   * 处理接收到的消息
   * 注意: 此方法在handler所属线程中同步执行
   */
  public abstract void processMessage(Message msg, boolean paused);

  /**
   * 将一个任务添加到消息队列中
   */
  public void postTask(Runnable task) {
    post(task);
  }
  
  public boolean enqueueMessage(Message msg) {
    // Returns false when the message could not be queued.
    return sendMessage(msg);
  }
  
  /**
   * 取消指定的任务
   */
  public void cancelTask(Runnable task) {
    removeCallbacks(task);
  }
  
  /**
   * 取消指定what对应的消息
   */
  public void cancelMessages(int what) {
    // Removes every pending message with this what, not just one.
    removeMessages(what);
  }
}
