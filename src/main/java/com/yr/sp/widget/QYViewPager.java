/*
 * Behaves as a plain ViewPager: both constructors only pass their arguments on, the AttributeSet
 * one serving inflation from XML.
 */
package com.yr.sp.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's tab pager.
 */
public class QYViewPager extends ViewPager {

    public QYViewPager(Context context) {
        super(context);
    }

    public QYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
