/*
 * Robolectric tests of the search screen, reached the way a user reaches it: from the search box
 * of a main-screen tab, whose page decides whether movies or cinemas are searched. openSearch
 * builds the main screen, taps the box and builds the search activity from the intent that was
 * started. search types a key, taps the button and waits for the result list to reach a given
 * size. results finds that list inside the fragment placed in R.id.content, which stays absent
 * while only empty keys have been tried.
 */
package com.yr.sp.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.yr.appdata.R;
import com.yr.sp.ServerTestSupport;
import com.yr.sp.adapter.MovieListAdapter;
import com.yr.sp.bean.CinemaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MovieSearchActivityTest extends ServerTestSupport {

    /** Opens the search from the search box of the main screen's tab at this page. */
    private MovieSearchActivity openSearch(int page) {
        // The main screen is laid out before the tap so the tab's page has a view holding the
        // search box.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        layout(main);
        click(((Fragment) main.pagerAdapter.getPage(page)).getView().findViewById(R.id.search_layout));
        // Building the activity from the intent the main screen fired carries over the extras the
        // tab set.
        return Robolectric.buildActivity(MovieSearchActivity.class, started(main, MovieSearchActivity.class)).setup().get();
    }

    /** Searches for the key with the search button and waits until the result list has rows. */
    private RecyclerView search(MovieSearchActivity search, String key, int rows) throws Exception {
        search.searchEt.setText(key);
        click(search.search);
        // Polls because results come from the server asynchronously; the null check covers the
        // time before the fragment is attached.
        waitUntil(() -> results(search) != null && results(search).getAdapter().getItemCount() == rows);
        // Lays out afterwards so the rows exist as children that can be read and tapped.
        layout(search);
        return results(search);
    }

    private static RecyclerView results(MovieSearchActivity search) {
        Fragment list = search.getSupportFragmentManager().findFragmentById(R.id.content);
        // Returns null while the content container holds no fragment, so callers can poll before
        // the first search finishes.
        return list == null ? null : list(list);
    }

    @Test
    public void movieSearchListsResultsAndOpensTheTappedMovie() throws Exception {
        startServer(TEST_DATA);
        // Page 0 is the movie tab, so this search looks for movies.
        MovieSearchActivity search = openSearch(0);
        RecyclerView rows = search(search, "星际", 1);
        assertEquals("星际远航", text(rows.getChildAt(0), R.id.video_title));

        click(rows.getChildAt(0));
        Intent detail = started(search, MovieDetailActivity.class);
        assertEquals(1, detail.getIntExtra(MovieDetailActivity.EXTRA_MOVIE_ID, -1));
    }

    @Test
    public void cinemaSearchListsResultsAndOpensTheTappedTheater() throws Exception {
        startServer(TEST_DATA);
        // Page 1 is the cinema tab. The key matches two cinemas, and the second row passes both
        // its id and the whole CinemaInfo to the theater page.
        MovieSearchActivity search = openSearch(1);
        RecyclerView rows = search(search, "影", 2);
        assertEquals("海岸影院", text(rows.getChildAt(1), R.id.ciname_title));

        click(rows.getChildAt(1));
        Intent theater = started(search, TheaterDesActivity.class);
        assertEquals(20, theater.getIntExtra(TheaterDesActivity.EXTRA_CINEMA_ID, -1));
        assertEquals("海岸影院", ((CinemaInfo) theater.getSerializableExtra(TheaterDesActivity.EXTRA_CINEMA_DATA)).getCinameTitle());
    }

    @Test
    public void keyboardSearchUpdatesTheSameListAndNoResultShowsTheEmptyView() throws Exception {
        startServer(TEST_DATA);
        MovieSearchActivity search = openSearch(0);
        RecyclerView rows = search(search, "星际", 1);
        // Kept to prove that later searches reuse this fragment rather than replacing it.
        Fragment list = search.getSupportFragmentManager().findFragmentById(R.id.content);

        search.searchEt.setText("夏日");
        // The keyboard's search action runs the same search as the button.
        search.searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting on the adapter of the list from the first search works only because the same
        // list is updated in place.
        waitUntil(() -> "夏日恋曲".equals(((MovieListAdapter) rows.getAdapter()).getItem(0).getMovieTitle()));
        assertSame(list, search.getSupportFragmentManager().findFragmentById(R.id.content));

        search.searchEt.setText("没有这部");
        search.searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty view is the second child of the fragment's root, and it turns visible when a
        // search returns nothing.
        View empty = ((ViewGroup) list.getView()).getChildAt(1);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(search.getString(R.string.no_search_result), text(empty, R.id.item_search_fragment_tv));
    }

    @Test
    public void emptyKeyAsksForOneAndTheDeleteIconClearsTheKey() {
        // Built directly with from_type 1 and no server, since an empty key must never send a
        // search.
        MovieSearchActivity search = Robolectric.buildActivity(MovieSearchActivity.class,
                new Intent().putExtra("from_type", 1)).setup().get();
        click(search.search);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        search.searchEt.setText("星际");
        assertEquals(View.VISIBLE, search.deleteImage.getVisibility());
        click(search.deleteImage);
        assertEquals("", search.searchEt.getText().toString());
        assertEquals(View.GONE, search.deleteImage.getVisibility());
        // Reset so the next assertion sees a toast raised by the keyboard action, not the earlier
        // one from the button.
        ShadowToast.reset();
        search.searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        // No fragment was ever added, because both empty-key attempts stopped before searching.
        assertNull(search.getSupportFragmentManager().findFragmentById(R.id.content));
    }
}
