package com.renmetro.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.renmetro.sm.backpack.BackpackFragment;
import com.renmetro.sm.config.ConfigFragment;
import com.renmetro.sm.enrollment.EnrollmentAPIService;
import com.renmetro.sm.home.HomeFragment;
import com.renmetro.sm.managedapp.ManagedAppsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen: its drawer switches pages, and it starts what the intents sent to it carry. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity start(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Object pageAfterDrawerClick(MainActivity main, MainActivity.RenmetroFragment page) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, page.ordinal(), page.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(page.getTitleId()), main.getTitle());
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void drawerSwitchesBetweenThePages() {
        MainActivity main = start(new Intent());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        assertTrue(pageAfterDrawerClick(main, MainActivity.RenmetroFragment.CONFIG) instanceof ConfigFragment);
        assertTrue(pageAfterDrawerClick(main, MainActivity.RenmetroFragment.BACKPACK) instanceof BackpackFragment);
        assertTrue(pageAfterDrawerClick(main, MainActivity.RenmetroFragment.MANAGED_APPS) instanceof ManagedAppsFragment);
        assertTrue(pageAfterDrawerClick(main, MainActivity.RenmetroFragment.HOME) instanceof HomeFragment);
    }

    @Test
    public void notificationIntentStartsTheIntentItCarriesOnce() {
        Intent locate = new Intent(Settings.ACTION_SETTINGS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(LocateDeviceActivity.ACTION_LOCATED_DEVICE_INTENT).putExtra(LocateDeviceActivity.LOCATED_DEVICE_INTENT_KEY, locate)).setup();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());

        controller.recreate();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void phonePermissionNotificationRequestsThePermission() {
        MainActivity main = start(new Intent("com.renmetro.sm.request_phone"));
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void openIdRedirectOfAnotherUserIsHandedToTheEnrollmentJob() {
        MainActivity main = start(new Intent(Intent.ACTION_VIEW,
                Uri.parse(EnrollmentAPIService.OPENID_AUTH_MANAGED_REDIRECT_URI + "?code=abc&state=state_multiuser")));
        JobInfo job = main.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals("com.renmetro.sm.EnrollmentService.ACTION_START_OPENID_AUTH",
                job.getExtras().getString("com.renmetro.sm.enrollment.EnrollmentService.ACTION"));
    }
}
