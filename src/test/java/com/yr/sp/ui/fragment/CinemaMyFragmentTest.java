/*
 * Robolectric tests of the fourth main-screen tab: the cache size and its clearing, the suggestion
 * screen, the update check and the about screen. Before each test a file of known size is written
 * into the app's cache directory, and the tab's view is taken from a freshly built main screen.
 * open taps one of the tab's rows and follows the activity it started.
 */
package com.yr.sp.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.yr.appdata.R;
import com.yr.sp.ui.AboutUsActivity;
import com.yr.sp.ui.MainActivity2;
import com.yr.sp.ui.SuggestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import static com.yr.sp.ServerTestSupport.click;
import static com.yr.sp.ServerTestSupport.follow;
import static com.yr.sp.ServerTestSupport.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CinemaMyFragmentTest {

    private MainActivity2 main;
    private View my;

    @Before
    public void openMyTab() throws Exception {
        // A 3 * 512 * 1024 = 1,572,864-byte file is 1.5 × 1024 × 1024 bytes, so the tab shows
        // 1.5M.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/a.bin");
        cache.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(cache, "rw")) {
            // setLength grows the file without writing any content, which is enough for a size
            // check.
            file.setLength(3 * 512 * 1024);
        }
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Index 3 is the last of the four tabs.
        my = showTab(main.getWindow().getDecorView(), R.id.view_pager, 3).getView();
    }

    @Test
    public void showsTheCacheSizeAndClearingEmptiesTheCache() {
        TextView size = my.findViewById(R.id.clear_num);
        assertEquals("1.5M", size.getText().toString());
        click(my.findViewById(R.id.clear_layout));
        assertEquals("0.0M", size.getText().toString());
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        // The images subfolder is removed too, so the cache directory ends empty rather than only
        // losing its files.
        assertEquals(0, main.getCacheDir().list().length);
    }

    @Test
    public void theSuggestionScreenThanksOnSubmitAndBackCloses() {
        Activity suggest = open(R.id.suggest_layout, SuggestActivity.class);
        click(suggest.findViewById(R.id.suggest_btn));
        assertEquals("谢谢您提交的意见", ShadowToast.getTextOfLatestToast());
        assertTrue(suggest.isFinishing());

        // Submitting finished the first screen, so a second one is opened to check the back row.
        suggest = open(R.id.suggest_layout, SuggestActivity.class);
        click(suggest.findViewById(R.id.back_layout));
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void theUpdateCheckSaysTheAppIsUpToDate() {
        click(my.findViewById(R.id.update_layout));
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAboutScreenShowsNameAndVersionAndBackCloses() {
        Activity about = open(R.id.about_layout, AboutUsActivity.class);
        assertEquals("电影影院", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(about.findViewById(R.id.back_layout));
        assertTrue(about.isFinishing());
    }

    /** Taps the row and starts the screen it started. */
    private <T extends Activity> T open(int row, Class<T> screen) {
        click(my.findViewById(row));
        return follow(main, screen);
    }
}
