package com.yr.sp;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import com.yr.appdata.ApiClient;
import com.yr.appdata.AppContext;
import com.yr.server.DataServer;

import org.junit.After;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the data server stand-in for a test and points the app at it.
 */
public abstract class ServerTestSupport {

    protected DataServer server;

    /** The data of src/test/resources/test-data.json. */
    protected static final String TEST_DATA = "src/test/resources/test-data.json";

    protected void startServer(String dataFile) throws IOException {
        server = DataServer.start(0, new File(dataFile));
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
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /**
     * Measures and lays out the activity's window at the screen's size, so lists create their rows.
     */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Clicks the view and runs what the click posted; ButterKnife's listeners take the next click
     * only after that.
     */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps tab i of the strip beside the pager with the given id under root and returns its page.
     */
    public static Fragment showTab(View root, int pagerId, int i) {
        ViewPager pager = root.findViewById(pagerId);
        ViewGroup parent = (ViewGroup) pager.getParent();
        for (int c = 0; c < parent.getChildCount(); c++) {
            if (parent.getChildAt(c) instanceof SmartTabLayout) {
                click(((ViewGroup) ((ViewGroup) parent.getChildAt(c)).getChildAt(0)).getChildAt(i));
            }
        }
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(i);
    }
}
