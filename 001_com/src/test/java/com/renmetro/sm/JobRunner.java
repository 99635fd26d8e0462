package com.renmetro.sm;

import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the one-off jobs the app handed to JobScheduler as the system would: a service per job, onStartJob, then jobFinished. */
public final class JobRunner {
    private JobRunner() {
    }

    /** Runs the pending one-off jobs of this service, each until it calls jobFinished, then the main looper's queue. */
    public static int runPending(Class<? extends JobService> service) throws Exception {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        int ran = 0;
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.isPeriodic() || !job.getService().getClassName().equals(service.getName())) {
                continue;
            }
            scheduler.cancel(job.getId());
            JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                    null, 0, false, false, false, null, null, null);
            JobService instance = Robolectric.setupService(service);
            if (instance.onStartJob(params)) {
                long end = System.currentTimeMillis() + 60_000;
                while (!shadowOf(instance).getIsJobFinished() && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            ran++;
        }
        return ran;
    }
}
