/*
 * Shows one zodiac sign: it reads the sign code from its arguments, creates a MainPresenter with
 * that code and itself as the listener, asks it to load the horoscope, and fills its views in
 * onHoroscopeLoaded. Taps on the sign icon and on the four detail buttons go to the host through
 * OnMainFragmentListener, which the host must implement.
 */
package com.dalrilin.horo.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrilin.horo.R;
import com.dalrilin.horo.ui.main.presentation.MainPresenter;
import com.dalrilin.horo.utils.ui.CircleProgressBar;

public class MainFragment extends Fragment implements MainPresenter.OnMainPresenterListener {

    /**
     * The host adds this fragment under this tag and finds it by the same tag after recreation.
     */
    public static final String TAG = MainFragment.class.getSimpleName();
    private static final String ZODIAC_CODE_EXTRA = "ZODIAC_CODE_EXTRA";

    @BindView(R.id.zodiac_name_view) TextView zodiacNameView;
    @BindView(R.id.zodiac_icon_view) ImageView zodiacIconView;
    @BindView(R.id.zodiac_icon_button) View zodiacIconButton;
    @BindView(R.id.today_date_view) TextView todayDateView;
    @BindView(R.id.today_horoscope_text_view) TextView todayHoroscopeTextView;
    @BindView(R.id.health_progress_bar) CircleProgressBar healthProgressBar;
    @BindView(R.id.love_progress_bar) CircleProgressBar loveProgressBar;
    @BindView(R.id.career_progress_bar) CircleProgressBar careerProgressBar;
    @BindView(R.id.next_horoscope_date_view) TextView tomorrowDateView;
    @BindView(R.id.tomorrow_horoscope_text_view) TextView tomorrowHoroscopeTextView;
    @BindView(R.id.this_week_date_view) TextView weekDateView;
    @BindView(R.id.this_month_date_view) TextView monthDateView;
    @BindView(R.id.today_details_button) View todayDetailsButton;
    @BindView(R.id.tomorrow_details_button) View tomorrowDetailsButton;
    @BindView(R.id.week_details_button) View weekDetailsButton;
    @BindView(R.id.month_details_button) View monthDetailsButton;

    private MainPresenter presenter;
    private OnMainFragmentListener listener;

    /**
     * The code goes into the arguments rather than a field, so it survives when the system
     * recreates the fragment.
     */
    public static MainFragment newInstance(int code) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt(ZODIAC_CODE_EXTRA, code);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills every bound view from one result; the three percentages go to the circle progress
     * bars, and the week and month rows get only their date text.
     */
    @Override
    public void onHoroscopeLoaded(String zodiacName, int zodiacIcon, String todayDate,
                                  String tomorrowDate, String weekDate, String monthDate,
                                  int healthPercent, int lovePercent, int careerPercent,
                                  String todayText, String tomorrowText) {
        zodiacNameView.setText(zodiacName);
        zodiacIconView.setImageResource(zodiacIcon);
        todayDateView.setText(todayDate);
        tomorrowDateView.setText(tomorrowDate);
        todayHoroscopeTextView.setText(todayText);
        healthProgressBar.setProgress(healthPercent);
        loveProgressBar.setProgress(lovePercent);
        careerProgressBar.setProgress(careerPercent);
        tomorrowHoroscopeTextView.setText(tomorrowText);
        weekDateView.setText(weekDate);
        monthDateView.setText(monthDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound and click handlers are set before the load is requested, so a callback
        // that arrives during loadHoroscope already finds bound views.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        setupPresenter();
        setupZodiacIconButton();
        setupTodayDetailsButton();
        setupTomorrowDetailsButton();
        setupWeekDetailsButton();
        setupMonthDetailsButton();
        presenter.loadHoroscope();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnMainFragmentListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement OnMainFragmentListener"
            );
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, which is why every click handler checks listener for null before
        // calling it.
        listener = null;
    }

    private void setupPresenter() {
        Bundle args = getArguments();
        // Missing arguments and a missing key both fall back to code 0.
        int code = args == null ? 0 : args.getInt(ZODIAC_CODE_EXTRA, 0);
        presenter = new MainPresenter(code, getActivity(), this);
    }

    private void setupZodiacIconButton() {
        // A tap on the sign icon asks the host to open its navigation drawer.
        zodiacIconButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) listener.onNavigationMenuShow();
            }
        });
    }

    private void setupTodayDetailsButton() {
        todayDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) listener.onTodayActivityStart();
            }
        });
    }

    private void setupTomorrowDetailsButton() {
        tomorrowDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) listener.onTomorrowActivityStart();
            }
        });
    }

    private void setupWeekDetailsButton() {
        weekDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) listener.onWeekActivityStart();
            }
        });
    }

    private void setupMonthDetailsButton() {
        monthDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) listener.onMonthActivityStart();
            }
        });
    }

    /**
     * The host implements this: one callback for the sign icon and one for each detail button.
     */
    public interface OnMainFragmentListener {

        void onNavigationMenuShow();

        void onTodayActivityStart();

        void onTomorrowActivityStart();

        void onWeekActivityStart();

        void onMonthActivityStart();
    }
}
