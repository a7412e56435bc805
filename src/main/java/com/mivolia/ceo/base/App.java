/*
 * Application object for the whole process. onCreate installs a crash handler that logs each
 * uncaught exception and then forwards it to the handler it replaced. It also sets up file logging
 * when storage permission is already granted, opens the Realm database, starts the TTS, sound,
 * Crashlytics and Analytics services, and subscribes to the process lifecycle to track whether the
 * app is in front. Login results live in static fields; getAuth and getOttergateAuth restore them
 * lazily from JSON saved in prefs, and the clear methods wipe memory, prefs or both on logout. A
 * flat list of delivery agents is built from the logged-in stores and rebuilt on demand when a
 * prefs flag says it existed but memory is empty. Dialog helpers and log-tag builders draw on the
 * same login data.
 */
package com.mivolia.ceo.base;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.mivolia.ceo.R;
import com.mivolia.ceo.manager.SoundManager;
import com.mivolia.ceo.manager.TtsManager;
import com.mivolia.ceo.network.domain.franchise.FranchisePlatform;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.order.integration.IntegrationData;
import com.mivolia.ceo.network.domain.order.integration.IntegrationSplitterRule;
import com.mivolia.ceo.network.domain.otter.response.OttergateAuthResult;
import com.mivolia.ceo.network.domain.otter.response.OttergateRefreshTokenResult;
import com.mivolia.ceo.network.domain.request.order.OrderInfoItemRequest;
import com.mivolia.ceo.network.domain.response.login.AuthenticationResult;
import com.mivolia.ceo.network.domain.store.Store;
import com.mivolia.ceo.network.domain.store.StoreDeliveryAgent;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.util.AppVersionUtil;
import com.mivolia.ceo.util.DialogDismisser;
import com.mivolia.ceo.util.ExternalAuthTokenUtil;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.util.logback.LogbackHelper;

import io.reactivex.Flowable;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements LifecycleObserver so that, once onCreate registers it with ProcessLifecycleOwner, the
 * annotated methods below receive app-wide foreground and background events rather than
 * per-activity ones.
 */
public class App extends MultiDexApplication implements LifecycleObserver {
    private Logger logger = LoggerFactory.getLogger(App.class);

    /**
     * Assigned in onCreate, so getApp returns null before the application has been created.
     */
    private static App app;
    private UncaughtExceptionHandler unCatchExceptionHandler;
    /**
     * Static cache of the login result. Null means either not loaded yet or logged out, and in
     * both cases getAuth tries prefs again.
     */
    private static AuthenticationResult auth;
    private static OttergateAuthResult ottergateAuth;
    //최근 주문 정보
    private static OrderInfo orderInfo;

   public static OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public static void setOrderInfo(OrderInfo lastOrderInfo) {
        App.orderInfo = lastOrderInfo;
    }

    /**
     * Holds the handler that was in place before onCreate replaced it. The custom handler forwards
     * every exception here after logging.
     */
    private Thread.UncaughtExceptionHandler androidDefaultUEH;

    /**
     * Inner, not static, so it can reach this app's logger and getUesrForLog.
     */
    public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            // A DeadSystemException, recognised only by text in the message, is logged at warn
            // level. Anything else is logged as an error tagged with the user, device and version
            // string.
            if( e.getMessage() != null && e.getMessage().contains("android.os.DeadSystemException") ) {
                logger.warn("DeadSystemException", e);
            } else {
                logger.error("Uncaught Exception. " + App.this.getUesrForLog(), e);
            }
            // Always forwarded after logging, so whatever the previous handler does with a crash
            // still happens.
            androidDefaultUEH.uncaughtException(thread, e);
        }
    }

    private Realm realm;
    /**
     * volatile because setPrinting's reset runs on an RxJava timer thread while other threads read
     * the flag.
     */
    private volatile boolean isPrinting = false;

    private List<OrderInfoItemRequest> orderInfoItemRequests = new ArrayList<>();

    public List<OrderInfoItemRequest> getOrderInfoItemRequests() {
        return orderInfoItemRequests;
    }

    public void setOrderInfoItemRequests(List<OrderInfoItemRequest> orderInfoItemRequests) {
        this.orderInfoItemRequests = orderInfoItemRequests;
    }

    /**
     * Flat list of agents from all stores, filled by initDeliveryAgents and replaced, not cleared,
     * by clearDelv. The getter hands out the live list, not a copy.
     */
    private List<StoreDeliveryAgent> deliveryAgents = new ArrayList<>();

    public List<StoreDeliveryAgent> getDeliveryAgents() {
        return deliveryAgents;
    }

    /**
     * First df agent seen by initDeliveryAgents. Once it is set, df agents of later stores are
     * removed, so only one remains across stores.
     */
    private StoreDeliveryAgent deliveryAgentDf = null;

    /**
     * Static so the static Firebase helpers can use it; it is null until onCreate sets it.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set to true by clearLoginInfo; only setLogout changes it otherwise.
     */
    private boolean isLogout = false;

    public boolean isLogout() {
        return isLogout;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    private boolean isShowing = false;

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    /**
     * Becomes true only when configureLogback runs.
     */
    private boolean isLogbackConfig = false;

    public boolean isLogbackConfig() {
        return isLogbackConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // The existing default handler must be captured before it is replaced; otherwise the
        // custom handler would forward to itself.
        androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        unCatchExceptionHandler = new UncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(unCatchExceptionHandler);

        // Without write permission, file logging and the environment dump are skipped.
        // configureLogback stays public so it can be called once permission is granted.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            configureLogback();
            logEnvironmentInfo();
        }

        // Opens the realm on the main thread; getRealm hands out this same instance.
        initRealm();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        TtsManager.getInstance().init(getApplicationContext());
        SoundManager.getInstance().init(getApplicationContext());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Process-wide lifecycle: ON_RESUME and ON_PAUSE here mean any activity came to the front
        // or all of them left it, and they drive isFront.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * True between the process-level resume and pause events, false before the first resume.
     */
    private boolean isFront = false;

    public boolean isFront() {
        return isFront;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void created() {
        logger.info("ON_CREATE");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void started() {
        logger.info("ON_START");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resumed() {
        logger.info("ON_RESUME");
        isFront = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void paused() {
        logger.info("ON_PAUSE");
        isFront = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stopped() {
        logger.info("ON_STOP");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destoryed() {
        logger.info("ON_DESTROY");
    }

    public static App getApp() { return app; }

    /**
     * Lazily restores the login result from the JSON stored under USER_INFO. The result is cached
     * in the static field, so prefs are read again only while it stays null. If prefs are blank,
     * this returns null, so callers must handle null.
     */
    public AuthenticationResult getAuth() {
        if(auth == null) {
            String authString = PrefsUtils.getString(getApplicationContext(), "USER_INFO");
            // When the stored string is blank, the ternary keeps auth as it was, which is null at
            // this point.
            auth = StringUtils.isNotBlank(authString) ? new Gson().fromJson(authString, AuthenticationResult.class) : auth;
        }

        return auth;
    }

    /**
     * Changes memory only. Setting null here is undone by the next getAuth if USER_INFO still
     * holds JSON.
     */
    public void setAuth(AuthenticationResult auth) {
        App.auth = auth;
    }


    /**
     * Same lazy restore as getAuth, but from OTTERGATE_USER_INFO.
     */
    public OttergateAuthResult getOttergateAuth() {
        if(ottergateAuth == null) {
            String authString = PrefsUtils.getString(getApplicationContext(), "OTTERGATE_USER_INFO");
            ottergateAuth = StringUtils.isNotBlank(authString) ? new Gson().fromJson(authString, OttergateAuthResult.class) : ottergateAuth;
        }

        return ottergateAuth;
    }

    public void setOttergateAuth(OttergateAuthResult ottergateAuth) {
        App.ottergateAuth = ottergateAuth;
    }

    /**
     * Copies the new access and refresh tokens into the cached result in place. It reads the field
     * directly rather than through getOttergateAuth, so the cache must already be loaded. Prefs
     * are not rewritten.
     */
    public void updateOttergateAuth(OttergateRefreshTokenResult ottergateRefreshTokenResult) {
        ottergateAuth.setAccessToken(ottergateRefreshTokenResult.getAccessToken());
        ottergateAuth.setRefreshToken(ottergateRefreshTokenResult.getRefreshToken());
    }


    /**
     * Relies on onCreate having set mFirebaseAnalytics.
     */
    public static void writeFirebaseLog(String log, Bundle bundle) {
        mFirebaseAnalytics.logEvent(log, bundle);
    }

    public static void writeFirebaseScreen(Activity act, String screen, String tag) {
        mFirebaseAnalytics.setCurrentScreen(act, screen, tag);
    }

    /**
     * Every dialog helper uses the app title and icon, cannot be dismissed by back or outside
     * taps, and logs at warn level instead of throwing if building or showing fails, for example
     * when the context cannot host a window.
     */
    public void showAlert(Context context, String msg) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.app_title)
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(context.getApplicationContext().getString(R.string.confirm), (dialog, whichButton) -> DialogDismisser.dismiss(dialog))
                    .show();
        } catch(Exception e) {
            logger.warn("showAlert() Error", e);
        }
    }

    public void showAlert(Context context, int strId) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.app_title)
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(strId)
                    .setCancelable(false)
                    .setPositiveButton(context.getApplicationContext().getString(R.string.confirm), (dialog, whichButton) -> DialogDismisser.dismiss(dialog))
                    .show();
        } catch(Exception e) {
            logger.warn("showAlert() Error", e);
        }
    }

    /**
     * The caller's listener replaces the dismissing lambda; AlertDialog still closes the dialog
     * after a button click.
     */
    public void showAlert(Context context, int strId, DialogInterface.OnClickListener callbackOK) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.app_title)
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(strId)
                    .setCancelable(false)
                    .setPositiveButton(context.getApplicationContext().getString(R.string.confirm), callbackOK)
                    .show();
        } catch(Exception e) {
            logger.warn("showAlert() Error", e);
        }
    }

    /**
     * Despite the name, strId carries the message text itself.
     */
    public void showAlert(Context context, String strId, DialogInterface.OnClickListener callbackOK) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.app_title)
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(strId)
                    .setCancelable(false)
                    .setPositiveButton(context.getApplicationContext().getString(R.string.confirm), callbackOK)
                    .show();
        } catch(Exception e) {
            logger.warn("showAlert() Error", e);
        }
    }


    /**
     * Yes and No buttons each call their own listener, and either listener may be null. The dialog
     * closes after either click.
     */
    public void showConfirm(Context context, String strId, DialogInterface.OnClickListener callbackYes, DialogInterface.OnClickListener callbackNo) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.app_title)
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(strId)
                    .setCancelable(false)
                    .setPositiveButton(context.getApplicationContext().getString(R.string.yes), callbackYes)
                    .setNegativeButton(context.getApplicationContext().getString(R.string.no), callbackNo)
                    .show();
        } catch(Exception e) {
            logger.warn("showAlert() Error", e);
        }
    }

    /**
     * Uses the inflated layout as the dialog body. With no parent, the root's layout parameters
     * from XML are not applied.
     */
    public void showImageAlert(Context context, int resourceId) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(resourceId, null);

            new AlertDialog.Builder(context)
                    .setTitle(R.string.app_title)
                    .setIcon(R.drawable.ic_launcher)
                    .setView(v)
                    .setCancelable(false)
                    .setPositiveButton(context.getApplicationContext().getString(R.string.confirm), (dialog, whichButton) -> DialogDismisser.dismiss(dialog))
                    .show();
        } catch(Exception e) {
            logger.warn("showAlert() Error", e);
        }
    }

    /**
     * A tap on a row reports the row index to onItemSelectedListener, using the
     * simple_alert_items_row layout for each string.
     */
    public void showItemDialog(Context context, String[] items, DialogInterface.OnClickListener onItemSelectedListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(R.string.app_title)
                    .setIcon(R.drawable.ic_launcher)
                    .setItems(items, onItemSelectedListener)
                    .setAdapter(new ArrayAdapter<>(context, R.layout.simple_alert_items_row, items), onItemSelectedListener);

            builder.show();
        } catch(Exception e) {
            logger.warn("showAlert() Error", e);
        }
    }

    /**
     * Opens the realm named SMS, limited to the IntegrationData module. When the stored schema
     * differs, deleteRealmIfMigrationNeeded wipes the file instead of migrating, so stored data is
     * lost on schema changes.
     */
    private void initRealm() {
        Realm.init(this);
        RealmConfiguration realmConfig = new RealmConfiguration.Builder().name("SMS").
                modules(new IntegrationData()).
                deleteRealmIfMigrationNeeded().
                schemaVersion(3).build();
        realm = Realm.getInstance(realmConfig);
    }

    /**
     * Reopens on the calling thread only if the field is null. Realm instances are bound to the
     * thread that opened them, and the one from onCreate belongs to the main thread.
     */
    public Realm getRealm() {
        if(realm == null) {
            initRealm();
        }
        return this.realm;
    }

    public boolean isPrinting() {
        return this.isPrinting;
    }

    /**
     * Any call, even with false, schedules a reset to false after 5 seconds. For example,
     * setPrinting(true) at t=0 reads true until about t=5s, then false, so printing is never seen
     * as busy much longer than that.
     */
    public void setPrinting(boolean printing) {
        this.isPrinting = printing;
        Flowable.timer(5, TimeUnit.SECONDS)
                .subscribe(t-> this.isPrinting = false);
    }

    /**
     * Linear search of the cached login's stores by seq. equals compares Long values rather than
     * references, and the method returns null when nothing matches. It reads the static auth
     * directly, so getAuth must have loaded it.
     */
    public static Store getStore(Long storeSeq) {
        for(Store store : auth.getStores()) {
            if(store.getSeq().equals(storeSeq)) {
                return store;
            }
        }
        return null;
    }

    /**
     * Builds the flat list from each store that has agents, editing each store's own list first: a
     * Baedallo agent that is not the main platform is removed, and only the first df agent across
     * all stores is kept. For example, if stores A and B both have df agents, A keeps its df, B
     * loses it, and the flat list gets A's agents plus B's others. The removals change the cached
     * login data too.
     */
    public void initDeliveryAgents() {
        List<Store> stores = getApp().getAuth().getStores();

        for(Store store : stores) {
            if(store.hasDeliveryAgent()) {
                if (store.hasDeliveryAgentBaedallo()) {
                    StoreDeliveryAgent baedalloAgent = store.getDeliveryAgentBaedallo();
                    if (baedalloAgent.isMainPlatform()) {
                        // The main-platform Baedallo agent stays in the store's list.
                    } else {
                        store.getDeliveryAgents().remove(baedalloAgent);
                    }
                }

                //df 에이전트는 하나만 유지
                if(store.hasDeliveryAgentDf()) {
                    if(deliveryAgentDf != null) {   //이전에 등록된 df가 있다면 삭제
                        store.getDeliveryAgents().remove(store.getDeliveryAgentDf());
                    } else {
                        deliveryAgentDf = store.getDeliveryAgentDf();
                    }
                }

                // Appends to the current list. checkDeliveryAgent calls this only when the list is
                // empty, and clearDelv starts a new one.
                deliveryAgents.addAll(store.getDeliveryAgents());
            }
        }

        // Records whether any agent resulted, so checkDeliveryAgent can rebuild the list later
        // from login data.
        PrefsUtils.setBoolean(getApplicationContext(), "INIT_DELIVERY_AGENT", deliveryAgents.size() > 0);
    }

    /**
     * Swaps the cached store that has the same seq for the given object; nothing changes if none
     * matches. Only memory is updated, not the USER_INFO JSON.
     */
    public void updateStore(Store store) {
        AuthenticationResult appAuth = getApp().getAuth();
        List<Store> appStores = appAuth.getStores();

        for(Store appStore : appStores) {
            if(appStore.getSeq().equals(store.getSeq())) {
                appStores.set(appStores.indexOf(appStore), store);
                break;
            }
        }
    }

    /**
     * Assigns a new list rather than clearing, so lists handed out earlier by getDeliveryAgents
     * keep their old contents. Resetting the flag stops checkDeliveryAgent from rebuilding.
     */
    public void clearDelv() {
        deliveryAgents = new ArrayList<>();
        deliveryAgentDf = null;
        PrefsUtils.setBoolean(getApplicationContext(), "INIT_DELIVERY_AGENT", false);
    }

    /**
     * Returns true as soon as one splitter rule's source contains sourceCode, and false for an
     * empty rule list. It reads the static auth directly.
     */
    public boolean isSource(String sourceCode) {
        boolean isSource = false;

        List<IntegrationSplitterRule> integrationSplitterRules = auth.getUserSplitterRules().getSplitterRules();
        if(integrationSplitterRules.size() == 0) return false;

        for(IntegrationSplitterRule splitterRule : integrationSplitterRules) {
            if(splitterRule.getSource().contains(sourceCode)) {
                isSource = true;
                break;
            }
        }

        return isSource;
    }

    /**
     * Walks from the login result down to the franchise platform and falls back to HELLOWORLD when
     * any link is null, so a logged-out app reports HELLOWORLD.
     */
    public FranchisePlatform getFranchise() {
        if (getAuth() != null
                && getAuth().getUser() != null
                && getAuth().getUser().getFranchise() != null
                && getAuth().getUser().getFranchise().getFranchiseCompany() != null
                && getAuth().getUser().getFranchise().getFranchiseCompany().getPlatform() != null)
            return getAuth().getUser().getFranchise().getFranchiseCompany().getPlatform();
        else
            return FranchisePlatform.HELLOWORLD;
    }

    public boolean isCheogajip() {
        return (this.getFranchise() == FranchisePlatform.CHEOGAJIP);
    }

    /**
     * True when any agent in the flat list has the MARKETPLACE platform.
     */
    public boolean isMarketplace() {
        return this.hasDeliveryPlatform(DeliveryAgent.Platform.MARKETPLACE);
    }

    /**
     * Rebuilds only when prefs say agents existed but memory is empty, for example after the
     * process restarted and lost its fields. Every lookup below runs this first.
     */
    public void checkDeliveryAgent() {
        boolean initDelvAgent = PrefsUtils.getBoolean(getApplicationContext(), "INIT_DELIVERY_AGENT", false);
        if(initDelvAgent && (deliveryAgents == null || deliveryAgents.size() == 0)) {
            initDeliveryAgents();
        }
    }

    public boolean hasDeliveryAgent() {
        checkDeliveryAgent();
        return (deliveryAgents != null && deliveryAgents.size() > 0);
    }

    public int sizeDeliveryAgents() {
        checkDeliveryAgent();
        return deliveryAgents != null ? deliveryAgents.size() : 0;
    }

    /**
     * Returns the first agent, in list order, whose platform equals the requested one. Returns
     * null when none matches or there are no agents.
     */
    public StoreDeliveryAgent findDeliveryAgent(DeliveryAgent.Platform platform) {
        checkDeliveryAgent();

        StoreDeliveryAgent deliveryAgent = null;

        if(hasDeliveryAgent()) {
            for(StoreDeliveryAgent sda : deliveryAgents) {
                if(sda.getDeliveryAgent().getPlatform().equals(platform)) {
                    deliveryAgent = sda;
                    break;
                }
            }
        }

        return deliveryAgent;
    }

    /**
     * Same scan as findDeliveryAgent, reduced to a boolean.
     */
    public boolean hasDeliveryPlatform(DeliveryAgent.Platform platform) {
        checkDeliveryAgent();

        boolean has = false;

        if(hasDeliveryAgent()) {
            for(StoreDeliveryAgent sda : deliveryAgents) {
                if(sda.getDeliveryAgent().getPlatform().equals(platform)) {
                    has = true;
                    break;
                }
            }
        }

        return has;
    }

    /**
     * Returns the first agent flagged as main platform, or null.
     */
    public StoreDeliveryAgent findMainDeliveryPlatform() {
        checkDeliveryAgent();

        StoreDeliveryAgent mainDelvPlatform = null;

        if(hasDeliveryAgent()) {
            for(StoreDeliveryAgent sda : deliveryAgents) {
                if(sda.isMainPlatform()) {
                    mainDelvPlatform = sda;
                    break;
                }
            }
        }

        return mainDelvPlatform;
    }

    /**
     * Returns every non-main agent, sorted by StoreDeliveryAgent's natural order. With no agents
     * at all it returns null rather than an empty list, but if agents exist and all are main, the
     * list is empty.
     */
    public List<StoreDeliveryAgent> findSubDeliveryPlatform() {
        checkDeliveryAgent();

        List<StoreDeliveryAgent> subDelvPlatforms = new ArrayList<>();

        if(hasDeliveryAgent()) {
            for(StoreDeliveryAgent sda : deliveryAgents) {
                if(!sda.isMainPlatform()) {
                    subDelvPlatforms.add(sda);
                }
            }
            Collections.sort(subDelvPlatforms);
        } else {
            subDelvPlatforms = null;
        }

        return subDelvPlatforms;
    }

    /**
     * Stored in prefs, so the flag survives process restarts until setExpiredToken(false).
     */
    public boolean isExpiredToken() {
        return PrefsUtils.getBoolean(getApplicationContext(), "EXPIRED_TOKEN", false);
    }

    public void setExpiredToken(boolean expiredToken) {
        PrefsUtils.setBoolean(getApplicationContext(), "EXPIRED_TOKEN", expiredToken);
    }

    /**
     * Prefs are cleared first. clearLoginInfo on its own leaves USER_INFO and OTTERGATE_USER_INFO
     * stored, so the next getAuth or getOttergateAuth would load the same user back.
     */
    public void clearLoginInfoAndPrefs() {
        clearLoginPrefs();
        clearLoginInfo();
    }

    /**
     * Clears memory only: both login results, the delivery agents and their flag. It also marks
     * logout and cancels every notification this app has posted.
     */
    public void clearLoginInfo() {
        setAuth(null);
        setOttergateAuth(null);
        clearDelv();
        setLogout(true);

        // noti message 초기화
        NotificationManager noti = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        noti.cancelAll();
    }

    /**
     * Blank values count as absent, because getAuth and getOttergateAuth load only non-blank
     * strings.
     */
    public void clearLoginPrefs() {
        PrefsUtils.setString(getApplicationContext(), "API_TOKEN", "");
        PrefsUtils.setString(getApplicationContext(), "LAST_LOGIN_DATE", "");
        PrefsUtils.setString(getApplicationContext(), "USER_INFO", "");
        PrefsUtils.setString(getApplicationContext(), "OTTERGATE_USER_INFO", "");

        ExternalAuthTokenUtil.clear(getApplicationContext());
    }

    /**
     * Initialises file logging and records that it is done in isLogbackConfig.
     */
    public void configureLogback() {
        logger.info("configureLogback");
        LogbackHelper.init();
        isLogbackConfig = true;
    }

    /**
     * Uses the user seq as decimal text when logged in with a non-zero seq, otherwise ANDROID_ID.
     * For example, seq 42 gives "42", while seq 0 or no login gives the device id.
     */
    public String findUserIdentifier() {
        String userIdentifier = null;

        if(getAuth() != null && getAuth().getUser() != null && getAuth().getUser().getSeq() != null
                && getAuth().getUser().getSeq() != 0 ) {
            userIdentifier = Long.toString(getAuth().getUser().getSeq());
        } else {
            userIdentifier = findUuid();
        }

        return userIdentifier;
    }

    /**
     * Returns the platform's ANDROID_ID, not a generated UUID.
     */
    public String findUuid() {
        return Settings.Secure.getString(this.getContentResolver(),	Settings.Secure.ANDROID_ID);
    }

    private String findOs() {
        return "SDK: " + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")";
    }

    /**
     * Produces text like " [User=42, UUID = abc, OS=SDK: 30 (11), Version=v]". The leading space
     * lets callers append it to a message, as the crash handler does.
     */
    public String getUesrForLog() {
        StringBuffer sb = new StringBuffer();
        return sb.append(" [User=").append(findUserIdentifier())
                .append(", UUID = ").append(findUuid())
                .append(", OS=").append(findOs())
                .append(", Version=").append(AppVersionUtil.getCurrentVersion(getApplicationContext()))
                .append("]").toString();
    }

    /**
     * Same tag, with the URL added just before the closing bracket.
     */
    public String getUesrForLogWithUrl(String url ) {
        StringBuffer sb = new StringBuffer();
        return sb.append(" [User=").append(findUserIdentifier())
                .append(", UUID = ").append(findUuid())
                .append(", OS=").append(findOs())
                .append(", Version=").append(AppVersionUtil.getCurrentVersion(getApplicationContext()))
                .append(", URL=").append(url)
                .append("]").toString();
    }

    /**
     * The line labelled Processor carries the SDK level, release and device name.
     */
    public void logEnvironmentInfo() {
        StringBuffer sb = new StringBuffer();

        logger.info("Environment information");
        logger.info("OS : Android");
        sb.setLength(0);
        sb.append("SDK: " + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ") / " + getDeviceName());
        logger.info("Processor : " +sb.toString());

        logger.info("Uuid : " +  findUuid());

        logger.info("CurrentVersion : " + AppVersionUtil.getCurrentVersion(this));
    }

    /**
     * Leaves out the maker when the model already starts with it, ignoring case. Maker "acme" with
     * model "X1" gives "Acme X1"; model "acme X1" gives "Acme X1".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Null or empty gives "". Only the first character is upper-cased, so "xyz" becomes "Xyz" and
     * "Xyz" is returned unchanged.
     */
    private String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

}
