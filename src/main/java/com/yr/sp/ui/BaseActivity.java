/*
 * Base for the app's screens: onCreate sets the subclass's layout, binds ButterKnife fields, then
 * calls initView and then initData. It also declares hooks for swipe closing and back
 * interception, both off unless a subclass overrides them.
 */
package com.yr.sp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Subclasses give the layout through getLayoutId and fill it in initView and initData, which run
 * after the views are bound.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields point to this screen; they are set before any subclass hook runs.
        mContext = this;
        mActivity = this;
        setContentView(getLayoutId());
        // Must follow setContentView, because the bound views are looked up in the layout just
        // set; initView can then use @BindView fields.
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so data loading can rely on the adapters and listeners set up
        // there.
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView() {

    }

    protected void initData() {

    }

    /**
     * Whether the screen may be closed by a swipe.
     */
    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Whether a back press goes to handleInterceptedBack instead of the screen's own handling.
     */
    protected boolean shouldInterceptBack() {
        return false;
    }

    protected void handleInterceptedBack() {

    }
}
