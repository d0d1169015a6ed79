/*
 * Checks that a boot-completed broadcast queues LocalNotificationService as job 1 with the job
 * scheduler. Running the service's work then sets three alarms, the week slots a device without a
 * stored country gets.
 */
package com.xe.currency.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** After a restart the engagement alarms, which a reboot clears, are set again. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationServiceTest {

    @Test
    public void bootQueuesTheServiceWhichSetsTheAlarmsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // Restricting the broadcast to the app's package delivers it only to the app's own
        // receivers.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        app.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();

        JobInfo queued = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(LocalNotificationService.class.getName(), queued.getService().getClassName());
        // The test calls onHandleWork itself with the boot intent, running the work the queued job
        // stands for.
        Robolectric.buildService(LocalNotificationService.class).create().get().onHandleWork(boot);
        assertEquals(3, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }
}
