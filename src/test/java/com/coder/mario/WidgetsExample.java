/*
 * Runs in Robolectric with native graphics, so the TextView tags are measured with real text
 * sizes, and asserts nothing; the printed output is read by eye. The layout helpers, drag and
 * frames, come from NestedWebLayoutTest. Calls to drag passing true are each followed by 120
 * frames before printing, and the step labels read the two numbers as the start and end Y of the
 * drag.
 */
package com.coder.mario;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.coder.mario.android.widget.TagsLayout;
import com.coder.mario.nested.NestedWebLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.coder.mario.nested.NestedWebLayoutTest.drag;
import static com.coder.mario.nested.NestedWebLayoutTest.frames;
import static com.coder.mario.nested.NestedWebLayoutTest.layoutWithRows;

/**
 * The README's example for the widget library: tags wrapping into rows in a 300 px TagsLayout,
 * then a NestedWebLayout (a 600 px page over 30 rows of 100 px, 1000 px high) scrolled and flung.
 * It prints where the tags landed and the scroll positions. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsExample {

    private static final String[] TAGS = {"Action", "Comedy", "Drama", "Science fiction", "Animation",
            "Documentary", "Romance", "Thriller"};

    @Test
    public void run() {
        // A plain Activity set up by Robolectric supplies the context for both widgets.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagsLayout tags = new TagsLayout(activity);
        tags.setAdapter(new TagsLayout.TagsAdapter() {
            @Override
            public int getItemCount() {
                return TAGS.length;
            }

            @Override
            public View getView(int index) {
                TextView tag = new TextView(activity);
                tag.setText(TAGS[index]);
                // Padding in pixels on every tag, so each is wider than its text.
                tag.setPadding(12, 6, 12, 6);
                return tag;
            }
        });
        // A height spec of 0 is UNSPECIFIED, so the layout may grow as many rows tall as the tags
        // need.
        tags.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        // Laying out is what gives the children the positions printed below.
        tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());
        for (int i = 0; i < tags.getChildCount(); i++) {
            View tag = tags.getChildAt(i);
            System.out.println("tag \"" + ((TextView) tag).getText() + "\" at (" + tag.getLeft() + ", "
                    + tag.getTop() + "), " + tag.getWidth() + " x " + tag.getHeight());
        }
        System.out.println("tags: 300 x " + tags.getMeasuredHeight());

        NestedWebLayout layout = layoutWithRows(30);
        layout.getWebView().loadData("<h1>Page</h1>", "text/html", "utf-8");
        print("start", layout);
        // Drags on the web view itself; the later drags go to the layout as a whole.
        drag(layout.getWebView(), 500, 300, false);
        print("drag up 200 on the page", layout);
        drag(layout, 900, 200, false);
        print("drag up 700 on the list", layout);
        drag(layout, 900, 300, true);
        // Lets the fling run for 120 frames before its result is printed.
        frames(layout, 120);
        print("fling up on the list", layout);
        drag(layout, 300, 900, true);
        frames(layout, 120);
        print("fling down on the list", layout);
    }

    private static void print(String step, NestedWebLayout layout) {
        // The layout's own scrollY and the list's scroll offset are printed side by side, since
        // both can move during a step.
        System.out.println(step + ": layout scrollY " + layout.getScrollY() + ", list offset "
                + layout.getRecyclerView().computeVerticalScrollOffset());
    }
}
