/*
 * Robolectric tests of the splash screen's delayed jump. The main looper is advanced by hand
 * across the two-second mark, and the started intent then builds the main screen, whose four tab
 * titles are checked. The second test destroys the splash before the delay ends and shows that no
 * jump follows.
 */
package com.yr.sp.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yr.appdata.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensMainScreenWithFourTabsAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1900 ms is just short of the delay, so nothing must have started yet; the next 100 ms
        // reaches 2000 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        // The tab strip is the first child of the tab layout, with one child per tab in order.
        ViewGroup strip = (ViewGroup) main.viewpagerTab.getChildAt(0);
        int[] titles = {R.string.tab_movie, R.string.tab_cinema, R.string.tab_subscribe, R.string.tab_my};
        assertEquals(titles.length, strip.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = strip.getChildAt(i).findViewById(R.id.tab_textview);
            assertEquals(main.getString(titles[i]), title.getText().toString());
        }
    }

    @Test
    public void closingTheSplashEarlyCancelsTheJump() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().destroy().get();
        // Three seconds is well past the delay, so getting no intent means the pending jump was
        // dropped when the activity was destroyed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
