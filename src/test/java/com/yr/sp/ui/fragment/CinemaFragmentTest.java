/*
 * Runs the shared home-tab tests on the cinema tab, page 1 with search from_type 2. It adds checks
 * of the cinema list: each row's title, lowest price, address and open times, and the intent a
 * tapped row sends to the theater page.
 */
package com.yr.sp.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.yr.appdata.R;
import com.yr.sp.bean.CinemaInfo;
import com.yr.sp.ui.TheaterDesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CinemaFragmentTest extends HomeTabTest {

    /**
     * View ids read from each row, in the order rowTexts joins them.
     */
    private static final int[] ROW = {R.id.ciname_title, R.id.price, R.id.ciname_adress, R.id.open_times};

    public CinemaFragmentTest() {
        super(1, 2);
    }

    @Test
    public void listShowsTheCinemasAndATapOpensThatCinema() throws Exception {
        openTabOnTestData();
        RecyclerView list = find(R.id.rv_video_data);
        // A missing lowest price shows as --, and an empty open-times list leaves only the prefix.
        assertEquals(Arrays.asList("星光影城 / 29 / 人民路1号 / 近期场次：10:00 | 13:30", "海岸影院 / -- / 滨海路8号 / 近期场次："),
                rowTexts(list, ROW));

        Intent opened = tapAndFollow(list.getChildAt(1), TheaterDesActivity.class).getIntent();
        assertEquals(20, opened.getIntExtra(TheaterDesActivity.EXTRA_CINEMA_ID, 0));
        CinemaInfo cinema = (CinemaInfo) opened.getSerializableExtra(TheaterDesActivity.EXTRA_CINEMA_DATA);
        assertEquals("海岸影院 / 滨海路8号", cinema.getCinameTitle() + " / " + cinema.getCinameAdress());
    }

    @Test
    public void openTimesSkipEmptyOnesWhereverTheyStand() throws Exception {
        startServerWithJson("{\"cinemas\": [{\"cinameId\": 1, \"cinameTitle\": \"江畔\", \"cinameAdress\": \"江路\","
                + " \"lowestPrice\": \"30\", \"openTimes\": [\"\", \"09:30\", \"\", \"21:00\"]}]}");
        openTab();
        // This data has no slides, so only the list row of type 2 is awaited.
        waitForRows(2);
        // Empty entries are dropped wherever they stand, first, middle or last, so the separator
        // never doubles or dangles.
        assertEquals(Collections.singletonList("江畔 / 30 / 江路 / 近期场次：09:30 | 21:00"),
                rowTexts(find(R.id.rv_video_data), ROW));
    }
}
