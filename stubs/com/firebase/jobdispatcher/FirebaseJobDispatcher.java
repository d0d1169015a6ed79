package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher (not served on Maven Central): builds jobs and hands them to
 * its driver, which runs them through Android's JobScheduler.
 */
public class FirebaseJobDispatcher {

    /** Thrown by mustSchedule when the scheduler refuses a job. */
    public static final class ScheduleFailedException extends RuntimeException {
        ScheduleFailedException(String message) {
            super(message);
        }
    }

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        if (!driver.schedule(job)) {
            throw new ScheduleFailedException("Could not schedule job " + job.getTag());
        }
    }

    public void cancel(String tag) {
        driver.cancel(tag);
    }

    public void cancelAll() {
        driver.cancelAll();
    }
}
