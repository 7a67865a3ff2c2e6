/*
 * Behaves as a plain FrameLayout: both constructors only pass their arguments on, the AttributeSet
 * one serving inflation from XML.
 */
package com.yr.sp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The main screen's root layout.
 */
public class ScreenLayout extends FrameLayout {

    public ScreenLayout(Context context) {
        super(context);
    }

    public ScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
