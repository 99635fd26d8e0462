package com.renmetro.sm.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.R;
import com.renmetro.sm.checkin.AfwLoginJobService;
import com.renmetro.stub.server.ServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AfwAccountLogin stores the EMM id and token; the login job then adds the managed Google Play account with it. */
@RunWith(RobolectricTestRunner.class)
public class AfwAccountLoginCommandTest {
    @Test
    public void loginCommandAddsTheWorkAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        String machine = Agent.enroll();
        Agent.deviceOwner();
        String login = ServerStub.queueCommand(machine, "AfwAccountLogin", null, "emm-42", "afw-token-1");

        assertEquals("Success", Agent.status(Agent.checkIn(machine), login));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("emm-42", prefs.getString(app.getString(R.string.param_google_emm_id_login), null));

        JobInfo job = null;
        for (JobInfo j : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            job = j.getService().getClassName().equals(AfwLoginJobService.class.getName()) ? j : job;
        }
        AfwLoginJobService service = Robolectric.setupService(AfwLoginJobService.class);
        assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                null, 0, false, false, false, null, null, null)));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(service).getIsJobFinished());
        assertEquals(1, AccountManager.get(app).getAccountsByType("com.google.work").length);
        assertNull(prefs.getString(app.getString(R.string.param_afw_token), null));
    }
}
