package com.dalrilin.horo.data.algorithms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalrilin.horo.data.models.Horoscope;
import com.dalrilin.horo.data.models.Zodiacs;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * JUnit tests of the shared generator, which the constructor initialises with 16 sentences
 * "Sentence 0." to "Sentence 15.". The times are built in the default time zone, the same one the
 * generator uses. The tests check that a period keeps its horoscope, that signs and days differ,
 * and that every value stays within its range.
 */
public class HoroscopeGeneratorTest {

    private final HoroscopeGenerator generator = HoroscopeGenerator.get();

    public HoroscopeGeneratorTest() {
        // Because 16 exceeds the number of sign codes, the first-sentence index (period + code)
        // mod 16 differs for every sign of one period. The check that all texts differ relies on
        // this.
        String[] sentences = new String[16];
        for (int i = 0; i < sentences.length; i++) {
            sentences[i] = "Sentence " + i + ".";
        }
        generator.init(sentences);
    }

    private static long at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes seconds and milliseconds, so equal arguments always give equal times.
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Compares every generated field one by one, not the objects.
     */
    private static void assertSame(Horoscope expected, Horoscope actual) {
        assertEquals(expected.text, actual.text);
        assertArrayEquals(new int[] {expected.health, expected.love, expected.career},
                new int[] {actual.health, actual.love, actual.career});
        assertArrayEquals(expected.compatibleZodiacs, actual.compatibleZodiacs);
        assertArrayEquals(expected.colors, actual.colors);
        assertArrayEquals(expected.luckyNumbers, actual.luckyNumbers);
    }

    @Test
    public void aReadingStaysTheSameThroughItsDayWeekAndMonth() {
        assertSame(generator.getHoroscopeOnDay(Zodiacs.LEO_CODE, at(2026, Calendar.MARCH, 5, 0)),
                generator.getHoroscopeOnDay(Zodiacs.LEO_CODE, at(2026, Calendar.MARCH, 5, 23)));

        Calendar weekStart = Calendar.getInstance();
        weekStart.setTimeInMillis(at(2026, Calendar.MARCH, 5, 12));
        weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
        // Noon plus six days lands on the last day of the same week, even if the clocks shift by
        // an hour in between.
        long weekEnd = weekStart.getTimeInMillis() + 6 * 24 * 60 * 60 * 1000L;
        assertSame(generator.getHoroscopeOnWeek(Zodiacs.LEO_CODE, weekStart.getTimeInMillis()),
                generator.getHoroscopeOnWeek(Zodiacs.LEO_CODE, weekEnd));

        assertSame(generator.getHoroscopeOnMonth(Zodiacs.LEO_CODE, at(2026, Calendar.MARCH, 1, 0)),
                generator.getHoroscopeOnMonth(Zodiacs.LEO_CODE, at(2026, Calendar.MARCH, 31, 23)));
    }

    @Test
    public void readingsDifferBetweenSignsAndBetweenDays() {
        long day = at(2026, Calendar.DECEMBER, 31, 12);
        Set<String> texts = new HashSet<>();
        for (int code : Zodiacs.CODES) {
            texts.add(generator.getHoroscopeOnDay(code, day).text);
        }
        assertEquals(Zodiacs.ZODIACS_COUNT, texts.size());
        // 31 Dec 2026 and 1 Jan 2027 get day numbers 741881 and 741883, whose first sentences
        // differ by two places mod 16.
        assertNotEquals(generator.getHoroscopeOnDay(Zodiacs.ARIES_CODE, day).text,
                generator.getHoroscopeOnDay(Zodiacs.ARIES_CODE, at(2027, Calendar.JANUARY, 1, 12)).text);
        // The week's period is its first day's number, and its kind enters the seed, so the texts
        // are not the same.
        assertNotEquals(generator.getHoroscopeOnDay(Zodiacs.ARIES_CODE, day).text,
                generator.getHoroscopeOnWeek(Zodiacs.ARIES_CODE, day).text);
    }

    @Test
    public void valuesKeepToTheirRanges() {
        for (int code : Zodiacs.CODES) {
            Horoscope horoscope = generator.getHoroscopeOnMonth(code, at(2026, Calendar.JUNE, 10, 9));
            assertEquals(code, horoscope.zodiacCode);
            for (int percent : new int[] {horoscope.health, horoscope.love, horoscope.career}) {
                assertTrue(percent >= 0 && percent <= 100);
            }
            // Three distinct signs, none of them the reading's own.
            assertEquals(3, Arrays.stream(horoscope.compatibleZodiacs).distinct().filter(c -> c != code).count());
            assertEquals(4, Arrays.stream(horoscope.luckyNumbers).distinct().filter(n -> n >= 1 && n <= 99).count());
            for (int color : horoscope.colors) {
                // >>> 24 isolates the alpha byte, which must be opaque.
                assertEquals(0xFF, color >>> 24);
            }
            // Three sentences, each ending in ".", joined by spaces, split on ". " into three
            // parts.
            assertEquals(3, horoscope.text.split("\\. ").length);
        }
    }
}
