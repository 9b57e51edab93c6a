/*
 * Builds the content for one horoscope screen (today, tomorrow, this week or this month) and hands
 * all of it to the listener in a single onHoroscopeLoaded call. Each load method first calls
 * setZodiacCode, which rebuilds the HoroscopeManager and ZodiacManager for that sign. It then
 * fetches the Horoscope for a point in time and formats a title holding the period's date. It also
 * builds a dateText label for the next period's button. getZodiacCode reads the stored
 * ZodiacManager, so a load method must run before it.
 */
package com.dalrilin.horo.ui.horoscope.presentation;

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

public class HoroscopePresenter {

    private Context context;
    private OnHoroscopePresenterListener listener;
    private ZodiacManager zodiacManager;
    private HoroscopeManager horoscopeManager;
    private DisplayUtils displayUtils;
    private SimpleDateFormat dayFormat;

    public HoroscopePresenter(Context context, OnHoroscopePresenterListener listener) {
        this.context = context;
        this.listener = listener;
        this.displayUtils = new DisplayUtils(context);
        // Formats the day and the full month name in the device locale; it is used for single days
        // in titles and labels.
        dayFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());
    }

    public void loadHoroscopeOnToday(int zodiacCode) {
        setZodiacCode(zodiacCode);
        Calendar calendar = Calendar.getInstance();
        Horoscope horoscope = horoscopeManager.getHoroscopeOnDay(calendar.getTimeInMillis());
        // On tablets the date goes on its own line under the label; on phones both share one line,
        // separated by a space.
        String title = String.format("%s%s%s", context.getString(R.string.today),
                displayUtils.isTablet() ? "\n" : " ", dayFormat.format(calendar.getTime()));
        // Moves to tomorrow, so dateText names the day the next screen shows.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String dateText = dayFormat.format(calendar.getTime());
        // With a null listener nothing is delivered, but the horoscope is still fetched.
        if (listener != null) {
            listener.onHoroscopeLoaded(zodiacManager.getZodiacName(), zodiacManager.getZodiacIconRes(),
                    title, dateText, horoscope.health, horoscope.love, horoscope.career, horoscope.text,
                    horoscope.compatibleZodiacs, horoscope.colors, horoscope.luckyNumbers);
        }
    }

    public void loadHoroscopeOnTomorrow(int zodiacCode) {
        setZodiacCode(zodiacCode);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Horoscope horoscope = horoscopeManager.getHoroscopeOnDay(calendar.getTimeInMillis());
        String title = String.format("%s%s%s", context.getString(R.string.tomorrow),
                displayUtils.isTablet() ? "\n" : " ", dayFormat.format(calendar.getTime()));
        // Stepped back to today, so the label names the week the next screen shows.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String dateText = getWeekDateRange(calendar);
        if (listener != null) {
            listener.onHoroscopeLoaded(zodiacManager.getZodiacName(), zodiacManager.getZodiacIconRes(),
                    title, dateText, horoscope.health, horoscope.love, horoscope.career, horoscope.text,
                    horoscope.compatibleZodiacs, horoscope.colors, horoscope.luckyNumbers);
        }
    }

    public void loadHoroscopeOnWeek(int zodiacCode) {
        setZodiacCode(zodiacCode);
        Calendar calendar = Calendar.getInstance();
        Horoscope horoscope = horoscopeManager.getHoroscopeOnWeek(calendar.getTimeInMillis());
        // Month is read before the shift, so it is this month, as the next screen shows.
        String dateText = getMonth(calendar);
        String title = String.format("%s%s%s", context.getString(R.string.this_week),
                displayUtils.isTablet() ? "\n" : " ", getWeekDateRange(calendar));
        if (listener != null) {
            listener.onHoroscopeLoaded(zodiacManager.getZodiacName(), zodiacManager.getZodiacIconRes(),
                    title, dateText, horoscope.health, horoscope.love, horoscope.career, horoscope.text,
                    horoscope.compatibleZodiacs, horoscope.colors, horoscope.luckyNumbers);
        }
    }

    public void loadHoroscopeOnMonth(int zodiacCode) {
        setZodiacCode(zodiacCode);
        Calendar calendar = Calendar.getInstance();
        Horoscope horoscope = horoscopeManager.getHoroscopeOnMonth(calendar.getTimeInMillis());
        String title = String.format("%s%s%s", context.getString(R.string.this_month),
                displayUtils.isTablet() ? "\n" : " ", getMonth(calendar));
        // dateText is today's day and month, because the calendar is never moved in this method.
        String dateText = dayFormat.format(calendar.getTime());
        if (listener != null) {
            listener.onHoroscopeLoaded(zodiacManager.getZodiacName(), zodiacManager.getZodiacIconRes(),
                    title, dateText, horoscope.health, horoscope.love, horoscope.career, horoscope.text,
                    horoscope.compatibleZodiacs, horoscope.colors, horoscope.luckyNumbers);
        }
    }

    /**
     * Returns the sign stored by the most recent load, which the activities pass on to the next
     * screen.
     */
    public int getZodiacCode() {
        return zodiacManager.getZodiacCode();
    }

    /**
     * Both managers are replaced on every load, so switching to another sign needs no separate
     * reset.
     */
    private void setZodiacCode(int zodiacCode) {
        horoscopeManager = new HoroscopeManager(zodiacCode);
        zodiacManager = new ZodiacManager(context, zodiacCode);
    }

    /**
     * Moves the given calendar to the first day of its week, by the locale's first weekday, then
     * six days on. It returns both days in 'd MMM' form joined by ' - ' and leaves the caller's
     * calendar on the last day. For example, with a Monday start and a calendar on a Wednesday, it
     * steps back two days to Monday, then ahead six to Sunday.
     */
    private String getWeekDateRange(Calendar calendar) {
        SimpleDateFormat weekFormat = new SimpleDateFormat("d MMM", Locale.getDefault());
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        String firstDay = weekFormat.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        String lastDay = weekFormat.format(calendar.getTime());
        return firstDay + " - " + lastDay;
    }

    /**
     * Maps the calendar's zero-based MONTH field to a month name through CalendarUtils.
     */
    private String getMonth(Calendar calendar) {
        CalendarUtils utils = new CalendarUtils();
        return utils.getMonth(calendar.get(Calendar.MONTH));
    }

    /**
     * Receives everything one screen displays in a single call: the sign's name and icon resource,
     * the title, the next-period label, the health, love and career values, the text, and the
     * compatible signs, colours and lucky numbers arrays.
     */
    public interface OnHoroscopePresenterListener {
        void onHoroscopeLoaded(String zodiacName, int zodiacImageRes,
                               String title, String dateText, int health,
                               int love, int career, String text,
                               int[] compatibleSigns, int[] colors, int[] luckyNumbers);
    }

}
