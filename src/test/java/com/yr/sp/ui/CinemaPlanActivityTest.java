/*
 * With the test data, the sell-status button of movie 2 opens CinemaPlanActivity. That screen
 * lists only the cinemas showing the movie today; a tapped row starts TheaterDesActivity with the
 * cinema's id and data, and back finishes the screen.
 */
package com.yr.sp.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.yr.appdata.R;
import com.yr.sp.ServerTestSupport;
import com.yr.sp.bean.CinemaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CinemaPlanActivityTest extends ServerTestSupport {

    @Test
    public void listsTodaysCinemasOfThePresaleMovieAndOpensTheTappedTheater() throws Exception {
        startServer(TEST_DATA);
        MovieDetailActivity detail = openMovie(2);
        click(detail.sellStatus);
        CinemaPlanActivity plan = follow(detail, CinemaPlanActivity.class);
        assertEquals("夏日恋曲", text(plan.getWindow().getDecorView(), R.id.tv_title));

        // 海岸影院 shows the movie tomorrow only
        RecyclerView rows = list(plan.getSupportFragmentManager().findFragmentById(R.id.content));
        // Waits until the list holds exactly one loaded row.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Laying the window out creates the row views that getChildAt reads.
        layout(plan);
        assertEquals("星光影城", text(rows.getChildAt(0), R.id.ciname_title));
        click(rows.getChildAt(0));
        Intent theater = started(plan, TheaterDesActivity.class);
        assertEquals(10, theater.getIntExtra(TheaterDesActivity.EXTRA_CINEMA_ID, -1));
        assertEquals("星光影城", ((CinemaInfo) theater.getSerializableExtra(TheaterDesActivity.EXTRA_CINEMA_DATA)).getCinameTitle());

        click(plan.findViewById(R.id.back_layout));
        assertTrue(plan.isFinishing());
    }
}
