/*
 * Connects HoroscopeActivity's annotated view fields to the views in its layout, and clears them
 * again. ButterKnife.bind(this) in onCreate finds this class by name and runs the one-argument
 * constructor, which searches the window's decor view, so setContentView must run first. Each
 * lookup throws, with a message naming the field, if the id is missing or the view has the wrong
 * type.
 */
package com.dalrilin.horo.ui.horoscope;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.dalrilin.horo.R;
import com.dalrilin.horo.utils.ui.NotifyingScrollView;

public class HoroscopeActivity_ViewBinding implements Unbinder {
  private HoroscopeActivity target;

  public HoroscopeActivity_ViewBinding(HoroscopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; next_horoscope_button is bound as a plain View, so
   * any view type works for it.
   */
  public HoroscopeActivity_ViewBinding(HoroscopeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NotifyingScrollView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.nextHoroscopeButton = Utils.findRequiredView(source, R.id.next_horoscope_button, "field 'nextHoroscopeButton'");
    target.nextHoroscopeTitleView = Utils.findRequiredViewAsType(source, R.id.next_horoscope_title_view, "field 'nextHoroscopeTitleView'", TextView.class);
    target.nextHoroscopeDateView = Utils.findRequiredViewAsType(source, R.id.next_horoscope_date_view, "field 'nextHoroscopeDateView'", TextView.class);
  }

  /**
   * Nulls every bound field and drops the target; a second call throws because target is already
   * null.
   */
  @Override
  public void unbind() {
    HoroscopeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.scrollView = null;
    target.appBarLayout = null;
    target.nextHoroscopeButton = null;
    target.nextHoroscopeTitleView = null;
    target.nextHoroscopeDateView = null;
  }
}
