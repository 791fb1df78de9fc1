/*
 * Replaces the process-wide uncaught exception handler. A crash is logged and reported, the
 * activity is finished and the process is killed. Crashes it cannot handle, because of a null
 * throwable or no activity, go to the handler that was installed before it.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.app.Activity;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    public static final boolean DEBUG = false;
    public static final String TAG = CrashHandler.class.getSimpleName();

    public static final String ERROR_MSG_KEY = "error_msg";

    private static CrashHandler instance;

    private Activity activity;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Activity activity) {
        install(activity);
    }

    /**
     * Keeps the first instance. Later calls return it without switching activities unless install
     * is called again.
     */
    public static CrashHandler getInstance(Activity activity)
    {
        if (instance == null)
        {
            instance = new CrashHandler(activity);
        }
        return instance;
    }

    public void install(Activity activity)
    {
        this.activity = activity;
        // Saving the previous handler lets uncaughtException pass on anything handleException
        // declines.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e)
    {
        if (!handleException(e) && defaultHandler != null)
        {
            defaultHandler.uncaughtException(thread, e);
        }
    }

    public boolean handleException(Throwable ex)
    {
        // Returning false here sends the crash on to the saved handler.
        if (ex == null || activity == null)
        {
            return false;
        }

        LogUtils.logError(activity, TAG, "**********  严重错误, 程序崩溃  **********", ex);

        // The report is sent before the process is killed, so it has its chance to go out.
        saveCrashReport(ex);

        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        return true;
    }

    private void saveCrashReport(Throwable ex)
    {
        com.umeng.analytics.MobclickAgent.reportError(activity, ex);
        com.umeng.analytics.MobclickAgent.onKillProcess(activity);
    }
}
