// Stand-in for the Baidu location SDK's LocationClient: fixes come from Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each request gives one fix: the last known GPS location, else the last known network location,
 * else a fix of type 62. Coordinates are passed on as Android reports them. The fix is made and
 * delivered to every listener on the main looper; stop() drops fixes not yet delivered.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    /**
     * Only isNeedAddress is read from the option. The SDK also repeats fixes at the option's scan
     * interval, which this stub never does.
     */
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Marks the client started and requests one fix.
     */
    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = lastKnown(manager, LocationManager.GPS_PROVIDER);
        result.locType = BDLocation.TypeGpsLocation;
        if (last == null) {
            last = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
            result.locType = BDLocation.TypeNetWorkLocation;
        }
        if (last == null) {
            result.locType = BDLocation.TypeCriteriaException;
            return result;
        }
        result.latitude = last.getLatitude();
        result.longitude = last.getLongitude();
        result.radius = last.getAccuracy();
        if (option != null && option.isNeedAddress) {
            try {
                // The address and province come from Android's Geocoder rather than the location
                // service, so they stay null when it finds nothing or fails.
                List<Address> found = new Geocoder(context).getFromLocation(result.latitude, result.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    result.address = found.get(0).getAddressLine(0);
                    result.province = found.get(0).getAdminArea();
                }
            } catch (IOException e) {
                // No address: the fix stands without one.
            }
        }
        return result;
    }

    /**
     * Null when the provider has no location or the app may not read it.
     */
    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }
}
