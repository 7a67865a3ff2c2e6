/*
 * Connects MovieSaveFragment's annotated fields to views found by id in its layout, and sends taps
 * on the loading layout to the fragment's ll_loading method. The constructor does the lookups and
 * sets the listener; unbind reverses both and can be called only once.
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

public class MovieSaveFragment_ViewBinding implements Unbinder {
  private MovieSaveFragment target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's field has been cleared.
   */
  private View loadingLayoutView;

  @UiThread
  public MovieSaveFragment_ViewBinding(final MovieSaveFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingView'", ImageView.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.tv_loading_name, "field 'mErrorText'", TextView.class);
    // A single lookup serves both the field and the click handler, so the view is fetched once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_loading, "field 'mLoadingLayout' and method 'll_loading'");
    target.mLoadingLayout = Utils.castView(view, R.id.ll_loading, "field 'mLoadingLayout'", LinearLayout.class);
    loadingLayoutView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not start two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ll_loading(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieSaveFragment target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mLoadingView = null;
    target.mErrorText = null;
    target.mLoadingLayout = null;

    // Removing the listener ensures that later taps no longer reach the released fragment.
    loadingLayoutView.setOnClickListener(null);
    loadingLayoutView = null;
  }
}
