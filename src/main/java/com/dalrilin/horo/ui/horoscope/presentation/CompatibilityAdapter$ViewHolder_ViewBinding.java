/*
 * Connects a CompatibilityAdapter.ViewHolder to its layout. The constructor finds the zodiac name
 * and icon views in the item view, requiring them to be a TextView and an ImageView, and stores
 * them in the holder. unbind nulls both fields and drops the target.
 */
package com.dalrilin.horo.ui.horoscope.presentation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilin.horo.R;

public class CompatibilityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompatibilityAdapter.ViewHolder target;

  public CompatibilityAdapter$ViewHolder_ViewBinding(CompatibilityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.zodiac_name_view, "field 'nameView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.zodiac_icon_view, "field 'iconView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CompatibilityAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.iconView = null;
  }
}
