/*
 * Reads android.os.Build fields fresh on each call and returns them as strings. Only
 * getOsVersionCode converts anything: it turns the integer SDK level into text, so API level 23
 * becomes "23". The other getters return Build's string fields unchanged.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.os.Build;

/**
 * The Build values sent with login.
 */
public class DeviceInfo {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }

    public static String getBrandName() {
        return Build.BRAND;
    }

    public static String getManufacturerName() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersionCode() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getOsVersionDisplayName() {
        return Build.DISPLAY;
    }
}
