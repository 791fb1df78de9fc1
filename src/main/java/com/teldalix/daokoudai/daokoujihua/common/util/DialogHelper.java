/*
 * Static UI and timing helpers share state here: one progress dialog, one Timer and a foreground
 * check. showProgressDialog creates a dialog only when none is held. dismissProgress clears the
 * field even if nothing was showing, and it must run before another dialog can appear.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DialogHelper
{
    private static ProgressDialog progressDialog;

    private static long lastShown = 0L;

    private static Timer timer = new Timer();

    public static void showProgress(Activity activity, String message)
    {
        showProgressDialog(activity, message, false);
    }

    /**
     * 对话框, 请确保调用dismissProgress()关闭对话框
     * @param activity
     * @param message
     * @param cancelable
     */
    public static void showProgressDialog(Activity activity, String message, boolean cancelable) {
        // While a dialog is held, further calls do nothing, so its message is not updated.
        // Finishing activities get no dialog.
        if (progressDialog == null && activity != null && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
    }

    public static void dismissProgress()
    {
        // The dialog is dismissed only if it still has a context, but the field is cleared either
        // way.
        if (progressDialog != null && progressDialog.getContext() != null)
        {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
    /**
     * mills is an absolute time in milliseconds since the epoch, not a delay. Every task runs on
     * the single shared Timer thread.
     */
    public static void scheduleTask(long mills, TimerTask task)
    {
        timer.schedule(task, new Date(mills));
    }


    public static String formatNumber(double n)
    {
        // Whole values drop the decimals: 3.0 gives "3". Other values get two places: 2.5 gives
        // "2.50" and 1.234 gives "1.23".
        if (String.valueOf(n).endsWith(".0"))
        {
            return String.valueOf((int)n);
        }
        else
        {
            return new DecimalFormat("0.00").format(n);
        }
    }
    public static boolean isAppInForeground(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
        {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
        {
            // Compares process names with the package name, so only the process named after the
            // package counts, and only at foreground importance.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            {
                return true;
            }
        }
        return false;
    }
}
