/*
 * Connects a SmartTabLayout to a ViewPager and rebuilds the tabs whenever the pager gets another
 * adapter or the current adapter reports a data change. followAdapter moves the single
 * DataSetObserver from the old adapter to the new one, so only the current adapter's changes
 * rebuild. viewPager stays null until setupWithViewPager runs, so that call comes first.
 */
package com.yr.sp.widget.tab;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Tabs titled from a pager's page titles. They follow the pager when it gets another adapter or
 * its adapter's data changes.
 */
public class YJTabLayout extends SmartTabLayout {

    private ViewPager viewPager;
    private PagerAdapter adapter;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Called when the adapter reports a data change; setViewPager builds the tabs again
            // from the pager.
            setViewPager(viewPager);
        }
    };

    public YJTabLayout(Context context) {
        super(context);
    }

    public YJTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        // The callback's viewPager parameter hides the field; followAdapter uses the field set
        // just above.
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                followAdapter(newAdapter);
            }
        });
        // Follows the adapter the pager already has, possibly null, so tabs are built straight
        // away.
        followAdapter(pager.getAdapter());
    }

    private void followAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            // Unregistered first, so a replaced adapter's changes no longer rebuild these tabs.
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        // Rebuilds even when the new adapter is null.
        setViewPager(viewPager);
    }
}
