/*
 * Robolectric tests of the movie detail screen against a local test server. Each test starts the
 * server with the shared data or inline JSON and opens the screen for a movie id. It then checks
 * the shown figures, the sell label, load failure and retry, the collect icon and the jump to the
 * cinema plan. The static helpers read several views into one string or one assertion, so a single
 * assertEquals covers a whole row of figures. litStars feeds figures, and assertSellLabel checks a
 * label's text and background together.
 */
package com.yr.sp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.yr.appdata.R;
import com.yr.sp.ServerTestSupport;
import com.yr.sp.db.help.DbMovieHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailActivityTest extends ServerTestSupport {

    /**
     * Counts how many of the five star views show the lit drawable. Any other drawable, or none,
     * counts as unlit, so the result runs from 0 to 5.
     */
    private static int litStars(MovieDetailActivity d) {
        int lit = 0;
        for (ImageView star : new ImageView[]{d.star1, d.star2, d.star3, d.star4, d.star5}) {
            lit += drawableRes(star) == R.drawable.icon_star_hover ? 1 : 0;
        }
        return lit;
    }

    /** Score, lit stars, release date, rank, box offices and tags as the page shows them. */
    private static String figures(MovieDetailActivity d) {
        // Joins the fields with single spaces in a fixed order, so an empty field still leaves its
        // separator. That is why expected strings end in a trailing space when the tag list is
        // empty.
        return d.gradeNum.getText() + " " + litStars(d) + "★ " + d.onShowTime.getText() + " " + d.rankTv.getText()
                + " " + d.todayBoxOfficeTv.getText() + " " + d.totalBoxOfficeTv.getText() + " " + d.tagTv.getText();
    }

    private static void assertSellLabel(MovieDetailActivity d, int text, int background) {
        assertEquals(d.getString(text), d.sellStatus.getText().toString());
        // Compares the background by the resource id that Robolectric's shadow recorded for the
        // drawable. It passes only when the background was created from that resource.
        assertEquals(background, shadowOf(d.sellStatus.getBackground()).getCreatedFromResId());
    }

    @Test
    public void showsTheMovieOfTheId() throws Exception {
        startServer(TEST_DATA);
        MovieDetailActivity d = openMovie(1);
        assertEquals("星际远航", d.movieTitle.getText().toString());
        // Four lit stars come from 8.6: half the score is 4.3, truncated to 4.
        assertEquals("8.6 4★ 上映：2024年05月01日 1 1200(万) 3.5(亿) 科幻、冒险", figures(d));
        assertEquals("飞船穿过星门。", d.synopsisContent.getText().toString());
        assertSellLabel(d, R.string.in_sell, R.drawable.cinema_bg_pink_sell);
    }

    @Test
    public void missingValuesFallBackAndStarsTruncateHalfTheScore() throws Exception {
        startServerWithJson("{\"movies\":["
                + "{\"movieId\":4,\"movieScore\":\"7.9\",\"movieStatus\":2,\"moviePublic\":\"不详\",\"rank\":0,"
                + "\"todayBoxOffice\":\"\",\"totalBoxOffice\":\"\",\"movieTags\":[]},"
                + "{\"movieId\":5,\"movieScore\":\"abc\",\"movieStatus\":3}]}");
        MovieDetailActivity presale = openMovie(4);
        // 7.9 gives 3 lit stars because 7.9 / 2 = 3.95 is truncated, not rounded. Rank 0 and the
        // empty box offices each show as --, and the empty tag list leaves the last field blank.
        assertEquals("7.9 3★ 上映：不详 -- -- -- ", figures(presale));
        assertSellLabel(presale, R.string.advance_sell, R.drawable.cinema_bg_yellow_sell);

        MovieDetailActivity offSale = openMovie(5);
        // A score that is not a number reads as 0 with no lit stars. Fields absent from the JSON
        // get the same fallbacks as empty ones, and nothing follows the release prefix.
        assertEquals("0 0★ 上映： -- -- -- ", figures(offSale));
        assertSellLabel(offSale, R.string.no_sell, R.drawable.cinema_bg_blue_sell);
    }

    @Test
    public void failedLoadShowsDataErrorAndATapRetries() throws Exception {
        pointAtNoServer();
        MovieDetailActivity d = startMovie(1);
        // With no server the load fails, and the error text appears while the loading layout stays
        // visible over the page.
        waitUntil(() -> d.getString(R.string.data_error).equals(d.mErrorText.getText().toString()));
        assertEquals(View.VISIBLE, d.mLoadingLayout.getVisibility());
        // Tapping collect before any movie has loaded leaves the icon at icon_collection01 and
        // stores no movie row.
        click(d.collectImage);
        assertEquals(R.drawable.icon_collection01, drawableRes(d.collectImage));
        assertEquals(0, DbMovieHelp.HELP.loadAll().size());

        startServer(TEST_DATA);
        // Tapping the loading layout retries the request; with the server now up, the layout hides
        // and the page fills in.
        click(d.mLoadingLayout);
        waitUntil(() -> d.mLoadingLayout.getVisibility() == View.GONE);
        assertEquals("星际远航", d.movieTitle.getText().toString());

        // An id that the data does not contain is reported with the same data error as a failed
        // connection.
        MovieDetailActivity unknown = startMovie(99);
        waitUntil(() -> unknown.getString(R.string.data_error).equals(unknown.mErrorText.getText().toString()));
        assertEquals(View.VISIBLE, unknown.mLoadingLayout.getVisibility());
    }

    @Test
    public void collectIconSavesAndRemovesTheMovie() throws Exception {
        startServer(TEST_DATA);
        // The stored row must carry both the movie's id and its title, so the whole loaded movie
        // is saved, not only its id.
        collectAndUncollect(() -> openMovie(1), d -> d.collectImage, () -> DbMovieHelp.HELP.loadAll().stream()
                .anyMatch(m -> m.getMovieId() == 1 && "星际远航".equals(m.getMovieTitle())), 1);
    }

    @Test
    public void sellLabelOpensTheCinemaPlanOnlyWhenTicketsAreSold() throws Exception {
        startServer(TEST_DATA);
        // Tapping the label of movie 3 starts no activity.
        MovieDetailActivity offSale = openMovie(3);
        click(offSale.sellStatus);
        assertNull(shadowOf(offSale).getNextStartedActivity());

        MovieDetailActivity onSale = openMovie(1);
        click(onSale.sellStatus);
        // The cinema plan receives the movie's id and title through the detail screen's extras.
        Intent plan = started(onSale, CinemaPlanActivity.class);
        assertEquals(1, plan.getIntExtra(MovieDetailActivity.EXTRA_MOVIE_ID, -1));
        assertEquals("星际远航", plan.getStringExtra(MovieDetailActivity.EXTRA_MOVIE_NAME));
    }
}
