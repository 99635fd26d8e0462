// Stand-in for Play services' FusedLocationProviderClient: hands the request on to Android's LocationManager
// (GPS for high accuracy, else network) and passes its locations to the callback.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager mLocationManager;
    private final Map<LocationCallback, LocationListener> mListeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Without a looper the updates come on the main thread. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            private int mLeft = request.getNumUpdates();

            @Override
            public void onLocationChanged(Location location) {
                if (--mLeft <= 0) removeLocationUpdates(callback);
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        };
        synchronized (mListeners) {
            mListeners.put(callback, listener);
        }
        mLocationManager.requestLocationUpdates(request.provider(), request.getInterval(), 0f, listener,
                looper != null ? looper : Looper.getMainLooper());
        return new Task<>(null, null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (mListeners) {
            listener = mListeners.remove(callback);
        }
        if (listener != null) mLocationManager.removeUpdates(listener);
        return new Task<>(null, null);
    }
}
