// Stand-in for Play services' LocationServices: the location clients.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient();
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
