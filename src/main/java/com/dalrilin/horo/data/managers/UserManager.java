/*
 * Keeps the chosen sign, a first-start flag, a notifications switch and a notification time in
 * memory, in one shared instance. loadSettings overwrites all four from the "user_settings"
 * preferences, using the defaults below for absent keys. The setters change memory only, until
 * saveSettings writes all four back. Code that reads before loadSettings sees the field defaults.
 */
package com.dalrilin.horo.data.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrilin.horo.data.models.Zodiacs;

/**
 * The user's settings, kept in one shared instance; loadSettings reads them from the app's
 * preferences and saveSettings writes them back.
 */
public class UserManager {

    /**
     * Renaming a key loses the saved value, since loading then falls back to the default.
     */
    private static final String PREFERENCES_NAME = "user_settings";
    private static final String USER_ZODIAC_CODE = "USER_ZODIAC_CODE";
    private static final String FIRST_TIME_START = "FIRST_TIME_START";
    private static final String NOTIFICATIONS_ENABLED = "NOTIFICATIONS_ENABLED";
    private static final String NOTIFICATIONS_TIME = "NOTIFICATIONS_TIME";

    /**
     * Milliseconds after midnight, as the alarm services read it: 9:00.
     */
    private static final int DEFAULT_NOTIFICATIONS_TIME = 9 * 60 * 60 * 1000;

    private static UserManager instance;

    /**
     * These match the defaults in loadSettings, so an unloaded instance reads like a fresh
     * install.
     */
    private int userZodiacCode = Zodiacs.ARIES_CODE;
    private boolean firstTimeStart = true;
    private boolean notificationsEnabled;
    private int notificationsTime = DEFAULT_NOTIFICATIONS_TIME;

    public static UserManager get() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void loadSettings(Context context) {
        SharedPreferences preferences = getPreferences(context);
        userZodiacCode = preferences.getInt(USER_ZODIAC_CODE, Zodiacs.ARIES_CODE);
        firstTimeStart = preferences.getBoolean(FIRST_TIME_START, true);
        notificationsEnabled = preferences.getBoolean(NOTIFICATIONS_ENABLED, false);
        notificationsTime = preferences.getInt(NOTIFICATIONS_TIME, DEFAULT_NOTIFICATIONS_TIME);
    }

    public void saveSettings(Context context) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later loadSettings in the same process sees the new values.
        getPreferences(context).edit()
                .putInt(USER_ZODIAC_CODE, userZodiacCode)
                .putBoolean(FIRST_TIME_START, firstTimeStart)
                .putBoolean(NOTIFICATIONS_ENABLED, notificationsEnabled)
                .putInt(NOTIFICATIONS_TIME, notificationsTime)
                .apply();
    }

    public int getUserZodiacCode() {
        return userZodiacCode;
    }

    public void setUserZodiacCode(int userZodiacCode) {
        this.userZodiacCode = userZodiacCode;
    }

    public boolean isFirstTimeStart() {
        return firstTimeStart;
    }

    public void setFirstTimeStart(boolean firstTimeStart) {
        this.firstTimeStart = firstTimeStart;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public int getNotificationsTime() {
        return notificationsTime;
    }

    public void setNotificationsTime(int notificationsTime) {
        // No range check is made; the value is stored as given.
        this.notificationsTime = notificationsTime;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

}
