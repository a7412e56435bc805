/*
 * Shows one notice in a full-screen, non-cancelable dialog with its title, writer, registration
 * date and HTML body in a WebView. The constructor fills the views once, and onStop releases the
 * WebView. The checkbox handler and the close handler can both append the notice's seq to the
 * "NOTICE_HIDE_SEQ" preference before dismissing.
 */
package com.mivolia.ceo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.notice.NoticeInfo;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.PrefsUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 공지를 팝업으로 보여주는 화면
 */
public class NoticePopup extends Dialog {
    private Logger logger = LoggerFactory.getLogger(NoticePopup.class);
    private NoticeInfo noticeInfo; //공지의 정보를 가진다.
    /**
     * Created in code rather than from the layout; it is null until construction succeeds and
     * again after onStop.
     */
    private WebView webView; //공지 내용을 표시하는 WebView

    @BindView(R.id.tv_title)
    TextView tvTitle; //공지 제목
    @BindView(R.id.tv_writer)
    TextView tvWriter; //공지의 작성자
    @BindView(R.id.tv_regtime)
    TextView tvRegTime; //공지의 작성일
    @BindView(R.id.tv_webview_not_found)
    TextView tvWebviewNotFound; //WebView 초기화 실패 시 표시
    @BindView(R.id.fl_webview_container)
    FrameLayout flWebviewContainer; //공지의 내용을 WebView에 담아주는 레이아웃
    @BindView(R.id.cb_not_see_again)
    AppCompatCheckBox cbNotSeeAgain; //공지를 다시 보지 않음을 체크하는 Checkbox

    public NoticePopup(Context context, NoticeInfo noticeInfo) {
        // The dialog uses the MaterialDialogSheet theme.
        super(context, R.style.MaterialDialogSheet);
        logger.info("Current Page : " + this.getClass().getSimpleName());

        // setContentView must come before bind, because the binder looks for the ids inside the
        // window's decor view.
        setContentView(R.layout.dialog_notice);
        ButterKnife.bind(this);

        // Back press and outside touches do nothing, so the close button and the checkbox are the
        // only ways to dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);

        this.noticeInfo = noticeInfo;

        tvTitle.setText(noticeInfo.getTitle());
        // The company name fills the placeholder in the notice_writer string resource.
        tvWriter.setText(String.format(context.getString(R.string.notice_writer), noticeInfo.getCompany().getName()));
        tvRegTime.setText(DateUtil.getRawToDate1(noticeInfo.getRegtime()));

        // Any exception while creating, attaching or loading the WebView is logged and the
        // fallback text is shown; the rest of the dialog stays usable.
        try {
            webView = new WebView(context);
            flWebviewContainer.addView(webView);

            webView.setVerticalScrollBarEnabled(true);
            // A null base URL loads the wrapped HTML as plain data, with no page origin.
            webView.loadDataWithBaseURL(null, getHtmlData(noticeInfo.getContent()), "text/html", "UTF-8", null);
        } catch (Exception e) {
            logger.warn("WebView Initialize Error", e);
            tvWebviewNotFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The check covers a WebView that was never created, and nulling it below makes a later
        // onStop skip cleanup.
        if (webView != null) {
            // The WebView is detached from the container before destroy is called on it.
            flWebviewContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Click Event
     *
     * @param view event sender
     */
    @OnClick(R.id.cb_not_see_again)
    public void clickCheck(View view) {
        logger.info("Button Event : " + view.getTag());

        // Tapping the checkbox saves and dismisses at once; for example, stored "/3" with seq 7
        // becomes "/3/7", and the seq is appended again without checking for a duplicate.
        PrefsUtils.setString(getContext(), "NOTICE_HIDE_SEQ", PrefsUtils.getString(getContext(), "NOTICE_HIDE_SEQ") + "/" + noticeInfo.getSeq());
        dismiss();
    }

    /**
     * Click Event
     *
     * @param view event sender
     */
    @OnClick(R.id.ib_close)
    public void clickClose(View view) {
        logger.info("Button Event : " + view.getTag());

        // The seq is saved only when the checkbox is checked at the moment close is pressed.
        if (cbNotSeeAgain.isChecked()) {
            PrefsUtils.setString(getContext(), "NOTICE_HIDE_SEQ", PrefsUtils.getString(getContext(), "NOTICE_HIDE_SEQ") + "/" + noticeInfo.getSeq());
        }

        dismiss();
    }

    /**
     * WebView에 html로 표시할때 기본 style 적용
     *
     * @param rawContent 원본 html 코드
     * @return style css 가 적용된 html 코드
     */
    private String getHtmlData(String rawContent) {
        // Sets a #f5f5f5 body background and caps image width at the view width. It also removes
        // inline white text colors in only these three exact spellings, so that text does not
        // vanish against the background.
        return "<html><head><style>" +
                "body{background-color:" + "#f5f5f5" + ";} " +
                "img{max-width: 100%; object-fit: contain;}" +
                "</style></head><body>" +
                rawContent
                        .replace(" style=\"color:#ffffff;\"", "")
                        .replace(" style=\"color: #ffffff;\"", "")
                        .replace(" style=\"color: rgb(255, 255, 255);\"", "") +
                "</body></html>";
    }
}
