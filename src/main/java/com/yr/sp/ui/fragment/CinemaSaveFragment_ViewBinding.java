/*
 * Binds CinemaSaveFragment's four view fields from the layout and routes clicks on ll_loading to
 * its ll_loading handler. The same ll_loading view fills mLoadingLayout and carries the debounced
 * listener. unbind nulls all four fields and detaches that listener, and a second unbind throws
 * IllegalStateException.
 */
package com.yr.sp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yr.appdata.R;

public class CinemaSaveFragment_ViewBinding implements Unbinder {
  private CinemaSaveFragment target;

  private View loadingLayoutView;

  @UiThread
  public CinemaSaveFragment_ViewBinding(final CinemaSaveFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingView'", ImageView.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.tv_loading_name, "field 'mErrorText'", TextView.class);
    // One lookup serves both the field and the click handler, so the error for a missing id names
    // both.
    view = Utils.findRequiredView(source, R.id.ll_loading, "field 'mLoadingLayout' and method 'll_loading'");
    // castView fails with the quoted description if ll_loading is not a LinearLayout.
    target.mLoadingLayout = Utils.castView(view, R.id.ll_loading, "field 'mLoadingLayout'", LinearLayout.class);
    loadingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_loading(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaSaveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the fragment's null checks on mSwipeRefreshLayout and
    // mLoadingLayout find null and skip their view updates.
    target.mSwipeRefreshLayout = null;
    target.mLoadingView = null;
    target.mErrorText = null;
    target.mLoadingLayout = null;

    loadingLayoutView.setOnClickListener(null);
    loadingLayoutView = null;
  }
}
