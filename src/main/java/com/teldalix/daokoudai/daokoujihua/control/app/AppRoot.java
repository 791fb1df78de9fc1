/*
 * Sets up the application on process start: it stores itself and the application context in static
 * fields for global access, and registers PushIntentService to receive push messages. The paused
 * and background flags are plain static fields that this class only stores. Other code sets and
 * reads them through the accessors, with no synchronization.
 */
package com.teldalix.daokoudai.daokoujihua.control.app;

import android.app.Application;
import android.content.Context;

import com.teldalix.daokoudai.daokoujihua.control.service.PushIntentService;
import com.umeng.message.PushAgent;
import com.umeng.socialize.utils.Log;

/**
 * A root class that extends Application for this application.
 */
public class AppRoot extends Application {
    private static AppRoot instance;
    public static Context appContext;
    public static boolean initFlag;
    private static boolean background;
    private static boolean paused=false;

    public AppRoot() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned only here, so getInstance returns null until the application's onCreate has
        // run.
        instance = (AppRoot) this;

        appContext = getApplicationContext();
        // switch on a flag of the Umeng social SDK
        Log.LOG = true;
        // Routes incoming push messages to PushIntentService, whose onMessage builds and posts the
        // notification.
        PushAgent.getInstance(this).setPushIntentServiceClass(PushIntentService.class);
    }

    public static AppRoot getInstance(){
        return instance;
    }

    public static Context getAppContext(){
        return appContext;
    }

    public static boolean isPaused() {
    //判断当前是否暂停
        return paused;
    }

    public static void setPaused(boolean paused) {
        AppRoot.paused = paused;
    }

    public static boolean isBackground() {
        return background;
    }

    public static void setBackground(boolean background) {
        AppRoot.background = background;
    }

}
