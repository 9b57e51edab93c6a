/*
 * Does the same alarm setup as SetupNotificationsAlarmJobService, but as a plain IntentService
 * started with startService. On each start it reloads the settings. It then either sets a daily
 * repeating wake-up alarm that starts UpdateNotificationService at the chosen time, or cancels
 * that alarm and starts the update service immediately to remove the notification.
 */
package com.dalrilin.horo.ui.notifications.presentation;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.dalrilin.horo.data.managers.UserManager;
import com.dalrilin.horo.ui.notifications.UpdateNotificationService;

import java.util.Calendar;

public class SetupNotificationsAlarmService extends IntentService {

    public static final String TAG = SetupNotificationsAlarmService.class.getSimpleName();
    private AlarmManager alarmManager;
    private UserManager userManager;

    /**
     * The start intent carries no action, and onHandleIntent does not read the intent.
     */
    public static void start(final Context context) {
        if (context != null) {
            final Intent intent = new Intent(context, SetupNotificationsAlarmService.class);
            context.startService(intent);
        }
    }

    public SetupNotificationsAlarmService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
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
        // Since Android 4.4 repeating alarms are inexact; any alarm already set with a matching
        // pending intent is replaced.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, repeatInterval, alarmIntent);
    }

    private void cancelAlarm() {
        final PendingIntent alarmIntent = getAlarmPendingIntent();
        alarmManager.cancel(alarmIntent);
        // With notifications disabled, the update service cancels the posted notification, so
        // turning notifications off clears it at once.
        UpdateNotificationService.start(this);
    }

    private PendingIntent getAlarmPendingIntent() {
        final Intent intent = new Intent(this, UpdateNotificationService.class);
        intent.setAction(UpdateNotificationService.UPDATE_NOTIFICATION_ACTION);
        // Same request code, component and action as in SetupNotificationsAlarmJobService, so
        // either class can replace or cancel the alarm the other set.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private long getAlarmTime() {
        final int time = userManager.getNotificationsTime();
        // Splits milliseconds since midnight into hours and minutes, dropping seconds; for
        // example, 45000000 gives 12 hours and 30 minutes.
        final int hours = time / 1000 / 60 / 60;
        final int minutes = (time - hours * 60 * 60 * 1000) / 1000 / 60;

        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        // Compared with the current moment; a time earlier today is pushed to tomorrow.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        long toNotification = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

        // The delay from the calendar is added to System.currentTimeMillis, plus 10 seconds, so
        // the first run comes just after the chosen minute.
        return System.currentTimeMillis() + toNotification + 10000;
    }
}
