/*
 * Stacks a web view above a recycler view in one frame and scrolls the frame itself, so the pair
 * reads as one page. onDraw keeps the scroll limit as the children's combined height minus the
 * frame's height, and canScrollVertically compares the frame's scroll offset with that limit. As
 * nested scrolling parent for vertical touch drags, the frame takes part of a drag before or after
 * the child scrolls. Flings use the velocity tracked in dispatchTouchEvent: onNestedPreFling
 * starts an OverScroller, and computeScroll hands each frame's distance through the web view, the
 * frame and the list, or back the other way.
 */
package com.coder.mario.nested;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

public class NestedWebLayout extends FrameLayout implements NestedScrollingParent2 {


    /**
     * Largest frame scrollY, set in onDraw as web height plus list height minus frame height and
     * clamped at 0; for example, 1500 + 800 - 1200 = 1100.
     */
    private int maxScrollY;

    private NestedScrollingParentHelper scrollingParentHelper;
    private OverScroller scroller;

    // 取决于onTouchEvent方法  如果未重写 则通过父类(ViewGroup)dispatchTouchEvent传递
    private VelocityTracker velocityTracker;


    /**
     * Velocity of the last lifted gesture in pixels per second, with the sign flipped to match
     * scroll direction. onNestedPreFling reads these instead of the child's values, then resets
     * them to 0.
     */
    private float flingVelocityX;
    private float flingVelocityY;

    /**
     * Scroller position at the previous computeScroll step; its difference from the current
     * position is the distance to hand out that frame.
     */
    private int lastScrollX;
    private int lastScrollY;

    public NestedWebLayout(Context context) {
        super(context);

        initChildViews();

    }

    public NestedWebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initChildViews();
    }

    /**
     * Only this constructor also turns on the vertical scrollbar and its fading edge.
     */
    public NestedWebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initChildViews();
        setVerticalScrollBarEnabled(true);
        setVerticalFadingEdgeEnabled(true);

    }

    /**
     * setWillNotDraw(false) makes onDraw run, and onDraw is where maxScrollY is refreshed. Child
     * order is fixed: index 0 is the web view and index 1 the list, and getWebView,
     * getRecyclerView and all scroll routing depend on it.
     */
    private void initChildViews() {
        setWillNotDraw(false);

        NestedWebView webView = new NestedWebView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setVerticalScrollBarEnabled(false);

        // Both children are full width and wrap their height, with their own scrollbars and
        // overscroll effect turned off.
        super.addView(webView, layoutParams);

        NestedRecyclerView recyclerView = new NestedRecyclerView(getContext());
        LayoutParams recyclerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setVerticalScrollBarEnabled(false);

        super.addView(recyclerView, recyclerLayoutParams);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }

        // Replaces FrameLayout's placement, which puts every child at the top, with a vertical
        // stack from y 0 that ignores padding. A 1500px web view puts the list's top at 1500.
        int childTop = 0;
        for (int i = 0; i < childCount; i++) {

            View child = getChildAt(i);
            if (child == null || View.GONE == child.getVisibility()) {
                continue;
            }
            child.layout(0, childTop, child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            childTop += child.getMeasuredHeight();


        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // Keeps the list at least 60% of the frame's height. With a 1000px frame, a shorter list
        // gets a minimum of 600; that setter requests another layout, so
        // NestedRecyclerView.onMeasure applies it.
        if (getMeasuredHeight() * 0.6f > getRecyclerView().getMeasuredHeight()) {
            getRecyclerView().setMinimumHeight((int) (getMeasuredHeight() * 0.6f));
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reads children 0 and 1 directly, so the limit is only current after a draw that follows
        // the latest measure.
        int maxY = getChildAt(0).getMeasuredHeight() + getChildAt(1).getMeasuredHeight() - getMeasuredHeight();
        setMaxScrollY(maxY);

    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type) {
        // Only purely vertical touch scrolls are taken, and non-touch nested scrolls are refused.
        if (type == ViewCompat.TYPE_TOUCH && ViewCompat.SCROLL_AXIS_VERTICAL == nestedScrollAxes) {
            // 仅支持竖向子View处理的滑动不发射给父控件
            return true;
        }

        return false;
    }

    /**
     * The older three-argument callback does nothing; the typed variant below records the accepted
     * scroll.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
    }


    @Override
    public boolean canScrollVertically(int direction) {
        // The frame does not override computeVerticalScrollOffset, so this is View's default
        // value, its scrollY.
        int scrollY = computeVerticalScrollOffset();
        int maxScrollY = getMaxScrollY();

        if (direction < 0) {
            return scrollY > 0;
        }
        // Downward scrolling stops one pixel short of the limit: with maxScrollY 1100, a scrollY
        // of 1099 already reports false. Callers pass a scroll delta, and only its sign matters; 0
        // counts as downward.
        return scrollY < maxScrollY - 1;

    }


    private int getMaxScrollY() {
        return this.maxScrollY;
    }

    private void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = Math.max(0, maxScrollY);
    }

    /**
     * Created on first use and reused afterwards; the OverScroller below works the same way.
     */
    private NestedScrollingParentHelper getScrollingParentHelper() {

        if (null == scrollingParentHelper) {
            scrollingParentHelper = new NestedScrollingParentHelper(this);
        }
        return scrollingParentHelper;

    }

    private OverScroller getOverScroller() {

        if (null == this.scroller) {
            this.scroller = new OverScroller(getContext());
        }
        return scroller;

    }


    private void stopFling() {

        getOverScroller().forceFinished(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every event passes through here before any child handles it, so the tracker sees the
        // whole gesture even when a child consumes it.
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }

        int action = ev.getActionMasked();
        if (MotionEvent.ACTION_UP == action) {
            velocityTracker.addMovement(ev);

            // Units default : pixels per millisecond, setting the units to pixels per second
            final int velocityScale = 1000;
            // Each axis is capped at 10000 pixels per second.
            final float maxVelocity = 10000;
            velocityTracker.computeCurrentVelocity(velocityScale, maxVelocity);

            // Negated so that a finger moving up, which gives a negative tracker velocity, becomes
            // a positive fling that increases scrollY.
            flingVelocityX = -velocityTracker.getXVelocity();
            flingVelocityY = -velocityTracker.getYVelocity();

            // After release the tracker is null, so the addMovement below is skipped for this
            // ACTION_UP.
            releaseVelocityTracker();

        }

        if (MotionEvent.ACTION_CANCEL == action) {
            releaseVelocityTracker();
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // 点击时 手动停止惯性滚动
            if (!getOverScroller().isFinished()) {
                stopFling();
            }
        }

        // A second finger's down event returns false before it reaches super or the tracker, so
        // children never receive it.
        if (MotionEvent.ACTION_POINTER_DOWN == action) {
            // 多点触控不让滚动
            return false;
        }

        // 速度追踪
        if (null != velocityTracker) {
            velocityTracker.addMovement(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Clears and drops the tracker; the next dispatched event obtains a new one.
     */
    private void releaseVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.clear();
            velocityTracker = null;
        }
    }


    @Override
    public void onStopNestedScroll(View target, int type) {
        getScrollingParentHelper().onStopNestedScroll(target, type);

    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        getScrollingParentHelper().onNestedScrollAccepted(child, target, axes, type);

    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {

        // The fling starts from the frame's current scroll, and computeScroll measures each step
        // from lastScrollY.
        lastScrollY = this.getScrollY();
        lastScrollX = this.getScrollX();

        // The bounds are unlimited, so the scroller's path is only a distance budget.
        // computeScroll limits it by handing the distance to the web view, the frame and the list
        // in turn.
        getOverScroller().fling(lastScrollX, lastScrollY,
                (int) flingVelocityX, (int) flingVelocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MAX_VALUE);

        flingVelocityX = 0f;
        flingVelocityY = 0f;

        // invalidate leads to computeScroll, which keeps requesting frames until the fling ends.
        invalidate();

        // 已处理 子View无需处理
        return true;
    }

    /**
     * Returns true without acting; the fling is already driven from onNestedPreFling.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // doing nothing
        return true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {

        // 每次scrollTo or scrollBy 都会通过invalidate()-->重新计算

        if (null != target && dy != 0 && canScrollVertically(dy)) {

            // 子View 向上滑动 父控件先处理
            if (dy > 0 && target == getChildAt(1) && canScrollVertically(dy)) {
                // Before the list scrolls toward its end, the frame scrolls up to maxScrollY and
                // consumes that part. With scrollY 1050, a limit of 1100 and dy 80, the frame
                // takes 50 and the list gets the remaining 30.
                int currentY = getScrollY();

                final int maxScrollY = getMaxScrollY();

                // 判断 子View滑动后 父控件滑动距离较大,当前可以全部接管则接管全部
                if (maxScrollY > (currentY + dy)) {
                    consumed[1] = dy;
                    scrollBy(0, consumed[1]);
                } else {
                    consumed[1] = maxScrollY - currentY;
                    scrollBy(0, consumed[1]);
                }
            }

            // 子View 向下滑动 父控件先处理 并将全部滑动消费
            if (dy < 0 && target == getChildAt(0) && canScrollVertically(dy)) {
                // Before the web view scrolls toward its top, the frame scrolls back toward 0.
                // With scrollY 20 and dy -50, the frame consumes -20 and the web view gets -30.
                int currentScrollY = getScrollY();

                final int minScrollY = getMinScrollY();

                if (minScrollY < currentScrollY + dy) {
                    consumed[1] = dy;
                    scrollBy(0, consumed[1]);
                } else {
                    consumed[1] = minScrollY - currentScrollY;
                    scrollBy(0, consumed[1]);
                }
            }
        }
    }


    /**
     * Takes what the child left over after scrolling, clamped to 0..maxScrollY; anything past the
     * limit is not reported back.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

        if (0 != dyUnconsumed && canScrollVertically(dyUnconsumed)) {
            // 处理未被子View消费部分
            // 父控件 handle NestedScroll by self

            if (dyUnconsumed > 0 && canScrollVertically(dyUnconsumed)) {
                int scrollY = getScrollY();
                final int maxScrollY = getMaxScrollY();

                if (maxScrollY > (scrollY + dyUnconsumed)) {
                    scrollBy(0, dyUnconsumed);
                } else {
                    scrollBy(0, (maxScrollY - scrollY));
                }
            } else if (dyUnconsumed < 0 && canScrollVertically(dyUnconsumed)) {
                // dyUnconsumed < 0

                int scrollY = getScrollY();
                final int minScrollY = getMinScrollY();

                if (minScrollY < (scrollY + dyUnconsumed)) {
                    scrollBy(0, dyUnconsumed);
                } else {
                    scrollBy(0, (minScrollY - scrollY));
                }
            }

        }
    }

    /**
     * Scrolls the frame within 0..maxScrollY and returns the part it could not take, keeping the
     * sign. It returns the input unchanged when the frame cannot move in that direction.
     */
    private int scrollOwnBy(int dyUnconsumed) {

        // 父控件 handle Scroll by self

        if (0 != dyUnconsumed && canScrollVertically(dyUnconsumed)) {
            // 处理未被子View消费部分
            // 父控件 handle NestedScroll by self


            if (dyUnconsumed < 0) {
                int scrollY = getScrollY();
                final int minScrollY = getMinScrollY();

                if (minScrollY < (scrollY + dyUnconsumed)) {
                    scrollBy(0, dyUnconsumed);
                    return 0;
                }

                scrollBy(0, (minScrollY - scrollY));
                // With scrollY 30 and dy -50, the frame moves -30 and returns -50 - 0 + 30 = -20.
                return dyUnconsumed - minScrollY + scrollY;

            }


            if (dyUnconsumed > 0) {
                int scrollY = getScrollY();
                final int maxScrollY = getMaxScrollY();

                if (maxScrollY > (scrollY + dyUnconsumed)) {
                    scrollBy(0, dyUnconsumed);
                    return 0;
                }
                scrollBy(0, (maxScrollY - scrollY));
                // With scrollY 1050, a limit of 1100 and dy 80, the frame moves 50 and returns 30.
                return dyUnconsumed - maxScrollY + scrollY;

            }

            return 0;
        }

        return dyUnconsumed;

    }

    /**
     * Passes the whole delta to the list only if the list can move that way, and returns what the
     * list left. The cast relies on index 1 being a NestedRecyclerView.
     */
    private int scrollRecyclerViewBy(int dyUnconsumed) {

        if (getChildAt(1).canScrollVertically(dyUnconsumed)) {
            dyUnconsumed = ((NestedRecyclerView) getChildAt(1)).scrollByUnconsumed(dyUnconsumed);

        }
        return dyUnconsumed;

    }

    /**
     * Works the same way for the web view at index 0, where NestedWebView.scrollByUnconsumed
     * supplies the leftover.
     */
    private int scrollWebViewBy(int dyUnconsumed) {

        if (getChildAt(0).canScrollVertically(dyUnconsumed)) {
            dyUnconsumed = ((NestedWebView) getChildAt(0)).scrollByUnconsumed(dyUnconsumed);
        }
        return dyUnconsumed;

    }


    @Override
    public void computeScroll() {
        // Returns false once the fling has finished or been stopped, which ends the frame loop.
        boolean available = getOverScroller().computeScrollOffset();
        if (!available) {
            return;
        }

        int currentScrollY = getOverScroller().getCurrY();
        // Distance the fling moved since the previous step; a positive value means scrolling
        // toward the list's end.
        int dy = currentScrollY - lastScrollY;
        lastScrollY = currentScrollY;

        // 处理进入下一循环
        if (0 == dy) {
            // A zero step still schedules another frame, so the fling keeps running.
            invalidate();
        }

        // Downward order is web view, frame, list. With dy 120, a web view with 40 left returns
        // 80, a frame with 50 left returns 30, and the list takes those 30. Anything still left
        // means none of the three could take it, so the fling stops.
        if (dy > 0) {
            dy = scrollWebViewBy(dy);
            dy = scrollOwnBy(dy);
            dy = scrollRecyclerViewBy(dy);

            if (dy > 0) {
                stopFling();
            }
            invalidate();
        }


        // Upward scrolling runs the chain in reverse: list, frame, then web view. The fling stops
        // when distance is still left after the web view.
        if (dy < 0) {
            int dyUnconsumed = scrollRecyclerViewBy(dy);
            dyUnconsumed = scrollOwnBy(dyUnconsumed);
            dyUnconsumed = scrollWebViewBy(dyUnconsumed);
            if (dyUnconsumed < 0) {
                stopFling();
            }

            invalidate();
        }

    }


    /**
     * Both getters cast by index and rely on the child order set up in initChildViews.
     */
    public NestedRecyclerView getRecyclerView() {
        return (NestedRecyclerView) getChildAt(1);
    }

    public NestedWebView getWebView() {
        return (NestedWebView) getChildAt(0);
    }

    /**
     * The frame never scrolls above its top.
     */
    private int getMinScrollY() {
        return 0;
    }


}
