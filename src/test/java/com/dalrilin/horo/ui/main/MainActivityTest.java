/*
 * Robolectric tests for the main screen: after a saved sign is set, they start MainActivity and
 * check its sign, dates and readings, the drawer's sign list, the routes to settings, the back key
 * and the ad request. Each test calls start, which stores the sign before building the activity,
 * so the screen comes up on that sign. Some tests read the next started intent and build the
 * target activity from it, such as TodayActivity, SplashActivity or a fresh MainActivity. This
 * tests that a reading or sign carries from one screen to the next.
 */
package com.dalrilin.horo.ui.main;

import static com.dalrilin.horo.TestUser.progress;
import static com.dalrilin.horo.TestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalrilin.horo.R;
import com.dalrilin.horo.TestUser;
import com.dalrilin.horo.data.models.Zodiacs;
import com.dalrilin.horo.ui.horoscope.TodayActivity;
import com.dalrilin.horo.ui.settings.SettingsActivity;
import com.dalrilin.horo.ui.start.SplashActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The sign must be stored before buildActivity, because setup runs the whole start-up at once
     * and the screen reads the sign then.
     */
    private MainActivity start(int zodiacCode) {
        TestUser.pickedSign(zodiacCode);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void showsTheSavedSignsDaysWeekAndMonth() {
        MainActivity activity = start(Zodiacs.SCORPIO_CODE);
        // "d MMMM" gives a day and full month name, such as "5 March", for today and tomorrow; "d
        // MMM" gives a short month for the week range.
        SimpleDateFormat day = new SimpleDateFormat("d MMMM", Locale.getDefault());
        SimpleDateFormat weekDay = new SimpleDateFormat("d MMM", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();

        assertEquals("Scorpio", text(activity, R.id.zodiac_name_view));
        ImageView icon = activity.findViewById(R.id.zodiac_icon_view);
        assertEquals(R.drawable.ic_scorpio, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(day.format(calendar.getTime()), text(activity, R.id.today_date_view));
        assertEquals(new SimpleDateFormat("LLLL", Locale.getDefault()).format(calendar.getTime()),
                text(activity, R.id.this_month_date_view));
        // Moving forward one day and back again leaves the calendar on today, so the week range
        // below is worked out from today.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(day.format(calendar.getTime()), text(activity, R.id.next_horoscope_date_view));
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // Setting DAY_OF_WEEK to the locale's first weekday moves back within the current week.
        // For example, with Monday first, Wednesday the 10th becomes Monday the 8th, and adding 6
        // gives Sunday the 14th, so the view must read "8 Mar - 14 Mar".
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        String week = weekDay.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals(week + " - " + weekDay.format(calendar.getTime()), text(activity, R.id.this_week_date_view));

        String today = text(activity, R.id.today_horoscope_text_view);
        assertFalse(today.isEmpty());
        // The two readings must differ, so tomorrow's text is not just a copy of today's.
        assertNotEquals(today, text(activity, R.id.tomorrow_horoscope_text_view));

        // The Today screen of the same sign shows the same reading.
        activity.findViewById(R.id.today_details_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TodayActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen is built from the exact intent the button started, so any extras it
        // carries reach it as they would on a device.
        TodayActivity details = Robolectric.buildActivity(TodayActivity.class, intent).setup().get();
        assertEquals(today, text(details, R.id.horoscope_text_view));
        // All three bars must show the same progress on both screens for the same sign and day.
        for (int bar : new int[] {R.id.health_progress_bar, R.id.love_progress_bar, R.id.career_progress_bar}) {
            assertEquals(progress(details, bar), progress(activity, bar));
        }
    }

    @Test
    public void drawerShowsDateRangesSwitchesAndSavesTheSign() {
        MainActivity activity = start(Zodiacs.LEO_CODE);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // The icon button opens the drawer, but the drawer only counts as open after its slide has
        // run, which is why settle is called.
        activity.findViewById(R.id.zodiac_icon_button).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        String[] ranges = activity.getResources().getStringArray(R.array.zodiac_date_ranges);
        int[] items = {R.id.action_1_aries, R.id.action_2_taurus, R.id.action_3_gemini, R.id.action_4_cancer,
                R.id.action_5_leo, R.id.action_6_virgo, R.id.action_7_libra, R.id.action_8_scorpio,
                R.id.action_9_sagittarius, R.id.action_10_capricorn, R.id.action_11_aquarius, R.id.action_12_pisces};
        // Here the loop index is used as the zodiac code, so this check holds only while the menu
        // items are listed in code order, from Aries at 0 to Pisces at 11.
        for (int code = 0; code < items.length; code++) {
            TextView subtitle = navigation.getMenu().findItem(items[code]).getActionView()
                    .findViewById(R.id.menu_item_subtitle_view);
            assertEquals(ranges[code], subtitle.getText().toString());
        }
        assertEquals("19 Feb - 20 Mar", ranges[Zodiacs.PISCES_CODE]);

        // Picking Pisces from the menu must switch the shown sign and mark that item as checked;
        // idling the looper runs any work the selection posted.
        navigation.getMenu().performIdentifierAction(R.id.action_12_pisces, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pisces", text(activity, R.id.zodiac_name_view));
        assertEquals(R.id.action_12_pisces, navigation.getCheckedItem().getItemId());

        // A new splash start is routed by the stored settings. If its next intent opens Pisces,
        // the drawer choice was saved and not only shown.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Pisces", text(again, R.id.zodiac_name_view));
    }

    @Test
    public void settingsOpenFromDrawerAndToolbarAndBackClosesTheDrawerFirst() {
        MainActivity activity = start(Zodiacs.ARIES_CODE);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // The settings item exists both in the drawer menu and in the toolbar's options menu under
        // the same id, and each path must start SettingsActivity.
        navigation.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so it is fully open before the first back press.
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the drawer and leaves the activity running; only the
        // second one finishes it.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requestsAnInterstitialOnlyWhileAdsAreNotRemoved() {
        // The log is cleared so that only requests from this start are counted.
        ShadowLog.clear();
        start(Zodiacs.ARIES_CODE);
        assertTrue(adRequested());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Reporting a purchase of "remove_ads" through the settings screen marks ads as removed
        // for later starts; null is passed as the purchase details.
        settings.onProductPurchased("remove_ads", null);
        ShadowLog.clear();
        start(Zodiacs.ARIES_CODE);
        assertFalse(adRequested());
    }

    /** The ads SDK logs each request it sends, here to no ad network. */
    private static boolean adRequested() {
        // It returns true at the first log line under the "Ads" tag that reports a request; no
        // matching line means no request was made.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.contains("request is sent")) {
                return true;
            }
        }
        return false;
    }

    /** Robolectric draws nothing, so the drawer's slide is run to its end by hand. */
    static void settle(DrawerLayout drawer) {
        // The first idle runs the slide's timed callbacks for a full second. computeScroll then
        // moves the drawer to its end position, and the last idle runs whatever callbacks that
        // move posted, such as the open state change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
