/*
 * Builds a horoscope from a sign code and a period number alone. The day, week and month methods
 * turn a time into a period number through a Calendar in the default zone and locale, and generate
 * seeds a Random from the period kind, the period and the sign, so the same inputs always give the
 * same result. The shared instance comes from get, and init must be called before any horoscope is
 * asked for, since generate reads the sentences array. The text needs at least three sentences:
 * one fixed first sentence plus two drawn from the rest.
 */
package com.dalrilin.horo.data.algorithms;

import com.dalrilin.horo.data.models.Horoscope;
import com.dalrilin.horo.data.models.Zodiacs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Makes horoscopes from the sentences given to init. A horoscope depends only on the sign and the
 * day (week, month) that the time falls in, so it stays the same all through that period.
 */
public class HoroscopeGenerator {

    /**
     * The period kinds feed the seed, so day N, week N and month N give different horoscopes.
     */
    private static final int DAY = 0;
    private static final int WEEK = 1;
    private static final int MONTH = 2;

    /**
     * This count includes the first sentence.
     */
    private static final int SENTENCES_COUNT = 3;
    private static final int COMPATIBLE_ZODIACS_COUNT = 3;
    private static final int COLORS_COUNT = 3;
    private static final int LUCKY_NUMBERS_COUNT = 4;
    private static final int MAX_LUCKY_NUMBER = 99;

    private static HoroscopeGenerator instance;

    /**
     * Stays null until init is called.
     */
    private String[] sentences;

    public static HoroscopeGenerator get() {
        if (instance == null) {
            instance = new HoroscopeGenerator();
        }
        return instance;
    }

    public void init(String[] sentences) {
        this.sentences = sentences;
    }

    public Horoscope getHoroscopeOnDay(int zodiacCode, long millis) {
        return generate(zodiacCode, DAY, getDayNumber(getCalendar(millis)));
    }

    public Horoscope getHoroscopeOnWeek(int zodiacCode, long millis) {
        Calendar calendar = getCalendar(millis);
        // The week is numbered by its first day, as the screens show its range.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return generate(zodiacCode, WEEK, getDayNumber(calendar));
    }

    public Horoscope getHoroscopeOnMonth(int zodiacCode, long millis) {
        Calendar calendar = getCalendar(millis);
        // Counts months from year 0, e.g. March 2026 gives 2026 * 12 + 2 = 24314.
        return generate(zodiacCode, MONTH, calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH));
    }

    private Calendar getCalendar(long millis) {
        // Uses the default time zone, so each day begins at local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private int getDayNumber(Calendar calendar) {
        // Multiplying by 366, no fewer than the days in any year, keeps every day's number
        // distinct. For example, 5 March 2026 gives 2026 * 366 + 64 = 741580.
        return calendar.get(Calendar.YEAR) * 366 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    private Horoscope generate(int zodiacCode, int periodKind, int period) {
        // The 3L makes the arithmetic long. For codes below ZODIACS_COUNT and kinds 0 to 2, each
        // (period, kind, sign) gets its own seed.
        Random random = new Random((period * 3L + periodKind) * Zodiacs.ZODIACS_COUNT + zodiacCode);
        Horoscope horoscope = new Horoscope(zodiacCode);

        // The first sentence moves on by one each period and differs between the signs of one
        // period; the others are drawn from the rest.
        int first = Math.floorMod(period + zodiacCode, sentences.length);
        StringBuilder text = new StringBuilder(sentences[first]);
        List<Integer> others = range(0, sentences.length - 1);
        // Removes by value, not by index.
        others.remove(Integer.valueOf(first));
        // Every draw after this comes from the same seeded Random, so reordering these steps
        // changes every later value for a given seed.
        for (int index : pick(others, SENTENCES_COUNT - 1, random)) {
            text.append(' ').append(sentences[index]);
        }
        horoscope.text = text.toString();

        // nextInt(101) yields 0 to 100 inclusive.
        horoscope.health = random.nextInt(101);
        horoscope.love = random.nextInt(101);
        horoscope.career = random.nextInt(101);

        List<Integer> otherZodiacs = range(0, Zodiacs.ZODIACS_COUNT - 1);
        otherZodiacs.remove(Integer.valueOf(zodiacCode));
        horoscope.compatibleZodiacs = pick(otherZodiacs, COMPATIBLE_ZODIACS_COUNT, random);

        horoscope.colors = new int[COLORS_COUNT];
        for (int i = 0; i < COLORS_COUNT; i++) {
            // Forces full opacity and keeps 24 random RGB bits.
            horoscope.colors[i] = 0xFF000000 | random.nextInt(0x1000000);
        }

        horoscope.luckyNumbers = pick(range(1, MAX_LUCKY_NUMBER), LUCKY_NUMBERS_COUNT, random);
        return horoscope;
    }

    /**
     * Both ends are included, and the list is empty when from > to.
     */
    private List<Integer> range(int from, int to) {
        List<Integer> values = new ArrayList<>();
        for (int value = from; value <= to; value++) {
            values.add(value);
        }
        return values;
    }

    /**
     * Shuffles the given list in place and returns its first count values, which are distinct when
     * the values are. It throws if the list holds fewer than count values.
     */
    private int[] pick(List<Integer> values, int count, Random random) {
        Collections.shuffle(values, random);
        int[] result = new int[count];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

}
