package com.renmetro.sm.models;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDevicePolicyManager;

/**
 * The device's DevicePolicyManager for the policies Robolectric's shadow does not keep (always-on
 * VPN, cross-profile widget providers, CA certificates, key pairs, screen capture, lock screen
 * message): each is kept as the system would and read back through the same manager.
 */
@Implements(DevicePolicyManager.class)
public class KeepingDevicePolicyManager extends ShadowDevicePolicyManager {
    private String alwaysOnVpnPackage;
    private boolean alwaysOnVpnLockdown;
    private final List<String> widgetProviders = new ArrayList<>();
    private final List<byte[]> caCerts = new ArrayList<>();
    private final Map<String, Certificate> keyPairs = new HashMap<>();
    private boolean screenCaptureDisabled;
    private CharSequence lockScreenInfo;

    @Implementation
    protected void setAlwaysOnVpnPackage(ComponentName admin, String vpnPackage, boolean lockdown, Set<String> exempted) {
        alwaysOnVpnPackage = vpnPackage;
        alwaysOnVpnLockdown = vpnPackage != null && lockdown;
    }

    @Implementation
    protected String getAlwaysOnVpnPackage(ComponentName admin) {
        return alwaysOnVpnPackage;
    }

    @Implementation
    protected boolean isAlwaysOnVpnLockdownEnabled(ComponentName admin) {
        return alwaysOnVpnLockdown;
    }

    @Implementation
    protected boolean addCrossProfileWidgetProvider(ComponentName admin, String pkg) {
        return !widgetProviders.contains(pkg) && widgetProviders.add(pkg);
    }

    @Implementation
    protected boolean removeCrossProfileWidgetProvider(ComponentName admin, String pkg) {
        return widgetProviders.remove(pkg);
    }

    @Implementation
    protected List<String> getCrossProfileWidgetProviders(ComponentName admin) {
        return new ArrayList<>(widgetProviders);
    }

    @Implementation
    protected boolean installCaCert(ComponentName admin, byte[] cert) {
        return hasCaCertInstalled(admin, cert) || caCerts.add(cert.clone());
    }

    @Implementation
    protected void uninstallCaCert(ComponentName admin, byte[] cert) {
        caCerts.removeIf(c -> Arrays.equals(c, cert));
    }

    @Implementation
    protected boolean hasCaCertInstalled(ComponentName admin, byte[] cert) {
        return caCerts.stream().anyMatch(c -> Arrays.equals(c, cert));
    }

    @Implementation
    protected boolean installKeyPair(ComponentName admin, PrivateKey key, Certificate cert, String alias) {
        keyPairs.put(alias, cert);
        return true;
    }

    @Implementation
    protected boolean removeKeyPair(ComponentName admin, String alias) {
        return keyPairs.remove(alias) != null;
    }

    @Implementation
    protected boolean hasKeyPair(String alias) {
        return keyPairs.containsKey(alias);
    }

    @Implementation
    protected void setScreenCaptureDisabled(ComponentName admin, boolean disabled) {
        screenCaptureDisabled = disabled;
    }

    @Implementation
    protected boolean getScreenCaptureDisabled(ComponentName admin) {
        return screenCaptureDisabled;
    }

    @Implementation
    protected void setDeviceOwnerLockScreenInfo(ComponentName admin, CharSequence info) {
        lockScreenInfo = info;
    }

    @Implementation
    protected CharSequence getDeviceOwnerLockScreenInfo() {
        return lockScreenInfo;
    }
}
