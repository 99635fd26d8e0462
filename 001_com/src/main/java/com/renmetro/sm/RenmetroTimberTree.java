/*
 * Timber tree that writes to logcat and forwards errors that carry a Throwable to crash reporting
 * through SMAnalyticsUtil. A single lazily created instance holds a debug switch that decides
 * which priorities are logged.
 */
package com.renmetro.sm;

import android.util.Log;

import com.renmetro.sm.util.SMAnalyticsUtil;

import timber.log.Timber;

public class RenmetroTimberTree extends Timber.Tree {
    // Guards lazy creation of the singleton
    private static Object mAccessMutex = new Object();
    private boolean mAllowDebug;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RenmetroTimberTree mInstance;

    public static RenmetroTimberTree getInstance() {
        if(mInstance == null) {
            synchronized (mAccessMutex) {
                if(mInstance == null) {
                    mInstance = new RenmetroTimberTree();
                    mInstance.mAllowDebug = false;
                }
            }
        }
        return mInstance;
    }

    private RenmetroTimberTree() {
    }

    @Override
    protected boolean isLoggable(String tag, int priority) {
        // INFO, WARN and ERROR always pass; DEBUG, VERBOSE and ASSERT pass only while debug is
        // enabled.
        if(priority == Log.DEBUG && !mAllowDebug) { return false; }
        if (priority == Log.INFO || priority == Log.WARN || priority == Log.ERROR
                || mAllowDebug) {
            return true;
        }
        return false;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (!isLoggable(tag, priority)) {
            return;
        }

        // Untagged messages fall back to this fixed tag.
        if(tag == null) { tag = "RenmetroSM"; }

        Log.println(priority, tag, message);

        // Only ERROR messages with a Throwable are reported, and the message is logged before the
        // exception is sent.
        if(priority == Log.ERROR && t != null) {
            SMAnalyticsUtil.INSTANCE.logCrashlyticsMessage(tag, message);
            SMAnalyticsUtil.INSTANCE.reportCrashlyticsException(t);
        }
    }

    public void enableDebug(boolean enable) {
        mAllowDebug = enable;
    }

    public boolean isDebugEnabled() {
        return mAllowDebug;
    }
}
