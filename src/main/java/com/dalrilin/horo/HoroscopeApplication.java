package com.dalrilin.horo;

import android.app.Application;

import com.dalrilin.horo.data.algorithms.HoroscopeGenerator;
import com.dalrilin.horo.data.managers.HoroscopeStringsManager;

/**
 * Gives the horoscope generator its sentences at start-up: HoroscopeManager gets no Context, so the
 * generator has to be ready before any screen asks for a horoscope.
 */
public class HoroscopeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HoroscopeGenerator.get().init(new HoroscopeStringsManager(this).get());
    }

}
