/*
 * Fills SettingsActivity's @BindView fields by looking up each id in a view tree, and unbind()
 * clears them again. Utils.findRequiredView fails when an id is absent from the tree, naming the
 * field in its message. The one-argument constructor searches the window's decor view, so it must
 * run after setContentView.
 */
package com.dalrilin.horo.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilin.horo.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.notificationsButton = Utils.findRequiredView(source, R.id.settings_notifications_button, "field 'notificationsButton'");
    target.notificationsCheckBox = Utils.findRequiredViewAsType(source, R.id.settings_notifications_check_box, "field 'notificationsCheckBox'", AppCompatCheckBox.class);
    target.notificationsTimeButton = Utils.findRequiredView(source, R.id.settings_notifications_time_button, "field 'notificationsTimeButton'");
    target.notificationsTimeView = Utils.findRequiredViewAsType(source, R.id.settings_notifications_time_view, "field 'notificationsTimeView'", TextView.class);
    target.shareButton = Utils.findRequiredView(source, R.id.settings_share_button, "field 'shareButton'");
    target.rateButton = Utils.findRequiredView(source, R.id.settings_rate_button, "field 'rateButton'");
    target.removeads = Utils.findRequiredView(source, R.id.removeads, "field 'removeads'");
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Bindings can be cleared only once; clearing target first makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.notificationsButton = null;
    target.notificationsCheckBox = null;
    target.notificationsTimeButton = null;
    target.notificationsTimeView = null;
    target.shareButton = null;
    target.rateButton = null;
    target.removeads = null;
  }
}
