/*
 * Turns incoming SMS broadcasts into stored order-integration records. onReceive joins the bodies
 * of every PDU and tests the text against filter strings from resources. On a match it builds an
 * IntegrationData, keeps it in the integrationData field, saves a copy through Realm, publishes a
 * refresh event on RxBus and plays a spoken alert. Unless the web view screen is already in front
 * and flagged as foreground, it then opens SMSWebViewActivity with the first URL found in the
 * text. insertIntegrationData and landingSmsWebView read the integrationData field, so onReceive
 * must set it before calling them.
 */
package com.mivolia.ceo.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.common.Constants;
import com.mivolia.ceo.manager.TtsManager;
import com.mivolia.ceo.network.domain.order.integration.IntegrationData;
import com.mivolia.ceo.network.domain.order.integration.IntegrationSource;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.view.activity.SMSWebViewActivity;

import io.realm.Realm;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SMSReceiver extends BroadcastReceiver {

    private Logger logger = LoggerFactory.getLogger(SMSReceiver.class);

    private final Pattern URL_PATTERN = Pattern.compile("(http|https)://[^\\s^\\.]+(\\.[^\\s^\\.^\"^\']+)*");

    /**
     * Kept so that isShowSMSWebView and landingSmsWebView can reach system services and start
     * activities after onReceive hands it over.
     */
    private Context context;
    /**
     * Holds the record for the message being handled; insertIntegrationData copies it into Realm
     * and landingSmsWebView reads its time and data.
     */
    private IntegrationData integrationData;
    private Realm realm;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        IntegrationData integrationData;
        // Starts empty so the parts of a multi-part message can be appended in PDU order into one
        // body.
        String smsBody = "";
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object[] pduArray = (Object[]) bundle.get("pdus");
            SmsMessage[] smsMessages = new SmsMessage[pduArray.length];
            for (int i = 0; i < smsMessages.length; i++) {
                // From API 23 the PDU is decoded with the "format" extra, which names its
                // encoding; older levels only have the one-argument overload.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    String format = bundle.getString("format");
                    smsMessages[i] = SmsMessage.createFromPdu((byte[])pduArray[i], format);
                } else {
                    smsMessages[i] = SmsMessage.createFromPdu((byte[])pduArray[i]);
                }
                smsBody += smsMessages[i].getMessageBody();
            }

            // Read once before branching, so the same value is stored in the record and decides
            // whether the web view is launched.
            boolean isShowSMSWebView = isShowSMSWebView();

            // A single clock reading feeds both createAt and timestamp, so the two always match
            // for one message.
            long receivedAt = System.currentTimeMillis();
            // The first branch needs both filter strings in the body; the second is tested only
            // when the first fails, so a body matching both is handled once.
            if (smsBody.contains(context.getString(R.string.sms_filter_key_yogiyo_one)) && smsBody.contains(context.getString(R.string.sms_filter_key_order_arrive))) {
                String totalData = smsBody;
                int smsBodyLength = smsBody.length();
                // Worked example: for body "abc[M1]" (length 7), markerStart is 3, substring(3, 7)
                // is "[M1]", and totalData becomes "[M1]abc".
                int markerStart = smsBodyLength - 4;
                // Move a trailing "[M1]" marker to the front of the message
                if (smsBody.substring(markerStart, smsBodyLength).equals("[M1]")) {
                    totalData = "[M1]" + smsBody.substring(0, markerStart);
                }

                integrationData = new IntegrationData();
                integrationData.setSource(IntegrationSource.yogiyo.toString());
                integrationData.setData(totalData);
                integrationData.setCreateAt(receivedAt);
                integrationData.setTimestamp(receivedAt);
                integrationData.setIsShow(isShowSMSWebView);
                this.integrationData = integrationData;

                insertIntegrationData();
                // Published after the Realm commit, so a subscriber that reloads on this event
                // finds the new record.
                RxBus.publish("INTEGRATIONDATA_REFRESH", true);

                playSoundNew(integrationData.getSource());
                if (!isShowSMSWebView) {
                    landingSmsWebView();
                }
                logger.info("Received SMS\n" + integrationData);
            }else if (smsBody.contains(context.getString(R.string.sms_filter_key_bdtong))) {
                integrationData = new IntegrationData();
                integrationData.setSource(IntegrationSource.bdtong.toString());
                integrationData.setData(smsBody);
                integrationData.setCreateAt(receivedAt);
                integrationData.setTimestamp(receivedAt);
                integrationData.setIsShow(isShowSMSWebView);
                this.integrationData = integrationData;

                insertIntegrationData();

                RxBus.publish("INTEGRATIONDATA_REFRESH", true);

                playSoundNew(integrationData.getSource());
                if (!isShowSMSWebView) {
                    landingSmsWebView();
                }
                logger.info("Received SMS\n" + integrationData);
            }
        }
    }

    /**
     * Scans up to 10 running tasks and returns the PREF_SMS_WEB_FOREGROUND preference (default
     * false) for the first whose top activity is SMSWebViewActivity. It returns false when no such
     * task is found.
     */
    private boolean isShowSMSWebView() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(10);
        for (ActivityManager.RunningTaskInfo task : taskList) {
            if (task.topActivity.getClassName().equals("com.mivolia.ceo.view.activity.SMSWebViewActivity")) {
                return PrefsUtils.getBoolean(context, "PREF_SMS_WEB_FOREGROUND", false);
            }
        }

        return false;
    }

    /**
     * The intent carries the record's creation time and the first URL in its data, or null when
     * none matches. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
     * Activity.
     */
    public void landingSmsWebView() {
        Intent intent = new Intent(context, SMSWebViewActivity.class);
        intent.putExtra("CREATE_AT", integrationData.getCreateAt());
        intent.putExtra("URL", parsingUrl(integrationData.getData()));
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns the whole text of the first match, or null when the data holds no URL.
     */
    private String parsingUrl(String data) {
        Matcher matcher = URL_PATTERN.matcher(data);
        if(matcher.find()){
            return matcher.group(0);
        }

        return null;
    }

    /**
     * Creates a managed object inside a transaction on the App's Realm and copies source, data,
     * createAt and timestamp from the field into it before committing.
     */
    private void insertIntegrationData() {
        realm = App.getApp().getRealm();
        realm.beginTransaction();
        IntegrationData newIntegrationData = realm.createObject(IntegrationData.class);
        newIntegrationData.setSource(integrationData.getSource());
        newIntegrationData.setData(integrationData.getData());
        newIntegrationData.setCreateAt(integrationData.getCreateAt());
        newIntegrationData.setTimestamp(integrationData.getTimestamp());
        realm.commitTransaction();
    }

    /**
     * Maps the source string to a text-to-speech constant. Only the three listed strings play a
     * sound; any other value, including null, plays nothing, because the literal's equals is
     * called.
     */
    private void playSoundNew(String source) {
        if ("baemin".equals(source)) {
            TtsManager.getInstance().play(Constants.BAEMIN_NEW);
        } else if ("yogiyo".equals(source)) {
            TtsManager.getInstance().play(Constants.YOGIYO_NEW);
        } else if ("bdtong".equals(source)) {
            TtsManager.getInstance().play(Constants.BDTONG_NEW);
        }
    }
}
