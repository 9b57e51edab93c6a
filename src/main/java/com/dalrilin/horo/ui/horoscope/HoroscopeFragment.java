/*
 * Shows one horoscope: the sign's name and icon, the date, three circular scores, the text, and
 * lists of compatible signs, colors and lucky numbers. onCreateView inflates the layout, binds the
 * view fields, and gives each list a layout manager and the icon a click handler.
 * setHoroscopeData, called by HoroscopeActivity, then fills the views and puts in fresh adapters.
 * Taps on the icon are passed on through OnHoroscopeFragmentListener, which the activity sets
 * after it finds the fragment.
 */
package com.dalrilin.horo.ui.horoscope;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrilin.horo.R;
import com.dalrilin.horo.ui.horoscope.presentation.ColorsAdapter;
import com.dalrilin.horo.ui.horoscope.presentation.CompatibilityAdapter;
import com.dalrilin.horo.ui.horoscope.presentation.LuckyNumbersAdapter;
import com.dalrilin.horo.utils.DisplayUtils;
import com.dalrilin.horo.utils.ui.CircleProgressBar;

public class HoroscopeFragment extends Fragment {

    @BindView(R.id.zodiac_name_view)                            TextView zodiacNameView;
    @BindView(R.id.zodiac_icon_view)                            ImageView zodiacIconView;
    @BindView(R.id.date_view)                                   TextView dateView;
    @BindView(R.id.zodiac_icon_button)                          View zodiacIconButton;
    @BindView(R.id.health_progress_bar)                         CircleProgressBar healthProgressBar;
    @BindView(R.id.love_progress_bar)                           CircleProgressBar loveProgressBar;
    @BindView(R.id.career_progress_bar)                         CircleProgressBar careerProgressBar;
    @BindView(R.id.horoscope_text_view)                         TextView horoscopeTextView;
    @BindView(R.id.compatibility_recycler_view)                 RecyclerView compatibilityRecyclerView;
    @BindView(R.id.colors_recycler_view)                        RecyclerView colorsRecyclerView;
    @BindView(R.id.numbers_recycler_view)                       RecyclerView numbersRecyclerView;

    /**
     * Set by the host activity; until then it is null and icon taps are ignored.
     */
    private OnHoroscopeFragmentListener listener;

    /**
     * Requires onCreateView to have run, because every bound field is null before binding. Each
     * call builds new adapters rather than updating the old ones, so the lists show exactly the
     * arrays passed in.
     */
    public void setHoroscopeData(final String zodiacName, final int iconResId, final String horoscopeDate,
                                 final int health, final int love, final int career, final String text,
                                 final int[] compatibleZodiacs, final int[] colors, final int[] luckyNumbers) {
        zodiacNameView.setText(zodiacName);
        zodiacIconView.setImageResource(iconResId);
        dateView.setText(horoscopeDate);
        healthProgressBar.setProgress(health);
        loveProgressBar.setProgress(love);
        careerProgressBar.setProgress(career);
        horoscopeTextView.setText(text);
        updateCompatibilityRecyclerViewAdapter(compatibleZodiacs);
        updateColorsRecyclerViewAdapter(colors);
        updateNumbersRecyclerViewAdapter(luckyNumbers);
    }

    /**
     * The layout managers are attached here, before any data arrives, because a RecyclerView lays
     * out no items without one; the adapters come later through setHoroscopeData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horoscope, container, false);

        ButterKnife.bind(this, view);

        setupZodiacIconButton();
        setupCompatibilityRecyclerView();
        setupColorsRecyclerView();
        setupNumbersRecyclerView();

        return view;
    }

    public void setOnHoroscopeFragmentListener(final OnHoroscopeFragmentListener listener) {
        this.listener = listener;
    }

    private void setupZodiacIconButton() {
        zodiacIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onZodiacButtonClick();
                }
            }
        });
    }

    private void setupCompatibilityRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        compatibilityRecyclerView.setLayoutManager(layoutManager);
    }

    private void setupColorsRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        colorsRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Tablets show the numbers in one horizontal row; other devices use a 4-column grid, so 6
     * numbers fill one row of 4 and a second row of 2.
     */
    private void setupNumbersRecyclerView() {
        RecyclerView.LayoutManager layoutManager;
        DisplayUtils displayUtils = new DisplayUtils(getActivity());
        if (displayUtils.isTablet()) {
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        }
        else {
            layoutManager = new GridLayoutManager(getActivity(), 4);
        }
        numbersRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * signs are sign codes, passed unchanged to CompatibilityAdapter.
     */
    private void updateCompatibilityRecyclerViewAdapter(final int[] signs) {
        CompatibilityAdapter adapter = new CompatibilityAdapter(getActivity(), signs);
        compatibilityRecyclerView.setAdapter(adapter);
    }

    private void updateColorsRecyclerViewAdapter(final int[] colors) {
        ColorsAdapter adapter = new ColorsAdapter(getActivity(), colors);
        colorsRecyclerView.setAdapter(adapter);
    }

    private void updateNumbersRecyclerViewAdapter(final int[] numbers) {
        LuckyNumbersAdapter adapter = new LuckyNumbersAdapter(getActivity(), numbers);
        numbersRecyclerView.setAdapter(adapter);
    }

    /**
     * Implemented by HoroscopeActivity, which opens its sign drawer in response.
     */
    public interface OnHoroscopeFragmentListener {
        void onZodiacButtonClick();
    }

}
