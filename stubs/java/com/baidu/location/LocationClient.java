// Stand-in for the Baidu location SDK: start() reports, on the main thread, the last known position of Android's LocationManager (GPS, else network provider), or code 62 when there is none.
// The position is turned into an address as the SDK's servers do, by the reverse-geocoding service that the setting location.url names
// (GET ?latlng=LAT,LNG, answered with results[0].formatted_address): no address there is code 167, no answer code 63. Unset, Android's Geocoder is asked.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Each call makes one lookup and one report; with a scan span of 1000 ms or more, the SDK
     * keeps reporting at that interval until stop().
     */
    public void start() {
        started = true;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = locate();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return;
                        }
                        for (BDLocationListener listener : new ArrayList<>(listeners)) {
                            listener.onReceiveLocation(location);
                        }
                    }
                });
            }
        }).start();
    }

    public void stop() {
        started = false;
    }

    /**
     * The location mode is not read here: GPS use follows openGps alone, and Android's network
     * provider takes the place of the SDK's Wi-Fi and cell positioning.
     */
    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        int type = BDLocation.TypeGpsLocation;
        try {
            if (manager != null && option.openGps) {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (manager != null && fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                type = BDLocation.TypeNetWorkLocation;
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, null, null);
        }
        String addr = "";
        String describe = "";
        String service = System.getProperty("location.url");
        if (option.isNeedAddress && service != null) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(service + "?latlng=" + fix.getLatitude() + "," + fix.getLongitude()).openConnection();
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                JSONArray results = new JSONObject(body.toString("UTF-8")).getJSONArray("results");
                if (results.length() == 0) {
                    return new BDLocation(BDLocation.TypeServerError, null, null);
                }
                addr = results.getJSONObject(0).getString("formatted_address");
            } catch (Exception e) {
                return new BDLocation(BDLocation.TypeNetWorkException, null, null);
            }
        } else if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    addr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
                    describe = option.isNeedLocationDescribe && address.getFeatureName() != null ? address.getFeatureName() : "";
                }
            } catch (Exception e) {
                addr = "";
            }
        }
        return new BDLocation(type, addr, describe);
    }
}
