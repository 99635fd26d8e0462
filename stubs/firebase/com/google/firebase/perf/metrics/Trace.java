// Stand-in for Firebase Performance's Trace: keeps attributes and metrics, and logs them with the duration when stopped.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String mName;
    private final Map<String, String> mAttributes = new HashMap<>();
    private final Map<String, Long> mMetrics = new HashMap<>();
    private long mStart;

    public Trace(String name) {
        mName = name;
    }

    public synchronized void start() {
        mStart = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        Log.v("FirebasePerformance", mName + " " + (SystemClock.elapsedRealtime() - mStart) + "ms " + mAttributes + " " + mMetrics);
    }

    public synchronized void putAttribute(String name, String value) {
        mAttributes.put(name, value);
    }

    public synchronized void putMetric(String name, long value) {
        mMetrics.put(name, value);
    }

    public synchronized void incrementMetric(String name, long by) {
        Long value = mMetrics.get(name);
        mMetrics.put(name, (value == null ? 0 : value) + by);
    }
}
