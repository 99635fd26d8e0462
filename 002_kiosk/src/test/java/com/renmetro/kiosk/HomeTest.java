package com.renmetro.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<Home> controller;
    private ShadowActivity home;
    private Intent request;

    @Before
    public void startHome() {
        installLauncher("com.renmetro.sm", "com.renmetro.sm.activity.LaunchActivity");
        installLauncher("com.example.locked", "com.example.locked.Main");
        controller = Robolectric.buildActivity(Home.class).setup();
        home = shadowOf(controller.get());
        request = home.getNextStartedActivity();
    }

    private void installLauncher(String pkg, String activity) {
        ComponentName name = new ComponentName(pkg, activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(name);
        pm.addIntentFilterForActivity(name, filter);
    }

    @Test
    public void asksTheAgentForTheAppLockApp() {
        assertEquals("com.renmetro.sm.GET_APPLOCK_APP", request.getAction());
        assertEquals("com.renmetro.sm", request.getPackage());
        assertEquals("*/*", request.getType());
    }

    @Test
    public void launchesThePackageTheAgentAnswers() {
        home.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("app_pkg", "com.example.locked"));
        assertEquals("com.example.locked", home.getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void anAnswerWithoutDataLaunchesTheAgent() {
        home.receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("com.renmetro.sm", home.getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void onlyTheEleventhCancellationInARowFallsBackToTheAgent() {
        for (int i = 0; i < 10; i++) home.receiveResult(request, Activity.RESULT_CANCELED, null);
        assertNull(home.getNextStartedActivity());
        home.receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("com.renmetro.sm", home.getNextStartedActivity().getComponent().getPackageName());
    }
}
