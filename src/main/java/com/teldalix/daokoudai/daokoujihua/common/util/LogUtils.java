/*
 * Forwards messages to android.util.Log. log writes at verbose level, debug at debug level and
 * info at info level. All three error forms write at error level with the given tag, message and
 * throwable, so they produce identical output.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.content.Context;
import android.util.Log;

/**
 * Static logging over android.util.Log.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void error(Context context, String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void logError(Context context, String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
