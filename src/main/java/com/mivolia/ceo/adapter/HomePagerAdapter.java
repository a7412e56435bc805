package com.mivolia.ceo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivolia.ceo.view.fragment.ManagementFragment;
import com.mivolia.ceo.view.fragment.MoreFragment;

/**
 * The two pages of the home screen, in the order of its bottom tabs: the order list at 0 and the
 * "more" menu at 1.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new ManagementFragment() : new MoreFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
