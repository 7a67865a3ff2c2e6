/*
 * Builds a two-tab pager that holds the saved-movie and saved-cinema fragments. setupViewPager
 * pairs each page class with a title string at the same index. It then builds the pager items and
 * the adapter, and links the tab strip to the pager. The same title list supplies the text for the
 * custom tab views. ButterKnife bindings are made in onCreateView and released in onDestroyView.
 */
package com.yr.sp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yr.appdata.R;
import com.yr.sp.adapter.PrimaryFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFragment extends BaseFragment{

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Kept parallel to pageTitleIds: index i of each list describes the same page.
     */
    private List<Class<? extends Fragment>> pageClasses;
    private List<Integer> pageTitleIds;
    private Context context;
    Unbinder unbinder;
    PrimaryFragmentPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.cinema_fragment_subscribe;
    }

    @Override
    protected void initData() {
        setupViewPager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // setupViewPager builds its items from this context, so it depends on onAttach having run
        // first.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is held so that onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected void setupViewPager(){
        pageClasses = new ArrayList<>();
        pageTitleIds = new ArrayList<>();

        pageClasses.add(MovieSaveFragment.class);
        pageTitleIds.add(R.string.tab_movie);
        pageClasses.add(CinemaSaveFragment.class);
        pageTitleIds.add(R.string.tab_cinema);

        // This is 2 here; both lists must keep the same length for the loop and tab lookups to
        // match.
        int pageSize = pageClasses.size();

        FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(context);
        for (int i = 0; i < pageSize; i++) {
            fragmentPagerItems.addAll(FragmentPagerItems.with(context).add(getString(pageTitleIds.get(i)),
                    pageClasses.get(i))
                    .create());
        }
        // The adapter gets the activity's fragment manager rather than this fragment's child
        // manager.
        pagerAdapter = new PrimaryFragmentPagerAdapter(getActivity().getSupportFragmentManager(),
                fragmentPagerItems);

        // With a limit equal to the page count (2), both pages stay alive while the other is
        // shown.
        viewpager.setOffscreenPageLimit(fragmentPagerItems.size());
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                LayoutInflater inflater = getLayoutInflater();
                View tabItemView = inflater.inflate(R.layout.cinema_movie_tab_layout, container, false);
                TextView tab_item = tabItemView.findViewById(R.id.tab_item);
                // The modulo maps each position back into the list. For example, position 1 gives
                // 1 % 2 = 1, which is the cinema title.
                int tabResId = pageTitleIds.get(position % pageTitleIds.size());
                tab_item.setText(getResources().getString(tabResId));
                return tabItemView;
            }
        });
        viewpagertab.setViewPager(viewpager);
    }

}
