/*
 * Reads the device's IMEI and Wi-Fi IPv4 address through system services, and compares the running
 * SDK level against two fixed API levels. getImei turns both a null id and a SecurityException
 * into an empty string, so callers only need to test for emptiness.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device identity and platform version checks.
 */
public class DeviceUtils {

    /**
     * 设备 IMEI；无权限或无电话功能时为空串
     */
    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Wi-Fi 的 IPv4 地址，如 192.168.1.2
     */
    public static String getIpAddress(Context context) {
        int ip = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        // The int holds the address low byte first, so 0x0201A8C0 prints as 192.168.1.2. The 0xff
        // mask after each shift keeps every part in 0–255 even when the sign bit is set.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
