package com.renmetro.sm.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.JobRunner;
import com.renmetro.sm.R;
import com.renmetro.stub.server.ServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A network code typed on the enrollment screen enrolls the device with the server (requirements, then SCEP). */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentThroughServerTest {
    /** Types the network's code on the enrollment screen and runs the enrollment jobs; returns the agent's settings. */
    private static SharedPreferences enrollWithCode(String network, String code) throws Exception {
        ServerStub.start();
        ServerStub.addNetwork(network);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString(app.getString(R.string.pcc_enrollment_url_pref), ServerStub.enrollmentUrl()).commit();

        Intent intent = new Intent(app, EnrollmentActivity.class).setAction(EnrollmentActivity.ACTION_SHOW_MANAGED_REQUIREMENTS);
        EnrollmentActivity activity = Robolectric.buildActivity(EnrollmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.smEnrollCodePromptField)).setText(code);
        activity.findViewById(R.id.smEnrollButton).performClick();
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        assertEquals(1, JobRunner.runPending(EnrollmentJobService.class));
        return prefs;
    }

    @Test
    public void codeOnTheEnrollmentScreenEnrollsTheDevice() throws Exception {
        SharedPreferences prefs = enrollWithCode("{\"pcc_code\":\"123-456-7890\",\"pcc_network_name\":\"Lab\"}", "123-456-7890");
        Application app = RuntimeEnvironment.getApplication();

        String machine = prefs.getString(app.getString(R.string.pcc_machine_id_pref), null);
        assertTrue(prefs.getBoolean(app.getString(R.string.pcc_is_enrolled_pref), false));
        assertEquals(ServerStub.baseUrl() + "device/checkin", prefs.getString(app.getString(R.string.pcc_callback_url_pref), null));
        assertTrue(ServerStub.machine(machine).get("enrolled").getAsBoolean());
    }

    @Test
    public void networkWithoutANameEnrollsWithItsCheckInUrl() throws Exception {
        SharedPreferences prefs = enrollWithCode("{\"pcc_code\":\"123-456-7891\"}", "123-456-7891");
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(prefs.getBoolean(app.getString(R.string.pcc_is_enrolled_pref), false));
        assertEquals(ServerStub.baseUrl() + "device/checkin", prefs.getString(app.getString(R.string.pcc_callback_url_pref), null));
    }
}
