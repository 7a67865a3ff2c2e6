/*
 * Extends RecyclerView with minimum and maximum size fields whose setters request a layout. When
 * the list measures shorter than the minimum, its measured height is raised to that minimum. It
 * also reports how much of a vertical scroll the list could not absorb, so a parent can pass the
 * rest on.
 */
package com.coder.mario.nested;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class NestedRecyclerView extends RecyclerView {

    /**
     * minHeight and minWidth shadow View's own minimums; maxHeight and maxWidth start at 0.
     */
    private int minHeight;
    private int maxHeight;
    private int minWidth;
    private int maxWidth;


    public NestedRecyclerView(Context context) {
        super(context);
        init();
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * View's constructor stores android:minHeight and android:minWidth in its own fields, which the
     * getters below hide, so they are taken over here.
     */
    private void init() {
        minHeight = super.getMinimumHeight();
        minWidth = super.getMinimumWidth();
    }

    @Override
    public int getMinimumHeight() {
        return minHeight;
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        this.minHeight = minHeight;
        this.requestLayout();
    }

    @Override
    public int getMinimumWidth() {
        return minWidth;
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        this.minWidth = minWidth;
        this.requestLayout();
    }

    public int getMaximumHeight() {
        return maxHeight;
    }

    public void setMaximumHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        this.requestLayout();
    }

    public int getMaximumWidth() {
        return maxWidth;
    }

    public void setMaximumWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        int measuredHeight = getMeasuredHeight();
        int minimumHeight = getMinimumHeight();

        // Only the minimum height is applied here. A list measured at 200 with a minimum of 600 is
        // set to exactly 600, and its width and state bits are kept.
        if (measuredHeight < minimumHeight) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(minimumHeight, View.MeasureSpec.EXACTLY);

            setMeasuredDimension(getMeasuredWidthAndState(), heightSpec);
        }


    }

    /**
     * Scrolls by y and returns what the list could not take. For upward scrolls the leftover is
     * negative, the sign NestedWebLayout.scrollOwnBy reads.
     */
    public int scrollByUnconsumed(int y) {
        int extent = computeVerticalScrollExtent();
        int offset = computeVerticalScrollOffset();
        int range = computeVerticalScrollRange();

        // range becomes the distance still scrollable downward, read before scrolling. For
        // example, range 1000, extent 400 and offset 500 leave 100.
        range = range - extent - offset;

        super.scrollBy(0, y);

        // When scrolling up, the leftover is how far y reaches past the top: offset 50 with y -80
        // returns -30.
        if (y <= 0) {
            if (offset + y >= 0) {
                return 0;
            }
            return offset + y;
        }

        // When scrolling down with 100 left, y 150 returns 50 and y 60 returns 0.
        if (range >= y) {
            return 0;
        }
        return y - range;
    }


}
