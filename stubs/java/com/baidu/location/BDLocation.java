// Stand-in for the Baidu location SDK: one location result (type 61 GPS fix, 161 network fix, 62 no fix, 63 no network, 167 the server could not place it).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeServerError = 167;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String addrStr;
    private final String locationDescribe;

    BDLocation(int locType, String addrStr, String locationDescribe) {
        this.locType = locType;
        this.addrStr = addrStr;
        this.locationDescribe = locationDescribe;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
