/*
 * Tests CitySelectActivity against a DataServer: choosing a city, the order of the rows, the
 * loading error and retry, the letter bar, key search and back. The row types read from the
 * adapter are 4 for the current city, 2 for recent cities, 1 for a letter title and 3 for a city
 * under a letter. open waits for loading to end and lays the window out. rows turns the adapter's
 * data into "type title" text, row finds the laid-out view of one row, and results reads the
 * titles the search fragment shows. A chosen city is stored in the "sp_city" preference and in
 * RecentSearchCityKeyHelp.
 */
package com.yr.sp.ui;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yr.appdata.AppContext;
import com.yr.appdata.R;
import com.yr.sp.ServerTestSupport;
import com.yr.sp.adapter.CitySelectAdapter;
import com.yr.sp.bean.CitySelectInfo;
import com.yr.sp.db.help.RecentSearchCityKeyHelp;
import com.yr.sp.ui.fragment.CitySearchKeyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest extends ServerTestSupport {

    @Test
    public void aCityChosenFromTheMovieTabShowsOnBothHomeTabsAndReloadsThem() throws Exception {
        startServer(TEST_DATA);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View movieTab = ((Fragment) main.pagerAdapter.getPage(0)).getView();
        View cinemaTab = ((Fragment) main.pagerAdapter.getPage(1)).getView();
        waitUntil(() -> movieTab.findViewById(R.id.ll_loading).getVisibility() == View.GONE);

        click(movieTab.findViewById(R.id.change_city_layout));
        CitySelectActivity city = follow(main, CitySelectActivity.class);
        waitUntil(() -> city.mLoadingView.getVisibility() == View.GONE);
        // A city row under its letter (type 3) is tapped, not the current-city or recent row that
        // has the same title.
        assertTrue(row(city, 3, "广州").performClick());

        assertTrue(city.isFinishing());
        assertEquals("广州", AppContext.getPref("sp_city", null));
        assertEquals(Arrays.asList("广州"), RecentSearchCityKeyHelp.HELP.loadAll());
        for (View tab : new View[]{movieTab, cinemaTab}) {
            assertEquals("广州", ((TextView) tab.findViewById(R.id.city_tv)).getText().toString());
        }
        // Right after the choice, the movie tab's loading view is visible again, which shows that
        // a reload has started.
        assertEquals(View.VISIBLE, movieTab.findViewById(R.id.ll_loading).getVisibility());
        waitUntil(() -> movieTab.findViewById(R.id.ll_loading).getVisibility() == View.GONE
                && cinemaTab.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
    }

    @Test
    public void rowsAreTheCurrentCityTheRecentOnesThenEachLetterOverItsCities() throws Exception {
        startServer(TEST_DATA);
        // Without a stored city, the current-city row shows 北京 and there are no recent rows. Each
        // letter title is then followed by its cities.
        assertEquals("4 北京, 1 B, 3 北京, 3 保定, 1 G, 3 广州, 1 S, 3 上海, 3 深圳", rows(open()));

        AppContext.putPref("sp_city", "深圳");
        RecentSearchCityKeyHelp.HELP.add("上海");
        RecentSearchCityKeyHelp.HELP.add("广州");
        CitySelectActivity city = open();
        // The recent rows come newest first, so 广州, added last, comes before 上海.
        assertEquals("4 深圳, 2 广州, 2 上海, 1 B, 3 北京, 3 保定, 1 G, 3 广州, 1 S, 3 上海, 3 深圳", rows(city));
        assertEquals("深圳", ((TextView) row(city, 4, "深圳").findViewById(R.id.current_city_item)).getText().toString());
        // Both recent rows have the same top, so they sit on one line.
        assertEquals(row(city, 2, "广州").getTop(), row(city, 2, "上海").getTop());
    }

    @Test
    public void theLoadingLayoutShowsTheErrorAndATapRetries() throws Exception {
        // With nothing answering, the first load fails, and the loading view stays visible showing
        // the error text.
        pointAtNoServer();
        CitySelectActivity city = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        String error = city.getString(R.string.data_error_pop);
        waitUntil(() -> error.equals(city.mLoadText.getText().toString()));
        assertEquals(View.VISIBLE, city.mLoadingView.getVisibility());

        startServer(TEST_DATA);
        click(city.mLoadingView);
        // The tap shows the loading text again as soon as it is processed, before any data comes
        // back.
        assertEquals(city.getString(R.string.per_load_data), city.mLoadText.getText().toString());
        waitUntil(() -> city.mLoadingView.getVisibility() == View.GONE);
        // The test data gives 9 rows: the current city, then three letters with two cities each.
        assertEquals(9, city.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theLetterBarJumpsToTheLettersTitleAndShowsTheLetter() throws Exception {
        StringBuilder json = new StringBuilder("{\"cities\":{");
        // Each letter gets two cities, so "A" maps to ["A1","A2"], giving 26 groups of one title
        // row and two city rows.
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            json.append(letter == 'A' ? "" : ",").append('"').append(letter).append("\":[\"")
                    .append(letter).append("1\",\"").append(letter).append("2\"]");
        }
        startServerWithJson(json.append("}}").toString());
        CitySelectActivity city = open();
        View bar = city.letterBar;
        // The bar is split evenly into 26 slots, one per letter; 6.5 slots falls in the middle of
        // the seventh, G.
        float slot = bar.getHeight() / 26f;

        touch(bar, MotionEvent.ACTION_DOWN, slot * 6.5f);
        layout(city);
        assertEquals("G", city.letterTv.getText().toString());
        assertEquals(View.VISIBLE, city.letterTv.getVisibility());
        LinearLayoutManager manager = (LinearLayoutManager) city.mRecyclerView.getLayoutManager();
        // The current-city row comes first and each letter before G takes 3 rows, so G's title is
        // at position 1 + 6 * 3 = 19.
        assertEquals(1 + 6 * 3, manager.findFirstVisibleItemPosition());

        touch(bar, MotionEvent.ACTION_MOVE, slot * 12.5f);
        layout(city);
        assertEquals("M", city.letterTv.getText().toString());
        // A move to the middle of slot 13, M, puts M's title at position 1 + 12 * 3 = 37.
        assertEquals(1 + 12 * 3, manager.findFirstVisibleItemPosition());

        touch(bar, MotionEvent.ACTION_UP, slot * 12.5f);
        assertEquals(View.GONE, city.letterTv.getVisibility());
    }

    @Test
    public void aKeyShowsTheMatchingCitiesOverTheListAndOneCanBeChosen() throws Exception {
        startServer(TEST_DATA);
        CitySelectActivity city = open();
        city.searchEt.setText("上");
        CitySearchKeyFragment search = (CitySearchKeyFragment) city.getSupportFragmentManager().findFragmentById(R.id.search_content);
        assertEquals("上", search.getArguments().getString("key"));
        // Besides the key, the fragment gets every city name, in the letters' order.
        assertEquals(Arrays.asList("北京", "保定", "广州", "上海", "深圳"), search.getArguments().getSerializable("all_city_list"));
        assertEquals(View.VISIBLE, city.findViewById(R.id.search_content).getVisibility());
        assertEquals(Arrays.asList("上海"), results(city, search));

        city.searchEt.setText("圳");
        // A new key reuses the fragment that is already shown rather than replacing it.
        assertSame(search, city.getSupportFragmentManager().findFragmentById(R.id.search_content));
        assertEquals(Arrays.asList("深圳"), results(city, search));

        click(city.deleteImage);
        assertEquals("", city.searchEt.getText().toString());
        assertEquals(View.GONE, city.deleteImage.getVisibility());

        city.searchEt.setText("京");
        click(city.findViewById(R.id.cancel));
        assertNull(city.getSupportFragmentManager().findFragmentById(R.id.search_content));
        assertEquals(View.GONE, city.findViewById(R.id.search_content).getVisibility());
        // Cancel removes the fragment, hides its container and clears the text.
        assertEquals("", city.searchEt.getText().toString());

        city.searchEt.setText("保");
        search = (CitySearchKeyFragment) city.getSupportFragmentManager().findFragmentById(R.id.search_content);
        results(city, search);
        click(search.getView().findViewById(R.id.title));
        assertTrue(city.isFinishing());
        assertEquals("保定", AppContext.getPref("sp_city", null));
        // A result picked from the search list is stored the same way as a city tapped in the main
        // list.
        assertEquals(Arrays.asList("保定"), RecentSearchCityKeyHelp.HELP.loadAll());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        startServer(TEST_DATA);
        CitySelectActivity city = open();
        click(city.backLayout);
        assertTrue(city.isFinishing());
    }

    private CitySelectActivity open() throws Exception {
        CitySelectActivity city = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        waitUntil(() -> city.mLoadingView.getVisibility() == View.GONE);
        layout(city);
        return city;
    }

    private static String rows(CitySelectActivity city) {
        StringBuilder text = new StringBuilder();
        for (CitySelectInfo info : ((CitySelectAdapter) city.mRecyclerView.getAdapter()).getData()) {
            text.append(text.length() == 0 ? "" : ", ").append(info.getItemType()).append(' ').append(info.getTitle());
        }
        return text.toString();
    }

    /** The laid out row of the given type and city. */
    private static View row(CitySelectActivity city, int type, String title) {
        // Laying the window out first creates holders for the rows on screen. For a row off
        // screen, findViewHolderForAdapterPosition returns null and the lookup throws.
        layout(city);
        List<CitySelectInfo> data = ((CitySelectAdapter) city.mRecyclerView.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == type && data.get(i).getTitle().equals(title)) {
                return city.mRecyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + type + " " + title);
    }

    private static List<String> results(CitySelectActivity city, CitySearchKeyFragment search) {
        layout(city);
        RecyclerView list = (RecyclerView) ((ViewGroup) search.getView()).getChildAt(0);
        List<String> titles = new ArrayList<>();
        // Only the result rows that have been laid out are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event is its own gesture with downTime equal to eventTime, and x is set to the
        // middle of the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
    }
}
