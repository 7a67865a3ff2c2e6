/*
 * Abstract base whose tests JUnit runs once for each subclass; each subclass passes its tab index
 * and expected from_type to the constructor. openTab builds the main screen and switches the pager
 * to the page. openTabOnTestData adds the test server and waits for rows of view types 1 and 2.
 * waitForRows polls the home recycler's row view types until they match and the loading layout is
 * gone. The row types encode each state: 1 and 2 with test data, 1 and 4 with slides only, and 3
 * alone for empty data.
 */
package com.yr.sp.ui.fragment;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.youth.banner.Banner;
import com.yr.appdata.R;
import com.yr.sp.ServerTestSupport;
import com.yr.sp.ui.CitySelectActivity;
import com.yr.sp.ui.MainActivity2;
import com.yr.sp.ui.MovieDetailActivity;
import com.yr.sp.ui.MovieSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the movie tab and the cinema tab of the main screen share: the banner, the empty row,
 * pull-to-refresh, the error and its retry, the search box and the city change. A subclass gives
 * its page and the search box's from_type, and tests the list its tab shows.
 */
public abstract class HomeTabTest extends ServerTestSupport {

    /**
     * Pager index of the tab under test.
     */
    private final int page;
    /**
     * Value the search intent's from_type extra must carry.
     */
    private final int searchFromType;
    /**
     * Both set by openTab and null before it runs.
     */
    protected MainActivity2 main;
    protected View tab;

    protected HomeTabTest(int page, int searchFromType) {
        this.page = page;
        this.searchFromType = searchFromType;
    }

    /** Starts the main screen and shows this tab, which starts loading. */
    protected void openTab() {
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Switching to the page first lets getPage below return a fragment that already has a
        // view.
        pager.setCurrentItem(page);
        tab = ((Fragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page)).getView();
    }

    /** Serves the test data and opens this tab until it shows the banner and the list. */
    protected void openTabOnTestData() throws Exception {
        startServer(TEST_DATA);
        openTab();
        waitForRows(1, 2);
    }

    protected <T extends View> T find(int id) {
        return tab.findViewById(id);
    }

    /** Waits until the loading layout is gone and the list shows rows of these types. */
    protected void waitForRows(Integer... types) throws Exception {
        RecyclerView list = find(R.id.cinema_home_rec_recycle_view);
        // Compares the view types in on-screen order, so both which rows appear and their order
        // must match.
        waitUntil(() -> {
            List<Integer> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(list.getChildViewHolder(list.getChildAt(i)).getItemViewType());
            }
            return find(R.id.ll_loading).getVisibility() == View.GONE && shown.equals(Arrays.asList(types));
        });
    }

    /** The texts of the given views in each row of a list, joined with " / ". */
    protected static List<String> rowTexts(RecyclerView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // Each id must name a TextView in every row, or the cast fails.
                row.append(row.length() == 0 ? "" : " / ").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** Taps the view and starts the screen it opened, which must be of the given class. */
    protected <T extends Activity> T tapAndFollow(View view, Class<T> screen) {
        click(view);
        return follow(main, screen);
    }

    /** Serves this data from now on. */
    private void restartServerWithJson(String json) throws Exception {
        // Stopped first so the new data replaces the old on the next request.
        stopServer();
        startServerWithJson(json);
    }

    /** A pull on the list: the spinner shows and the listener the tab set runs. */
    private void pullToRefresh() {
        SwipeRefreshLayout swipe = find(R.id.cinema_rec_home_swipe_refresh);
        // setRefreshing alone does not call the listener, so the private mListener field is read
        // by reflection and called directly, as a real pull would call it.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    @Test
    public void bannerShowsTheSlidesAndATapOpensThatMovie() throws Exception {
        openTabOnTestData();
        Banner banner = find(R.id.fg_rec_advert_item_banner);
        ViewPager pages = banner.getViewPager();
        // The two slides in the test data give two banner pages.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("古城谜案", banner.getTitleView().getText().toString());
        pages.setCurrentItem(1, false);
        // Idles the main looper so the page-change callback that updates the title runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("星际远航", banner.getTitleView().getText().toString());

        View shown = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The image loader has been asked for every page's image, from the first binding on.
            assertNotNull(new DrawableImageViewTarget((ImageView) pages.getChildAt(i)).getRequest());
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                shown = pages.getChildAt(i);
            }
        }
        MovieDetailActivity detail = tapAndFollow(shown, MovieDetailActivity.class);
        // The slide on page 1 belongs to movie 1.
        assertEquals(1, detail.getIntent().getIntExtra(MovieDetailActivity.EXTRA_MOVIE_ID, 0));
    }

    @Test
    public void pullToRefreshReloadsAndNoItemsGiveTheEmptyRow() throws Exception {
        openTabOnTestData();

        // Slides alone give rows of types 1 and 4. Empty JSON then gives only the empty row of
        // type 3, which shows no_bug_movie once the spinner has stopped.
        restartServerWithJson("{\"slides\": [{\"movieId\": 7, \"movieTitle\": \"预告\"}]}");
        pullToRefresh();
        waitForRows(1, 4);
        restartServerWithJson("{}");
        pullToRefresh();
        waitForRows(3);
        assertFalse(((SwipeRefreshLayout) find(R.id.cinema_rec_home_swipe_refresh)).isRefreshing());
        assertEquals(main.getString(R.string.no_bug_movie),
                ((TextView) find(R.id.item_search_fragment_tv)).getText().toString());
    }

    @Test
    public void serverDownShowsTheErrorAndATapOnItRetries() throws Exception {
        // With no server the tab shows data_error_pop in the loading layout, and a tap on it
        // retries once the server is up.
        pointAtNoServer();
        openTab();
        TextView error = find(R.id.tv_loading_name);
        waitUntil(() -> main.getString(R.string.data_error_pop).equals(error.getText().toString()));
        assertEquals(View.VISIBLE, find(R.id.ll_loading).getVisibility());

        startServer(TEST_DATA);
        find(R.id.ll_loading).performClick();
        waitForRows(1, 2);
    }

    @Test
    public void searchBoxAndChangeCityOpenTheirScreens() throws Exception {
        openTabOnTestData();
        MovieSearchActivity search = tapAndFollow(find(R.id.search_layout), MovieSearchActivity.class);
        assertEquals(searchFromType, search.getIntent().getIntExtra("from_type", 0));
        // The search box's hint text is carried over to the search field.
        assertEquals(((TextView) find(R.id.hint_tv)).getText(), ((TextView) search.findViewById(R.id.search_et)).getHint());

        tapAndFollow(find(R.id.change_city_layout), CitySelectActivity.class);
    }
}
