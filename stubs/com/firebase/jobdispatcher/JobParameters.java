package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's JobParameters (not served on Maven Central): the running
 * job as Android's JobScheduler handed it to the JobService.
 */
public final class JobParameters {
    final android.app.job.JobParameters params;

    JobParameters(android.app.job.JobParameters params) {
        this.params = params;
    }

    public String getTag() {
        return params.getExtras().getString(GooglePlayDriver.EXTRA_TAG);
    }
}
