package com.renmetro.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;
import android.os.Looper;

import com.renmetro.sm.models.realm.SamsungLicenseModel;
import com.renmetro.sm.samsung.SamsungDeviceManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The agent's receivers as the system calls them: admin enabled/disabled tells the work profile,
 * an upgrade marks the stored Samsung licences not applied and re-applies them, and the Knox
 * licence service's refusal of an activation turns the licence flag off.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void adminEnabledAndDisabledAreToldToTheProfile() {
        DeviceAdmin admin = new DeviceAdmin();
        List<Boolean> changes = new ArrayList<>();
        admin.setOnDeviceAdminChangeListener(changes::add);
        String[] extras = {app.getString(R.string.extra_device_admin_enabled), app.getString(R.string.extra_device_admin_disabled)};
        String[] actions = {DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED, DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED};
        for (int i = 0; i < 2; i++) {
            admin.onReceive(app, new Intent(actions[i]));
            Intent told = shadowOf(app).getNextStartedActivity();
            assertEquals(app.getString(R.string.action_parent_to_profile), told.getAction());
            assertTrue(told.getBooleanExtra(extras[i], false));
        }
        assertEquals(List.of(true, false), changes);
    }

    @Test
    public void upgradeMarksLicencesForReactivationWhichIsRefused() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        SamsungLicenseModel model = realm.createObject(SamsungLicenseModel.class, "licence-1");
        model.setApplied(true);
        realm.commitTransaction();
        SamsungDeviceManager.setLicenseActive(app, true);

        new OnUpgradeReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertFalse(realm.where(SamsungLicenseModel.class).findFirst().isApplied());
        SamsungDeviceManager.activateLicense("KEY-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SamsungDeviceManager.getLicenseActive(app));
        realm.close();
    }
}
