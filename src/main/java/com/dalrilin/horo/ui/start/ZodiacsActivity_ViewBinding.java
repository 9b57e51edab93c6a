/*
 * Connects ZodiacsActivity's recyclerView field to the view with id zodiacs_recycler_view, and
 * clears that field again on unbind. The one-argument constructor searches the activity's whole
 * window. unbind may run only once: it nulls target, so a second call throws.
 */
package com.dalrilin.horo.ui.start;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilin.horo.R;

public class ZodiacsActivity_ViewBinding implements Unbinder {
  private ZodiacsActivity target;

  public ZodiacsActivity_ViewBinding(ZodiacsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZodiacsActivity_ViewBinding(ZodiacsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.zodiacs_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZodiacsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
