/*
 * Month version of the horoscope screen: each sign change also asks the presenter for that sign's
 * month horoscope. The next-horoscope button switches to TodayActivity for the current sign.
 */
package com.dalrilin.horo.ui.horoscope;

import android.content.Intent;
import android.view.View;

import com.dalrilin.horo.R;

public class MonthActivity extends HoroscopeActivity {

    @Override
    protected void setupNextHoroscopeViews() {
        nextHoroscopeTitleView.setText(R.string.today);
        nextHoroscopeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTodayActivity();
            }
        });
    }

    @Override
    protected void updateHoroscope(final int zodiacCode) {
        super.updateHoroscope(zodiacCode);
        presenter.loadHoroscopeOnMonth(zodiacCode);
    }

    private void startTodayActivity() {
        // finish() first removes this screen, so Back from TodayActivity does not return here; the
        // current sign is passed on in ZODIAC_CODE_EXTRA.
        finish();

        Intent newIntent = new Intent(MonthActivity.this, TodayActivity.class);
        newIntent.putExtra(ZODIAC_CODE_EXTRA, presenter.getZodiacCode());
        startActivity(newIntent);
    }

}
