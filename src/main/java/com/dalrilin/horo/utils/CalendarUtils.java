package com.dalrilin.horo.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtils {

    /**
     * The month's name in the device's language, standing alone (as a title); 0 is January.
     */
    public String getMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        // The first day exists in every month, so setting the month never rolls over.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        return new SimpleDateFormat("LLLL", Locale.getDefault()).format(calendar.getTime());
    }

}
