/*
 * ButterKnife binding for CinemaFragment. The constructor looks up each required view in the given
 * root, casts it into the fragment's field, and wires three clickable views to the fragment's
 * handler methods through debouncing listeners. unbind reverses this by nulling the fields and
 * removing those listeners; the target reference is cleared first, so a second unbind throws.
 */
package com.yr.sp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yr.appdata.R;

public class CinemaFragment_ViewBinding implements Unbinder {
  private CinemaFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * target's fields have been nulled.
   */
  private View changeCityView;
  private View llLoadingView;
  private View searchLayoutView;

  @UiThread
  public CinemaFragment_ViewBinding(final CinemaFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names if the id is missing from the
    // layout, and castView fails the same way when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.change_city_layout, "field 'changeCityLayout' and method 'change_city'");
    target.changeCityLayout = Utils.castView(view, R.id.change_city_layout, "field 'changeCityLayout'", LinearLayout.class);
    changeCityView = view;
    // Clicks reach change_city through ButterKnife's debouncing listener, which suppresses rapid
    // repeat clicks; the two listeners below work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change_city(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cinema_home_rec_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.cinema_rec_home_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingView'", ImageView.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.tv_loading_name, "field 'mErrorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_loading, "field 'mLoadingLayout' and method 'll_loading'");
    target.mLoadingLayout = Utils.castView(view, R.id.ll_loading, "field 'mLoadingLayout'", LinearLayout.class);
    llLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_loading(p0);
      }
    });
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'to_search'");
    target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.to_search(p0);
      }
    });
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaFragment target = this.target;
    // target serves as the bound flag: it is cleared before anything else, so a repeated unbind
    // throws instead of running on views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeCityLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingView = null;
    target.mErrorText = null;
    target.mLoadingLayout = null;
    target.cityTv = null;
    target.searchLayout = null;
    target.hintTv = null;

    changeCityView.setOnClickListener(null);
    changeCityView = null;
    llLoadingView.setOnClickListener(null);
    llLoadingView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
