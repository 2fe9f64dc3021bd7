// Plain stand-in for the Baidu location SDK (com.baidu.location): fixes come from Android's own GPS provider.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Answers one fix on the main looper: the GPS provider's last known location, or
     * TypeCriteriaException when there is none. A fix still pending when stop() runs is dropped.
     */
    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = lastGpsFix();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation lastGpsFix() {
        BDLocation result = new BDLocation();
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            // no location permission: the same answer as having no fix
        }
        if (last == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
        } else {
            result.setLocType(BDLocation.TypeGpsLocation);
            result.setLatitude(last.getLatitude());
            result.setLongitude(last.getLongitude());
        }
        return result;
    }
}
