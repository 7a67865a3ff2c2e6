/*
 * Tests how NestedWebLayout shares vertical scrolling between its page view and its list, using
 * drags, direct nested pre-scroll calls and flings, and also tests how the list sizes itself.
 * layoutWithRows builds a fixed 400 x 1000 px layout whose page is 600 px high, so the layout
 * itself can scroll from 0 to 600. drag and frames then move simulated time forward on the main
 * looper, feeding touch events and drawing frames. Every test builds a fresh activity, so no
 * scroll state carries over between tests.
 */
package com.coder.mario.nested;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NestedWebLayoutTest {

    /**
     * A 400 x 1000 px layout on an activity's screen: a 600 px page over a list of 100 px rows.
     * The page is given its height, as Robolectric has no renderer to size it from its content.
     */
    public static NestedWebLayout layoutWithRows(int rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NestedWebLayout layout = new NestedWebLayout(activity);
        // The page height has to be set before the layout is attached and measured, because the
        // layout's scroll range of 600 px comes from it.
        layout.getWebView().getLayoutParams().height = 600;
        layout.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        layout.getRecyclerView().setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Each row is 100 px high. So 30 rows make 3000 px of list and 20 rows make 2000
                // px, while 3 rows give only 300 px, which is less than the list's minimum height.
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        // Fixing the size under a FrameLayout gives every test the same 1000 px viewport, whatever
        // the size of the activity's window.
        root.addView(layout, new FrameLayout.LayoutParams(400, 1000));
        activity.setContentView(root);
        // Two frames let the posted layout pass run and draw once, so the children have their
        // sizes before the first touch arrives.
        frames(layout, 2);
        return layout;
    }

    /** Lets frames of 16 ms pass, drawing the screen in each, which runs a fling's next step. */
    public static void frames(View view, int count) {
        View root = view.getRootView();
        // The bitmap takes the root's size, so the root must already be laid out with a non-zero
        // width and height for createBitmap to accept it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            // The clock has to advance before each draw, so that a running scroller sees 16 ms
            // pass when drawing asks it for its next position.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    /** A finger moved in five steps of 16 ms; without a fling it rests before it lifts. */
    public static void drag(View target, int fromY, int toY, boolean fling) {
        long downTime = SystemClock.uptimeMillis();
        touch(target, downTime, MotionEvent.ACTION_DOWN, fromY);
        // The moves land at equal fifths of the distance; for a drag from 500 to 300 they reach
        // 460, 420, 380, 340 and 300.
        for (int i = 1; i <= 5; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            touch(target, downTime, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 5);
        }
        if (!fling) {
            // The extra move at the same y, 200 ms later, leaves no recent motion for the velocity
            // at the up, so no fling starts.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            touch(target, downTime, MotionEvent.ACTION_MOVE, toY);
        }
        touch(target, downTime, MotionEvent.ACTION_UP, toY);
    }

    private static void touch(View target, long downTime, int action, int y) {
        // Every event carries the same downTime, which makes them one gesture; x stays at 100 and
        // the meta state is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int listOffset(NestedWebLayout layout) {
        // This is how far the list's rows are scrolled, where 0 means its top.
        return layout.getRecyclerView().computeVerticalScrollOffset();
    }

    @Test
    public void dragsOnThePageAndTheListAreSharedWithTheLayout() {
        NestedWebLayout layout = layoutWithRows(30);

        // Robolectric's page has no content to scroll, so the layout takes what it leaves.
        drag(layout.getWebView(), 500, 300, false);
        // The drag from 500 to 300 is 200 px, and the layout takes all of it, going from 0 to 200.
        assertEquals(200, layout.getScrollY());
        // Going back, the layout moves before the page.
        drag(layout.getWebView(), 300, 400, false);
        // Moving back 100 px takes the layout from 200 to 100.
        assertEquals(100, layout.getScrollY());

        // Going on in the list, the layout first scrolls to its end (600), then the list. The list
        // starts to scroll once the finger has passed the touch slop.
        int slop = ViewConfiguration.get(layout.getContext()).getScaledTouchSlop();
        drag(layout, 900, 200, false);
        assertEquals(600, layout.getScrollY());
        // The drag from 900 to 200 is 700 px. The layout takes 500 of it to go from 100 to 600,
        // which leaves 200 for the list, less the slop the finger had to cover first.
        assertEquals(200 - slop, listOffset(layout));
        // Going back in the list, the list reaches its top before the layout moves.
        drag(layout, 200, 500, false);
        assertEquals(0, listOffset(layout));
        // The drag back is 300 px, or 300 - slop once the slop is spent. The list uses 200 - slop
        // of that to return to 0, which leaves exactly 100 for the layout, taking it from 600 to
        // 500.
        assertEquals(500, layout.getScrollY());
        frames(layout, 20);
        // The 20 extra frames show that the drag, which rested before it lifted, started no fling.
        assertEquals(500, layout.getScrollY());
    }

    @Test
    public void preScrollIsSplitBetweenTheLayoutAndTheChildItLeads() {
        NestedWebLayout layout = layoutWithRows(30);
        View list = layout.getRecyclerView();
        View page = layout.getWebView();

        layout.scrollTo(0, 580);
        // The layout leads when the list scrolls forward: at 580 it takes 20 of the 50 px and
        // stops at 600, but it takes nothing when the list goes back.
        assertEquals(20, preScroll(layout, list, 50));
        assertEquals(600, layout.getScrollY());
        assertEquals(0, preScroll(layout, list, -50));

        layout.scrollTo(0, 300);
        assertEquals(50, preScroll(layout, list, 50));
        // When the page scrolls forward, the layout takes nothing, so the earlier 50 px from the
        // list left it at 350.
        assertEquals(0, preScroll(layout, page, 50));
        assertEquals(350, layout.getScrollY());

        layout.scrollTo(0, 30);
        // When the page goes back, the layout leads; at 30 it can take only 30 of the 50 px before
        // it reaches 0.
        assertEquals(-30, preScroll(layout, page, -50));
        assertEquals(0, layout.getScrollY());
    }

    private static int preScroll(NestedWebLayout layout, View target, int dy) {
        int[] consumed = new int[2];
        // TYPE_TOUCH passes the call as part of a drag rather than a fling, and consumed[1]
        // receives the vertical part the layout takes.
        layout.onNestedPreScroll(target, 0, dy, consumed, ViewCompat.TYPE_TOUCH);
        return consumed[1];
    }

    @Test
    public void flingsCarryAcrossTheLayoutAndTheListBothWays() {
        NestedWebLayout layout = layoutWithRows(20);

        // A fling from 900 to 300, followed by 120 frames (about 1.9 s), has to carry the layout
        // to 600 and the list to its end.
        drag(layout, 900, 300, true);
        frames(layout, 120);
        assertEquals(600, layout.getScrollY());
        assertFalse(layout.getRecyclerView().canScrollVertically(1));

        // With the layout halfway back and the list at its end, an upward fling empties the list
        // first and then takes the layout to the top, never down on the way.
        drag(layout.getWebView(), 300, 500, false);
        // The drag on the page moves only the layout, from 600 back to 400, and leaves the list at
        // its end.
        assertEquals(400, layout.getScrollY());
        drag(layout, 300, 800, true);
        for (int i = 0; i < 120; i++) {
            int scrollY = layout.getScrollY();
            frames(layout, 1);
            // The scroll position is read again after every frame, so a single frame that moves
            // the layout down would fail the test.
            assertTrue(layout.getScrollY() <= scrollY);
        }
        assertEquals(0, listOffset(layout));
        assertEquals(0, layout.getScrollY());
    }

    @Test
    public void listIsKeptAtLeastSixTenthsOfTheLayoutHigh() {
        // With 3 rows (300 px of content) the list is still 600 px high, which is six tenths of
        // 1000. With 30 rows it fills all 1000 px.
        assertEquals(600, layoutWithRows(3).getRecyclerView().getHeight());
        assertEquals(1000, layoutWithRows(30).getRecyclerView().getHeight());
    }

    @Test
    public void listTakesItsMinimumSizeFromXmlAndKeepsItsOwnWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The AttributeSet is built the way XML inflation would supply it, in px so that the
        // values don't depend on screen density.
        NestedRecyclerView list = new NestedRecyclerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.minHeight, "300px")
                .addAttribute(android.R.attr.minWidth, "120px").build());
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // The list has no adapter, so both of its measured sizes come from the minimum attributes.
        assertEquals(120, list.getMeasuredWidth());
        assertEquals(300, list.getMeasuredHeight());

        // Under a height bound below the minimum, the list still grows to it, and its width stays.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        assertEquals(120, list.getMeasuredWidth());
        assertEquals(300, list.getMeasuredHeight());
    }
}
