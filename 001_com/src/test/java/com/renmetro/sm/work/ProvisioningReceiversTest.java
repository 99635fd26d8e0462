package com.renmetro.sm.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.activity.LaunchActivity;
import com.renmetro.sm.enrollment.EnrollmentManagedProfileReadyEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Provisioning results as the system sends them: the managed profile being provisioned is posted to
 * the enrollment screens, and provisioning complete on a device owner starts the enrollment.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EnrollmentManagedProfileReadyEvent event) {
        events.add(event);
    }

    @Test
    public void profileProvisionedIsPostedToTheEnrollmentScreens() {
        EventBus.getDefault().register(this);
        app.sendBroadcast(new Intent(DevicePolicyManager.ACTION_MANAGED_PROFILE_PROVISIONED));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        assertEquals(1, events.size());
    }

    @Test
    public void provisioningCompleteOnADeviceOwnerStartsEnrollment() {
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = DeviceAdmin.getComponentName(app);
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(dpm).setDeviceOwner(admin);

        new DeviceAdmin().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_PROFILE_PROVISIONING_COMPLETE).setComponent(admin));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("com.renmetro.sm.activity.EXTRA_SHOULD_ATTEMPT_TO_ENROLL", false));
    }
}
