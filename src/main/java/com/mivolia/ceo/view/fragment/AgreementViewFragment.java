/*
 * Shows an HTML string passed in at creation inside a WebView built at runtime, and falls back to
 * a not-found label when that WebView cannot be built or loaded. newInstance stores the string in
 * the arguments under "content" and init reads it back, so the fragment must be created through
 * newInstance.
 */
package com.mivolia.ceo.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 약관 보기 프래그먼트
 */
public class AgreementViewFragment extends BaseFragment {

    private Logger logger = LoggerFactory.getLogger(AgreementViewFragment.class);

    @BindView(R.id.fl_webview_container) FrameLayout flWebviewContainer;
    @BindView(R.id.tv_webview_not_found) TextView tvWebviewNotFound;

    private String content;


    public static AgreementViewFragment newInstance(String content) {
        AgreementViewFragment fragment = new AgreementViewFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.webview;
    }

    @Override
    protected void init() {
        // Reads the HTML back from the arguments that newInstance set.
        content = getArguments().getString("content");

        // Any exception while building or loading the WebView is caught here, so the screen shows
        // tv_webview_not_found instead of failing.
        try {
            WebView webView = new WebView(getContext());
            flWebviewContainer.addView(webView);

            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // A null base URL and a null history URL load the string directly as UTF-8 HTML data.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } catch (Exception e) {
            logger.warn("WebView Initialize Error", e);
            tvWebviewNotFound.setVisibility(View.VISIBLE);
        }
    }
}
