/*
 * Holds one zodiac sign's horoscope: its code, text, health, love and career scores, and
 * compatible signs, colors and lucky numbers.
 */
package com.dalrilin.horo.data.models;

public class Horoscope {

    public int zodiacCode;

    public String text;
    public int health, love, career;
    public int[] compatibleZodiacs;
    public int[] colors;
    public int[] luckyNumbers;

    public Horoscope(int zodiacCode) {
        this.zodiacCode = zodiacCode;
    }

}
