/*
 * Shows this week's horoscope and leads on to the month screen. setupNextHoroscopeViews labels and
 * wires the next button, and updateHoroscope asks the presenter for the week's reading. The button
 * then hands the current sign to MonthActivity.
 */
package com.dalrilin.horo.ui.horoscope;

import android.content.Intent;
import android.view.View;

import com.dalrilin.horo.R;

public class WeekActivity extends HoroscopeActivity {

    public WeekActivity() {
        super();
    }

    @Override
    protected void setupNextHoroscopeViews() {
        nextHoroscopeTitleView.setText(R.string.this_month);
        nextHoroscopeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMonthActivity();
            }
        });
    }

    @Override
    protected void updateHoroscope(int zodiacCode) {
        super.updateHoroscope(zodiacCode);
        presenter.loadHoroscopeOnWeek(zodiacCode);
    }

    private void startMonthActivity() {
        // finish comes before startActivity, so this screen is gone from the back stack once the
        // month screen opens.
        finish();
        Intent intent = new Intent(this, MonthActivity.class);
        intent.putExtra(ZODIAC_CODE_EXTRA, presenter.getZodiacCode());
        startActivity(intent);
    }

}
