// Stand-in for Play services' SettingsClient: the location settings check passes.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;

public class SettingsClient {
    SettingsClient() {
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return new Task<>(new LocationSettingsResponse(), null);
    }
}
