/*
 * Shows an order page from an SMS link inside a WebView and, once the user accepts, sends the
 * page's HTML with the stored order record to the server. init looks up the Realm IntegrationData
 * whose createAt came in the intent, marks it shown and loads the intent URL. The accept button
 * checks the token, the record's 24-hour age and today's login date, and logs in again through a
 * version check when that date differs. After login, reqIntegrationData injects JavaScript that
 * hands the page HTML to MyJavascriptInterface.getHtml, which rejects pages that are still
 * loading, masked or expired before saveIntegrationData posts a copy. After a save, back or close,
 * checkData opens the next unshown record or finishes, and a newer server version leads to an APK
 * download, signature check and install prompt.
 */
package com.mivolia.ceo.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.common.Constants;
import com.mivolia.ceo.manager.SoundManager;
import com.mivolia.ceo.manager.TtsManager;
import com.mivolia.ceo.network.LoginApi;
import com.mivolia.ceo.network.OrderInfoApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.order.integration.IntegrationData;
import com.mivolia.ceo.network.domain.request.login.AuthenticationRequest;
import com.mivolia.ceo.network.domain.response.ApiError;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.response.login.AuthenticationResult;
import com.mivolia.ceo.network.domain.user.ClientType;
import com.mivolia.ceo.network.domain.user.Device;
import com.mivolia.ceo.network.domain.user.MarketType;
import com.mivolia.ceo.network.domain.user.PushToken;
import com.mivolia.ceo.network.domain.user.UserLoginLog;
import com.mivolia.ceo.network.domain.user.Version;
import com.mivolia.ceo.util.AppVersionUtil;
import com.mivolia.ceo.util.ConnectivityStatus;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DialogDismisser;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.util.RSACryptor;
import com.mivolia.ceo.util.RxBus;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMSWebViewActivity extends BaseActivity {

    private Realm realm;

    private Logger logger = LoggerFactory.getLogger(SMSWebViewActivity.class);
    private final Pattern URL_PATTERN = Pattern.compile("(http|https)://[^\\s^\\.]+(\\.[^\\s^\\.^\"^']+)*");

    private IntegrationData integrationData;

    @BindView(R.id.ll_root)
    LinearLayout root;

    @BindView(R.id.tv_webview_not_found)
    TextView tvWebviewNotFound;

    @BindView(R.id.ib_refresh)
    ImageButton ibRefresh;

    private WebView smsWebView;

    private String url;
    /**
     * Key of the Realm record behind this screen; it is also saved under SMS_CREATE_AT so the same
     * order can be found again after login or update.
     */
    private long createAt;
    /**
     * Guards against sending the same order twice while a save is in flight; it is reset on every
     * failure path so the user can retry.
     */
    private boolean isAcceptClicked = false;
    private String currentSource;
    /**
     * Set only when checkData starts a background version check, so a late onPageFinished does not
     * show the root view again after it was hidden.
     */
    private boolean isUpdate = false;
    /**
     * Copies of the record's fields taken in init, so copyIntegrationData can build the upload
     * without reading the Realm object again.
     */
    private String dataSource;
    private String dataData;
    private Long dataCreateAt;
    /**
     * Filled by the JavaScript bridge; it starts empty, so a copy built before any HTML arrives
     * carries an empty html value.
     */
    private String dataHtml = "";
    private LoginApi loginApi = new LoginApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));

    @BindView(R.id.fl_webview_container)
    FrameLayout flWebviewContainer;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sms_webview;
    }

    @Override
    protected void init() {

        // The order matters here: the record must be found first, because findOneIntegrationData
        // finishes the activity when none exists, and the return below then skips WebView setup.
        realm = App.getApp().getRealm();
        Intent intent = getIntent();
        createAt = intent.getLongExtra("CREATE_AT", 0L);
        url = intent.getStringExtra("URL");
        findOneIntegrationData(createAt);
        if(integrationData == null){
            return;
        }
        dataSource =  integrationData.getSource();
        dataData = integrationData.getData();
        dataCreateAt = integrationData.getCreateAt();
        try {
            // The WebView is created in code and added to the container, so any failure while
            // creating or configuring it falls into the catch and shows the not-found text instead
            // of crashing.
            smsWebView = new WebView(this);
            flWebviewContainer.addView(smsWebView);
            smsWebView.getSettings().setJavaScriptEnabled(true);
            // Exposes MyJavascriptInterface to page scripts as window.Android, which is the name
            // the script injected by reqIntegrationData calls.
            smsWebView.addJavascriptInterface(new SMSWebViewActivity.MyJavascriptInterface(), "Android");
            smsWebView.setWebViewClient(new WebClient());
            // JavaScript alerts get a chrome client only while the SMS_ALERT_ACTIVE preference is
            // on (default true); without one the WebView does not show them.
            if (PrefsUtils.getBoolean(this, "SMS_ALERT_ACTIVE", true)){
                smsWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        return super.onJsAlert(view, url, message, result);
                    }
                });
            }
            smsWebView.loadUrl(url);

        } catch (Exception e) {
            logger.warn("WebView Initialize Error", e);
            root.setVisibility(View.VISIBLE);
            tvWebviewNotFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps a preference flag that is true only while this screen is between onResume and
        // onPause.
        PrefsUtils.setBoolean(SMSWebViewActivity.this, "PREF_SMS_WEB_FOREGROUND", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PrefsUtils.setBoolean(SMSWebViewActivity.this, "PREF_SMS_WEB_FOREGROUND", false);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it goes through checkData, which either opens the next pending
        // order or finishes.
        checkData();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Closes the update dialog if a download was still showing it, so the dialog does not
        // outlive the activity window.
        dismissProgressBar();
    }

    private void dismissProgressBar() {
        try {

            // progressBar is created only by update(), so it stays null on screens that never
            // started a download.
            if (progressBar != null && progressBar.isShowing()) {
                progressBar.setProgress(0);
                progressBar.dismiss();
            }
        } catch (Exception e) {
            logger.warn("dismissProgressBar Error", e);
        }
    }

    @OnClick(R.id.btn_order_accept)
    public void actionOrderAccept(View v) {

        logger.info("Button Event : " + v.getTag());

        try {
            // Stopping the alert speech and sound is best effort; a failure is only logged so the
            // accept flow still runs.
            TtsManager.getInstance().stop();
            SoundManager.getInstance().stop();
        } catch (Exception e) {
            logger.warn("actionOrderAccept Error", e);
        }

        // An expired token sends the user to login right away, and goLogin saves this order's key
        // and URL first.
        if(App.getApp().isExpiredToken()){
            logger.info("token expired");
            App.getApp().showAlert(this, R.string.authentication_error_msg, (dialog, which) -> {
                goLogin();
            });
        } else {

            // 86400000 ms is 24 hours (24 × 60 × 60 × 1000); an order created more than a day ago
            // is not sent, and the user is moved on to the next pending one.
            if (System.currentTimeMillis() - dataCreateAt > 86400000) {

                logger.info("day after order");
                CustomAlert.singleClick(SMSWebViewActivity.this, getString(R.string.sms_webview_24_hour_after_msg), (dialog, which) -> {
                    checkData();
                });
            } else {

                checkLoginDate();
            }
        }
    }

    @OnClick({R.id.ib_close})
    public void closeActivity(View v) {
        logger.info("Button Event : " + v.getTag());
        checkData();
    }

    @OnClick({R.id.ib_refresh})
    public void reloadPage(View v) {
        logger.info("Button Event : " + v.getTag());
        if (smsWebView != null) {
            // Clearing cache and history, then loading the intent URL, always starts over from the
            // SMS link rather than from whichever page the WebView reached.
            smsWebView.clearCache(true);
            smsWebView.clearHistory();
            smsWebView.loadUrl(url);
        } else
            logger.info("webView is null");
    }

    private void findOneIntegrationData(long createAt) {

        // createAt is used as the lookup key; the intent default of 0 finds a record only if one
        // has createAt 0.
        IntegrationData integrationData = realm.where(IntegrationData.class)
                .equalTo("createAt", createAt)
                .findFirst();

        // Marking the record shown inside a transaction takes it out of checkData's isShow ==
        // false query, so the same order is not reopened.
        realm.executeTransaction(realm -> {
            if(integrationData != null)
                integrationData.setIsShow(true);
        });

        if(integrationData == null){
            Toast.makeText(SMSWebViewActivity.this, R.string.empty_order_info, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            this.integrationData = integrationData;
            currentSource = integrationData.getSource();
        }
    }

    public class MyJavascriptInterface {
        /**
         * The WebView calls this off the main thread, which is why callReload, which shows a
         * dialog, is posted with runOnUiThread.
         */
        @JavascriptInterface
        public void getHtml(String hml) {

            dataHtml = hml;

            if(dataSource.equals("bdtong")) {

                // For this source, a page without a closing body tag, or one whose body begins
                // with a script that redirects location.href, is treated as still redirecting.
                // Line breaks and all spaces are removed first, so the match does not depend on
                // formatting.
                if(!hml.contains("</body>")
                        || hml.replaceAll("(\r\n|\r|\n|\n\r)", " ").replaceAll(" ", "").contains("<body><scripttype=\"text/javascript\">location.href=\"http://myshop.bdtong.co.kr")) {
                    logger.info("BDTONG_REDIRECT");
                    App.writeFirebaseLog("배달통_리디렉션중", null);
                    showToast(R.string.alert_webview_empty_msg);
                    return;
                }

                // A masked contact number means the data is not usable yet, so the user is asked
                // to reload instead of the page being saved.
                if (hml.contains(getString(R.string.bdtong_mask_receiptor_number))) {
                    logger.info("BDTONG_CONTACT_MASK");
                    App.writeFirebaseLog("배달통_연락처_마스킹", null);
                    runOnUiThread(() -> {
                        callReload();
                    });
                    return;
                }
            }

            if(dataSource.equals("yogiyo") && hml.contains(getString(R.string.yogiyo_not_found))){
                logger.info("YOGIYO_NOT_FOUND");
                App.writeFirebaseLog("요기요_페이지만료", null);
                showToast(R.string.alert_yogiyo_not_found_msg);
                return;
            }

            // This check applies to every source: an expired contact number message blocks the
            // save.
            if (hml.contains(getString(R.string.expired_receiptor_number))) {
                logger.info("EXPIRED_CONTACT");
                App.writeFirebaseLog("안심번호_사용종료", null);
                showToast(R.string.alert_expired_receiptor_number_msg);
                return;
            }

            // The injected script sends innerHTML of the html element, which excludes the html tag
            // itself, so an unloaded page arrives as exactly "<head></head><body></body>".
            if (StringUtils.isEmpty(hml)
                    || hml.equals("<head></head><body></body>")) {
                logger.info("PAGE_LOADING");
                App.writeFirebaseLog("페이지_로딩중", null);
                showToast(R.string.alert_webview_empty_msg);
            } else {
                saveIntegrationData();
            }
        }
    }

    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every link is loaded inside this WebView, and returning true keeps it from being
            // handed to an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // After a background update check has hidden the root view, pages that finish later
            // leave it hidden.
            if(!isUpdate) {
                root.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    private void login(final String principal, final String credentials) {

        Device device = Device.create();

        AuthenticationRequest request = new AuthenticationRequest();
        request.setPrincipal(principal);
        request.setCredentials(credentials);
        // The request carries the credentials with a mobile login type, the app version and a
        // description of the current device.
        request.setLoginType(UserLoginLog.LoginType.MOBILE);
        request.setVer(AppVersionUtil.getCurrentVersion(this));
        request.setDevice(device);

        loginApi.login(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {

                            if (result != null && result.isSuccess()) {

                                // After a successful login the one-time IS_NEED_SETTING_UPDATE
                                // flag (default true) is cleared.
                                if (PrefsUtils.getBoolean(this, "IS_NEED_SETTING_UPDATE", true)) {
                                    PrefsUtils.setBoolean(this, "IS_NEED_SETTING_UPDATE", false);
                                }

                                // Login counts as usable only when the response lists at least one
                                // store; an empty store list shows an alert and the order is not
                                // sent.
                                if (result.getResponse() != null && result.getResponse().getStores() != null && result.getResponse().getStores().size() > 0) {
                                    onSuccessLogin(result.getResponse(), principal, credentials);
                                } else {
                                    App.getApp().showAlert(this, R.string.empty_store_msg);
                                }
                            } else {
                                onApiFail(result);
                            }
                        },
                        (Throwable t) -> {
                            onApiFailLogin(t);
                        }
                );
    }

    private void onSuccessLogin(AuthenticationResult response, final String id, final String pw) {

        logLoginInfo(response);
        App.writeFirebaseLog("로그인", null);

        // The auth result is stored in the App and in preferences before the credentials are
        // saved, because API_TOKEN is read back from App.getApp().getAuth().
        App.getApp().setAuth(response);

        PrefsUtils.setString(this, "USER_INFO", new Gson().toJson(response));
        PrefsUtils.setString(this, "API_TOKEN", App.getApp().getAuth().getApiToken());

        //암호화 아이디,비밀번호를 다시 Preference에 저장한다.
        RSACryptor.getInstance().init(getApplicationContext());
        // Credentials are stored encrypted. If either ciphertext is empty, ENCRYPT is set false
        // and both values are blanked, so a later auto-login in checkLoginDate finds empty
        // credentials and asks the user to log in.
        String encryptId = RSACryptor.getInstance().encrypt(id);
        String encryptPass = RSACryptor.getInstance().encrypt(pw);

        PrefsUtils.setString(this, "USER_ID", encryptId);
        PrefsUtils.setString(this, "USER_PASS", encryptPass);
        // Saving today's date lets checkLoginDate skip login on later accepts the same day and go
        // straight to reqIntegrationData.
        PrefsUtils.setString(this, "LAST_LOGIN_DATE", getCurrentDate());

        if (StringUtils.isNotEmpty(encryptId) && StringUtils.isNotEmpty(encryptPass)) {
            PrefsUtils.setBoolean(this, "ENCRYPT", true);
        } else {
            PrefsUtils.setBoolean(this, "ENCRYPT", false);
            PrefsUtils.setString(this, "USER_ID", "");
            PrefsUtils.setString(this, "USER_PASS", "");
        }

        // The login API gets a new Retrofit instance after the token is stored.
        loginApi.setRetrofit(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
        getPushToken();

        // This is the final step of the login path: it starts the HTML capture, which leads to
        // getHtml and then saveIntegrationData.
        reqIntegrationData();
    }

    private void logLoginInfo(AuthenticationResult response) {
        logger.info("Login by [User=" + response.getUser().getSeq() + "] success.");
        App.getApp().logEnvironmentInfo();

        // An empty splitter rule list is only logged; otherwise the active integration detail and
        // the rules are written to the log.
        if(response.getUserSplitterRules().getSplitterRules().size() == 0) {
            logger.info("Integration SplitterRules Is Empty!!!");
        } else {
            logger.info("Integration Active Detail : ["+ response.getIntegrationConfig().getActiveDetail().name() + "]");
            logger.info(response.getUserSplitterRules().toString());
        }
    }

    private void onApiFailLogin(Throwable t) {
        String cause = "";
        // Errors are sorted by connectivity first, then by type, and each branch shows one alert
        // and sets a cause string for the single warning log at the end.
        if (ConnectivityStatus.isConnected(SMSWebViewActivity.this)) {
            if (t instanceof HttpException) {
                HttpException e = (HttpException) t;
                ApiError apiError = null;
                try {
                    // The server error body is parsed as an ApiResult; if reading or parsing
                    // fails, apiError stays null and the code falls through to the generic HTTP
                    // message.
                    apiError = new Gson().fromJson(e.response().errorBody().string(), ApiResult.class).getError();
                } catch (Exception exception) {
                }
                if (apiError != null && apiError.getStatus() == Constants.STORE_OWNER_CANCELED) {
                    App.getApp().showImageAlert(this, R.layout.store_canceled_alert_view);
                    cause = "Store Owner Canceled";
                } else if (apiError != null && apiError.getStatus() == Constants.STORE_OWNER_PAUSED) {
                    App.getApp().showImageAlert(this, R.layout.store_paused_alert_view);
                    cause = "Store Owner Paused";
                } else if (apiError != null && !apiError.getPosfeedMessage().isEmpty()) {
                    App.getApp().showAlert(this, apiError.getPosfeedMessage());
                    cause = "Api Error";
                } else {
                    // A status of 500 picks the server-error text; other codes use the general
                    // error text. Both have the exception message appended.
                    App.getApp().showAlert(this, getString(e.code() == 500 ? R.string.app_server_error_message : R.string.app_error_message) + "\n\n" + e.getMessage());
                    cause = "Unknown HttpException";
                }
            } else if (t instanceof SocketTimeoutException) {
                App.getApp().showAlert(this, R.string.app_connect_error_message);
                cause = "SocketTimeoutException";
            } else {
                App.getApp().showAlert(this, t.getMessage() + "\n\n" + t.getCause());
                cause = "Unknown Exception";
            }
        } else {
            App.getApp().showAlert(this, R.string.app_network_error_message);
            cause = "Network Not Connected";
        }

        logger.warn("onApiFail Throwable "+ cause, t);
    }

    // Hands the page HTML to MyJavascriptInterface.getHtml
    private void reqIntegrationData() {
        // smsWebView is null when init returned early or failed, and then nothing is requested.
        if(smsWebView != null)
            smsWebView.loadUrl("javascript:window.Android.getHtml(document.getElementsByTagName('html')[0].innerHTML);");
    }

    private void showAlert(int msgId) {

        CustomAlert.singleClick(this, getString(msgId));

    }

    private void callReload() {

        CustomAlert.singleClick(this,  getString(R.string.alert_bdtong_mask_receiptor_number_msg), (dialog, which) -> {
            // ibRefresh is passed as the View because reloadPage logs the clicked view's tag.
            reloadPage(ibRefresh);
            dialog.dismiss();
        });
    }

    private void saveIntegrationData() {

        // An earlier accept that is still in flight, or that already succeeded, makes later calls,
        // such as a second bridge callback, do nothing.
        if (isAcceptClicked)
            return;

        // The copy is a new unmanaged object built from the cached fields, so the Realm-managed
        // record is not what gets posted.
        IntegrationData copyData = copyIntegrationData();

        logger.info("saveIntegrationData Event\n" + copyData);

        isAcceptClicked = true;

        showProgress();

        new OrderInfoApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL))
                .save(copyData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                            dismissProgress();
                            if (result != null && result.isSuccess()) {
                                // The server reports its outcome in the response map: "result"
                                // must equal "true" for success, and "msg" is shown to the user
                                // either way.
                                String resultStr = result.getResponse().get("result");
                                String resultMsg = result.getResponse().get("msg");
                                if ("true".equals(resultStr)) {
                                    logger.info("saveIntegrationData success");
                                    // On success, other screens are told to refresh over RxBus,
                                    // and the stored record is marked successful before checkData
                                    // moves on to the next order.
                                    RxBus.publish("INTEGRATIONDATA_REFRESH", true);
                                    Toast.makeText(this, resultMsg, Toast.LENGTH_SHORT).show();
                                    realm.executeTransaction(realm1 -> {
                                        if(integrationData != null)
                                            integrationData.setIsSuccess(true);
                                    });
                                    checkData();
                                } else {
                                    logger.warn("saveIntegrationData failed\n" + result.toString());
                                    Toast.makeText(this, resultMsg, Toast.LENGTH_SHORT).show();
                                    isAcceptClicked = false;
                                }
                            } else {
                                isAcceptClicked = false;
                                onApiFail(result);
                            }
                        }, (Throwable t) -> {
                            dismissProgress();
                            showToast(R.string.alert_fail_aceept_order);
                            isAcceptClicked = false;
                            onApiFail(t);
                        }
                );
    }

    private IntegrationData copyIntegrationData() {
        IntegrationData newData = new IntegrationData();
        newData.setSource(dataSource);
        // The SMS text is sent with a fixed prefix, and the timestamp is the time of sending,
        // while createAt keeps the original record key.
        newData.setData("[포스피드 문자 주문]" + dataData);
        newData.setCreateAt(dataCreateAt);
        newData.setTimestamp(System.currentTimeMillis());
        newData.setHtml(dataHtml);
        return newData;
    }

    private void checkLoginDate() {

        // No saved API token means the user never logged in or was logged out; the user can then
        // choose the login screen or dismiss the dialog.
        String savedApiToken= PrefsUtils.getString(this, "API_TOKEN");

        if(StringUtils.isEmpty(savedApiToken)){

            logger.info("PREF_API_TOKEN is empty");
            CustomAlert.doubleClick(this, getString(R.string.alert_empty_login_info),
                    (dialog, which) -> {
                        goLogin();
                    },
                    (dialog, which) -> {
                       DialogDismisser.dismiss(dialog);
                    });
        }else {

            String currentDate = getCurrentDate();
            String lastLoginDate = PrefsUtils.getString(this, "LAST_LOGIN_DATE");
            boolean isAutoLogin = PrefsUtils.getBoolean(this, "AUTO_LOGIN", false);

            // The date is compared as a yyyyMMdd string, so a login from any earlier calendar day
            // requires a new login before the order can be sent.
            if (currentDate.equals(lastLoginDate)) {

                reqIntegrationData();
            } else {
                logger.info("currentDate != lastLoginDate");

                if (isAutoLogin) {

                    String savedId = "";
                    String savedPw = "";
                    boolean isEncrypt = PrefsUtils.getBoolean(getApplicationContext(), "ENCRYPT", false);

                    // The ENCRYPT flag decides whether the saved values are RSA ciphertext or
                    // plain text. A missing value reads as "", and the login prompt handles that
                    // case.
                    if (isEncrypt) {
                        RSACryptor.getInstance().init(getApplicationContext());
                        savedId = RSACryptor.getInstance().decrypt(PrefsUtils.getStringDef(getApplicationContext(), "USER_ID", ""));
                        savedPw = RSACryptor.getInstance().decrypt((PrefsUtils.getStringDef(getApplicationContext(), "USER_PASS", "")));
                    } else {
                        savedId = PrefsUtils.getStringDef(getApplicationContext(), "USER_ID", "");
                        savedPw = PrefsUtils.getStringDef(getApplicationContext(), "USER_PASS", "");
                    }

                    if (StringUtils.isEmpty(savedId) || StringUtils.isEmpty(savedPw)) {
                        CustomAlert.doubleClick(this, getString(R.string.alert_empty_login_info),
                                (dialog, which) -> {
                                    goLogin();
                                },
                                (dialog, which) -> {
                                    DialogDismisser.dismiss(dialog);
                                });
                    } else {
                        // Auto-login first checks the server version in login mode;
                        // onResultLastVersion then either updates the app or calls login with
                        // these credentials.
                        checkVersion(Constants.MARKET_TYPE, true, savedId, savedPw);
                    }
                } else {
                    CustomAlert.doubleClick(this, getString(R.string.alert_empty_login_info),
                            (dialog, which) -> {
                                goLogin();
                            },
                            (dialog, which) -> {
                                DialogDismisser.dismiss(dialog);
                            });
                }
            }
        }
    }

    private boolean isAcceptComplete(String html) {
        Document document = Jsoup.parse(html);
        Elements elements;

        if("yogiyo".equals(currentSource.toLowerCase())) {
            elements = document.select("td.ok");

            if(!elements.isEmpty()) {
                return (elements.text().trim().equals("주문 접수 완료"));
            }

        } else if("bdtong".equals((currentSource.toLowerCase()))) {
            elements = document.select("b");

            if(!elements.isEmpty()){
                return (elements.get(0).text().trim().equals("접수된 주문 내역입니다."));
            }
        }

        return false;
    }

    private void showToast(int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_LONG).show();
    }

    private void checkData() {

        // Finds any record not yet shown, and the 24-hour window decides what happens to it.
        IntegrationData data = realm.where(IntegrationData.class)
                .equalTo("isShow", false)
                .findFirst();

        if (data != null) {
            // A record within 24 hours opens in a new SMSWebViewActivity, and this one finishes.
            // NEW_TASK with MULTIPLE_TASK starts it as a separate task.
            if (System.currentTimeMillis() - data.getCreateAt() <= 86400000) {
                Intent intent = new Intent(this, SMSWebViewActivity.class);
                intent.putExtra("CREATE_AT", data.getCreateAt());
                intent.putExtra("URL", parsingUrl(data.getData()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(intent);
                finish();

            } else {
                // A stale record is marked shown and the method calls itself again, so older
                // records are skipped one by one until a fresh one is found or none remain.
                realm.executeTransaction(realm1 -> {
                    if(data != null)
                        data.setIsShow(true);
                });
                checkData();
            }

        } else {

            String currentDate = getCurrentDate();
            String lastLoginDate = PrefsUtils.getString(SMSWebViewActivity.this, "LAST_LOGIN_DATE");

            // With no pending orders, a login from today means the screen simply closes. Otherwise
            // the root is hidden and a background version check runs, and that check finishes the
            // screen unless an update is found.
            if (currentDate.equals(lastLoginDate)) {
                finish();
                overridePendingTransition(0, 0);
            } else {
                isUpdate = true;
                root.setVisibility(View.GONE);
                checkVersion(Constants.MARKET_TYPE, false, null, null);
            }
        }
    }

    private String parsingUrl(String data) {

        Matcher matcher = URL_PATTERN.matcher(data);
        // Returns null when the text has no http or https link, and that null is what the next
        // screen receives as its URL.
        return matcher.find() ? matcher.group(0) : null;
    }

    /**
     * The update APK is always written to the download folder of external storage under one fixed
     * file name, which the install step looks up again.
     */
    private static String FILE_PATH = Environment.getExternalStorageDirectory() + "/download/";
    private static String FILE_URL = BuildConfig.APP_DOWNLOAD_URL;
    private ProgressDialog progressBar;
    private File path;
    private File outputFile;

    /**
     * mode true is the login path that carries id and pw; mode false is the background check,
     * which finishes quietly on any failure instead of showing an error.
     */
    private void checkVersion(MarketType marketType, boolean mode, final String id, final String pw) {

        loginApi.checkVersion(marketType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) ->  {

                    if (result != null && result.isSuccess()) {

                        onResultLastVersion(result.getResponse(), mode, id, pw);

                    } else {

                        if (mode) { //로그인
                            onApiFail(result);
                        } else { //백그라운드
                            finish();
                            overridePendingTransition(0,0);
                        }
                    }
                }, (Throwable t) -> {
                    if (mode) { //로그인
                        onApiFail(t);
                    } else {
                        finish();
                        overridePendingTransition(0,0);
                    }
                });

    }

    private void onResultLastVersion(Version version, boolean mode, String id, String pw){

        // The server version is joined as major.update.minor and compared with the installed
        // version by AppVersionUtil.isNewer.
        String lastVersion = version.getMajor() + "." + version.getUpdate() + "." + version.getMinor();
        String currentVersion = AppVersionUtil.getCurrentVersion(this);

        if(AppVersionUtil.isNewer(lastVersion, currentVersion)) {

            if (mode) {
                // In login mode the order's key and URL are saved under the SMS_ keys before the
                // update, in the same way goLogin saves them.
                PrefsUtils.setBoolean(SMSWebViewActivity.this, "SMS_UPDATE", true);
                PrefsUtils.setLong(SMSWebViewActivity.this, "SMS_CREATE_AT", createAt);
                PrefsUtils.setString(SMSWebViewActivity.this, "SMS_URL", url);
            }
            update();
        } else {
            if (mode) {
                login(id, pw);
            } else {
                finish();
                overridePendingTransition(0, 0);
            }
        }

        // The current and latest versions are saved on every result, whichever branch ran above.
        saveVersion(AppVersionUtil.getCurrentVersion(this), version);
    }

    private void saveVersion(String currentVersion, Version version) {

        PrefsUtils.setString(this, "CURRENT_VERSION", currentVersion);
        PrefsUtils.setString(this, "LAST_VERSION", version.getMajor()+"."+version.getUpdate()+"."+version.getMinor());
    }

    private void update() {

        progressBar = new ProgressDialog(this);
        progressBar.setMessage(getString(R.string.alert_new_version));
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog starts indeterminate and non-cancelable; onProgressUpdate switches it to a
        // 0–100 bar once the download length is known.
        progressBar.setIndeterminate(true);
        progressBar.setCancelable(false);

        path = new File(FILE_PATH);
        outputFile = new File(path, "posfeed.apk");


        // Any earlier posfeed.apk is deleted so an old file cannot be installed.
        if (outputFile.exists()) {
            outputFile.delete();
        }

        DownloadFilesTask filesTask = new DownloadFilesTask();

        filesTask.execute(FILE_URL);
    }

    private class DownloadFilesTask extends AsyncTask<String, String, Long> {

        private PowerManager.WakeLock mWakeLock;

        public DownloadFilesTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());

            // A partial wake lock keeps the CPU running during the download, and it is released in
            // doInBackground's finally block on every exit path.
            mWakeLock.acquire();
            progressBar.show();
        }

        @Override
        protected Long doInBackground(String... strUrl) {
            // Returns the number of bytes written, or -1 when an exception occurs or the task is
            // cancelled. onPostExecute installs only when this is greater than 0.
            long lenghtOfFile = -1;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(strUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // this will be useful so that you can show a typical 0-100% progress bar
                lenghtOfFile = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);

                path = new File(FILE_PATH);
                outputFile = new File(path, "posfeed.apk");
                output = new FileOutputStream(outputFile);

                byte data[] = new byte[1024];

                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {

                    // stop when the task has been cancelled
                    if (isCancelled()) {
                        input.close();
                        return -1L;
                    }

                    total += count;

                    // publishing the progress....
                    if (lenghtOfFile > 0) {
                        // The product is computed in long so it cannot overflow. For example, 512
                        // of 2048 bytes gives 512 × 100 / 2048 = 25.
                        int progress = (int) ((total * 100) / lenghtOfFile);
                        publishProgress("" + progress);
                    }
                    //writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // The returned size becomes the byte count actually written rather than the
                // advertised length.
                lenghtOfFile = total;

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                lenghtOfFile = -1;
                Log.e("Error: ", e.getMessage());
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                mWakeLock.release();
            }

            return lenghtOfFile;
        }


        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            // The value arrives as a string from publishProgress and is parsed back into a
            // percentage.
            progressBar.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);

            dismissProgressBar();

            // The APK is offered for install only when the download returned bytes and the
            // archive's package name and signing certificates match this app's.
            if (result > 0 && hasSameSignatureAsApp(new File(FILE_PATH, "posfeed.apk"))) {

                if (Build.VERSION.SDK_INT >= 24) {

                    File file = new File(Environment.getExternalStorageDirectory() + "/download", "posfeed.apk");

                    Uri contentUri = FileProvider.getUriForFile(
                            SMSWebViewActivity.this,
                            "com.mivolia.ceo.fileprovider",
                            file);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(intent);
                    finish();

                } else {

                    Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/posfeed.apk")), "application/vnd.android.package-archive").
                                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(promptInstall);
                    finish();
                }

            } else {

                // A failed download or a signature mismatch shows an alert, and confirming it
                // closes the screen.
                CustomAlert.singleClick(SMSWebViewActivity.this, getString(R.string.alert_fail_update_download), (dialog, which) -> {
                    finish();
                });
            }
        }
    }

    private boolean hasSameSignatureAsApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // A missing archive, or an empty signature list on either side, counts as a mismatch,
            // as does any exception.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!getPackageName().equals(archive.packageName)) {
                return false;
            }
            // The signatures are compared as sets, so order does not matter, but both sides must
            // contain exactly the same certificates.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            logger.warn("APK signature check Error", e);
            return false;
        }
    }

    private String getCurrentDate(){

        // Builds a yyyyMMdd string, so the third month's fifth day ends in "0305". The
        // LAST_LOGIN_DATE checks compare strings in this format.
        return String.format("%1$d%2$02d%3$02d",
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1,	//JAN is 0 in Calendar class.
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    private void getPushToken() {

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {

            // A failed token request is ignored, and no token is saved.
            if (!task.isSuccessful()) {
                return;
            }

            savePushToken(task.getResult().getToken());

        });
    }

    private void savePushToken(String token) {

        if (token.isEmpty()) {
            return;
        }

        PushToken pushToken = new PushToken();
        pushToken.setClientType(ClientType.ANDROID);
        // The token is registered for this device under the secure ANDROID_ID, along with the app
        // version.
        pushToken.setUuid(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        pushToken.setValue(token);
        pushToken.setVer(AppVersionUtil.getCurrentVersion(this));
        // The result is not checked, so failures to save the token do not affect login.
        loginApi.savePushToken(pushToken).enqueue(new Callback<ApiResult<PushToken>>() {
            @Override
            public void onResponse(Call<ApiResult<PushToken>> call, Response<ApiResult<PushToken>> response) {
            }

            @Override
            public void onFailure(Call<ApiResult<PushToken>> call, Throwable t) {
            }
        });
    }

    private void goLogin(){
        // The pending order's key and URL are saved before the login info is cleared, and the task
        // is cleared so login opens as a fresh screen without animation.
        PrefsUtils.setBoolean(SMSWebViewActivity.this, "SMS_UPDATE", true);
        PrefsUtils.setLong(SMSWebViewActivity.this, "SMS_CREATE_AT", createAt);
        PrefsUtils.setString(SMSWebViewActivity.this, "SMS_URL", url);
        App.getApp().clearLoginInfoAndPrefs();
        startActivity(new Intent(SMSWebViewActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }
}
