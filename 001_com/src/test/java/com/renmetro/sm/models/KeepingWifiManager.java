package com.renmetro.sm.models;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.Objects;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * The device's WifiManager, which adds a network of a saved SSID and key management as an update
 * of the saved one (Robolectric's shadow adds a second network instead).
 */
@Implements(WifiManager.class)
public class KeepingWifiManager extends ShadowWifiManager {
    @Implementation
    @Override
    protected int addNetwork(WifiConfiguration config) {
        for (WifiConfiguration saved : getConfiguredNetworks()) {
            if (Objects.equals(saved.SSID, config.SSID) && saved.allowedKeyManagement.equals(config.allowedKeyManagement)) {
                config.networkId = saved.networkId;
                return updateNetwork(config);
            }
        }
        return super.addNetwork(config);
    }
}
