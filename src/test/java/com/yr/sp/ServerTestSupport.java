package com.yr.sp;

import android.os.Looper;

import com.yr.appdata.ApiClient;
import com.yr.appdata.AppContext;
import com.yr.server.DataServer;

import org.junit.After;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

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
}
