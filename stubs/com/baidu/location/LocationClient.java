// Stand-in for the Baidu location SDK (com.baidu.location, not served): fixes come from Android's LocationManager
// (GPS when the option opens it, else the network provider); the address comes from the city picker's region list.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.lljjcoder.citywheel.Regions;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager manager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            String[] address = option.needAddress
                    ? Regions.lookup(location.getLatitude(), location.getLongitude()) : null;
            BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(), address);
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started || manager == null) {
            return;
        }
        String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            // A span of 0 reaches Android as continuous fixes at full rate, while the Baidu SDK
            // takes a span under 1000 ms as one fix.
            manager.requestLocationUpdates(provider, option.scanSpan, 0, androidListener, Looper.getMainLooper());
            started = true;
        } catch (SecurityException | IllegalArgumentException e) {
            // Failure is only logged and listeners get nothing, while the Baidu SDK passes a
            // BDLocation with an error type to onReceiveLocation.
            Log.w("LocationClient", "no location: " + e);
        }
    }

    public void stop() {
        if (started) {
            manager.removeUpdates(androidListener);
            started = false;
        }
    }
}
