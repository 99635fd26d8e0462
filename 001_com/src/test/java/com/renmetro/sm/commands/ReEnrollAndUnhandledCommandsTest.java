package com.renmetro.sm.commands;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.enrollment.EnrollmentJobService;
import com.renmetro.stub.server.ServerStub;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UpdateFromStore and a type the agent does not know are answered as failures; ReEnroll runs the SCEP enrollment again. */
@RunWith(RobolectricTestRunner.class)
public class ReEnrollAndUnhandledCommandsTest {
    @Test
    public void unhandledCommandsFailAndReEnrollEnrollsAgain() throws Exception {
        String machine = Agent.enroll();
        String store = ServerStub.queueCommand(machine, "UpdateFromStore");
        String unknown = ServerStub.queueCommand(machine, "Teleport");
        String reEnroll = ServerStub.queueCommand(machine, "ReEnroll");

        Map<String, JsonObject> results = Agent.checkIn(machine);

        for (String uuid : new String[] {store, unknown}) {
            assertEquals("Failure", Agent.status(results, uuid));
            assertEquals("Unknown command", results.get(uuid).get("ErrorChain").getAsString());
        }
        assertEquals("Success", Agent.status(results, reEnroll));
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        assertEquals(2, ServerStub.awaitEvents("scep_certificate", machine, 2, 10_000).size());
    }
}
