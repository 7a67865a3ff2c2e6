package com.coder.mario.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web part of NestedWebLayout: it scrolls as far as its content allows and reports the rest,
 * the same way as NestedRecyclerView.
 */
public class NestedWebView extends WebView {

    public NestedWebView(Context context) {
        super(context);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls by y and returns what the page could not take. For upward scrolls the leftover is a
     * positive magnitude.
     */
    public int scrollByUnconsumed(int y) {
        int offset = getScrollY();
        int below = Math.max(0, computeVerticalScrollRange() - getHeight() - offset);

        scrollTo(getScrollX(), offset + Math.max(-offset, Math.min(below, y)));

        if (y <= 0) {
            return offset + y >= 0 ? 0 : Math.abs(offset + y);
        }
        return below >= y ? 0 : y - below;
    }
}
