/*
 * Shows the app name and the version string from resources; the back area closes the screen the
 * same way the system back key does.
 */
package com.yr.sp.ui;

import android.view.View;
import android.widget.TextView;

import com.yr.appdata.R;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_activity_about_us;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version_name));
        // Routed through onBackPressed so the back area and the system back key behave the same.
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
