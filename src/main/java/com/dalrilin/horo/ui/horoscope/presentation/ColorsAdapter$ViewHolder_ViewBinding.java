/*
 * Connects a ColorsAdapter.ViewHolder to its layout. The constructor finds the root_view child of
 * the item view and stores it in the holder's rootView, and unbind clears that field; a second
 * unbind throws.
 */
package com.dalrilin.horo.ui.horoscope.presentation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilin.horo.R;

public class ColorsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorsAdapter.ViewHolder target;

  public ColorsAdapter$ViewHolder_ViewBinding(ColorsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  public void unbind() {
    ColorsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
