/*
 * Shows one notice from Intent extras: the title, writer and registration time go into text views,
 * and the HTML body is wrapped in a page style and shown in a WebView built at runtime inside a
 * container. The screen closes at once when no auth is held. If setting up or loading the WebView
 * throws, a fallback text is shown in place of the body.
 */
package com.mivolia.ceo.view.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.domain.notice.NoticeInfo;
import com.mivolia.ceo.util.DateUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoticeViewActivity extends BaseActivity {
    @BindView(R.id.tv_notice_title) TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_writer) TextView tvNoticeWriter;
    @BindView(R.id.tv_notice_regtime) TextView tvNoticeRegtime;
    @BindView(R.id.v_content_top_line) View vContentTopLine;
    @BindView(R.id.fl_webview_container) FrameLayout flWebviewContainer;
    @BindView(R.id.tv_webview_not_found) TextView tvWebviewNotFound;

    private Logger logger = LoggerFactory.getLogger(NoticeViewActivity.class);

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_notice_view;
    }

    @Override
    protected void init() {
        // Finishing before any view is touched means a launch without auth shows nothing, and the
        // return keeps the rest of init from running.
        if (isFinishing() || App.getApp().getAuth() == null) {
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("SUPPORT_ACTION_BAR_TITLE");
            // The writer's company comes from matching the bar title to the notice_cheogajip
            // string; any other title, null included, gives HELLOWORLD.
            NoticeInfo.Company company = getString(R.string.notice_cheogajip).equals(title) ? NoticeInfo.Company.CHEOGAJIP
                    : NoticeInfo.Company.HELLOWORLD;

            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            tvNoticeTitle.setText(intent.getStringExtra("NOTICE_TITLE"));
            tvNoticeWriter.setText(String.format(getString(R.string.notice_writer), company.getName()));
            tvNoticeRegtime.setText(DateUtil.getRawToDate1(intent.getStringExtra("NOTICE_REGTIME")));

            try {
                // The WebView is built inside the try, so a failure while constructing or loading
                // it is logged and shows tvWebviewNotFound instead of ending the screen.
                WebView webview = new WebView(this);
                flWebviewContainer.addView(webview);
                webview.setVerticalScrollBarEnabled(true);
                String html = intent.getStringExtra("NOTICE_CONTENT");
                // A null NOTICE_CONTENT makes getHtmlData throw NullPointerException, which lands
                // in the catch below.
                webview.loadDataWithBaseURL(null, getHtmlData(html), "text/html", "UTF-8", null);
            } catch (Exception e) {
                logger.warn("WebView Initialize Error", e);
                tvWebviewNotFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives the page a #f5f5f5 background and caps images at full width, then strips three exact
     * white-color inline styles. For example, <span style="color:#ffffff;"> becomes <span>, so
     * that text is no longer white on the light background; other spellings such as #FFFFFF stay.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><style>body{background-color:#f5f5f5;} img{max-width: 100%; object-fit: contain;}</style></head><body>";
        String tail = "</body></html>";

        String data= head + bodyHTML.replace(" style=\"color:#ffffff;\"", "")
                .replace(" style=\"color: #ffffff;\"", "")
                .replace(" style=\"color: rgb(255, 255, 255);\"", "")
                + tail;
        return data;
    }
}
