/*
 * Shows today's horoscope and leads on to the tomorrow screen. setupNextHoroscopeViews labels and
 * wires the next button, and updateHoroscope asks the presenter for today's reading. The button
 * then hands the current sign to TomorrowActivity.
 */
package com.dalrilin.horo.ui.horoscope;

import android.content.Intent;
import android.view.View;

import com.dalrilin.horo.R;

public class TodayActivity extends HoroscopeActivity {

    public TodayActivity() {
        super();
    }

    @Override
    protected void setupNextHoroscopeViews() {
        nextHoroscopeTitleView.setText(R.string.tomorrow);
        nextHoroscopeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTomorrowActivity();
            }
        });
    }

    @Override
    protected void updateHoroscope(int zodiacCode) {
        super.updateHoroscope(zodiacCode);
        presenter.loadHoroscopeOnToday(zodiacCode);
    }

    private void startTomorrowActivity() {
        // Finishing first removes this screen from the back stack, so Back does not return to it.
        finish();
        Intent intent = new Intent(this, TomorrowActivity.class);
        intent.putExtra(ZODIAC_CODE_EXTRA, presenter.getZodiacCode());
        startActivity(intent);
    }

}
