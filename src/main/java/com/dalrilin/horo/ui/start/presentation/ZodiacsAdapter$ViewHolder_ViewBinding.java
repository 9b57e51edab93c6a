/*
 * Connects the name, date-range and icon views inside one zodiac row to the matching ViewHolder
 * fields, finding each one by id in the row view passed in. unbind clears all three fields and
 * sets target to null. Because of that, a second unbind call fails the null check and throws
 * IllegalStateException rather than silently clearing nothing.
 */
package com.dalrilin.horo.ui.start.presentation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilin.horo.R;

public class ZodiacsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZodiacsAdapter.ViewHolder target;

  public ZodiacsAdapter$ViewHolder_ViewBinding(ZodiacsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.zodiac_name_view, "field 'nameView'", TextView.class);
    target.dateRangeView = Utils.findRequiredViewAsType(source, R.id.zodiac_date_range_view, "field 'dateRangeView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.zodiac_icon_view, "field 'iconView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZodiacsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.dateRangeView = null;
    target.iconView = null;
  }
}
