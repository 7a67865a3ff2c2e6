/*
 * Wires CinemaMyFragment's layout. The constructor looks up clear_num into the fragment's field
 * and puts debounced click listeners on the four row layouts, each forwarding to the matching
 * handler method on the fragment. The row views are kept so that unbind can detach their
 * listeners. unbind can succeed only once, and it leaves the fragment's view field null.
 */
package com.yr.sp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yr.appdata.R;

public class CinemaMyFragment_ViewBinding implements Unbinder {
  private CinemaMyFragment target;

  private View clearLayoutView;
  private View suggestLayoutView;
  private View updateLayoutView;
  private View aboutLayoutView;

  @UiThread
  public CinemaMyFragment_ViewBinding(final CinemaMyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the layout has no view with this
    // id or the view is not a TextView.
    target.clearNum = Utils.findRequiredViewAsType(source, R.id.clear_num, "field 'clearNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_layout, "method 'toClear'");
    clearLayoutView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before it re-enables
    // itself on the main thread, so a quick double tap calls toClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_layout, "method 'suggest'");
    suggestLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_layout, "method 'checkUpdate'");
    updateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'aboutUs'");
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaMyFragment target = this.target;
    // target is nulled straight after this check, so a second unbind call throws instead of
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearNum = null;

    // The anonymous listeners capture the fragment, so detaching them drops the views' references
    // to it.
    clearLayoutView.setOnClickListener(null);
    clearLayoutView = null;
    suggestLayoutView.setOnClickListener(null);
    suggestLayoutView = null;
    updateLayoutView.setOnClickListener(null);
    updateLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
  }
}
