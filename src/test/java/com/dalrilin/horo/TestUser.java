package com.dalrilin.horo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrilin.horo.data.managers.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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

    /** Runs each service that was started as Android would: created, started, on its own thread. */
    public static void runStartedServices() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(application).getNextStartedService(); intent != null;
                intent = shadowOf(application).getNextStartedService()) {
            Class<? extends Service> service =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    /** Installs an app whose activity takes the intent, as the package manager answers queries for it. */
    public static void installApp(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
