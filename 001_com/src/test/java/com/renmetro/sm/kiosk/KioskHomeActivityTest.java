package com.renmetro.sm.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The multi-app kiosk's home screen opens the kiosk browser at once, or, while the keyguard is
 * locked, as soon as the user unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class KioskHomeActivityTest {

    @Test
    public void homeOpensTheBrowserWhenUnlocked() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName(app, KioskBrowserActivity.class);
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);

        Activity home = Robolectric.buildActivity(KioskHomeActivity.class).create().get();
        assertFalse(home.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(false);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(browser, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(browser));

        home = Robolectric.buildActivity(KioskHomeActivity.class).create().get();
        assertTrue(home.isFinishing());
        assertEquals(browser, shadowOf(home).getNextStartedActivity().getComponent());
    }
}
