/*
 * Robolectric tests for the subscribe screen, which is tab 2 of the main activity's pager and
 * holds its own pager with a movie page and a cinema page. The first test checks that rows stored
 * through DbMovieHelp and DbCinemaHelp before the activity is built are listed, and that tapping a
 * row's collect icon removes it from the screen and from the store. The second checks that a
 * posted SubscribeInfo reloads only the page whose type it carries. The third checks that each
 * empty page's button moves the main pager to a matching tab. Every test must call
 * openSubscribeTab first, because texts() lays out the activity it stores in main.
 */
package com.yr.sp.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yr.appdata.R;
import com.yr.sp.bean.SubscribeInfo;
import com.yr.sp.db.bean.DbCinemaInfo;
import com.yr.sp.db.bean.DbMovieInfo;
import com.yr.sp.db.help.DbCinemaHelp;
import com.yr.sp.db.help.DbMovieHelp;
import com.yr.sp.ui.MainActivity2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.yr.sp.ServerTestSupport.click;
import static com.yr.sp.ServerTestSupport.layout;
import static com.yr.sp.ServerTestSupport.showTab;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SubscribeFragmentTest {

    /**
     * Set by openSubscribeTab and read by texts() and the third test, so it is null until a test
     * opens the tab.
     */
    private MainActivity2 main;

    @Test
    public void savedMoviesAndCinemasShowAndTheirCollectIconsRemoveThem() {
        // These rows are stored before the activity is built, so they are expected on the first
        // load and not through an event.
        DbMovieHelp.HELP.add(movie(1, "星际远航"));
        DbMovieHelp.HELP.add(movie(2, "夏日恋曲"));
        DbCinemaInfo cinema = new DbCinemaInfo();
        cinema.setCinameId(10);
        cinema.setCinameTitle("星光影城");
        // Open times are stored as a JSON array string, and the page is expected to show them
        // joined with " | " after a prefix.
        cinema.setOpenTimes("[\"10:00\",\"13:30\"]");
        DbCinemaHelp.HELP.add(cinema);
        View subscribe = openSubscribeTab();

        View movies = showTab(subscribe, R.id.viewpager, 0).getView();
        assertEquals(Arrays.asList("星际远航", "夏日恋曲"), texts(movies, R.id.video_title));
        // The grid is reached as the first child of the first child of the content view, so a
        // change to that layout's nesting breaks this cast chain.
        RecyclerView grid = (RecyclerView) ((ViewGroup) ((ViewGroup) movies.findViewById(R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // findViewById returns the first match in tree order, which is the first row's icon (movie
        // 1), so only the second title should remain, both on screen and in the store.
        click(movies.findViewById(R.id.collect_image));
        assertEquals(Arrays.asList("夏日恋曲"), texts(movies, R.id.video_title));
        assertEquals(1, DbMovieHelp.HELP.loadAll().size());

        View cinemas = showTab(subscribe, R.id.viewpager, 1).getView();
        assertEquals(Arrays.asList("星光影城"), texts(cinemas, R.id.ciname_title));
        assertEquals(Arrays.asList("近期场次：10:00 | 13:30"), texts(cinemas, R.id.open_times));
        // Once the only cinema is removed, the list is expected to be empty and the empty-state
        // layout visible.
        click(cinemas.findViewById(R.id.image));
        assertEquals(Collections.emptyList(), texts(cinemas, R.id.ciname_title));
        assertEquals(View.VISIBLE, cinemas.findViewById(R.id.air_layout).getVisibility());
    }

    @Test
    public void eachPageReloadsOnlyOnTheSubscribeEventOfItsType() {
        // Both pages are shown before anything is stored, so the new rows can appear only through
        // the events posted below.
        View subscribe = openSubscribeTab();
        View movies = showTab(subscribe, R.id.viewpager, 0).getView();
        View cinemas = showTab(subscribe, R.id.viewpager, 1).getView();
        DbMovieHelp.HELP.add(movie(3, "古城谜案"));
        DbCinemaInfo cinema = new DbCinemaInfo();
        cinema.setCinameId(20);
        cinema.setCinameTitle("海岸影院");
        DbCinemaHelp.HELP.add(cinema);

        // Type 2 should reload only the cinema page, so the movie page stays empty even though a
        // movie is stored; type 1 then reloads the movie page.
        post(2);
        assertEquals(Collections.emptyList(), texts(movies, R.id.video_title));
        assertEquals(Arrays.asList("海岸影院"), texts(cinemas, R.id.ciname_title));
        post(1);
        assertEquals(Arrays.asList("古城谜案"), texts(movies, R.id.video_title));
    }

    @Test
    public void theEmptyPagesButtonsSwitchTheMainScreenToTheirTab() {
        View subscribe = openSubscribeTab();
        // The main activity's pager (view_pager), not the subscribe screen's inner pager
        // (viewpager).
        ViewPager pager = main.findViewById(R.id.view_pager);
        View movies = showTab(subscribe, R.id.viewpager, 0).getView();
        click(movies.findViewById(R.id.select_movie_tv));
        assertEquals(0, pager.getCurrentItem());

        // This returns the main pager to tab 2, since the click above moved it to tab 0; the
        // cinema page's button is then expected to select tab 1.
        showTab(main.getWindow().getDecorView(), R.id.view_pager, 2);
        View cinemas = showTab(subscribe, R.id.viewpager, 1).getView();
        click(cinemas.findViewById(R.id.select_movie_tv));
        assertEquals(1, pager.getCurrentItem());
    }

    private View openSubscribeTab() {
        // setup() drives the activity through create, start, resume and visible before the
        // subscribe tab is shown.
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        return showTab(main.getWindow().getDecorView(), R.id.view_pager, 2).getView();
    }

    private static DbMovieInfo movie(int id, String title) {
        DbMovieInfo movie = new DbMovieInfo();
        movie.setMovieId(id);
        movie.setMovieTitle(title);
        return movie;
    }

    /**
     * Only the type is set; the post goes to every subscriber registered on the default bus.
     */
    private static void post(int type) {
        SubscribeInfo info = new SubscribeInfo();
        info.setSubcribeType(type);
        EventBus.getDefault().post(info);
    }

    /** The texts of the laid out views with the given id under root. */
    private List<String> texts(View root, int id) {
        // Calls layout(main) before each search so that rows changed since the last layout are in
        // the tree; this needs main to be set by openSubscribeTab.
        layout(main);
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    /**
     * Walks the tree depth-first in child order, so texts come out in screen order of the rows. A
     * matching view's children are still searched, and a view with the id that is not a TextView
     * throws ClassCastException.
     */
    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }
}
