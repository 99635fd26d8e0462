// Stand-in for Play services' FusedLocationProviderApi: hands the request on to Android's LocationManager, which
// sends each location to the PendingIntent.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
        LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        lm.requestLocationUpdates(request.provider(), request.getInterval(), 0f, callbackIntent);
    }
}
