package com.renmetro.sm.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.renmetro.sm.CommandProcessorService;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.R;
import com.renmetro.sm.enrollment.EnrollmentJobService;
import com.renmetro.stub.server.ServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The check-in after enrollment brings the command queued on the server; it runs and its result goes back by uuid. */
@RunWith(RobolectricTestRunner.class)
public class CheckInCommandTest {
    @Test
    public void checkInRunsTheQueuedCommand() throws Exception {
        ServerStub.start();
        ServerStub.addNetwork("{\"pcc_code\":\"123-456-7891\",\"pcc_network_name\":\"Lab\"}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        EnrollmentJobService.scheduleEnrollManagedDeviceJob(app, ServerStub.enrollmentUrl() + "register_android/",
                "123-456-7891", null, null, false);
        JobRunner.runPending(EnrollmentJobService.class);
        String machine = PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.pcc_machine_id_pref), null);
        String uuid = ServerStub.queueCommand(machine, "ToastMessage", "Hello from the server");

        assertEquals(1, JobRunner.runPending(CheckInJobService.class));
        assertEquals(1, JobRunner.runPending(CommandProcessorService.class));

        assertEquals("Hello from the server", ShadowToast.getTextOfLatestToast());
        JsonObject result = ServerStub.awaitEvents("command_result", machine, 1, 10_000).get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals(uuid, result.get("uuid").getAsString());
        assertEquals("Success", result.getAsJsonObject("result").get("Status").getAsString());
    }
}
