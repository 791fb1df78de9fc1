/*
 * Answers questions about installed packages through PackageManager and ActivityManager. The
 * three-argument getPackageInfo and getApplicationInfo do the real lookups, and their shorter
 * overloads fill in flags 0 or the context's own package name. The version getters, getMetaData
 * and getChannel are built on top of those lookups. Most lookups print the stack trace and return
 * null, false or an empty string when a package is not found, rather than throwing. The exception
 * is a null context or empty name in the core lookups, which throws NullPointerException before
 * any query is made.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.control.app.AppRoot;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    public static final String simpleName = PackageUtils.class.getSimpleName();

    /**
     * 获取 API 中的 PackageInfo，若没有则返回 null
     *
     * @param context     Context
     * @param packageName 包名
     * @param flags       等级/标志
     * @return
     */
    public static android.content.pm.PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        // Null or empty arguments are rejected here, before PackageManager is touched, so callers
        // get a NullPointerException rather than a null result.
        if (context == null) {
            throw new NullPointerException("contents不能为空");
        }
        if (TextUtils.isEmpty(packageName)) {
            throw new NullPointerException("packageName不能为空");
        }
        PackageManager packageManager = context.getPackageManager();
        android.content.pm.PackageInfo packageInfo = null;
        try {
            // The flags decide which optional parts of PackageInfo get filled in. With flags 0,
            // arrays such as signatures or activities stay null.
            packageInfo = packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Because the return sits in finally, any exception thrown in the try is dropped and
            // the method returns whatever packageInfo holds. That value is null when the package
            // was not found.
            return packageInfo;
        }
    }

    /**
     * 查看{@link #getPackageInfo(Context, String, int)}
     * <p></p>
     * flags 缺省为 {@code 0}
     */
    public static android.content.pm.PackageInfo getPackageInfo(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0);
    }

    /**
     * 查看{@link #getPackageInfo(Context, String, int)}
     * <p></p>
     * packageName 缺省为当前应用包名
     */
    public static android.content.pm.PackageInfo getPackageInfo(Context context, int flags) {
        // context is dereferenced here, before the core method's null check, so a null context
        // fails at this call.
        return getPackageInfo(context, context.getPackageName(), flags);
    }

    /**
     * 查看{@link #getPackageInfo(Context, String, int)}
     * <p></p>
     * packageName 缺省为当前应用包名
     * <p></p>
     * flags 缺省为 {@code 0}
     */
    public static android.content.pm.PackageInfo getPackageInfo(Context context) {
        return getPackageInfo(context, context.getPackageName());
    }

    /**
     * 获取 API 中的 ApplicationInfo，若没有则返回 null
     * <p></p>
     * <p><b>注意：</b>若{@code flags}指定了<b>{@link PackageManager#GET_META_DATA}</b>标志
     * <br>那么，<b>{@link ApplicationInfo#metaData}</b>可获取到{@code AndroidManifest.xml}中 <b>{@code <meta-data ...>}</b> 中配置的各种数据
     *
     * @param context     Context
     * @param packageName 包名
     * @param flags       等级/标志
     * @return
     */
    public static android.content.pm.ApplicationInfo getApplicationInfo(Context context, String packageName, int flags) {
        if (context == null) {
            throw new NullPointerException("contents不能为空");
        }
        if (TextUtils.isEmpty(packageName)) {
            throw new NullPointerException("packageName不能为空");
        }
        // Same guard-then-lookup pattern as getPackageInfo. A package that is not found leaves
        // applicationInfo null, and the finally block returns that null.
        PackageManager packageManager = context.getPackageManager();
        android.content.pm.ApplicationInfo applicationInfo = null;
        try {
            // Passing PackageManager.GET_META_DATA in flags is what makes ApplicationInfo.metaData
            // non-null. getMetaData depends on this.
            applicationInfo = packageManager.getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            return applicationInfo;
        }
    }

    /**
     * 查看{@link #getApplicationInfo(Context, String, int)}
     * <p></p>
     * flags 缺省为 {@code 0}
     */
    public static android.content.pm.ApplicationInfo getApplicationInfo(Context context, String packageName) {
        return getApplicationInfo(context, packageName, 0);
    }

    /**
     * 查看{@link #getApplicationInfo(Context, String, int)}
     * <p></p>
     * packageName 缺省为当前应用包名
     */
    public static android.content.pm.ApplicationInfo getApplicationInfo(Context context, int flags) {
        return getApplicationInfo(context, context.getPackageName(), flags);
    }

    /**
     * 查看{@link #getApplicationInfo(Context, String, int)}
     * <p></p>
     * packageName 缺省为当前应用包名
     * <p></p>
     * flags 缺省为 {@code 0}
     */
    public static android.content.pm.ApplicationInfo getApplicationInfo(Context context) {
        return getApplicationInfo(context, context.getPackageName());
    }

    /**
     * 是否已安装该软件
     *
     * @param context           Context
     * @param target_package_name 目标应用包名
     * @return
     */
    public static boolean isPackageInstalled(Context context, String target_package_name) {
        boolean installed = false;
        // Lists every installed package with flags 0 and scans them linearly. The cost grows with
        // the number of installed apps, unlike a direct lookup by name.
        List<android.content.pm.PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            // The comparison ignores case. A null target never matches, because
            // equalsIgnoreCase(null) is false, so a null target gives false.
            if (packageInfoList.get(i).packageName.equalsIgnoreCase(target_package_name)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    /**
     * 判断应用是否安装
     *
     * @param context           Context
     * @param target_package_name 包名
     * @return
     */
    public static boolean isAppExists(Context context, String target_package_name) {
        boolean installed = false;
        // An empty or null name returns false straight away. This also avoids the
        // NullPointerException that getApplicationInfo throws for empty names.
        if (!TextUtils.isEmpty(target_package_name)) {
            try {
                // A lookup that finds nothing returns null rather than throwing, so the null check
                // below is what decides the result.
                android.content.pm.ApplicationInfo applicationInfo = getApplicationInfo(context, target_package_name, 8192);
                if (applicationInfo != null) {
                    installed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return installed;
    }

    /**
     * 当前应用是否安装在外部存储上（{@link ApplicationInfo#FLAG_EXTERNAL_STORAGE}）
     *
     * @param context Context
     * @return
     */
    public static boolean isAppFlagged(Context context) {
        boolean onExternalStorage = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            android.content.pm.ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            context.getPackageName();
            // Tests a single bit of the flags mask. For example, flags 0x40000 with
            // FLAG_EXTERNAL_STORAGE 0x40000 gives true, and flags 0 gives false.
            onExternalStorage = (appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onExternalStorage;
    }

    /**
     * 是否为用户应用
     *
     * @param applicationInfo
     * @return
     */
    public static boolean isUserApp(ApplicationInfo applicationInfo) {
        // A system app that has been updated is checked first and counts as not a user app. Only
        // packages with neither system bit set return true.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return false;
        } else if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前应用程序处于前台还是后台
     *
     * @param context
     * @return
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String currentPackageName = context.getPackageName();
        // getRunningAppProcesses can return null, so the list is guarded before the loop.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

                // A process matches only if its name equals the package name and its importance is
                // exactly IMPORTANCE_FOREGROUND. A process name with a suffix, such as the package
                // name followed by ":remote", does not match.
                if (appProcess.processName.equals(currentPackageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取应用程序的 VersionCode
     *
     * @param context     Context
     * @param packageName 包名
     * @return
     */
    public static int getVersionCode(Context context, String packageName) {
        // If the package is not installed, getPackageInfo returns null and the next line throws
        // NullPointerException. The package must therefore exist.
        android.content.pm.PackageInfo packageInfo = getPackageInfo(context, packageName);
        return packageInfo.versionCode;
    }

    /**
     * 获取应用程序的 VersionCode
     *
     * @param context Context
     * @return
     */
    public static int getVersionCode(Context context) {
        android.content.pm.PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
        return packageInfo.versionCode;
    }

    /**
     * 获取应用程序的 VersionName
     *
     * @param context     Context
     * @param packageName 包名
     * @return
     */
    public static String getVersionName(Context context, String packageName) {
        // Same precondition as getVersionCode: a missing package makes packageInfo null.
        // versionName itself may also be null if the package declares none.
        android.content.pm.PackageInfo packageInfo = getPackageInfo(context, packageName);
        return packageInfo.versionName;
    }

    /**
     * 获取应用程序的 VersionName
     *
     * @param context Context
     * @return
     */
    public static String getVersionName(Context context) {
        android.content.pm.PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
        return packageInfo.versionName;
    }
    
    /**
     * 根据 Key获取 {@code AndroidManifest.xml}中<b>{@code <meta-data>}</b>中填写的内容
     *
     * @param context Context
     * @param key
     * @return
     */
    public static String getMetaData(Context context, String key) {
        if (context == null) {
            throw new NullPointerException("contents不能为空");
        }
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException("key不能为空");
        }
        // Starts as an empty string, so it is returned when the app has no metaData bundle or the
        // lookup throws.
        String data = "";
        try {
            // Always reads the current app's own manifest. GET_META_DATA is needed, or metaData
            // would be null.
            android.content.pm.ApplicationInfo appInfo = getApplicationInfo(context, PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // Bundle.getString returns null when the key is absent or its value is not a
                // String. For example, a numeric meta-data value yields null here, not the number
                // as text.
                data = appInfo.metaData.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally swallows any exception from the try block. The caller
            // receives either the looked-up value (possibly null) or the empty string.
            return data;
        }
    }

    /**
     * 获取应用渠道
     *
     * @param context
     * @return
     */
    public static String getChannel(Context context) {
        String channel = getMetaData(context, "UMENG_CHANNEL");
        // Both null and empty count as missing. If UMENG_CHANNEL is absent, getMetaData gives null
        // and the result is "daokoudai"; if it is set to "store", "store" is returned.
        return TextUtils.isEmpty(channel) ? "daokoudai" : channel;
    }

    /**
     * 获取所有用户应用
     *
     * @param context Context
     * @return 用户应用列表
     */
    public static List<android.content.pm.PackageInfo> getUserPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 is enough here, because applicationInfo is filled in without extra flags and
        // isUserApp only reads its flags field.
        List<android.content.pm.PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<android.content.pm.PackageInfo> array = new ArrayList<>();
        for (android.content.pm.PackageInfo packageInfo : packageInfos) {
            if (isUserApp(packageInfo.applicationInfo)) {
                array.add(packageInfo);
            }
        }
        return array;
    }

    /**
     * 开启权限
     *
     * @param apkPath
     */
    public static void grantExecutePermission(String apkPath) {
        try {
            String command = "chmod 755 " + apkPath;
            Runtime runtime = Runtime.getRuntime();
            // exec starts the chmod process and returns without waiting for it to finish. The
            // permission change may therefore not have taken effect when this method returns. Mode
            // 755 gives the owner read, write and execute, and everyone else read and execute.
            runtime.exec(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取当前应用的第一个签名（结果未被使用）
     */
    public static void getSignature(Context context) {
        android.content.pm.PackageInfo packageInfo = getPackageInfo(context, context.getPackageName(), PackageManager.GET_SIGNATURES);
        final Signature[] signatures = packageInfo.signatures;
        final Signature signature = signatures[0];
    }

    public void encodeCertificate(byte[] certificate) {
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
            X509Certificate c = (X509Certificate) cf
                    .generateCertificate(new ByteArrayInputStream(certificate));
            byte[] fingerprint = c.getEncoded();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }

    public static boolean hasActivities(String packageName) {
        // Uses the application-wide context from AppRoot instead of taking a Context parameter.
        PackageManager manager = AppRoot.getAppContext().getPackageManager();
        PackageInfo packageInfo;
        try {
            // GET_ACTIVITIES is needed for packageInfo.activities to be filled in. A package that
            // is not found throws NameNotFoundException, which leads to false.
            packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            // A package that declares no activities has a null or empty array, and both cases give
            // false.
            if (packageInfo != null && packageInfo.activities != null && packageInfo.activities.length > 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}
