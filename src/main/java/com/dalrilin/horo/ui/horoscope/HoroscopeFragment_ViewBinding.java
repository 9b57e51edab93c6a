/*
 * Connects HoroscopeFragment's annotated view fields to the views inside the fragment's inflated
 * layout, and clears them again. ButterKnife.bind(this, view) in onCreateView finds this class by
 * name and runs the two-argument constructor, with that view as the search root. There is no
 * window-based constructor, because a fragment's views live under its own root. A missing id or a
 * wrong view type throws, with a message naming the field.
 */
package com.dalrilin.horo.ui.horoscope;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilin.horo.R;
import com.dalrilin.horo.utils.ui.CircleProgressBar;

public class HoroscopeFragment_ViewBinding implements Unbinder {
  private HoroscopeFragment target;

  /**
   * Each field is looked up on its own under source, so the order of the lookups does not matter.
   * zodiacIconButton is bound as a plain View, so it can be any clickable view type.
   */
  public HoroscopeFragment_ViewBinding(HoroscopeFragment target, View source) {
    this.target = target;

    target.zodiacNameView = Utils.findRequiredViewAsType(source, R.id.zodiac_name_view, "field 'zodiacNameView'", TextView.class);
    target.zodiacIconView = Utils.findRequiredViewAsType(source, R.id.zodiac_icon_view, "field 'zodiacIconView'", ImageView.class);
    target.zodiacIconButton = Utils.findRequiredView(source, R.id.zodiac_icon_button, "field 'zodiacIconButton'");
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", TextView.class);
    target.healthProgressBar = Utils.findRequiredViewAsType(source, R.id.health_progress_bar, "field 'healthProgressBar'", CircleProgressBar.class);
    target.loveProgressBar = Utils.findRequiredViewAsType(source, R.id.love_progress_bar, "field 'loveProgressBar'", CircleProgressBar.class);
    target.careerProgressBar = Utils.findRequiredViewAsType(source, R.id.career_progress_bar, "field 'careerProgressBar'", CircleProgressBar.class);
    target.horoscopeTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_text_view, "field 'horoscopeTextView'", TextView.class);
    target.compatibilityRecyclerView = Utils.findRequiredViewAsType(source, R.id.compatibility_recycler_view, "field 'compatibilityRecyclerView'", RecyclerView.class);
    target.colorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.colors_recycler_view, "field 'colorsRecyclerView'", RecyclerView.class);
    target.numbersRecyclerView = Utils.findRequiredViewAsType(source, R.id.numbers_recycler_view, "field 'numbersRecyclerView'", RecyclerView.class);
  }

  /**
   * Nulls every bound field, after which setHoroscopeData would fail on the first view; a second
   * call throws because target is already null.
   */
  @Override
  public void unbind() {
    HoroscopeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zodiacNameView = null;
    target.zodiacIconView = null;
    target.zodiacIconButton = null;
    target.dateView = null;
    target.healthProgressBar = null;
    target.loveProgressBar = null;
    target.careerProgressBar = null;
    target.horoscopeTextView = null;
    target.compatibilityRecyclerView = null;
    target.colorsRecyclerView = null;
    target.numbersRecyclerView = null;
  }
}
