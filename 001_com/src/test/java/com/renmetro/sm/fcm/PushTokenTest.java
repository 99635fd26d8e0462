package com.renmetro.sm.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.google.firebase.iid.FirebaseInstanceId;
import com.renmetro.sm.EnrolledAgent;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.stub.server.ServerStub;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Enrollment registers the device's push token with the server; unregistering drops it on the device. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the pending SMFCMRegistrationService job as JobScheduler does, handing it this work (Robolectric's scheduler keeps no work items). */
    private void runRegistrationJob(String action) throws Exception {
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(SMFCMRegistrationService.Companion.getJobId(app));
        assertEquals(SMFCMRegistrationService.class.getName(), job.getService().getClassName());
        app.getSystemService(JobScheduler.class).cancel(job.getId());
        ArrayDeque<JobWorkItem> work = new ArrayDeque<>();
        work.add(new JobWorkItem(new Intent(action)));
        Binder callback = new Binder();
        callback.attachInterface((IJobCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IJobCallback.class},
                (proxy, method, args) -> method.getName().equals("dequeueWork") ? work.poll() : method.getReturnType() == boolean.class ? true : null),
                IJobCallback.class.getName());
        SMFCMRegistrationService service = Robolectric.setupService(SMFCMRegistrationService.class);
        IJobService.Stub.asInterface(service.onBind(new Intent())).startJob(new JobParameters(callback, null, job.getId(), job.getExtras(),
                null, null, 0, false, false, false, null, null, null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tokenIsRegisteredWithTheServerAndDroppedOnUnregister() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // JobIntentService keeps the JobScheduler of the first application it met; each test has a new one.
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
        String machine = EnrolledAgent.enroll("123-456-7896");

        runRegistrationJob(SMFCMRegistrationService.Actions.ACTION_FCM_REGISTER);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, ServerStub.awaitEvents("push_token", machine, 1, 10_000).get(0).getAsJsonObject().getAsJsonObject("data").get("push_magic").getAsString());
        assertEquals(token, ServerStub.machine(machine).get("push_token").getAsString());
        assertTrue(SMPrefs.INSTANCE.getHasSentFCMTokenToServer());
        assertEquals(token, SMPrefs.INSTANCE.getFcmRegistrationToken());

        SMFCMRegistrationService.Companion.enqueueWork(app, SMFCMRegistrationService.Actions.ACTION_FCM_UNREGISTER, null);
        runRegistrationJob(SMFCMRegistrationService.Actions.ACTION_FCM_UNREGISTER);
        assertEquals("", SMPrefs.INSTANCE.getFcmRegistrationToken());
        assertFalse(SMPrefs.INSTANCE.getHasSentFCMTokenToServer());
        assertNotEquals(token, FirebaseInstanceId.getInstance().getToken());
    }
}
