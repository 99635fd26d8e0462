package com.renmetro.sm.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renmetro.stub.server.ServerStub;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device log (logcat -d) is PUT to the URL the command gives, and the local copy is removed. */
@RunWith(RobolectricTestRunner.class)
public class CollectAndroidLogCommandTest {
    @Test
    public void logIsUploadedToTheGivenUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String machine = Agent.enroll();
        String collect = ServerStub.queueCommand(machine, "CollectAndroidLog", null, null, ServerStub.baseUrl() + "uploads/device.log");

        assertEquals("Success", Agent.status(Agent.checkIn(machine), collect));
        String log = new String(ServerStub.upload("device.log"), StandardCharsets.UTF_8);
        assertTrue(log, log.contains(machine));
        assertFalse(new File(app.getCacheDir(), "logcat").exists());
    }
}
