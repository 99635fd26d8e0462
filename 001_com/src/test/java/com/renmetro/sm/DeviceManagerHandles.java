package com.renmetro.sm;

import com.renmetro.sm.models.utils.DeviceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** DeviceManager keeps the system-service handles it first got; each test has its own Application and services. */
public final class DeviceManagerHandles {
    private DeviceManagerHandles() {
    }

    public static void forget() throws Exception {
        for (Field f : DeviceManager.class.getDeclaredFields()) {
            if (!Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }
}
