// Stand-in for the Knox SDK's KioskMode: keeps the kiosk package, the system bar, task manager and hardware key states.
package com.samsung.android.knox.kiosk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KioskMode {
    private String mKioskPackage;
    private boolean mSystemBarHidden;
    private boolean mTaskManagerAllowed = true;
    private final Set<Integer> mBlockedKeys = new HashSet<>();

    public synchronized void enableKioskMode(String kioskPackage) { mKioskPackage = kioskPackage; }

    public synchronized void disableKioskMode() { mKioskPackage = null; }

    public synchronized boolean hideSystemBar(boolean hide) {
        mSystemBarHidden = hide;
        return true;
    }

    public synchronized boolean allowTaskManager(boolean allow) {
        mTaskManagerAllowed = allow;
        return true;
    }

    /** Returns the keys whose state changed. */
    public synchronized List<Integer> allowHardwareKeys(List<Integer> keys, boolean allow) {
        List<Integer> changed = new ArrayList<>();
        for (Integer key : keys) {
            if (allow ? mBlockedKeys.remove(key) : mBlockedKeys.add(key)) changed.add(key);
        }
        return changed;
    }
}
