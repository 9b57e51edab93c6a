package com.dalrilin.horo.ui.horoscope;

import android.content.Intent;
import android.view.View;

import com.dalrilin.horo.R;

public class TomorrowActivity extends HoroscopeActivity {

    public TomorrowActivity() {
        super();
    }

    @Override
    protected void setupNextHoroscopeViews() {
        nextHoroscopeTitleView.setText(R.string.this_week);
        nextHoroscopeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWeekActivity();
            }
        });
    }

    @Override
    protected void updateHoroscope(int zodiacCode) {
        super.updateHoroscope(zodiacCode);
        presenter.loadHoroscopeOnTomorrow(zodiacCode);
    }

    private void startWeekActivity() {
        finish();
        Intent intent = new Intent(this, WeekActivity.class);
        // getZodiacCode reads the sign the presenter stored during its last load, so the week
        // screen opens on the same sign.
        intent.putExtra(ZODIAC_CODE_EXTRA, presenter.getZodiacCode());
        startActivity(intent);
    }

}
