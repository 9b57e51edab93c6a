/*
 * Schedules or cancels the daily alarm that refreshes the horoscope notification, running as
 * JobIntentService work. Each job reloads the user settings. When notifications are enabled it
 * sets a repeating wake-up alarm that starts UpdateNotificationService once a day at the user's
 * chosen time. Otherwise it cancels that alarm and starts the update service at once, which
 * removes the current notification.
 */
package com.dalrilin.horo.ui.notifications.presentation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dalrilin.horo.data.managers.UserManager;
import com.dalrilin.horo.ui.notifications.UpdateNotificationService;

import java.util.Calendar;

public class SetupNotificationsAlarmJobService extends JobIntentService {

    /**
     * JobIntentService needs one fixed job id for all work of this class.
     */
    public static final int JOB_ID = 121;
    private AlarmManager alarmManager;
    private UserManager userManager;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SetupNotificationsAlarmJobService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        userManager = UserManager.get();
        userManager.loadSettings(this);
        setupNotificationsAlarm();
    }

    private void setupNotificationsAlarm() {
        if (userManager.isNotificationsEnabled()) {
            setAlarm();
        } else {
            cancelAlarm();
        }
    }

    private void setAlarm() {
        final PendingIntent alarmIntent = getAlarmPendingIntent();
        final long triggerTime = getAlarmTime();
        final long repeatInterval = AlarmManager.INTERVAL_DAY;
        // RTC_WAKEUP follows wall-clock time and wakes the device; setting it again with a
        // matching pending intent replaces the earlier alarm.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, repeatInterval, alarmIntent);
    }

    private void cancelAlarm() {
        final PendingIntent alarmIntent = getAlarmPendingIntent();
        alarmManager.cancel(alarmIntent);
        UpdateNotificationService.start(this);
    }

    private PendingIntent getAlarmPendingIntent() {
        final Intent intent = new Intent(this, UpdateNotificationService.class);
        intent.setAction(UpdateNotificationService.UPDATE_NOTIFICATION_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with the same component and action yields the same pending intent on
        // every call, which lets cancel find the alarm set earlier. Intent flags are not part of
        // that match, so this also matches the alarm set by SetupNotificationsAlarmService.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private long getAlarmTime() {
        final int time = userManager.getNotificationsTime();
        // The setting holds milliseconds since midnight; for example, 30600000 gives 8 hours and
        // 30 minutes.
        final int hours = time / 1000 / 60 / 60;
        final int minutes = (time - hours * 60 * 60 * 1000) / 1000 / 60;

        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        // A time already passed today is moved to tomorrow.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        long toNotification = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

        // Works out to the chosen time plus 10 seconds, measured on the system clock.
        return System.currentTimeMillis() + toNotification + 10000;
    }
}
