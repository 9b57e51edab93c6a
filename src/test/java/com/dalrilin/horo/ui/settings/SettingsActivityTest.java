/*
 * Robolectric tests of the settings screen. They cover the notifications switch and the alarm it
 * sets or cancels, the time picker and how it moves the alarm, and the share, rate and remove-ads
 * rows. Each test clicks a row on a fresh SettingsActivity and then checks the started intent, the
 * saved settings, or the next alarm in the shadow AlarmManager. After a settings change,
 * TestUser.runStartedServices is called before the alarm is read, so any service that was started
 * has done its work.
 */
package com.dalrilin.horo.ui.settings;

import static com.dalrilin.horo.TestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.dalrilin.horo.R;
import com.dalrilin.horo.TestUser;
import com.dalrilin.horo.data.managers.UserManager;
import com.dalrilin.horo.ui.notifications.UpdateNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a newly built settings screen.
     */
    private final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    /**
     * This returns the next scheduled alarm, or null once the alarm has been cancelled.
     */
    private ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    @Test
    public void notificationsRowSetsTheDailyAlarmAndTurningItOffCancelsIt() throws Exception {
        View timeRow = settings.findViewById(R.id.settings_notifications_time_button);
        // The time row stays hidden until notifications are turned on.
        assertEquals(View.GONE, timeRow.getVisibility());

        // Clicking the whole row must tick the check box, show the time row and save the flag;
        // reloading the settings shows it reached storage.
        settings.findViewById(R.id.settings_notifications_button).performClick();
        assertTrue(((CheckBox) settings.findViewById(R.id.settings_notifications_check_box)).isChecked());
        assertEquals(View.VISIBLE, timeRow.getVisibility());
        UserManager.get().loadSettings(settings);
        assertTrue(UserManager.get().isNotificationsEnabled());
        TestUser.runStartedServices();
        ScheduledAlarm alarm = alarm();
        // RTC_WAKEUP means the alarm fires at a wall-clock time and wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(UpdateNotificationService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Clicking the check box itself turns notifications off, so the time row hides and, once
        // the started services have run, no alarm is left.
        settings.findViewById(R.id.settings_notifications_check_box).performClick();
        assertEquals(View.GONE, timeRow.getVisibility());
        TestUser.runStartedServices();
        assertNull(alarm());
    }

    @Test
    public void chosenTimeIsSavedShownAndMovesTheAlarm() throws Exception {
        settings.findViewById(R.id.settings_notifications_button).performClick();
        settings.findViewById(R.id.settings_notifications_time_button).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime followed by the positive button acts as if the user chose 21:30 and confirmed
        // it.
        picker.updateTime(21, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("21:30", text(settings, R.id.settings_notifications_time_view));
        TestUser.runStartedServices();
        // The expected time is today at 21:30:00, or tomorrow if that has passed. For example, at
        // 22:00 it is the next day's 21:30, so the delay is 23.5 hours.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 21);
        next.set(Calendar.MINUTE, 30);
        next.set(Calendar.SECOND, 0);
        if (next.before(Calendar.getInstance())) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        long delay = alarm().getTriggerAtMs() - System.currentTimeMillis();
        // The alarm is expected 10000 ms after the chosen minute. The 2000 ms margin allows for
        // time passing between the two clock reads.
        long expected = next.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() + 10000;
        assertTrue(Math.abs(delay - expected) < 2000);

        // The next start of the screen opens the picker at the saved time.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        again.findViewById(R.id.settings_notifications_time_button).performClick();
        TimePickerDialog reopened = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(21, shadowOf(reopened).getHourOfDay());
        assertEquals(30, shadowOf(reopened).getMinute());
    }

    @Test
    public void shareRowSendsTheInvitationThroughTheChooser() {
        // A handler is registered for ACTION_SEND_MULTIPLE with any type, so the share row has an
        // app to target.
        TestUser.installApp(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*"), "org.telegram.messenger");
        settings.findViewById(R.id.settings_share_button).performClick();

        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real invitation in EXTRA_INTENT. That intent is aimed at the
        // registered package, and its text is the two strings joined by one space.
        Intent invitation = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.telegram.messenger", invitation.getPackage());
        assertEquals("Horoscope", invitation.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(settings.getString(R.string.i_know_my_horoscope) + " " + settings.getString(R.string.web_page),
                invitation.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateRowOpensTheStoreAppOrElseTheStoreWebPage() {
        // Without activity checking, the store intent counts as started even though no app handles
        // it.
        settings.findViewById(R.id.settings_rate_button).performClick();
        assertEquals(Uri.parse("market://details?id=com.dalrilin.horoscope"),
                shadowOf(settings).getNextStartedActivity().getData());

        // With activities checked and no store app, only the web page can be opened.
        Uri webPage = Uri.parse("https://play.google.com/store/apps/details?id=com.dalrilin.horoscope");
        TestUser.installApp(new Intent(Intent.ACTION_VIEW, webPage), "com.example.browser");
        // With checkActivities on, starting an intent that no app handles fails, so the screen
        // falls back to the web page, which the browser registered above can open.
        shadowOf(settings.getApplication()).checkActivities(true);
        settings.findViewById(R.id.settings_rate_button).performClick();
        assertEquals(webPage, shadowOf(settings).getNextStartedActivity().getData());
    }

    @Test
    public void removeAdsRowStartsThePurchaseWhichStaysUnpaid() {
        settings.findViewById(R.id.removeads).performClick();
        // In this test setup, starting the purchase opens no activity and leaves "remove_ads" at
        // its default of 0 in the app's preferences.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(0, settings.getSharedPreferences(settings.getPackageName(), Context.MODE_PRIVATE)
                .getInt("remove_ads", 0));
    }
}
