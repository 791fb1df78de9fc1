/*
 * Null-checked helpers around SharedPreferences: getting a file by name, the package default or
 * one per activity, deleting a preference file, clearing it or removing keys, and typed puts and
 * gets. Every put commits synchronously and throws IllegalArgumentException when the
 * SharedPreferences is null or the key is empty. Every get throws on an empty key but returns the
 * default when the SharedPreferences is null or the key is missing. The DEFAULT_ constants are the
 * defaults used by the two-argument getters.
 */
package com.teldalix.daokoudai.daokoujihua.storage.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.teldalix.daokoudai.daokoujihua.storage.file.FileUtils;

public class PreferenceUtils {

    /*===========================================================================*/
    /*== Constants property                                                     ==*/
    /*===========================================================================*/

    /**
     * 默认boolean值
     */
    public static final boolean DEFAULT_BOOLEAN = false;

    /**
     * 默认int值
     */
    public static final int DEFAULT_INT = -9999999;

    /**
     * 默认long值
     */
    public static final long DEFAULT_LONG = -9999999;

    /**
     * 默认float值
     */
    public static final float DEFAULT_FLOAT = -0.999999f;

    /**
     * 默认String值
     */
    public static final String DEFAULT_STRING = "string_default";


    /**
     * 私有的
     */
    private PreferenceUtils() {

    }

    /**
     * 获取指定名称的SharedPreferences
     *
     * @param prefName 可以通过 {@link Activity#getLocalClassName()}获取
     * @see {@link #getActivityPreferences(Activity)}
     */
    public static SharedPreferences getPreferences(Context context, String prefName) {
        // TextUtils.isEmpty treats null and "" alike, so both raise NullPointerException here.
        if (TextUtils.isEmpty(prefName)) {
            throw new NullPointerException("prefName不能为空");
        }
        // MODE_PRIVATE limits the file to this application.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * 获取默认名称的SharedPreferences (context.getPackageName() + "_preferences")
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 获取当前activity唯一的SharedPreferences
     */
    public static SharedPreferences getActivityPreferences(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity不能为空");
        }
        // Activity.getPreferences names the file after the activity's class, so each activity gets
        // its own file.
        return activity.getPreferences(Context.MODE_PRIVATE);
    }

    /**
     * 删除sp文件
     */
    public static void deletePrefFile(Context context, String path, String prefName) {
        if (context == null) {
            throw new NullPointerException("context不能为空");
        }
        if (TextUtils.isEmpty(prefName)) {
            throw new IllegalArgumentException("prefKey不能为空");
        }
        // Any exception raised inside this try is printed and swallowed, so the caller gets no
        // failure signal.
        try {
            if (path == null) {
                // The default path is relative and ends with a separator. A custom path must end
                // with one too, since prefName is appended directly; the .xml extension is added
                // only for the default path.
                path = "data/data/" + context.getPackageName() + "/shared_prefs/";
                prefName = prefName + ".xml";
            }
            FileUtils.deleteFile(path + prefName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除本sp存储文件下的所有信息
     */
    public static void clearAll(SharedPreferences sp) {
        if (sp != null) {
            try {
                // Clears the whole file in one commit. A null sp is ignored, and failures are
                // printed rather than thrown.
                SharedPreferences.Editor editor = sp.edit();
                editor.clear();
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从sp中移除指定key
     */
    public static void removeKey(SharedPreferences sp, String key) {
        if (sp != null) {
            try {
                SharedPreferences.Editor editor = sp.edit();
                // Removes only this key. A null sp is ignored, and failures are printed rather
                // than thrown.
                editor.remove(key);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存指定的boolean信息
     */
    public static void putBoolean2(SharedPreferences sp, String prefKey, boolean value) {
        if (sp == null) {
            throw new IllegalArgumentException("sharedPreferences不能为空");
        }
        if (TextUtils.isEmpty(prefKey)) {
            throw new IllegalArgumentException("prefKey不能为空");
        }
        // commit writes synchronously; its boolean result is not returned to the caller.
        sp.edit().putBoolean(prefKey, value).commit();
    }

    /**
     * 从指定sp文件读取boolean
     *
     * @param defValue 默认值
     */
    public static boolean getBoolean(SharedPreferences sp, String prefKey, boolean defValue) {
        if (TextUtils.isEmpty(prefKey)) {
            throw new IllegalArgumentException("prefKey不能为空");
        }
        // A null sp yields defValue instead of throwing, unlike putBoolean2.
        return sp != null ? sp.getBoolean(prefKey, defValue) : defValue;
    }

    public static boolean getBoolean(SharedPreferences sp, String prefKey) {
        // A missing key reads as false, the same as a stored false.
        return getBoolean(sp, prefKey, DEFAULT_BOOLEAN);
    }

    /**
     * 保存指定的int信息
     */
    public static void putInt2(SharedPreferences sp, String prefKey, int value) {
        if (sp == null) {
            throw new IllegalArgumentException("sharedPreferences不能为空");
        }
        if (TextUtils.isEmpty(prefKey)) {
            throw new IllegalArgumentException("prefKey不能为空");
        }
        sp.edit().putInt(prefKey, value).commit();
    }

    public static int getInt(SharedPreferences sp, String prefKey, int defValue) {
        if (TextUtils.isEmpty(prefKey)) {
            throw new IllegalArgumentException("prefKey不能为空");
        }
        if (sp != null) {
            // Returns defValue when the key is absent, so a stored value equal to defValue cannot
            // be told apart from a missing one.
            return sp.getInt(prefKey, defValue);
        } else {
            return defValue;
        }
    }

    public static int getInt(SharedPreferences sp, String prefKey) {
        // A missing key reads as DEFAULT_INT, -9999999.
        return getInt(sp, prefKey, DEFAULT_INT);
    }

    /**
     * 保存一个long类型
     */
    public static void putLong2(SharedPreferences sp, String prefKey, long value) {
        if (sp == null) {
            throw new IllegalArgumentException("sharedPreferences不能为空");
        }
        if (TextUtils.isEmpty(prefKey)) {
            throw new IllegalArgumentException("prefKey不能为空");
        }
        sp.edit().putLong(prefKey, value).commit();
    }

    public static long getLong(SharedPreferences sp, String prefKey, long defValue) {
        if (TextUtils.isEmpty(prefKey)) {
            throw new IllegalArgumentException("prefKey不能为空");
        }

        if (sp != null) {
            return sp.getLong(prefKey, defValue);
        } else {
            return defValue;
        }
    }

    public static long getLong(SharedPreferences sp, String prefKey) {
        // A missing key reads as DEFAULT_LONG, -9999999.
        return getLong(sp, prefKey, DEFAULT_LONG);
    }

    /**
     * 保存一个float类型
     */
    public static void putFloat2(SharedPreferences sp, String prefKey, float value) {
        if (sp == null) {
            throw new IllegalArgumentException("sharedPreferences不能为空");
        }
        if (TextUtils.isEmpty(prefKey)) {
            throw new IllegalArgumentException("prefKey不能为空");
        }
        sp.edit().putFloat(prefKey, value).commit();
    }

    public static float getFloat(SharedPreferences sp, String prefKey, float defValue) {
        if (TextUtils.isEmpty(prefKey)) {
            throw new IllegalArgumentException("prefKey不能为空");
        }

        if (sp != null) {
            return sp.getFloat(prefKey, defValue);
        } else {
            return defValue;
        }
    }

    public static float getFloat(SharedPreferences sp, String prefKey) {
        // A missing key reads as DEFAULT_FLOAT.
        return getFloat(sp, prefKey, DEFAULT_FLOAT);
    }

    /**
     * 保存一个String类型
     */
    public static void putString2(SharedPreferences sp, String prefKey, String value) {

        if (sp == null) {
            throw new IllegalArgumentException("sharedPreferences不能为空");
        }

        if (TextUtils.isEmpty(prefKey)) {
            throw new IllegalArgumentException("prefKey不能为空");
        }

        // SharedPreferences treats a null string as a removal of the key; this method rejects null
        // instead.
        if (null == value) {
            throw new IllegalArgumentException("value不能为空");
        }
        sp.edit().putString(prefKey, value).commit();
    }

    /**
     * @param defValue 默认值
     */
    public static String getString(SharedPreferences sp, String prefKey, String defValue) {
        if (TextUtils.isEmpty(prefKey)) {
            throw new IllegalArgumentException("prefKey不能为空");
        }
        // A null default is rejected, so an absent key never yields null.
        if (null == defValue) {
            throw new IllegalArgumentException("value不能为空");
        }
        return sp != null ? sp.getString(prefKey, defValue) : defValue;
    }

    public static String getString(SharedPreferences sp, String prefKey) {
        // Example: reading a key that was never written returns "string_default".
        return getString(sp, prefKey, DEFAULT_STRING);
    }
}
