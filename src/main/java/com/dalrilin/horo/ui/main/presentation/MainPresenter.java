/*
 * Builds the data for the main screen of one zodiac sign, given by the code passed to the
 * constructor. loadHoroscope asks the horoscope manager for today's and tomorrow's horoscopes. It
 * formats labels for both days, the current week range and the month name. It then hands all of
 * them to the listener in one call, together with the sign's name and icon. Each call reads the
 * clock again and keeps no state between calls.
 */
package com.dalrilin.horo.ui.main.presentation;

import android.content.Context;

import com.dalrilin.horo.R;
import com.dalrilin.horo.data.managers.HoroscopeManager;
import com.dalrilin.horo.data.managers.ZodiacManager;
import com.dalrilin.horo.data.models.Horoscope;
import com.dalrilin.horo.utils.CalendarUtils;
import com.dalrilin.horo.utils.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MainPresenter {
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat weekFormat;

    private HoroscopeManager horoscopeManager;
    private ZodiacManager zodiacManager;
    private DisplayUtils displayUtils;
    private CalendarUtils calendarUtils;

    private OnMainPresenterListener listener;

    private Context context;

    public MainPresenter(final int code, final Context context, final OnMainPresenterListener listener) {
        this.context = context;
        this.listener = listener;
        // Day labels use full month names and week labels use abbreviated ones, both in the
        // device's default locale.
        this.dayFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());
        this.weekFormat = new SimpleDateFormat("d MMM", Locale.getDefault());

        this.horoscopeManager = new HoroscopeManager(code);
        this.zodiacManager = new ZodiacManager(context, code);
        this.calendarUtils = new CalendarUtils();
        this.displayUtils = new DisplayUtils(context);
    }

    public void loadHoroscope() {
        final Calendar calendar = Calendar.getInstance();
        final Horoscope today = horoscopeManager.getHoroscopeOnDay(calendar.getTimeInMillis());
        // On tablets the localized "today" string sits on a line above the date; phones show the
        // date alone.
        final String todayString = displayUtils.isTablet() ? String.format("%s\n%s", context.getString(R.string.today), dayFormat.format(calendar.getTime())) : dayFormat.format(calendar.getTime());
        // Read before the calendar is moved forward, so this is always today's month.
        final String month = calendarUtils.getMonth(calendar.get(Calendar.MONTH));

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        final Horoscope tomorrow = horoscopeManager.getHoroscopeOnDay(calendar.getTimeInMillis());
        final String tomorrowString = dayFormat.format(calendar.getTime());

        // Steps back to today so the week range is built around today, not tomorrow.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        final String week = getWeekString(calendar);

        // With no listener the loaded values are dropped.
        if (listener != null) {
            listener.onHoroscopeLoaded(zodiacManager.getZodiacName(), zodiacManager.getZodiacIconRes(),
                    todayString, tomorrowString, week, month,
                    today.health, today.love, today.career,
                    today.text, tomorrow.text);
        }
    }

    /**
     * Moves the given calendar back to the first day of its week under the locale's rules, then
     * six days on, and joins both labels. For example, with weeks starting on Monday and today a
     * Wednesday the 10th, the result runs from the 8th to the 14th. The caller's calendar is
     * changed, and a null calendar gives an empty string.
     */
    private String getWeekString(final Calendar calendar) {
        String result = "";
        if (calendar != null) {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            final String firstDay = weekFormat.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            final String lastDay = weekFormat.format(calendar.getTime());
            result = firstDay + " - " + lastDay;
        }
        return result;
    }

    public interface OnMainPresenterListener {
        void onHoroscopeLoaded(final String zodiacName, final int icon,
                               final String dayName, final String nextDayName, final String week,
                               final String month,
                               final int health, final int love, final int career,
                               final String horoscopeToday, final String horoscopeTomorrow);
    }
}
