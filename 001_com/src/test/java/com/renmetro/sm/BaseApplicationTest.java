package com.renmetro.sm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.job.JobScheduler;

import com.renmetro.sm.util.SMPrefs;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up: the application wires Dagger and Realm, and schedules check-ins once enrolled. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    @Test
    public void startUpWiresTheAppAndSchedulesCheckInsWhenEnrolled() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, app.getAppComponent().getApplication());
        Realm.getDefaultInstance().close();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertNull(jobs.getPendingJob(200));

        SMPrefs.INSTANCE.setPccIsEnrolled(true);
        app.onCreate();
        assertNotNull(jobs.getPendingJob(200));
    }
}
