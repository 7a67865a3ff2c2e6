/*
 * Connects the activity's fields and click handlers to the views in its layout. The constructor
 * looks up each required view by id, casts it to the field's type and stores it on the target. It
 * also wraps each clickable view in a DebouncingOnClickListener that forwards the click to the
 * matching activity method. Clickable views are kept in this object so unbind can detach their
 * listeners. unbind clears every bound field on the activity and works once; a second call throws
 * IllegalStateException.
 */
package com.yr.sp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yr.appdata.R;
import com.yr.sp.widget.tab.YJTabLayout;

public class TheaterDesActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private TheaterDesActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can remove those listeners.
     */
    private View viewLoading;
    private View viewCollect;
    private View viewBack;
    private View viewPage1;
    private View viewPage2;
    private View viewPage3;
    private View viewPage4;

    @UiThread
    public TheaterDesActivity_ViewBinding(final TheaterDesActivity target, View source) {
        this.target = target;

        View view;
        // ll_loading is both a field and a click target, so it is found once as a plain View, then
        // cast and given a listener. The description string names both uses for the error raised
        // when the view is missing.
        view = Utils.findRequiredView(source, R.id.ll_loading, "field 'mLoadingLayout' and method 'll_loading'");
        target.mLoadingLayout = Utils.castView(view, R.id.ll_loading, "field 'mLoadingLayout'", LinearLayout.class);
        viewLoading = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ll_loading(v);
            }
        });
        // Views that only fill fields are found and cast in one step, with no listener attached.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingView'", ImageView.class);
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.tv_loading_name, "field 'mErrorText'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fg_home_tab_layout, "field 'mTabLayout'", YJTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPager'", ViewPager.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_theater_address = Utils.findRequiredViewAsType(source, R.id.tv_theater_address, "field 'tv_theater_address'", TextView.class);
        target.tv_theater_title = Utils.findRequiredViewAsType(source, R.id.tv_theater_title, "field 'tv_theater_title'", TextView.class);
        target.tv_movie_title = Utils.findRequiredViewAsType(source, R.id.tv_movie_title, "field 'tv_movie_title'", TextView.class);
        target.tv_movie_score = Utils.findRequiredViewAsType(source, R.id.tv_movie_score, "field 'tv_movie_score'", TextView.class);
        target.tv_movie_brief = Utils.findRequiredViewAsType(source, R.id.tv_movie_brief, "field 'tv_movie_brief'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_connect, "field 'ivCollect' and method 'onCollect'");
        target.ivCollect = Utils.castView(view, R.id.iv_connect, "field 'ivCollect'", ImageView.class);
        viewCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCollect();
            }
        });
        target.airLayout = Utils.findRequiredViewAsType(source, R.id.air_layout, "field 'airLayout'", RelativeLayout.class);
        // The back arrow gets only a listener; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.tool_bar_arrow, "method 'OnBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnBack(v);
            }
        });
        // All four page views call the same onClickViewPage, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.v_page_1, "method 'onClickViewPage'");
        viewPage1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewPage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_page_2, "method 'onClickViewPage'");
        viewPage2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewPage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_page_3, "method 'onClickViewPage'");
        viewPage3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewPage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_page_4, "method 'onClickViewPage'");
        viewPage4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewPage(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TheaterDesActivity target = this.target;
        // Reading target into a local first lets the check and the clearing below work on the same
        // reference after the field is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null. handleResult null-checks mLoadingLayout
        // and airLayout before using them.
        target.mLoadingLayout = null;
        target.mLoadingView = null;
        target.mErrorText = null;
        target.viewPager = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.tv_title = null;
        target.tv_theater_address = null;
        target.tv_theater_title = null;
        target.tv_movie_title = null;
        target.tv_movie_score = null;
        target.tv_movie_brief = null;
        target.ivCollect = null;
        target.airLayout = null;

        // Removing the listeners stops the views from keeping references to the activity through
        // the forwarding callbacks.
        viewLoading.setOnClickListener(null);
        viewLoading = null;
        viewCollect.setOnClickListener(null);
        viewCollect = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPage1.setOnClickListener(null);
        viewPage1 = null;
        viewPage2.setOnClickListener(null);
        viewPage2 = null;
        viewPage3.setOnClickListener(null);
        viewPage3 = null;
        viewPage4.setOnClickListener(null);
        viewPage4 = null;
    }
}
