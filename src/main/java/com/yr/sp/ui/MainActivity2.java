/*
 * Hosts the app's main tabbed screen: four fragment pages in a pager, with a custom icon-and-title
 * tab strip above it. setupTabs fills three parallel lists, builds the pager items and adapter
 * from them, and the tab provider reads the same lists to draw each tab. The activity is
 * registered on EventBus for its whole lifetime, so a posted TabSelectedInfo switches the page.
 * Back presses either go to the intercept hook or open a reusable exit-confirmation dialog.
 */
package com.yr.sp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yr.appdata.R;
import com.yr.sp.adapter.PrimaryFragmentPagerAdapter;
import com.yr.sp.bean.TabSelectedInfo;
import com.yr.appdata.ExitConfirmDialog;
import com.yr.sp.ui.fragment.CinemaFragment;
import com.yr.sp.ui.fragment.CinemaMyFragment;
import com.yr.sp.ui.fragment.MovieFragment;
import com.yr.sp.ui.fragment.SubscribeFragment;
import com.yr.sp.widget.QYViewPager;
import com.yr.sp.widget.ScreenLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity2 extends BaseActivity {
    @BindView(R.id.view_pager)
    QYViewPager viewPager;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.screen_layout)
    ScreenLayout screenLayout;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagerTab;
    PrimaryFragmentPagerAdapter pagerAdapter;
    /**
     * These three lists are parallel: entry i in each describes the same tab, so setupTabs must
     * add to all of them together.
     */
    private List<Class<? extends Fragment>> fragmentClasses;
    private List<Integer> tabIcons;
    private List<Integer> tabTitles;

    @Override
    protected void initData() {
        setupTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_activity_main;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    /**
     * Created on the first back press and reused for later ones.
     */
    private ExitConfirmDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onTabSelected receive events; onDestroy unregisters so the bus no
        // longer holds the destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void setupTabs() {
        fragmentClasses = new ArrayList<>();
        tabIcons = new ArrayList<>();
        tabTitles = new ArrayList<>();

        fragmentClasses.add(MovieFragment.class);
        tabIcons.add(R.drawable.cinema_tab_movie_selector);
        tabTitles.add(R.string.tab_movie);
        fragmentClasses.add(CinemaFragment.class);
        tabIcons.add(R.drawable.cinema_tab_cinema_selector);
        tabTitles.add(R.string.tab_cinema);
        fragmentClasses.add(SubscribeFragment.class);
        tabIcons.add(R.drawable.cinema_tab_subscrib_selector);
        tabTitles.add(R.string.tab_subscribe);
        fragmentClasses.add(CinemaMyFragment.class);
        tabIcons.add(R.drawable.cinema_tab_me_selector);
        tabTitles.add(R.string.tab_my);

        int size = fragmentClasses.size();
        FragmentPagerItems items = new FragmentPagerItems(this);
        // Each pass builds a one-entry FragmentPagerItems with the resolved title string and
        // appends it to items, giving four pages in the list order.
        for (int i = 0; i < size; i++) {
            items.addAll(FragmentPagerItems.with(this).add(getString(tabTitles.get(i)), fragmentClasses.get(i)).create());
        }

        pagerAdapter = new PrimaryFragmentPagerAdapter(getSupportFragmentManager(), items);
        // An offscreen limit equal to the page count (4) keeps every page alive once created, so
        // switching tabs never rebuilds a fragment.
        viewPager.setOffscreenPageLimit(items.size());
        viewPager.setAdapter(pagerAdapter);

        // The custom tab view is set before setViewPager, which builds the tab views from the
        // adapter using this provider.
        viewpagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup group, int i, PagerAdapter pagerAdapter) {
                View view = getLayoutInflater().inflate(R.layout.cinema_custom_tab_icon, group, false);
                ImageView imageView = view.findViewById(R.id.iv_icon);
                // The modulo keeps the index inside the list; with four tabs and four pages, i % 4
                // is just i.
                imageView.setImageResource(tabIcons.get(i % tabIcons.size()));
                TextView textView = view.findViewById(R.id.tab_textview);
                textView.setText(getResources().getString(tabTitles.get(i % tabTitles.size())));
                return view;
            }
        });

        viewpagerTab.setViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        // When shouldInterceptBack reports true, handleInterceptedBack consumes the press and no
        // dialog appears; super.onBackPressed is never called, so back never finishes the activity
        // directly.
        if (shouldInterceptBack()) {
            handleInterceptedBack();
            return;
        }
        showExitDialog();
    }

    private void showExitDialog() {
        // Showing a dialog on a finishing activity could fail, so the press is ignored then.
        if (isFinishing()) {
            return;
        }
        if (exitDialog == null) {
            exitDialog = new ExitConfirmDialog(this);
            exitDialog.setCloseable(true);
        }
        exitDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelected(TabSelectedInfo event) {
        if (event != null) {
            viewPager.setCurrentItem(event.getSelectPosition());
        }
    }
}
