/*
 * Static facade that resolves a SharedPreferences file by name and hands typed reads and writes to
 * PreferenceUtils. Each accessor first calls preferencesFor, which stores the name in the shared
 * static prefName and then looks it up in a cache of soft references. On a miss it opens the file
 * through PreferenceUtils.getPreferences with appContext. configure must have supplied appContext
 * before the first accessor runs.
 */
package com.teldalix.daokoudai.daokoujihua.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：SharedPreferences的工具类， {@link #configure(String, Context)}必须在业务逻辑{@link #setInt(String, String, int)}
 * 之前调用, 最好是app初始化时调用。
 */
public class PreferenceStore {

    /*===========================================================================*/
    /*== Fields property                                                       ==*/
    /*===========================================================================*/

    public static String prefName;
    /**
     * Set only by configure, and used whenever the cache has to open a file.
     */
    public static Context appContext;

    // 按名称缓存SharedPreferences实例
    private static Map<String, SoftReference<SharedPreferences>> cache = new HashMap<>();

    /*===========================================================================*/
    /*== implements property                                                   ==*/
    /*===========================================================================*/

    private static SharedPreferences currentPreferences() {
        // Opens the file on a first lookup or after the soft reference was cleared. It reads
        // prefName, so it relies on preferencesFor having just set it.
        if (!cache.containsKey(prefName) || cache.get(prefName).get() == null ) {
            cache.put(prefName, new SoftReference<>(PreferenceUtils.getPreferences(appContext, prefName)));
        }
        return cache.get(prefName).get();
    }

    public static SharedPreferences preferencesFor(String preferenceName) {
        // The requested name overwrites the shared prefName, including the one given to configure.
        PreferenceStore.prefName = preferenceName;
        return currentPreferences();
    }

    public static void configure(String prefName, Context appContext) {
        PreferenceStore.prefName = prefName;
        PreferenceStore.appContext = appContext;
    }

    public static Map<String, SoftReference<SharedPreferences>> getCache() {
        // Returns the live map, so callers can add or drop entries in the cache directly.
        return cache;
    }

    public static void removeKey(String preferenceName, String key) {
        PreferenceUtils.removeKey(preferencesFor(preferenceName), key);
    }

    // LONG类型
    public static void setLong(String preferenceName, String key, Long value) {
        // value is unboxed for putLong2, so a null Long throws NullPointerException.
        PreferenceUtils.putLong2(preferencesFor(preferenceName), key, value);
    }

    public static Long getLong(String preferenceName, String key) {
        // The long from PreferenceUtils is boxed into a Long; an absent key gives DEFAULT_LONG.
        return PreferenceUtils.getLong(preferencesFor(preferenceName), key);
    }

    public static Long getLong(String preferenceName, String key, long defaultValue) {
        return PreferenceUtils.getLong(preferencesFor(preferenceName), key, defaultValue);
    }

    // boolean类型
    public static void setBoolean(String preferenceName, String key, boolean value) {
        PreferenceUtils.putBoolean2(preferencesFor(preferenceName), key, value);
    }

    public static boolean getBoolean(String preferenceName, String key) {
        return PreferenceUtils.getBoolean(preferencesFor(preferenceName), key);
    }

    public static boolean getBoolean(String preferenceName, String key, boolean defaultValue) {
        return PreferenceUtils.getBoolean(preferencesFor(preferenceName), key, defaultValue);
    }

    // string类型
    public static void setString(String preferenceName, String key, String value) {
        PreferenceUtils.putString2(preferencesFor(preferenceName), key, value);
    }

    public static String getString(String preferenceName, String key, String defaultValue) {
        return PreferenceUtils.getString(preferencesFor(preferenceName), key, defaultValue);
    }

    public static String getString(String preferenceName, String key) {
        return PreferenceUtils.getString(preferencesFor(preferenceName), key);
    }

    // float类型

    public static void setFloat(String preferenceName, String key, float value) {
        PreferenceUtils.putFloat2(preferencesFor(preferenceName), key, value);
    }

    public static float getFloat(String preferenceName, String key) {
        return PreferenceUtils.getFloat(preferencesFor(preferenceName), key);
    }

    public static float getFloat(String preferenceName, String key, float defaultValue) {
        return PreferenceUtils.getFloat(preferencesFor(preferenceName), key, defaultValue);
    }

    // int类型
    public static void setInt(String preferenceName, String key, int value) {
        PreferenceUtils.putInt2(preferencesFor(preferenceName), key, value);

    }

    public static int getInt(String preferenceName, String key) {
        return PreferenceUtils.getInt(preferencesFor(preferenceName), key);

    }

    public static int getInt(String preferenceName, String key, int defaultValue) {
        return PreferenceUtils.getInt(preferencesFor(preferenceName), key, defaultValue);
    }
}
