/*
 * Robolectric test that the alarm setup job, once its work runs, schedules the daily alarm for the
 * notification service. It turns notifications on and saves them, then checks that enqueueWork
 * adds a pending job under JOB_ID for this service. It then runs onHandleWork directly on a
 * service built by Robolectric, because no scheduler runs jobs here. Finally it checks the next
 * scheduled alarm.
 */
package com.dalrilin.horo.ui.notifications.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.dalrilin.horo.data.managers.UserManager;
import com.dalrilin.horo.ui.notifications.UpdateNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class SetupNotificationsAlarmJobServiceTest {

    @Test
    public void enqueuedWorkSetsTheDailyAlarm() {
        // Notifications are turned on and saved before the work runs, so the service finds them on
        // when it reads the settings.
        Application application = RuntimeEnvironment.getApplication();
        UserManager user = UserManager.get();
        user.loadSettings(application);
        user.setNotificationsEnabled(true);
        user.saveSettings(application);

        Intent work = new Intent();
        SetupNotificationsAlarmJobService.enqueueWork(application, work);
        JobScheduler scheduler = (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Finding the job by JOB_ID shows that enqueueWork used that id. Its component must name
        // this service, or the scheduler would hand the work to a different one.
        JobInfo job = scheduler.getPendingJob(SetupNotificationsAlarmJobService.JOB_ID);
        assertEquals(SetupNotificationsAlarmJobService.class.getName(), job.getService().getClassName());

        // The job scheduler hands the work to the registered service.
        Robolectric.buildService(SetupNotificationsAlarmJobService.class).create().get().onHandleWork(work);
        ScheduledAlarm alarm = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        // The alarm must repeat once a day and its pending intent must start
        // UpdateNotificationService.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(UpdateNotificationService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
