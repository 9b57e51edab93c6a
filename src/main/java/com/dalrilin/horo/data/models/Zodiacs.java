/*
 * Defines the twelve sign codes, 0 to 11, in order from ARIES_CODE to PISCES_CODE.
 */
package com.dalrilin.horo.data.models;

public class Zodiacs {

    public static final int ZODIACS_COUNT = 12;
    /**
     * Holds the same values as the named constants, in the same order, and its length equals
     * ZODIACS_COUNT, so callers can loop over every sign.
     */
    public static final int[] CODES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    public static final int ARIES_CODE = 0;
    public static final int TAURUS_CODE = 1;
    public static final int GEMINI_CODE = 2;
    public static final int CANCER_CODE = 3;
    public static final int LEO_CODE = 4;
    public static final int VIRGO_CODE = 5;
    public static final int LIBRA_CODE = 6;
    public static final int SCORPIO_CODE = 7;
    public static final int SAGITTARIUS_CODE = 8;
    public static final int CAPRICORN_CODE = 9;
    public static final int AQUARIUS_CODE = 10;
    public static final int PISCES_CODE = 11;

}
