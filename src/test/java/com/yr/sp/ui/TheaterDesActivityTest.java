/*
 * Robolectric tests of the cinema detail screen, which is started with a cinema id and a
 * CinemaInfo and loads that cinema's movies and showtimes from the test server. The movies appear
 * in a poster pager; the selected movie's dates appear as tabs, with showtime rows in a second
 * pager. start builds the intent, and open also waits for loading to end and lays out. movie, tabs
 * and rows read the views into strings, and page picks a pager page by its on-screen position. day
 * builds the expected tab titles from today's date.
 */
package com.yr.sp.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yr.appdata.R;
import com.yr.sp.ServerTestSupport;
import com.yr.sp.bean.CinemaInfo;
import com.yr.sp.db.help.DbCinemaHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TheaterDesActivityTest extends ServerTestSupport {

    /** Starts the theater page as CinemaListAdapter's callers do. */
    private static TheaterDesActivity start(int cinemaId) {
        // Only the id, title and open times are set. The empty middle open time lets the collect
        // test check exactly what list was stored.
        CinemaInfo cinema = new CinemaInfo();
        cinema.setCinameId(cinemaId);
        cinema.setCinameTitle("星光影城");
        cinema.setOpenTimes(Arrays.asList("10:00", "", "13:30"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TheaterDesActivity.class)
                .putExtra(TheaterDesActivity.EXTRA_CINEMA_ID, cinemaId)
                .putExtra(TheaterDesActivity.EXTRA_CINEMA_DATA, cinema);
        return Robolectric.buildActivity(TheaterDesActivity.class, intent).setup().get();
    }

    private static TheaterDesActivity open(int cinemaId) throws Exception {
        TheaterDesActivity t = start(cinemaId);
        // Loading is asynchronous; waiting for the loading layout to hide and then laying out
        // gives views with the positions that page and rows rely on.
        waitUntil(() -> t.mLoadingLayout.getVisibility() == View.GONE);
        layout(t);
        return t;
    }

    /** The pager's page at this position: all pages of these pagers exist, side by side in order. */
    private static View page(ViewPager pager, int position) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        // Child order need not follow page order, so sorting by left edge recovers it; this holds
        // only while every page is attached.
        pages.sort(Comparator.comparingInt(View::getLeft));
        return pages.get(position);
    }

    private static String movie(TheaterDesActivity t) {
        return t.tv_movie_title.getText() + " " + t.tv_movie_score.getText() + " " + t.tv_movie_brief.getText();
    }

    private static List<String> tabs(TheaterDesActivity t) {
        List<String> tabs = new ArrayList<>();
        // Counts the tabs from the tab strip, the tab layout's first child, then reads each tab's
        // text through getTabAt.
        for (int i = 0; i < ((ViewGroup) t.mTabLayout.getChildAt(0)).getChildCount(); i++) {
            tabs.add(((TextView) t.mTabLayout.getTabAt(i)).getText().toString());
        }
        return tabs;
    }

    /** The showtime rows of the selected date. */
    private static List<String> rows(TheaterDesActivity t) {
        layout(t);
        // The showtime list is the date pager's page at its current item.
        ViewGroup list = (ViewGroup) page(t.mViewPager, t.mViewPager.getCurrentItem());
        List<String> rows = new ArrayList<>();
        int[] ids = {R.id.tv_movie_time_start, R.id.tv_movie_time_end, R.id.tv_movie_type,
                R.id.tv_movie_position, R.id.tv_movie_price, R.id.tv_movie_status};
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // The six fields are joined with single spaces: start, end, type, hall, price and
                // status.
                row.append(row.length() == 0 ? "" : " ").append(text(list.getChildAt(i), id));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static String day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, offset);
        // Formats today plus the offset in days as yyyy-MM-dd, the form the date tabs are compared
        // in.
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    @Test
    public void showsTheCinemaAndTheMiddleMovieWhoseDetailTheCentredPosterOpens() throws Exception {
        startServer(TEST_DATA);
        TheaterDesActivity t = open(10);
        assertEquals("星光影城", t.tv_title.getText().toString());
        assertEquals("星光影城", t.tv_theater_title.getText().toString());
        assertEquals("人民路1号", t.tv_theater_address.getText().toString());
        // The poster pager starts on item 1, the middle of the cinema's movies, and that movie
        // fills the movie line with a score of 0.
        assertEquals(1, t.viewPager.getCurrentItem());
        assertEquals("夏日恋曲 0 95分钟 | 动作 | 李四", movie(t));
        assertEquals(Arrays.asList(day(0)), tabs(t));
        assertEquals(Arrays.asList("09:00 10:35 国语2D 2号厅 30元 售票中"), rows(t));

        // Tapping a side poster starts nothing; only the centred poster opens the detail of its
        // movie, id 2.
        click(page(t.viewPager, 0));
        assertNull(shadowOf(t).getNextStartedActivity());
        click(page(t.viewPager, 1));
        Intent detail = started(t, MovieDetailActivity.class);
        assertEquals(2, detail.getIntExtra(MovieDetailActivity.EXTRA_MOVIE_ID, -1));
    }

    @Test
    public void jumpTargetsMoveWithinTheListAndTabsShowEachDatesShowtimes() throws Exception {
        startServer(TEST_DATA);
        TheaterDesActivity t = open(10);
        click(t.findViewById(R.id.v_page_1));
        click(t.findViewById(R.id.v_page_4));
        // After v_page_1 and then v_page_4 the pager is back at item 1, and v_page_3 later shows
        // the third movie, so the jump targets stay within the movie list.
        assertEquals(1, t.viewPager.getCurrentItem());

        click(t.findViewById(R.id.v_page_3));
        assertEquals("古城谜案 0 110分钟 | 悬疑 | 王五", movie(t));
        assertEquals(Arrays.asList("19:00 20:50 国语2D 1号厅 20元 售票中"), rows(t));

        click(t.findViewById(R.id.v_page_1));
        assertEquals("星际远航 8.6 120分钟 | 科幻 | 张三", movie(t));
        // The first movie has showtimes on two days, giving two date tabs; prices missing from the
        // data show as --.
        assertEquals(Arrays.asList(day(0), day(1)), tabs(t));
        assertEquals(Arrays.asList("10:00 12:00 国语2D 1号厅 35元 售票中", "14:00 16:00 IMAX 2号厅 --元 预售",
                "20:00 22:00 国语3D 3号厅 --元 停售"), rows(t));
        // Selecting the second tab switches the rows to that date's showtimes.
        click(t.mTabLayout.getTabAt(1));
        assertEquals(Arrays.asList("11:00 13:00 国语2D 1号厅 40元 预售"), rows(t));

        click(t.findViewById(R.id.v_page_4));
        // Moving to a movie with a single day rebuilds the tabs down to today alone.
        assertEquals(Arrays.asList(day(0)), tabs(t));
        assertEquals(Arrays.asList("19:00 20:50 国语2D 1号厅 20元 售票中"), rows(t));
        click(t.findViewById(R.id.v_page_2));
        assertEquals(1, t.viewPager.getCurrentItem());
    }

    @Test
    public void aSingleMovieIsShownAndABadScoreReadsZero() throws Exception {
        startServerWithJson("{\"cinemas\":[{\"cinameId\":1}],\"movies\":[{\"movieId\":7,\"movieTitle\":\"独映\","
                + "\"movieScore\":\"abc\",\"movieDuration\":\"90分钟\",\"movieTags\":[\"喜剧\"],\"movieStaring\":\"赵六\"}],"
                + "\"scenes\":[{\"cinemaId\":1,\"movieId\":7,\"dayOffset\":0,\"times\":[]}]}");
        // A cinema with one movie still fills the movie line, and the non-numeric score reads as
        // 0.
        assertEquals("独映 0 90分钟 | 喜剧 | 赵六", movie(open(1)));
    }

    @Test
    public void unknownCinemaShowsTheEmptyLayout() throws Exception {
        startServer(TEST_DATA);
        TheaterDesActivity t = start(99);
        waitUntil(() -> t.mLoadingLayout.getVisibility() == View.GONE);
        // An id missing from the data ends loading and shows airLayout instead of the page.
        assertEquals(View.VISIBLE, t.airLayout.getVisibility());
    }

    @Test
    public void collectIconSavesAndRemovesThePassedCinema() throws Exception {
        startServer(TEST_DATA);
        // The stored cinema holds its open times as a JSON array string, with the empty entry
        // kept, matching the list given in start.
        collectAndUncollect(() -> open(10), t -> t.ivCollect, () -> DbCinemaHelp.HELP.loadAll().stream()
                .anyMatch(c -> c.getCinameId() == 10 && "[\"10:00\",\"\",\"13:30\"]".equals(c.getOpenTimes())), 2);
    }
}
