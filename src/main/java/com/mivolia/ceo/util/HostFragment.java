package com.mivolia.ceo.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mivolia.ceo.R;

/**
 * A pager page that shows one child fragment in its container (R.id.hosted_fragment). Fragments
 * the child later puts on this page's child back stack are popped first by the back key, see
 * BackStackFragment.handleBackPressed.
 */
public class HostFragment extends BackStackFragment {

    /** Held until the page's view is first made; after that the child fragment manager keeps it. */
    private Fragment fragment;

    public static HostFragment newInstance(Fragment fragment) {
        HostFragment hostFragment = new HostFragment();
        hostFragment.fragment = fragment;
        return hostFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.host_fragment, container, false);
        if (fragment != null && getChildFragmentManager().findFragmentById(R.id.hosted_fragment) == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.hosted_fragment, fragment).commit();
        }
        return view;
    }
}
