/*
 * Extends the tab layout library's fragment pager adapter only to record which fragment the
 * ViewPager last marked as primary, the page currently shown.
 */
package com.yr.sp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

public class PrimaryFragmentPagerAdapter extends FragmentPagerItemAdapter {

    private Fragment primaryFragment;

    public PrimaryFragmentPagerAdapter(FragmentManager fragmentManager, FragmentPagerItems pagerItems) {
        super(fragmentManager, pagerItems);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stored before delegating to super; the cast holds because this adapter's pages are
        // Fragments.
        this.primaryFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
