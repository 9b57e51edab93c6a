/*
 * Fills MainFragment's sixteen view fields from the fragment's inflated layout and clears them on
 * unbind. Text, image and progress-bar fields are fetched with a type check, while the icon button
 * and the four detail buttons are fetched as plain views.
 */
package com.dalrilin.horo.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilin.horo.R;
import com.dalrilin.horo.utils.ui.CircleProgressBar;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Only this two-argument form exists; source is the root view inflated in onCreateView, so every
   * id below must be inside fragment_main.
   */
  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, naming the field, so a layout change
    // that drops or retypes one of these views fails at bind time rather than at first use.
    target.zodiacNameView = Utils.findRequiredViewAsType(source, R.id.zodiac_name_view, "field 'zodiacNameView'", TextView.class);
    target.zodiacIconView = Utils.findRequiredViewAsType(source, R.id.zodiac_icon_view, "field 'zodiacIconView'", ImageView.class);
    // findRequiredView accepts any View, which fits these View-typed click targets.
    target.zodiacIconButton = Utils.findRequiredView(source, R.id.zodiac_icon_button, "field 'zodiacIconButton'");
    target.todayDateView = Utils.findRequiredViewAsType(source, R.id.today_date_view, "field 'todayDateView'", TextView.class);
    target.todayHoroscopeTextView = Utils.findRequiredViewAsType(source, R.id.today_horoscope_text_view, "field 'todayHoroscopeTextView'", TextView.class);
    target.healthProgressBar = Utils.findRequiredViewAsType(source, R.id.health_progress_bar, "field 'healthProgressBar'", CircleProgressBar.class);
    target.loveProgressBar = Utils.findRequiredViewAsType(source, R.id.love_progress_bar, "field 'loveProgressBar'", CircleProgressBar.class);
    target.careerProgressBar = Utils.findRequiredViewAsType(source, R.id.career_progress_bar, "field 'careerProgressBar'", CircleProgressBar.class);
    // tomorrowDateView is bound to the next_horoscope_date_view id, so that is the id the layout
    // must keep.
    target.tomorrowDateView = Utils.findRequiredViewAsType(source, R.id.next_horoscope_date_view, "field 'tomorrowDateView'", TextView.class);
    target.tomorrowHoroscopeTextView = Utils.findRequiredViewAsType(source, R.id.tomorrow_horoscope_text_view, "field 'tomorrowHoroscopeTextView'", TextView.class);
    target.weekDateView = Utils.findRequiredViewAsType(source, R.id.this_week_date_view, "field 'weekDateView'", TextView.class);
    target.monthDateView = Utils.findRequiredViewAsType(source, R.id.this_month_date_view, "field 'monthDateView'", TextView.class);
    target.todayDetailsButton = Utils.findRequiredView(source, R.id.today_details_button, "field 'todayDetailsButton'");
    target.tomorrowDetailsButton = Utils.findRequiredView(source, R.id.tomorrow_details_button, "field 'tomorrowDetailsButton'");
    target.weekDetailsButton = Utils.findRequiredView(source, R.id.week_details_button, "field 'weekDetailsButton'");
    target.monthDetailsButton = Utils.findRequiredView(source, R.id.month_details_button, "field 'monthDetailsButton'");
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is null after this, so code that touches these views must run only while they
    // are bound.
    target.zodiacNameView = null;
    target.zodiacIconView = null;
    target.zodiacIconButton = null;
    target.todayDateView = null;
    target.todayHoroscopeTextView = null;
    target.healthProgressBar = null;
    target.loveProgressBar = null;
    target.careerProgressBar = null;
    target.tomorrowDateView = null;
    target.tomorrowHoroscopeTextView = null;
    target.weekDateView = null;
    target.monthDateView = null;
    target.todayDetailsButton = null;
    target.tomorrowDetailsButton = null;
    target.weekDetailsButton = null;
    target.monthDetailsButton = null;
  }
}
