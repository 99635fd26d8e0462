package com.renmetro.sm.checkin;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.renmetro.sm.CommandProcessorService;
import com.renmetro.sm.EnrolledAgent;
import com.renmetro.sm.JobRunner;
import com.renmetro.stub.server.ServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The check-in after enrollment brings the command queued on the server; it runs and its result goes back by uuid. */
@RunWith(RobolectricTestRunner.class)
public class CheckInCommandTest {
    @Test
    public void checkInRunsTheQueuedCommand() throws Exception {
        String machine = EnrolledAgent.enroll("123-456-7891");
        String uuid = ServerStub.queueCommand(machine, "ToastMessage", "Hello from the server");

        assertEquals(1, JobRunner.runPending(CheckInJobService.class));
        assertEquals(1, JobRunner.runPending(CommandProcessorService.class));

        assertEquals("Hello from the server", ShadowToast.getTextOfLatestToast());
        JsonObject result = ServerStub.awaitEvents("command_result", machine, 1, 10_000).get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals(uuid, result.get("uuid").getAsString());
        assertEquals("Success", result.getAsJsonObject("result").get("Status").getAsString());
    }
}
