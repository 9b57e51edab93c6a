/*
 * Sits between the settings screen and UserManager. loadSettings reads the stored settings and
 * reports them. Each setter updates one value, saves, reports both values back, then starts
 * SetupNotificationsAlarmService. The listener may be null, and in that case reporting is skipped
 * while saving and rescheduling still run.
 */
package com.dalrilin.horo.ui.settings.presentation;

import android.content.Context;

import com.dalrilin.horo.data.managers.UserManager;
import com.dalrilin.horo.ui.notifications.presentation.SetupNotificationsAlarmService;

public class SettingsPresenter {

    public interface OnSettingsPresenterListener {
        void onSettingsLoaded(boolean notificationsEnabled, int notificationsTime);
    }

    private Context context;
    private OnSettingsPresenterListener listener;
    private UserManager userManager;

    public SettingsPresenter(Context context, OnSettingsPresenterListener listener) {
        this.context = context;
        this.listener = listener;

        this.userManager = UserManager.get();
    }

    public void loadSettings() {

        userManager.loadSettings(context);

        if (listener != null) {
            // Reports the values read back from userManager, not the arguments, so the screen
            // shows what is actually held.
            listener.onSettingsLoaded(userManager.isNotificationsEnabled(), userManager.getNotificationsTime());
        }
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        userManager.setNotificationsEnabled(notificationsEnabled);
        userManager.saveSettings(context);

        if (listener != null) {
            listener.onSettingsLoaded(userManager.isNotificationsEnabled(), userManager.getNotificationsTime());
        }

        // Started after saveSettings, so the new values are already stored when the service
        // starts.
        SetupNotificationsAlarmService.start(context);
    }

    public void setNotificationsTime(int notificationsTime) {
        // The time is in milliseconds after midnight, as built by the activity's time picker.
        userManager.setNotificationsTime(notificationsTime);
        userManager.saveSettings(context);

        if (listener != null) {
            listener.onSettingsLoaded(userManager.isNotificationsEnabled(), userManager.getNotificationsTime());
        }

        SetupNotificationsAlarmService.start(context);
    }
}
