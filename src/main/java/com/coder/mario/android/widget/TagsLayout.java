/*
 * Arranges child views left to right and wraps them onto a new row when the next one would pass
 * the content width. onMeasure and onLayout walk the visible children with the same row-breaking
 * test, so the measured height matches the rows that get placed. Both read the spacing fields, and
 * the spacing setters request a new layout. Views can come from a TagsAdapter: setting one clears
 * the children, registers this layout's observer with the adapter's observable, and refreshViews
 * adds one wrap-content view per item index.
 */
package com.coder.mario.android.widget;

import android.content.Context;
import android.database.Observable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class TagsLayout extends ViewGroup {

    /**
     * Default gaps in pixels, converted from 6dp and 10dp when the view is constructed. The cast
     * truncates, so at a density of 2.625, 6dp gives 15.75 and becomes 15.
     */
    private final int defaultSpacingH = dpToPx(6);
    private final int defaultSpacingV = dpToPx(10);

    /**
     * spacingV is the gap between rows and spacingH the gap between neighbouring tags in a row,
     * both in pixels.
     */
    private int spacingV = defaultSpacingV;
    private int spacingH = defaultSpacingH;

    private TagsAdapter adapter;
    private final TagsObserver observer = new TagsObserver();


    public TagsLayout(Context context) {
        super(context);
        init();
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    private void init() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int spacingV = getSpacingOrientationV();
        final int spacingH = getSpacingOrientationH();

        // This is the width a row may fill; for example, a measured width of 320 with 10px padding
        // on each side leaves 300.
        final int maxWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
        int usedHeight = getPaddingTop();

        // temp is the width already taken in the current row, counting the spacing after each
        // child; height is the tallest child in that row so far.
        int temp = 0;
        int height = 0;
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null || View.GONE == child.getVisibility()) {
                continue;
            }

            // measureChild gives each tag this layout's own specs minus padding, so each tag is
            // sized against the full content width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int currentHeight = child.getMeasuredHeight();
            int currentWidth = child.getMeasuredWidth();

            // Trailing spacing counts. With maxWidth 300 and spacingH 10, three 100px tags give
            // temp 110, then 210, then 210 + 100 = 310 > 300, so the third tag starts a new row.
            if (temp + currentWidth > maxWidth) {
                // Only the first visible child (temp still 0) skips the row gap. A first child wider
                // than maxWidth still gets its own row, with no empty row above it.
                usedHeight += height + (0 == temp ? 0 : spacingV);
                height = currentHeight;
                temp = currentWidth + spacingH;
            } else {
                height = Math.max(height, currentHeight);
                temp += currentWidth + spacingH;
            }
        }

        // Adds the last row, which the loop never closes, plus the bottom padding. With no visible
        // children, height stays 0 and only the vertical padding remains.
        usedHeight += height + getPaddingBottom();

        // If the height is specified as EXACTLY,skip adjust the height
        if (MeasureSpec.EXACTLY != MeasureSpec.getMode(heightMeasureSpec)) {
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(usedHeight, MeasureSpec.EXACTLY));
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int spacingV = getSpacingOrientationV();
        final int spacingH = getSpacingOrientationH();

        // This is the right edge a child may reach. Because usedWidth starts at the left padding,
        // this break test matches onMeasure's test of temp + width against the content width.
        final int maxWidth = getMeasuredWidth() - getPaddingRight();
        int usedHeight = getPaddingTop();
        int usedWidth = getPaddingLeft();

        int count = getChildCount();
        int height = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null || View.GONE == child.getVisibility()) {
                continue;
            }

            int currentHeight = child.getMeasuredHeight();
            int currentWidth = child.getMeasuredWidth();

            if (usedWidth + currentWidth > maxWidth) {
                // usedWidth equals the left padding only before the first visible child is placed,
                // so that child gets no row gap above it.
                usedHeight += height + (getPaddingLeft() == usedWidth ? 0 : spacingV);

                child.layout(getPaddingLeft(), usedHeight,
                        getPaddingLeft() + currentWidth, usedHeight + currentHeight);

                // The next x position already includes the spacing after this child.
                usedWidth = getPaddingLeft() + currentWidth + spacingH;
                height = currentHeight;

            } else {
                child.layout(usedWidth, usedHeight,
                        usedWidth + currentWidth, usedHeight + currentHeight);

                usedWidth += currentWidth + spacingH;
                height = Math.max(height, currentHeight);
            }
        }
    }


    /**
     * Both spacing setters request a layout, so onMeasure and onLayout run again with the new gap.
     */
    public void setSpacingOrientationV(int spacingV) {
        this.spacingV = spacingV;
        requestLayout();
    }

    public int getSpacingOrientationV() {
        return this.spacingV;
    }

    public void setSpacingOrientationH(int spacingH) {
        this.spacingH = spacingH;
        requestLayout();
    }

    public int getSpacingOrientationH() {
        return this.spacingH;
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * The current children are removed first. With null, only the views are removed and a redraw
     * is posted; the stored adapter and its observer registration stay as they were.
     */
    public void setAdapter(TagsAdapter adapter) {
        removeAllViews();
        if (null == adapter) {
            this.postInvalidate();
        } else {
            setAdapterInner(adapter);
        }
    }

    public TagsAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * The observer is unregistered from the previous adapter before it is registered with the new
     * one. android.database.Observable throws IllegalStateException when the same observer is
     * registered twice, so this order is what lets the same adapter be set again.
     */
    private void setAdapterInner(TagsAdapter adapter) {
        if (null != this.adapter) {
            this.adapter.unregisterObserver(observer);
        }

        if (null != adapter) {
            this.adapter = adapter;
            this.adapter.registerObserver(observer);
        }

        refreshViews();
    }

    /**
     * Rebuilds all children from the adapter in index order. Items whose view is null or GONE are
     * not added, so child indexes can differ from item indexes.
     */
    private void refreshViews() {

        TagsAdapter adapter = getAdapter();
        if (null == adapter) {
            return;
        }

        removeAllViews();

        final int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i);
            if (null == view || View.GONE == view.getVisibility()) {
                continue;
            }

            // LayoutParams here is ViewGroup.LayoutParams, inherited by name, so each tag wraps
            // its content in both directions.
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        }
    }

    private class TagsObserver extends TagsAdapterObserver {

    }

    private static class TagsObservable extends Observable<TagsAdapterObserver> {


    }

    public static abstract class TagsAdapter {

        /**
         * Each adapter owns its own observable list of observers.
         */
        private TagsObservable observable = new TagsObservable();

        public void unregisterObserver(TagsAdapterObserver observer) {
            observable.unregisterObserver(observer);
        }

        public void registerObserver(TagsAdapterObserver observer) {
            observable.registerObserver(observer);
        }

        public abstract int getItemCount();

        public abstract View getView(int index);


    }

    private abstract class TagsAdapterObserver {

    }


}
