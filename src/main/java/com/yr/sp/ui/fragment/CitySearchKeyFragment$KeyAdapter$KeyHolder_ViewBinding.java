/*
 * Binds the title TextView of one search-result row into KeyHolder.mTitle, and nulls it again on
 * unbind. KeyHolder's constructor triggers this binding through ButterKnife.bind, and a second
 * unbind throws IllegalStateException.
 */
package com.yr.sp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yr.appdata.R;

public class CitySearchKeyFragment$KeyAdapter$KeyHolder_ViewBinding implements Unbinder {
  private CitySearchKeyFragment.KeyAdapter.KeyHolder target;

  @UiThread
  public CitySearchKeyFragment$KeyAdapter$KeyHolder_ViewBinding(
      CitySearchKeyFragment.KeyAdapter.KeyHolder target, View source) {
    this.target = target;

    // The row layout must contain a TextView with id title, or the lookup fails with the quoted
    // description.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySearchKeyFragment.KeyAdapter.KeyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
