package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's JobService (not served on Maven Central): an Android
 * JobScheduler service that hands each start and stop on to the subclass. The subclass must be
 * declared in the manifest with android:permission="android.permission.BIND_JOB_SERVICE".
 */
public abstract class JobService extends android.app.job.JobService {

    /** @return true while the job goes on in the background (finish it with jobFinished). */
    public abstract boolean onStartJob(JobParameters job);

    /** @return true to have the stopped job run again later. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params));
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        jobFinished(job.params, needsReschedule);
    }
}
