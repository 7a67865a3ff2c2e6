/*
 * Runs the shared home-tab tests on the movie tab, page 0 with search from_type 1. It checks the
 * movie grid: titles in order, two cells per row judged by position, and the movie id a tapped
 * cell sends.
 */
package com.yr.sp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yr.appdata.R;
import com.yr.sp.ui.MovieDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MovieFragmentTest extends HomeTabTest {

    public MovieFragmentTest() {
        super(0, 1);
    }

    @Test
    public void gridShowsTheMoviesTwoARowAndATapOpensThatMovie() throws Exception {
        openTabOnTestData();
        RecyclerView grid = find(R.id.rv_video_data);
        assertEquals(Arrays.asList("星际远航", "夏日恋曲", "古城谜案"), rowTexts(grid, R.id.video_title));
        View first = grid.getChildAt(0), second = grid.getChildAt(1), third = grid.getChildAt(2);
        // Same top and a greater left put the second cell beside the first; the third starts a new
        // row under the first.
        assertTrue(second.getTop() == first.getTop() && second.getLeft() > first.getLeft());
        assertTrue(third.getTop() > first.getTop() && third.getLeft() == first.getLeft());

        MovieDetailActivity detail = tapAndFollow(second, MovieDetailActivity.class);
        // The second cell is the second movie, id 2.
        assertEquals(2, detail.getIntent().getIntExtra(MovieDetailActivity.EXTRA_MOVIE_ID, 0));
    }
}
