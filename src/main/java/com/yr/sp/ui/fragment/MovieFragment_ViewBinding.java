/*
 * Connects MovieFragment to its layout. The constructor looks up each required view by id, casts
 * it to the field's type and assigns it. It also hooks debounced click listeners on the city,
 * loading and search views, which forward to change_city, ll_loading and to_search. unbind
 * reverses this by nulling the fragment's fields and detaching those three listeners, and it may
 * run only once.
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

public class MovieFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private MovieFragment target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners after the
     * fragment's own fields are nulled.
     */
    private View changeCityView;
    private View loadingView;
    private View searchView;

    @UiThread
    public MovieFragment_ViewBinding(final MovieFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is absent
        // from the layout, so a layout mismatch surfaces at bind time.
        view = Utils.findRequiredView(source, R.id.change_city_layout, "field 'changeCityLayout' and method 'change_city'");
        target.changeCityLayout = Utils.castView(view, R.id.change_city_layout, "field 'changeCityLayout'", LinearLayout.class);
        changeCityView = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // quick double tap is handled once.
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
        loadingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_loading(p0);
            }
        });
        target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'to_search'");
        target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
        searchView = view;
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
        MovieFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work so that the check above catches every later call.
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
        loadingView.setOnClickListener(null);
        loadingView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
