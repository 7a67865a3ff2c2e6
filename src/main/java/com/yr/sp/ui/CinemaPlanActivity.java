/*
 * Hosts a CinemaListFragment for one movie under a title holding the movie name from the intent.
 * The fragment receives type 3, the movie id and today's date as its arguments and does the
 * listing itself.
 */
package com.yr.sp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yr.appdata.R;
import com.yr.sp.ui.fragment.CinemaListFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The cinemas that show a movie today.
 */
public class CinemaPlanActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_activity_cinema_plan;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(MovieDetailActivity.EXTRA_MOVIE_NAME));
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CinemaListFragment fragment = new CinemaListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        // A missing id arrives as -1 and is passed on unchanged.
        bundle.putInt(MovieDetailActivity.EXTRA_MOVIE_ID, getIntent().getIntExtra(MovieDetailActivity.EXTRA_MOVIE_ID, -1));
        // Today's date as year-month-day with dashes, taken in the device's default time zone.
        bundle.putString("cinema_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        fragment.setArguments(bundle);
        // replace puts the fragment in the content container, removing any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}
