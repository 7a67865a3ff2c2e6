/*
 * Binds MainActivity2's pager, divider line, tab strip and screen layout from a root view into its
 * fields, and nulls them again in unbind. No click handlers are wired, so unbind only clears
 * fields. A missing id or wrong view type makes the lookup throw during construction, and a second
 * unbind throws IllegalStateException.
 */
package com.yr.sp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yr.appdata.R;
import com.yr.sp.widget.QYViewPager;
import com.yr.sp.widget.ScreenLayout;

public class MainActivity2_ViewBinding implements Unbinder {
  private MainActivity2 target;

  @UiThread
  public MainActivity2_ViewBinding(MainActivity2 target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", QYViewPager.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.viewpagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagerTab'", SmartTabLayout.class);
    target.screenLayout = Utils.findRequiredViewAsType(source, R.id.screen_layout, "field 'screenLayout'", ScreenLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.vLine = null;
    target.viewpagerTab = null;
    target.screenLayout = null;
  }
}
