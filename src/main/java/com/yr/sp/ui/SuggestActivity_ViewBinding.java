/*
 * Wires SuggestActivity's back area and submit button to OnBack and onSuggest without binding any
 * fields. It keeps both views so unbind can remove their listeners, and unbind throws if it runs
 * twice.
 */
package com.yr.sp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yr.appdata.R;

public class SuggestActivity_ViewBinding implements Unbinder {
  private SuggestActivity target;

  private View viewBackLayout;

  private View viewSuggestBtn;

  @UiThread
  public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
    this.target = target;

    View view;
    // Only the view is needed, with no cast, since no field receives it; a missing id still throws
    // IllegalStateException naming the method.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'OnBack'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_btn, "method 'onSuggest'");
    viewSuggestBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSuggest(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching releases the activity captured by each listener.
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewSuggestBtn.setOnClickListener(null);
    viewSuggestBtn = null;
  }
}
