package com.renmetro.sm.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;

import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.MainActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.activity.LaunchActivity;
import com.renmetro.sm.work.AndroidForWorkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDevicePolicyManager;

/**
 * The one-way messages between the parent agent and its work-profile copy, each started as the
 * other side's MessageAgent sends it: parent admin state, profile launch and auto-enroll, admin
 * requests, profile install state and the admin proxy's wipe.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent message(int action, int... extras) {
        Intent intent = new Intent(app.getString(action));
        for (int extra : extras)
            intent.putExtra(app.getString(extra), true);
        return intent;
    }

    @Test
    public void profileTakesParentAdminStateAndLaunches() {
        Activity a = Robolectric.buildActivity(FromParentMessageActivity.class, message(R.string.action_parent_to_profile,
                R.string.extra_device_admin_enabled, R.string.extra_launch_profile_main, R.string.extra_start_auto_enroll)).create().get();
        assertTrue(AndroidForWorkUtils.isParentDeviceAdminEnabled(app));
        ShadowActivity shadow = shadowOf(a);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Intent enroll = shadow.getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), enroll.getComponent().getClassName());
        assertTrue(enroll.getBooleanExtra(app.getString(R.string.extra_start_auto_enroll), false));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(a.isFinishing());

        Robolectric.buildActivity(FromParentMessageActivity.class,
                message(R.string.action_parent_to_profile, R.string.extra_device_admin_disabled)).create();
        assertFalse(AndroidForWorkUtils.isParentDeviceAdminEnabled(app));
    }

    @Test
    public void parentAsksForAdminOrAnswersThatItHasIt() {
        Activity a = Robolectric.buildActivity(FromProfileMessageActivity.class, message(R.string.action_profile_to_parent,
                R.string.extra_request_device_admin, R.string.extra_profile_installed)).create().get();
        assertTrue(AndroidForWorkUtils.isProfileInstalled(app));
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(new DeviceAdmin().getWho(app), request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertFalse(a.isFinishing());
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());

        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new DeviceAdmin().getWho(app));
        a = Robolectric.buildActivity(FromProfileMessageActivity.class, message(R.string.action_profile_to_parent,
                R.string.extra_request_device_admin, R.string.extra_profile_uninstalled)).create().get();
        assertFalse(AndroidForWorkUtils.isProfileInstalled(app));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getString(R.string.action_parent_to_profile), answer.getAction());
        assertTrue(answer.getBooleanExtra(app.getString(R.string.extra_device_admin_enabled), false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void adminProxyWipesTheDeviceForTheProfile() throws Exception {
        ComponentName who = new DeviceAdmin().getWho(app);
        ShadowDevicePolicyManager dpm = shadowOf(app.getSystemService(DevicePolicyManager.class));
        dpm.setActiveAdmin(who);
        dpm.setDeviceOwner(who);
        Activity a = Robolectric.buildActivity(AdminProxyActivity.class,
                message(R.string.action_admin_proxy, R.string.extra_proxy_wipe_device)).create().get();
        for (int i = 0; i < 50 && dpm.getWipeCalledTimes() == 0; i++)
            Thread.sleep(20);
        assertEquals(1, dpm.getWipeCalledTimes());
        assertTrue(a.isFinishing());
    }
}
