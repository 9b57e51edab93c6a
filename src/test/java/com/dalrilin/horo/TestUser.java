package com.dalrilin.horo;

import android.app.Activity;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrilin.horo.data.managers.UserManager;

import org.robolectric.RuntimeEnvironment;

/**
 * Settings and look-ups the tests share.
 */
public final class TestUser {

    private TestUser() {}

    /** Saves the settings of a user who picked the sign on an earlier start. */
    public static void pickedSign(int zodiacCode) {
        Context context = RuntimeEnvironment.getApplication();
        UserManager user = UserManager.get();
        user.loadSettings(context);
        user.setFirstTimeStart(false);
        user.setUserZodiacCode(zodiacCode);
        user.saveSettings(context);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static int progress(Activity activity, int id) {
        return ((ProgressBar) activity.findViewById(id)).getProgress();
    }
}
