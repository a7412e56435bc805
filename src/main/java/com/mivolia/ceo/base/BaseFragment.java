package com.mivolia.ceo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.util.RxBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the app's fragments: the view is inflated from getLayoutResID(), its ButterKnife views
 * are bound and init() runs. The loading dialog and the API failure alerts are those of the
 * hosting BaseActivity. When the view goes, its bindings are cleared and the fragment's RxBus
 * subscriptions end.
 */
public abstract class BaseFragment extends Fragment {

    private Logger logger = LoggerFactory.getLogger(BaseFragment.class);

    private Unbinder unbinder;

    protected abstract int getLayoutResID();

    /**
     * Runs once the view is inflated and bound, before it is returned to the fragment manager.
     */
    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.info("Current Page : " + getClass().getSimpleName());
        View view = inflater.inflate(getLayoutResID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void dismissProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    public void onApiFail(ApiResult result) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onApiFail(result);
        }
    }

    public void onApiFail(Throwable t) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onApiFail(t);
        }
    }
}
