/*
 * Robolectric test of the daily notification service. With the sign set to Libra and notifications
 * on, starting the service must post one notification whose text and tap target match the main
 * screen. With notifications turned off, starting it again must remove that notification.
 * TestUser.runStartedServices runs each service start that has been queued.
 */
package com.dalrilin.horo.ui.notifications;

import static com.dalrilin.horo.TestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalrilin.horo.R;
import com.dalrilin.horo.TestUser;
import com.dalrilin.horo.data.managers.UserManager;
import com.dalrilin.horo.data.models.Zodiacs;
import com.dalrilin.horo.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateNotificationServiceTest {

    /**
     * Settings and system services in every test use this one Robolectric application context.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Settings are loaded before the flag is changed and saved after, so the write keeps the
     * stored sign and any other settings.
     */
    private void setNotificationsEnabled(boolean enabled) {
        UserManager user = UserManager.get();
        user.loadSettings(application);
        user.setNotificationsEnabled(enabled);
        user.saveSettings(application);
    }

    @Test
    public void postsTodaysReadingOfTheUsersSignAndRemovesItWhenTurnedOff() throws Exception {
        TestUser.pickedSign(Zodiacs.LIBRA_CODE);
        setNotificationsEnabled(true);
        UpdateNotificationService.start(application);
        TestUser.runStartedServices();

        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted; a second one would make this size 2.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Horoscope - Libra", shadowOf(notification).getContentTitle().toString());
        // A main screen built for the same stored sign gives the expected text, so both must show
        // the same reading for today.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(text(main, R.id.today_horoscope_text_view), shadowOf(notification).getContentText().toString());
        // The pending intent can hold a stack of intents, and the last one is the screen that
        // opens on top; it must be MainActivity.
        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());

        // After the setting is turned off, the same service start must clear the posted
        // notification and leave none behind.
        setNotificationsEnabled(false);
        UpdateNotificationService.start(application);
        TestUser.runStartedServices();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
