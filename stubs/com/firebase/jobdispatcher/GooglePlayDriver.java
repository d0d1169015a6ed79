/*
 * Schedules jobs on Android's JobScheduler under the tag's hashCode; the library's driver hands
 * them to Google Play services and returns int result codes, not a boolean.
 */
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

/**
 * Stand-in for Firebase JobDispatcher's Google Play driver (not served on Maven Central): schedules
 * jobs with Android's own JobScheduler, which starts the job's JobService when the job is due.
 */
public class GooglePlayDriver {
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";

    private final Context context;
    private final JobScheduler scheduler;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.scheduler = (JobScheduler) this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    boolean schedule(Job job) {
        int id = job.tag.hashCode();
        if (!job.replaceCurrent) {
            for (JobInfo pending : scheduler.getAllPendingJobs()) {
                if (pending.getId() == id) {
                    return true;
                }
            }
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString(EXTRA_TAG, job.tag);
        JobInfo.Builder info = new JobInfo.Builder(id, new ComponentName(context, job.service))
                .setExtras(extras)
                .setPersisted(job.lifetime == Lifetime.FOREVER);
        if (job.recurring) {
            // windowStart is ignored here for a recurring job, whereas the library uses windowEnd
            // minus windowStart as the flex.
            info.setPeriodic(job.trigger.windowEnd * 1000L);
        } else {
            info.setMinimumLatency(job.trigger.windowStart * 1000L)
                    .setOverrideDeadline(job.trigger.windowEnd * 1000L);
        }
        if ((job.constraints & Constraint.ON_UNMETERED_NETWORK) != 0) {
            info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        } else if ((job.constraints & Constraint.ON_ANY_NETWORK) != 0) {
            info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        info.setRequiresCharging((job.constraints & Constraint.DEVICE_CHARGING) != 0);
        info.setRequiresDeviceIdle((job.constraints & Constraint.DEVICE_IDLE) != 0);
        return scheduler.schedule(info.build()) == JobScheduler.RESULT_SUCCESS;
    }

    void cancel(String tag) {
        scheduler.cancel(tag.hashCode());
    }

    void cancelAll() {
        scheduler.cancelAll();
    }
}
