/*
 * Connects a LuckyNumbersAdapter.ViewHolder to its layout. The constructor finds number_view,
 * requiring it to be a TextView, and stores it in numberView. unbind clears that field and the
 * target, and it throws if called a second time.
 */
package com.dalrilin.horo.ui.horoscope.presentation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilin.horo.R;

public class LuckyNumbersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LuckyNumbersAdapter.ViewHolder target;

  public LuckyNumbersAdapter$ViewHolder_ViewBinding(LuckyNumbersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.numberView = Utils.findRequiredViewAsType(source, R.id.number_view, "field 'numberView'", TextView.class);
  }

  @Override
  public void unbind() {
    LuckyNumbersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberView = null;
  }
}
