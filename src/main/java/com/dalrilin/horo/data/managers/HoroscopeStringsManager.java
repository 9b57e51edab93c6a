package com.dalrilin.horo.data.managers;

import android.content.Context;

import com.dalrilin.horo.R;

/**
 * Reads the sentences that HoroscopeGenerator makes its texts of.
 */
public class HoroscopeStringsManager {

    private Context context;

    public HoroscopeStringsManager(Context context) {
        this.context = context;
    }

    public String[] get() {
        return context.getResources().getStringArray(R.array.horoscope_sentences);
    }

}
