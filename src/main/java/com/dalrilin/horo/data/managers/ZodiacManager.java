package com.dalrilin.horo.data.managers;

import android.content.Context;

import com.dalrilin.horo.R;

/**
 * Names, icons and date ranges of the signs; a sign's code is its index in the arrays, as
 * Zodiacs.CODES sets out.
 */
public class ZodiacManager {

    private static final int[] ICONS = {
            R.drawable.ic_aries, R.drawable.ic_taurus, R.drawable.ic_gemini, R.drawable.ic_cancer,
            R.drawable.ic_leo, R.drawable.ic_virgo, R.drawable.ic_libra, R.drawable.ic_scorpio,
            R.drawable.ic_sagittarius, R.drawable.ic_capricorn, R.drawable.ic_aquarius, R.drawable.ic_pisces};

    private Context context;
    private int zodiacCode;

    public ZodiacManager(Context context) {
        this.context = context;
    }

    public ZodiacManager(Context context, int zodiacCode) {
        this(context);
        this.zodiacCode = zodiacCode;
    }

    public int getZodiacCode() {
        return zodiacCode;
    }

    public String getZodiacName() {
        return getZodiacsNames()[zodiacCode];
    }

    /**
     * 0 for a code with no sign, which UpdateNotificationService replaces with the app icon.
     */
    public int getZodiacIconRes() {
        return zodiacCode >= 0 && zodiacCode < ICONS.length ? ICONS[zodiacCode] : 0;
    }

    public String getZodiacDateRange() {
        return getZodiacsDateRanges()[zodiacCode];
    }

    public String[] getZodiacsNames() {
        return context.getResources().getStringArray(R.array.zodiac_names);
    }

    public int[] getZodiacIconsRes() {
        return ICONS.clone();
    }

    public String[] getZodiacsDateRanges() {
        return context.getResources().getStringArray(R.array.zodiac_date_ranges);
    }

}
