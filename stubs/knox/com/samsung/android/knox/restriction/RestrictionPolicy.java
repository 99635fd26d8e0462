// Stand-in for the Knox SDK's RestrictionPolicy: keeps whether factory reset is allowed.
package com.samsung.android.knox.restriction;

public class RestrictionPolicy {
    private boolean mFactoryResetAllowed = true;

    public synchronized boolean allowFactoryReset(boolean allow) {
        mFactoryResetAllowed = allow;
        return true;
    }
}
