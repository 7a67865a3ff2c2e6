/*
 * Runs the app end to end against a DataServer and prints what the movie tab shows instead of
 * asserting it. The splash screen is given 2 s of main-looper time. The main screen is then built
 * with the intent the splash started, and the method waits for the tab's data and its grid.
 * Finally it prints the tab titles, the city, the banner titles and the visible movie cells, then
 * draws the window into a PNG. Native graphics mode and the fixed screen qualifiers make that
 * drawing real pixels at a set size.
 */
package com.yr.sp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.yr.appdata.R;
import com.yr.sp.ServerTestSupport;
import com.yr.sp.widget.RecImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: runs the app against the data server stand-in, prints what the movie tab
 * shows and writes target/app-start.png. Not part of the test run. The data file is the system
 * property "data", by default the sample next to the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends ServerTestSupport {

    @Test
    public void start() throws Exception {
        startServer(System.getProperty("data", "stubs/server/sample-data.json"));
        System.out.println("data server: " + server.getBaseUrl());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of main-looper time let the splash screen's delayed start run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        View movieTab = ((Fragment) main.pagerAdapter.getPage(0)).getView();
        waitUntil(() -> movieTab.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        // Both specs are 0, which is UNSPECIFIED; this pass comes before the wait for the grid
        // view to appear.
        main.getWindow().getDecorView().measure(0, 0);
        waitUntil(() -> movieTab.findViewById(R.id.rv_video_data) != null);

        StringBuilder tabs = new StringBuilder();
        ViewGroup strip = (ViewGroup) main.viewpagerTab.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // The first tab has no separator in front of it; each later tab is preceded by " | ".
            tabs.append(i == 0 ? "" : " | ").append(((TextView) strip.getChildAt(i).findViewById(R.id.tab_textview)).getText());
        }
        System.out.println("tabs: " + tabs);
        System.out.println("city: " + ((TextView) movieTab.findViewById(R.id.city_tv)).getText());
        Banner banner = movieTab.findViewById(R.id.fg_rec_advert_item_banner);
        if (banner != null) {
            for (int i = 0; i < banner.getViewPager().getAdapter().getCount(); i++) {
                // Each page is switched to without animation so that the title view shows that
                // page's title.
                banner.getViewPager().setCurrentItem(i, false);
                System.out.println("banner " + (i + 1) + ": " + banner.getTitleView().getText());
            }
            // Going back to the first item makes the screenshot show the banner in its starting
            // state.
            banner.getViewPager().setCurrentItem(0, false);
        }
        RecyclerView grid = movieTab.findViewById(R.id.rv_video_data);
        // Only the cells the grid has laid out are its children, so only those are printed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            System.out.println("movie: " + ((TextView) cell.findViewById(R.id.video_title)).getText()
                    + "  score " + ((RecImageView) cell.findViewById(R.id.rec_video_img)).getReadText());
        }

        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        // The stream is closed even if compress fails, and the target directory has to exist
        // already.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getPath());
    }
}
