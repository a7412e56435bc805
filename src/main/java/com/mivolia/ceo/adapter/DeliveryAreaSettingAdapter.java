/*
 * Supplies a pager with four pages, each a HostFragment wrapping one area-level fragment (sido,
 * sigungu, dong, ri), all built for the same storeSeq. The pages are built once, in the
 * constructor, and are then only read.
 */
package com.mivolia.ceo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivolia.ceo.util.HostFragment;
import com.mivolia.ceo.view.activity.DeliveryPlaceActivity;
import com.mivolia.ceo.view.fragment.DeliveryAreaDongFragment;
import com.mivolia.ceo.view.fragment.DeliveryAreaRiFragment;
import com.mivolia.ceo.view.fragment.DeliveryAreaSidoFragment;
import com.mivolia.ceo.view.fragment.DeliveryAreaSigunguFragment;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAreaSettingAdapter extends FragmentStatePagerAdapter {

    /**
     * The list index is the page position: 0 sido, 1 sigungu, 2 dong, 3 ri.
     */
    private final List<Fragment> tabs = new ArrayList<>();

    private long storeSeq;

    public DeliveryAreaSettingAdapter(FragmentManager fm, long storeSeq, DeliveryPlaceActivity activity) {
        super(fm);
        this.storeSeq = storeSeq;
        initializeTabs(activity);
    }

    private void initializeTabs(DeliveryPlaceActivity activity) {
        tabs.add(HostFragment.newInstance(DeliveryAreaSidoFragment.newInstance(storeSeq)));
        tabs.add(HostFragment.newInstance(DeliveryAreaSigunguFragment.newInstance(storeSeq)));
        tabs.add(HostFragment.newInstance(DeliveryAreaDongFragment.newInstance(storeSeq)));
        // Only the ri fragment also receives the activity.
        tabs.add(HostFragment.newInstance(DeliveryAreaRiFragment.newInstance(storeSeq, activity)));
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same prebuilt fragment for a position on every call; a position outside 0 to
        // 3 throws IndexOutOfBoundsException.
        return tabs.get(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
}
