/*
 * Receives Firebase Cloud Messaging events: each new token is registered with the server, and data
 * messages are acted on only while an API token is stored. Each message is handled one second
 * later by handleMessage. It maps the message's "type" field to a MessageType and then does one of
 * these: shows a notification, publishes refresh events on RxBus, syncs the store, plays a failure
 * voice prompt, checks the version, restarts or logs out. A tapped notification opens
 * CEOFirebaseResult, and its LANDING_TYPE extra says where to go. The isPushActive field carries
 * the user's push setting from handleMessage into noti.
 */
package com.mivolia.ceo.firebase;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.common.Constants;
import com.mivolia.ceo.manager.SoundManager;
import com.mivolia.ceo.manager.TtsManager;
import com.mivolia.ceo.network.LoginApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.StoreApi;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.user.ClientType;
import com.mivolia.ceo.network.domain.user.MarketType;
import com.mivolia.ceo.network.domain.user.PushToken;
import com.mivolia.ceo.network.domain.user.Version;
import com.mivolia.ceo.util.AppVersionUtil;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.view.activity.IntroActivity;
import com.mivolia.ceo.view.activity.LoginActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CEOFirebaseMessagingService extends FirebaseMessagingService {
    private Logger logger = LoggerFactory.getLogger(CEOFirebaseMessagingService.class);
    /**
     * handleMessage sets this only for order and delivery types. Other types leave the value from
     * the last message that set it, which starts as true.
     */
    private boolean isPushActive = true;

    @Override
    public void onNewToken(String token) {
        logger.info("onNewToken : " + token);
        savePushToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        logger.info("Received data from push : " + remoteMessage.getData());

        //로그인정보가 있을 때만 처리
        if (remoteMessage.getData().size() > 0 && !StringUtils.isEmpty(PrefsUtils.getString(this, "API_TOKEN"))) {
            // handleMessage runs one second later on the timer's scheduler, which is RxJava's
            // computation pool by default, not the thread that delivered the message. The
            // subscription is not kept.
            Flowable.timer(1L, TimeUnit.SECONDS)
                    .subscribe(next -> handleMessage(remoteMessage.getData()));
        }
    }

    private void handleMessage(final Map<String, String> data) {
        // A missing or non-numeric "type" throws NumberFormatException here. A number with no
        // matching code gives null, and the message is ignored.
        MessageType type = MessageType.of(Integer.valueOf(data.get("type")));
        boolean isSound;

        if (type == null) {
            return;
        }

        if (type == MessageType.ORDER_STATE_CHANGE || type == MessageType.ORDER_SF_CREATE || type == MessageType.ORDER_SF_MODIFY) {
            String value = PrefsUtils.getString(this, "ORDER_PUSH_ACTIVE");

            // Default 알림 설정값
            if (StringUtils.isEmpty(value)) {
                PrefsUtils.setString(this, "ORDER_PUSH_ACTIVE", "ONCE");
            }
            // The value is read before the default above is stored, so the first message sees null
            // and is shown. Only "OFF" turns notifications off; "ONCE" or any other stored value
            // keeps order notifications on.
            isPushActive = value == null || !value.equals("OFF");
        } else if (type == MessageType.RIDER_INVOKED || type == MessageType.RIDER_ALLOCATE
                || type == MessageType.RIDER_PICKUP || type == MessageType.RIDER_INVOKE_CANCELED || type == MessageType.DELIVERY_MODIFY) {
            // Delivery notifications are on by default when the preference was never set.
            isPushActive = PrefsUtils.getBoolean(this, "DELIVERY_PUSH_ACTIVE", true);
        }

        // Types without a case here, such as NEW_ORDER or RING, fall through and are ignored.
        switch (type) {
            case RESTART:
                // String.valueOf turns a missing field into the text "null", which the version
                // check below treats like an empty value. A missing "forced" or "isLogout" reads
                // as false.
                String version = String.valueOf(data.get("msg"));
                Boolean isForced = Boolean.valueOf(data.get("forced"));
                Boolean isLogout = Boolean.valueOf(data.get("isLogout"));
                // Order of precedence: isLogout first, then forced, then the version check.
                if (isLogout) {
                    forceLogout();
                } else {
                    if (isForced) {
                        forceRestart();
                    } else {
                        // Example: msg "1.4.0" is compared with the installed version on the
                        // device. A msg that is absent, empty or "0.0.0" asks the server for the
                        // latest version instead.
                        if (version != null && !version.equals("null") && !version.isEmpty() && !version.equals("0.0.0")) {
                            compareVersion(version);
                        } else {
                            checkVersion(Constants.MARKET_TYPE);
                        }
                    }
                }
                break;
            case ORDER_SF_CREATE:

                String orderSrc = String.valueOf(data.get("source"));
                // isSound is false only for the two source values named here. For those, any voice
                // or sound already playing is stopped and the notification is posted silently. A
                // missing source reads as "null" and keeps sound on.
                isSound = !(StringUtils.isNotEmpty(orderSrc) && !"null".equals(orderSrc)
                        && ("yogiyo".equals(orderSrc) || "bdtong".equals(orderSrc)));

                if (!isSound) {
                    TtsManager.getInstance().stop();
                    SoundManager.getInstance().stop();
                }

                noti(data, "ORDER", isSound);

                // noti already skips the notification when the token is expired. This check also
                // stops the refresh event from being published.
                if (App.getApp().isExpiredToken()) {
                    logger.info("token expired");
                    return;
                }

                RxBus.publish("MANAGEMENT_REFRESH", true);

                break;
            case ORDER_STATE_CHANGE:
                noti(data, "ORDER", true);

                if (App.getApp().isExpiredToken()) {
                    logger.info("token expired");
                    return;
                }
                RxBus.publish("MANAGEMENT_REFRESH", true);
                // Order screens get the whole data map here, not only a refresh flag.
                RxBus.publish("ORDER_INFO_REFRESH", data);

                break;
            // A modification refreshes the screens but posts no notification.
            case ORDER_SF_MODIFY:
                if (App.getApp().isExpiredToken()) {
                    logger.info("token expired");
                    return;
                }
                RxBus.publish("MANAGEMENT_REFRESH", true);
                RxBus.publish("ORDER_INFO_REFRESH", data);
                break;

            case RIDER_INVOKED:
            case RIDER_ALLOCATE:
            case RIDER_PICKUP:
            case RIDER_INVOKE_CANCELED:
            case DELIVERY_MODIFY:
                noti(data, "ORDER", true);

                if (App.getApp().isExpiredToken()) {
                    logger.info("token expired");
                    return;
                }

                RxBus.publish("MANAGEMENT_REFRESH", true);
                RxBus.publish("ORDER_INFO_REFRESH", data);
                break;

            case STORE_CHANGED://가게 정보 변경
                if (App.getApp().isExpiredToken()) {
                    logger.info("token expired");
                    return;
                }

                // A missing or non-numeric "seq" throws NumberFormatException.
                syncMyStore(Long.valueOf(data.get("seq")));
                break;

            case EXTERN_ORDER_INTEGRATION_FAILED:
                String failOrderSrc = String.valueOf(data.get("source"));

                // This is the reverse of ORDER_SF_CREATE: any real source value turns the default
                // sound off and plays a voice prompt instead. Only a missing source keeps the
                // default sound.
                isSound = !(StringUtils.isNotEmpty(failOrderSrc) && !"null".equals(failOrderSrc));

                //FAIL 음성 재생
                if (!isSound) {
                    playSoundFail(failOrderSrc);
                }

                //FAIL 메세지 푸시 URL링킹
                urlLadingNoti(data, isSound);

                break;
        }
    }

    private void playSoundFail(String failOrderSrc) {
        // Sources other than the three listed play nothing, so their notification has no sound at
        // all.
        if ("baemin".equals(failOrderSrc)) {
            TtsManager.getInstance().play(Constants.BAEMIN_FAIL);
        } else if ("yogiyo".equals(failOrderSrc)) {
            TtsManager.getInstance().play(Constants.YOGIYO_FAIL);
        } else if ("bdtong".equals(failOrderSrc)) {
            TtsManager.getInstance().play(Constants.BDTONG_FAIL);
        }
    }

    private void urlLadingNoti(Map<String, String> data, boolean isSound) {
        String orderSrc = String.valueOf(data.get("source")), url = String.valueOf(data.get("resourceUrl")), text = String.valueOf(data.get("msg"));

        // Both the source and the message text are required. The text "null" here means a missing
        // field, because of String.valueOf.
        if (StringUtils.isEmpty(orderSrc) || "null".equals(orderSrc) ||
                StringUtils.isEmpty(text) || "null".equals(text)) {
            return;
        }

        Intent intent = new Intent(getApplicationContext(), CEOFirebaseResult.class);
        intent.setAction("com.mivolia.ceo.SEND_NOTI");
        // Without a usable URL no LANDING_TYPE is set, so tapping the notification matches none of
        // the branches in CEOFirebaseResult.
        if (StringUtils.isNotEmpty(url) && !"null".equals(url)) {
            intent.putExtra("resourceUrl", url);
            intent.putExtra("LANDING_TYPE", "BROWSER");
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);

        createBigTextNoti(pendingIntent, text, isSound);
    }

    private void noti(Map<String, String> data, String type, boolean isSound) {
        if (App.getApp().isExpiredToken()) {
            logger.info("token expired");
            return;
        }

        // storeId and seq must be numeric strings. A missing one throws NumberFormatException
        // before anything is shown.
        Long storeSeq = Long.valueOf(data.get("storeId"));
        Long orderSeq = Long.valueOf(data.get("seq"));
        String text = data.get("msg");

        logger.info("noti PushActive = " + isPushActive);

        // A msg of "silent" posts no notification, but the caller still publishes its refresh
        // events afterwards.
        if (isPushActive && !text.equals("silent")) {
            Intent intent = new Intent(getApplicationContext(), CEOFirebaseResult.class);
            intent.setAction("com.mivolia.ceo.SEND_NOTI");
            // These are stored as boxed Longs, which CEOFirebaseResult reads back with
            // getLongExtra.
            intent.putExtra("storeId", storeSeq);
            intent.putExtra("seq", orderSeq);
            intent.putExtra("LANDING_TYPE", type);

            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            createBigTextNoti(pendingIntent, text, isSound);
        }
    }

    private void createBigTextNoti(PendingIntent pendingIntent, String text, boolean isSound) {
        Bitmap bm = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ic_launcher);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder;

        // On API 26 and later a notification must have a channel. Creating a channel whose id
        // already exists updates only its name, so repeating this for each message keeps a single
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The app name is used as both the channel id and its visible name. High importance on
            // the channel plays the same role as the priority set below does on older versions.
            NotificationChannel notificationChannel = new NotificationChannel(
                getString(R.string.app_name),
                getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder =
                    new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
        } else {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        }

        notificationBuilder.setLargeIcon(bm);
        notificationBuilder.setSmallIcon(R.drawable.ic_noti);
        notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        notificationBuilder.setTicker(text);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentTitle(getString(R.string.app_title));
        notificationBuilder.setContentText(text);
        notificationBuilder.setPriority(Notification.PRIORITY_MAX); ////////헤드업 알림
        // Pattern: no delay, then vibrate for 1000 ms.
        notificationBuilder.setVibrate(new long[]{0, 1000});

        // On API 26 and later the channel decides the sound, so this flag only matters on older
        // versions.
        if (isSound) {
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(getString(R.string.app_title));
        bigTextStyle.bigText(text);
        notificationBuilder.setStyle(bigTextStyle);

        Notification notification = notificationBuilder.build();

        // Every notification uses this one fixed id, so a new one replaces the notification this
        // service showed before.
        notificationManager.notify(91976181, notification);
    }

    private void createNomalNoti(PendingIntent pendingIntent, String text, boolean isSound) {

        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setTicker(text);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentTitle(getString(R.string.app_title));
        notificationBuilder.setContentText(text);
        notificationBuilder.setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;

        if (isSound) {
            notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
        }

        notification.vibrate = new long[]{0, 1000};

        notificationManager.cancel(91976181);
        notificationManager.notify(91976181, notification);
    }

    private void syncMyStore(final long seq) {
        // 로그인 전에 발송된 PUSH차단
        if (App.getApp().getAuth() == null) {
            return;
        }

        // A new Retrofit and StoreApi are built on each call.
        Retrofit retrofit = RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL);
        StoreApi storeApi = new StoreApi(retrofit);

        storeApi.findOne(seq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
            // A failed or empty result leaves the stored store unchanged; errors are only logged.
            if (result == null || !result.isSuccess()) {
                return;
            }

            App.getApp().updateStore(result.getResponse());
        }, throwable -> logger.warn("syncMyStore Error", throwable));
    }

    private void checkVersion(final MarketType marketType) {
        Retrofit retrofit = RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL);
        LoginApi loginApi = new LoginApi(retrofit);

        loginApi.checkVersion(marketType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                result -> {
                    if (result == null || !result.isSuccess()) {
                        return;
                    }

                    onResultLastVersion(result.getResponse());
                }, throwable -> logger.warn("checkVersion Error", throwable));
    }

    private void onResultLastVersion(Version version) {
        // Example: major 2, update 1, minor 7 gives "2.1.7". The middle part comes from getUpdate.
        String lastVersion = version.getMajor() + "." + version.getUpdate() + "." + version.getMinor();
        String currentVersion = AppVersionUtil.getCurrentVersion(this);

        if (AppVersionUtil.isNewer(lastVersion, currentVersion)) {
            restartNoti();
        }

        // Both versions are saved whether or not a newer one was found.
        saveVersion(AppVersionUtil.getCurrentVersion(this), version);
    }

    private void compareVersion(String version) {
        // A pushed "1.2.4" against a current "1.2.3" shows the restart notification. A part that
        // is not a number throws NumberFormatException.
        if (AppVersionUtil.isNewer(version, AppVersionUtil.getCurrentVersion(this))) {
            restartNoti();
        }
    }

    private void forceRestart() {
        // Skipped while the SMS web view is on top and its foreground flag is set.
        if (!isShowSMSWebView()) {
            Intent intent = new Intent(this, IntroActivity.class);
            // Clearing the task restarts the app from IntroActivity with a fresh back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    private void restartNoti() {
        Intent intent = new Intent(getApplicationContext(), CEOFirebaseResult.class);
        intent.setAction("com.mivolia.ceo.SEND_NOTI");
        intent.putExtra("LANDING_TYPE", "RESTART");

        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);

        createBigTextNoti(pendingIntent, getApplicationContext().getString(R.string.restart_push_msg), true);
    }

    private void saveVersion(String currentVersion, Version version) {
        PrefsUtils.setString(this, "CURRENT_VERSION", currentVersion);
        PrefsUtils.setString(this, "LAST_VERSION",
            "" + version.getMajor() + "." + version.getUpdate() + "." + version.getMinor());
    }

    //강제로그아웃
    private void forceLogout() {
        // Runs only when a task of this app is found and none of the listed screens is on top.
        // Login info is cleared and LoginActivity shown only while the app is in front.
        if (isRunning() && isRestartPossibleView()) {
            App.getApp().clearLoginPrefs();

            //강제로그아웃 화면푸시
            if (App.getApp().isFront()) {
                App.getApp().clearLoginInfo();
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        }
    }

    private void savePushToken(String value) {
        // An empty token is not sent; a null token would throw here.
        if (value.isEmpty()) {
            return;
        }

        PushToken pushToken = new PushToken();
        pushToken.setClientType(ClientType.ANDROID);
        // The device's ANDROID_ID is sent with the token as the device identifier.
        pushToken.setUuid(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        pushToken.setValue(value);
        pushToken.setVer(AppVersionUtil.getCurrentVersion(this));

        // 전송실패해도 별도처리 X.
        LoginApi loginApi = new LoginApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
        loginApi.savePushToken(pushToken).enqueue(new Callback<ApiResult<PushToken>>() {
            @Override
            public void onResponse(Call<ApiResult<PushToken>> call, Response<ApiResult<PushToken>> response) {
            }

            @Override
            public void onFailure(Call<ApiResult<PushToken>> call, Throwable t) {
            }
        });
    }

    //SMS 웹뷰 화면여부 판단
    private boolean isShowSMSWebView() {
        // 실행중인 리스트 목록
        ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Checks at most 10 tasks. On Android 5.0 and later, getRunningTasks lists only this app's
        // own tasks. Returns true only when the SMS web view is the top screen of one of those
        // tasks and its foreground preference is also set.
        for (ActivityManager.RunningTaskInfo runningTaskInfo : activityManager.getRunningTasks(10)) {
            // SMS 웹뷰가 전면에 있으면 재시작 금지
            if (runningTaskInfo.topActivity.getClassName().equals("com.mivolia.ceo.view.activity.SMSWebViewActivity")) {
                if (PrefsUtils.getBoolean(getApplicationContext(), "PREF_SMS_WEB_FOREGROUND", false)) {
                    return true;
                }
            }
        }

        return false;
    }

    //강제로그아웃 가능 화면여부 판단
    private boolean isRestartPossibleView() {
        // 실행중인 리스트 목록
        ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Returns false as soon as any listed screen is the top screen of one of up to 10 tasks;
        // otherwise true.
        for (ActivityManager.RunningTaskInfo runningTaskInfo : activityManager.getRunningTasks(10)) {
            // SMS 웹뷰/인트로/이용약관/로그인 화면에서는 재시작 금지
            if (runningTaskInfo.topActivity.getClassName().equals("com.mivolia.ceo.view.activity.SMSWebViewActivity")
                    || runningTaskInfo.topActivity.getClassName().equals("com.mivolia.ceo.view.activity.IntroActivity")
                    || runningTaskInfo.topActivity.getClassName().equals("com.mivolia.ceo.view.activity.AgreementActivity")
                    || runningTaskInfo.topActivity.getClassName().equals("com.mivolia.ceo.view.activity.LoginActivity")) {
                return false;
            }
        }

        return true;
    }

     //앱이 실행중인지 아닌지
    private boolean isRunning() {
        // 실행중인 리스트 목록
        ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : activityManager.getRunningTasks(10)) {
            // The first task whose top activity belongs to this package decides the result. A task
            // id above -1 counts as running.
            if (runningTaskInfo.topActivity.getPackageName().equals("com.mivolia.ceo")) {
                return runningTaskInfo.id > -1;
            }
        }

        return false;
    }
}
