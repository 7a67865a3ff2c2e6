/*
 * Sets up a DataServer for the app's Robolectric tests and provides the helpers those tests drive
 * screens with. startServer and startServerWithJson write the server's base URL into the
 * preference named by ApiClient.PREF_BASE_URL, and the tests call them before opening a screen
 * that loads data. The @After method stops the server after every test. Because responses arrive
 * on other threads, waitUntil keeps idling the main looper until a condition holds. click,
 * showTab, layout, started and follow tap views and follow the activities they start, and
 * collectAndUncollect checks a collect icon across two openings of a screen while recording
 * EventBus posts.
 */
package com.yr.sp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import com.yr.appdata.ApiClient;
import com.yr.appdata.AppContext;
import com.yr.appdata.R;
import com.yr.sp.bean.SubscribeInfo;
import com.yr.sp.ui.MovieDetailActivity;
import com.yr.server.DataServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the data server stand-in for a test and points the app at it.
 */
public abstract class ServerTestSupport {

    /**
     * Stays null until a start method runs; stopServer relies on that to skip tests that started
     * no server.
     */
    protected DataServer server;

    /** The data of src/test/resources/test-data.json. */
    protected static final String TEST_DATA = "src/test/resources/test-data.json";

    protected void startServer(String dataFile) throws IOException {
        server = DataServer.start(0, new File(dataFile));
        // The URL comes from the running server, so the tests never depend on a fixed port.
        AppContext.putPref(ApiClient.PREF_BASE_URL, server.getBaseUrl());
    }

    protected void startServerWithJson(String json) throws IOException {
        server = DataServer.start(0, json);
        AppContext.putPref(ApiClient.PREF_BASE_URL, server.getBaseUrl());
    }

    /**
     * Points the app at a port where nothing answers.
     */
    protected void pointAtNoServer() {
        // Nothing answers on port 1 of the loopback address, so requests fail, which lets tests
        // reach the screens' error states.
        AppContext.putPref(ApiClient.PREF_BASE_URL, "http://127.0.0.1:1/");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs the main looper until the condition holds; requests answer on other threads.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s of wall-clock time. Each round runs the tasks posted to the main
        // looper, checks the condition, and sleeps 20 ms so the request threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when the deadline passes, and fails the test with an AssertionError.
        fail("condition not met in time");
    }

    /**
     * Taps tab i of the strip beside the pager with the given id under root and returns its page.
     */
    public static Fragment showTab(View root, int pagerId, int i) {
        ViewPager pager = root.findViewById(pagerId);
        ViewGroup parent = (ViewGroup) pager.getParent();
        // The tab strip is found as a SmartTabLayout sibling of the pager; its first child holds
        // the tabs, and child i of that is tab i.
        for (int c = 0; c < parent.getChildCount(); c++) {
            if (parent.getChildAt(c) instanceof SmartTabLayout) {
                click(((ViewGroup) ((ViewGroup) parent.getChildAt(c)).getChildAt(0)).getChildAt(i));
            }
        }
        // The page is returned whether or not a strip was found and tapped.
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(i);
    }

    /** Starts the movie detail as the home adapters do. */
    public static MovieDetailActivity startMovie(int movieId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                .putExtra(MovieDetailActivity.EXTRA_MOVIE_ID, movieId);
        return Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
    }

    /** Starts the movie detail and waits until the movie is shown. */
    public static MovieDetailActivity openMovie(int movieId) throws Exception {
        MovieDetailActivity detail = startMovie(movieId);
        View loading = detail.findViewById(R.id.ll_loading);
        // The loading view goes GONE once the movie's data is shown, and that is the signal the
        // wait uses.
        waitUntil(() -> loading.getVisibility() == View.GONE);
        return detail;
    }

    /**
     * Lays the activity's window out at a phone's size, so list rows and pager pages exist.
     */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so the window is always 720 x 1280 and its lists and pagers
        // create their child views.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    /**
     * Clicks the view and runs what the click posted; ButterKnife's listeners take the next click
     * only after that.
     */
    public static void click(View view) {
        // performClick returns true only when a click listener ran, so this fails on a view that
        // has none.
        assertTrue(view.performClick());
        // Idling the looper runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the activity started last, which has to be for the class given. */
    public static Intent started(Activity from, Class<? extends Activity> target) {
        // This takes the intent off the shadow's queue, so a second call sees the next one. If
        // nothing was started it returns null, and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen the activity started last, which has to be of the class given. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The new activity is built with exactly the intent that was started, extras included.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** The drawable resource an ImageView shows. */
    public static int drawableRes(ImageView image) {
        // Returns the resource id the drawable was loaded from, which lets tests compare it
        // against R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The list of a MovieListFragment or CinemaListFragment, the first child of its frame. */
    public static RecyclerView list(Fragment fragment) {
        return (RecyclerView) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps the collect icon of a freshly opened screen, reopens the screen and taps again: the icon
     * and the saved record follow each tap, and each tap posts a SubscribeInfo of the given type.
     */
    public static <A extends Activity> void collectAndUncollect(Callable<A> open, Function<A, ImageView> icon,
                                                                Callable<Boolean> saved, int type) throws Exception {
        SubscribeEvents events = new SubscribeEvents();
        // Registered before the first opening, so the posts from both taps are recorded.
        EventBus.getDefault().register(events);
        A first = open.call();
        assertCollected(false, icon.apply(first));
        click(icon.apply(first));
        assertCollected(true, icon.apply(first));
        assertTrue(saved.call());

        // A second, fresh activity can only show the icon as collected by reading the saved
        // record.
        A reopened = open.call();
        assertCollected(true, icon.apply(reopened));
        click(icon.apply(reopened));
        assertCollected(false, icon.apply(reopened));
        assertFalse(saved.call());
        EventBus.getDefault().unregister(events);
        // Exactly two posts are expected, one per tap, and both must carry the given type.
        assertEquals(Arrays.asList(type, type), events.types);
    }

    private static void assertCollected(boolean collected, ImageView icon) {
        // The hover drawable marks the collected state, and the plain one marks it as not
        // collected.
        assertEquals(collected ? R.drawable.icon_collection01_hover : R.drawable.icon_collection01, drawableRes(icon));
    }

    /** Public, as EventBus calls its method by reflection. */
    public static class SubscribeEvents {
        /**
         * Holds the types in the order the events arrive.
         */
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onEvent(SubscribeInfo info) {
            types.add(info.getSubcribeType());
        }
    }
}
