/*
 * Checks TagsLayout's row layout in a box exactly 100 px wide with 6 px between tags and 10 px
 * between rows. The tests expect tags placed left to right, a new row when a tag would pass the
 * width less the right padding, each row as tall as its tallest tag, and a measured height of
 * rows, gaps and vertical padding unless the height spec is EXACTLY. The adapter test expects null
 * and GONE views skipped, a repeated setAdapter rebuilding rather than duplicating, and
 * setAdapter(null) clearing the tags while getAdapter still returns the old adapter.
 */
package com.coder.mario.android.widget;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class TagsLayoutTest {

    private TagsLayout tags;

    @Before
    public void setUp() {
        // The application context is enough, since nothing here is attached to a window.
        tags = new TagsLayout(RuntimeEnvironment.getApplication());
        // As the assertions show, H is the gap between tags in a row and V the gap between rows.
        tags.setSpacingOrientationH(6);
        tags.setSpacingOrientationV(10);
    }

    /**
     * Adds a bare View with fixed layout params, in call order.
     */
    private View tag(int width, int height) {
        View tag = new View(tags.getContext());
        tags.addView(tag, new ViewGroup.LayoutParams(width, height));
        return tag;
    }

    private void layOut(int heightSpec) {
        // Width is fixed at 100 px; each test picks the height spec.
        tags.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), heightSpec);
        // Laying out fills in the getLeft and getTop values the assertions read.
        tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());
    }

    private static void assertAt(int left, int top, View tag) {
        assertEquals(left, tag.getLeft());
        assertEquals(top, tag.getTop());
    }

    @Test
    public void tagsWrapIntoSpacedRowsAndTheHeightFollowsThem() {
        // 5 px of padding at the top and bottom shifts every row down by 5.
        tags.setPadding(0, 5, 0, 5);
        View first = tag(40, 20);
        View second = tag(40, 20);
        View third = tag(40, 30);
        View fourth = tag(40, 20);
        // AT_MOST 500 lets the height follow the content, which is well below 500.
        layOut(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));

        assertAt(0, 5, first);
        // 40 px of the first tag plus 6 px of spacing.
        assertAt(46, 5, second);
        // 46 + 40 + 6 + 40 overflows 100, so the third starts a row 10 px below the first.
        assertAt(0, 35, third);
        assertAt(46, 35, fourth);
        // Padding, a 20 px row, the gap and a row as high as its highest tag.
        assertEquals(5 + 20 + 10 + 30 + 5, tags.getMeasuredHeight());

        // EXACTLY 200 overrides the 70 px the content needs.
        layOut(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertEquals(200, tags.getMeasuredHeight());
    }

    @Test
    public void aTagWiderThanTheLayoutTakesTheTopRowAlone() {
        // 150 px is wider than the whole 100 px layout.
        View wide = tag(150, 20);
        View next = tag(40, 20);
        layOut(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));

        // The wide tag stays on the first row instead of leaving an empty row above it.
        assertAt(0, 0, wide);
        // 20 px row plus the 10 px gap; the height is 20 + 10 + 20 = 50.
        assertAt(0, 30, next);
        assertEquals(50, tags.getMeasuredHeight());
    }

    @Test
    public void aTagReachingIntoTheRightPaddingIsPlacedOnTheRowItWasMeasuredOn() {
        // 10 px of right padding leaves 90 px for tags.
        tags.setPadding(0, 0, 10, 0);
        View first = tag(40, 20);
        View second = tag(45, 20);
        layOut(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));

        // 46 + 45 fits the 100 px width but not the 90 px left of the padding.
        assertAt(0, 0, first);
        // The 30 px top and the 50 px height both come from the second row, so layout and
        // measuring agree on the wrap.
        assertAt(0, 30, second);
        assertEquals(50, tags.getMeasuredHeight());
    }

    @Test
    public void adapterTagsAreAddedWithoutTheMissingAndGoneOnes() {
        // Of the four items only 0 and 3 are visible Views: 1 is null and 2 is GONE, hence two
        // children.
        TagsLayout.TagsAdapter adapter = new TagsLayout.TagsAdapter() {
            @Override
            public int getItemCount() {
                return 4;
            }

            @Override
            public View getView(int index) {
                if (index == 1) {
                    return null;
                }
                View tag = new View(tags.getContext());
                tag.setVisibility(index == 2 ? View.GONE : View.VISIBLE);
                return tag;
            }
        };
        tags.setAdapter(adapter);
        assertEquals(2, tags.getChildCount());

        // Set again, the adapter keeps a single observer and the tags are built anew.
        tags.setAdapter(adapter);
        // Two again rather than four, so the earlier tags are removed before the rebuild.
        assertEquals(2, tags.getChildCount());

        tags.setAdapter(null);
        // A null adapter removes every tag.
        assertEquals(0, tags.getChildCount());
        // The test expects getAdapter to still return the earlier adapter after setAdapter(null).
        assertSame(adapter, tags.getAdapter());
    }
}
