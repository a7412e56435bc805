/*
 * Displays the passed addresses above an embedded web page that shows a map for the receiptor
 * address. Address lines whose extra is empty are hidden. The page is requested from the server
 * with the stored API token as a bearer header. Any exception while creating, configuring or
 * loading the web view reveals a notice view instead of the map.
 */
package com.mivolia.ceo.view.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.util.PrefsUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaumMapActivity extends BaseActivity {
    private Logger logger = LoggerFactory.getLogger(DaumMapActivity.class);

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_address_new)
    TextView tvAddressNew;

    @BindView(R.id.ll_address_new)
    LinearLayout llAddressNew;

    @BindView(R.id.fl_webview_container)
    FrameLayout flWebviewContainer;

    @BindView(R.id.tv_webview_not_found)
    TextView tvWebviewNotFound;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_daum_map;
    }

    @Override
    protected void init() {
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.map_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Intent intent = getIntent();
        final String receiptorAddress = intent.getStringExtra("RECEIPTOR_ADDRESS");
        // A missing extra comes back as null, which StringUtils.isEmpty treats the same as an
        // empty string.
        final String address = intent.getStringExtra("ADDRESS");
        final String addressNew = intent.getStringExtra("NEW_ADDRESS");
        if (StringUtils.isEmpty(address)) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setText(address);
        }
        if (StringUtils.isEmpty(addressNew)) {
            // The whole new-address row is hidden, not just its text view, so nothing of that row
            // stays visible.
            llAddressNew.setVisibility(View.GONE);
        } else {
            tvAddressNew.setText(addressNew);
        }

        // WebView 를 생성할 수 없는 경우 지도 대신 안내문을 표시한다
        try {
            // Creating the web view in code inside the try lets a construction failure reach the
            // catch below.
            final WebView webview = new WebView(DaumMapActivity.this);
            flWebviewContainer.addView(webview);

            WebSettings set = webview.getSettings();
            set.setLoadWithOverviewMode(true);
            set.setJavaScriptEnabled(true);
            set.setUseWideViewPort(true);
            set.setBuiltInZoomControls(true);
            set.setDisplayZoomControls(false);
            webview.setVerticalScrollbarOverlay(true);

            // The address is URL-encoded as UTF-8 before being inserted as the query value; for
            // example, a space becomes a plus sign.
            final String webviewUrl = String.format(BuildConfig.SERVER_URL_ADDRESS + "v2/map?address=%s", URLEncoder.encode(String.valueOf(receiptorAddress), "UTF-8"));
            Map<String, String> headers = new HashMap<>();
            // The token is read from preferences on each launch and attached as an Authorization
            // header to this page request.
            headers.put("Authorization", "Bearer " + PrefsUtils.getString(App.getApp().getApplicationContext(), "API_TOKEN"));
            webview.loadUrl(webviewUrl, headers);
        } catch (Exception e) {
            logger.warn("WebView Initialize Error", e);
            tvWebviewNotFound.setVisibility(View.VISIBLE);
        }
    }
}
