/*
 * Binds one sign's code to the shared HoroscopeGenerator and passes it, with the caller's time, to
 * the day, week or month call. It holds no sentences itself, so the application must have
 * initialised the generator before any call.
 */
package com.dalrilin.horo.data.managers;

import com.dalrilin.horo.data.algorithms.HoroscopeGenerator;
import com.dalrilin.horo.data.models.Horoscope;

/**
 * One sign's horoscopes, taken from the shared generator, which the application initialises.
 */
public class HoroscopeManager {

    private int zodiacCode;

    public HoroscopeManager(int zodiacCode) {
        this.zodiacCode = zodiacCode;
    }

    public Horoscope getHoroscopeOnDay(long millis) {
        return HoroscopeGenerator.get().getHoroscopeOnDay(zodiacCode, millis);
    }

    public Horoscope getHoroscopeOnWeek(long millis) {
        return HoroscopeGenerator.get().getHoroscopeOnWeek(zodiacCode, millis);
    }

    public Horoscope getHoroscopeOnMonth(long millis) {
        return HoroscopeGenerator.get().getHoroscopeOnMonth(zodiacCode, millis);
    }

}
