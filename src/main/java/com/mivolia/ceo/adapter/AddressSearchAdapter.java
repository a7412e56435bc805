/*
 * Supplies the pages of an address search pager from a list of fragments built once in the
 * constructor. Each search fragment is wrapped in a HostFragment and given the same storeSeq.
 * getItem and getCount only read that list, so there are two pages, or three when isShowInsung is
 * true.
 */
package com.mivolia.ceo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivolia.ceo.util.HostFragment;
import com.mivolia.ceo.view.fragment.BunjiSearchFragment;
import com.mivolia.ceo.view.fragment.InsungSearchFragment;
import com.mivolia.ceo.view.fragment.RoadSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName : AddressSearchAdapter
 * Package : com.mivolia.ceo.adapter
 * Comment : 주소 검색 어댑터
 */
public class AddressSearchAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> tabs;
    private long storeSeq;
    private boolean isShowInsung;

    /**
     * storeSeq and isShowInsung must be stored before initializeTabs runs, because it reads both
     * to build the pages.
     */
    public AddressSearchAdapter(FragmentManager fm, long storeSeq, boolean isShowInsung) {
        super(fm);

        tabs = new ArrayList<>();
        this.storeSeq = storeSeq;
        this.isShowInsung = isShowInsung;
        initializeTabs();
    }

    private void initializeTabs() {
        // Page order is fixed here: position 0 is the BunjiSearchFragment host and position 1 is
        // the RoadSearchFragment host.
        tabs.add(HostFragment.newInstance(BunjiSearchFragment.newInstance(storeSeq)));
        tabs.add(HostFragment.newInstance(RoadSearchFragment.newInstance(storeSeq)));

        // The optional page is added last, so positions 0 and 1 keep the same pages whether or not
        // the flag is set.
        if (isShowInsung) {
            tabs.add(HostFragment.newInstance(InsungSearchFragment.newInstance(storeSeq)));
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same stored instance on every call for a position; no new fragment is built
        // here.
        return tabs.get(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
}
