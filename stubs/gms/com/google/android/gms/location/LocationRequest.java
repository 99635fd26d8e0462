// Stand-in for Play services' LocationRequest: how often and how precisely locations are wanted.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int mPriority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long mInterval = 60 * 60 * 1000;
    private long mFastestInterval = mInterval / 6;
    private long mMaxWaitTime;
    private int mNumUpdates = Integer.MAX_VALUE;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public int getPriority() { return mPriority; }

    public LocationRequest setPriority(int priority) { mPriority = priority; return this; }

    public long getInterval() { return mInterval; }

    public LocationRequest setInterval(long millis) { mInterval = millis; return this; }

    public long getFastestInterval() { return mFastestInterval; }

    public LocationRequest setFastestInterval(long millis) { mFastestInterval = millis; return this; }

    public long getMaxWaitTime() { return mMaxWaitTime; }

    public LocationRequest setMaxWaitTime(long millis) { mMaxWaitTime = millis; return this; }

    public int getNumUpdates() { return mNumUpdates; }

    public LocationRequest setNumUpdates(int numUpdates) { mNumUpdates = numUpdates; return this; }

    /** The Android provider that gives locations of this priority. */
    String provider() {
        return mPriority == PRIORITY_HIGH_ACCURACY ? android.location.LocationManager.GPS_PROVIDER : android.location.LocationManager.NETWORK_PROVIDER;
    }
}
