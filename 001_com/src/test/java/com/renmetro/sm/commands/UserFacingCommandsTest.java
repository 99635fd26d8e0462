package com.renmetro.sm.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.renmetro.sm.LocateDeviceActivity;
import com.renmetro.sm.R;
import com.renmetro.sm.fcm.SMFCMRegistrationService;
import com.renmetro.stub.server.ServerStub;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages, the locate alarm, a new node group, push re-registration and a custom intent, as the server asks. */
@RunWith(RobolectricTestRunner.class)
public class UserFacingCommandsTest {
    @Test
    public void commandsReachTheUserAndTheSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String machine = Agent.enroll();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        scheduler.cancel(SMFCMRegistrationService.Companion.getJobId(app));
        String notice = ServerStub.baseUrl() + "notice";
        String notify = ServerStub.queueCommand(machine, "NotifyMessage", "Maintenance", "Tonight at eight", "{\"url\":\"" + notice + "\"}");
        String find = ServerStub.queueCommand(machine, "FindDevice", "30");
        String group = ServerStub.queueCommand(machine, "ChangeNodeGroup", "987-654-3210");
        String clear = ServerStub.queueCommand(machine, "C2DMClear");

        Map<String, JsonObject> results = Agent.checkIn(machine);

        for (String uuid : new String[] {notify, find, group, clear}) {
            assertEquals("Success", Agent.status(results, uuid));
        }
        Notification message = notification(app, "Maintenance");
        assertEquals("Tonight at eight", message.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(notice, shadowOf(message.contentIntent).getSavedIntent().getDataString());
        Intent started = shadowOf(app).getNextStartedActivity();
        while (!LocateDeviceActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(30, started.getIntExtra(app.getString(R.string.locate_device_timeout), -1));
        assertEquals("987-654-3210", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.pcc_code_pref), null));
        assertNotNull(scheduler.getPendingJob(SMFCMRegistrationService.Companion.getJobId(app)));

        String custom = ServerStub.queueCommand(machine, "CustomIntent", Intent.ACTION_MAIN, app.getPackageName(), "Open the agent");

        assertEquals("Success", Agent.status(Agent.checkIn(machine), custom));
        Notification offer = notification(app, app.getString(R.string.app_full_name));
        assertEquals("Open the agent", offer.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getPackageName(), shadowOf(offer.contentIntent).getSavedIntent().getComponent().getPackageName());
    }

    private static Notification notification(Application app, String title) {
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }
}
