package com.renmetro.sm.commands;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import androidx.core.app.JobIntentService;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmetro.sm.CommandProcessorService;
import com.renmetro.sm.DeviceAdmin;
import com.renmetro.sm.DeviceManagerHandles;
import com.renmetro.sm.EnrolledAgent;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.checkin.CheckInJobService;
import com.renmetro.stub.server.ServerStub;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The agent enrolled with the server stand-in as CheckInCommandTest enrolls it, checking in for the commands queued there. */
final class Agent {
    private Agent() {
    }

    /** Enrolls and returns the machine id the server gave. */
    static String enroll() throws Exception {
        // A new process: DeviceManager and JobIntentService keep the system services of the application they first saw (an earlier test's).
        DeviceManagerHandles.forget();
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
        return EnrolledAgent.enroll("123-456-7891");
    }

    /** Makes the agent's admin active and the device owner; returns the admin. */
    static ComponentName deviceOwner() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName admin = new DeviceAdmin().getWho(app);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setDeviceOwner(admin);
        return admin;
    }

    /** A forced check-in, then the command jobs it scheduled; returns every result the server holds for the machine, by uuid. */
    static Map<String, JsonObject> checkIn(String machine) throws Exception {
        CheckInJobService.enqueueCheckInNow(RuntimeEnvironment.getApplication(), true);
        JobRunner.runPending(CheckInJobService.class);
        JobRunner.runPending(CommandProcessorService.class);
        Map<String, JsonObject> results = new HashMap<>();
        for (JsonElement e : ServerStub.awaitEvents("command_result", machine, 0, 0)) {
            JsonObject data = e.getAsJsonObject().getAsJsonObject("data");
            results.put(data.get("uuid").getAsString(), data.getAsJsonObject("result"));
        }
        return results;
    }

    /** The latest result the server holds for a command of this type. */
    static JsonObject result(String machine, String requestType) throws Exception {
        JsonObject found = null;
        for (JsonElement e : ServerStub.awaitEvents("command_result", machine, 0, 0)) {
            JsonObject data = e.getAsJsonObject().getAsJsonObject("data");
            found = requestType.equals(data.get("request_type").getAsString()) ? data.getAsJsonObject("result") : found;
        }
        return found;
    }

    static String status(Map<String, JsonObject> results, String uuid) {
        return results.get(uuid).get("Status").getAsString();
    }
}
