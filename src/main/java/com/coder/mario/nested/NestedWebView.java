/*
 * Runs each touch gesture as a vertical nested scroll: down starts it, each move goes out as a
 * pre-scroll to the parent, then a page scroll, then a post-scroll, and up or cancel stops it.
 * lastY and dragged carry state from one event of a gesture to the next, and dragged decides
 * whether up ends in a fling cue and a cancel.
 */
package com.coder.mario.nested;

import android.content.Context;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The web part of NestedWebLayout. A drag is shared with the layout: the layout takes its part
 * first, the page scrolls as far as its content allows, and the rest goes back to the layout.
 */
public class NestedWebView extends WebView {

    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * Reused on every move; the helper fills index 1 with the vertical distance the parent took
     * before the page scrolls.
     */
    private final int[] consumed = new int[2];

    private int lastY;
    private boolean dragged;

    public NestedWebView(Context context) {
        super(context);
        childHelper.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates stay put while the layout scrolls this view under the finger.
        int y = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                dragged = false;
                // Started before any move, so the parent can accept the gesture and receive the
                // later dispatches.
                childHelper.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, e.g. lastY 500 and y 480 give 20, which
                // scrolls toward the page bottom.
                int dy = lastY - y;
                lastY = y;
                dragged |= dy != 0;
                if (childHelper.dispatchNestedPreScroll(0, dy, consumed, null, ViewCompat.TYPE_TOUCH)) {
                    dy -= consumed[1];
                }
                int unconsumed = scrollByUnconsumed(dy);
                // The page took dy minus its remainder; the remainder is reported to the parent as
                // unconsumed.
                childHelper.dispatchNestedScroll(0, dy - unconsumed, 0, unconsumed, null, ViewCompat.TYPE_TOUCH);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    // NestedWebLayout flings with the velocity it tracked itself; it only needs the cue.
                    childHelper.dispatchNestedPreFling(0, 0);
                    // The page saw no moves, so it is told the touch ended rather than tapped.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                // Falls through: the gesture ends either way.
            case MotionEvent.ACTION_CANCEL:
                childHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;
            default:
                break;
        }
        // Down and move return early, so only up, cancel and other actions reach the WebView from
        // here.
        return super.onTouchEvent(event);
    }

    /**
     * Scrolls by y and returns what the page could not take, negative when scrolling up.
     */
    public int scrollByUnconsumed(int y) {
        int offset = getScrollY();
        int below = Math.max(0, computeVerticalScrollRange() - getHeight() - offset);
        // Clamps y to the room above and below: scrollY 100, range 1000 and height 600 give below
        // 300, so y 500 scrolls 300 and returns 200, and y -250 scrolls -100 and returns -150.
        int scrolled = Math.max(-offset, Math.min(below, y));

        scrollTo(getScrollX(), offset + scrolled);
        return y - scrolled;
    }
}
