/*
 * Handles a tap on a notification posted by CEOFirebaseMessagingService and sends the user to the
 * right screen. The activity finishes itself at once and, for the SEND_NOTI action, routes on the
 * LANDING_TYPE extra. ORDER opens the order screen directly when the app is in front and signed
 * in; otherwise it goes through IntroActivity and passes the store and order ids along. BROWSER
 * opens the URL in another app, and RESTART relaunches the app from IntroActivity.
 */
package com.mivolia.ceo.firebase;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mivolia.ceo.base.App;
import com.mivolia.ceo.view.activity.IntroActivity;
import com.mivolia.ceo.view.activity.OrderInfoActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CEOFirebaseResult extends Activity {

  private Logger logger = LoggerFactory.getLogger(CEOFirebaseResult.class);

  private Long storeSeq;
  private Long orderSeq;
  private String landingType;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // finish only marks the activity to close after onCreate returns. The routing below still
    // runs, and this screen never shows any content.
    finish();

    Intent intent = getIntent();
    String action = intent.getAction();
    Bundle extras = intent.getExtras();

    logger.info("CEOFirebaseResult action : " + action);

    if (action.equals("com.mivolia.ceo.SEND_NOTI")) {
      if (extras != null) {
        // Ids that are absent, as in BROWSER or RESTART taps, read as 0.
        storeSeq = intent.getLongExtra("storeId", 0);
        orderSeq = intent.getLongExtra("seq", 0);
        landingType = intent.getStringExtra("LANDING_TYPE");

        if ("ORDER".equals(landingType)) {
          if (!isFront() || App.getApp().getAuth() == null) {
            Intent i = new Intent(this, IntroActivity.class);
            i.putExtra("LANDING_TYPE", landingType);
            i.putExtra("STORE_SEQ", storeSeq);
            i.putExtra("ORDER_SEQ", orderSeq);

            // Clearing the task makes IntroActivity start the app fresh. The order extras go with
            // it, named STORE_SEQ and ORDER_SEQ.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(i);
          } else {
            Intent i = new Intent(this, OrderInfoActivity.class);
            i.putExtra("LANDING_TYPE", landingType);
            i.putExtra("STORE_SEQ", storeSeq);
            i.putExtra("ORDER_SEQ", orderSeq);

            // CLEAR_TOP reuses an OrderInfoActivity already in the task and removes any screens
            // above it.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(i);
          }
        } else if ("BROWSER".equals(landingType)) {
            try {
                String url = intent.getStringExtra("resourceUrl");

                if (StringUtils.isNotEmpty(url) && !"null".equals(url) ) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(i);
                }
            } catch (ActivityNotFoundException e) {
                // If no app can open the URL, the tap is only logged.
                logger.warn("LANDING_TYPE_BROWSER Error", e);
            }
        } else if ("RESTART".equals(landingType)) {
            Intent i = new Intent(this, IntroActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(i);
        }
      }
    }
  }

  private boolean isFront() {
    String mPackageName = "com.mivolia.ceo";

    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    // RECENT_IGNORE_UNAVAILABLE leaves out tasks that cannot be resumed.
    List<ActivityManager.RecentTaskInfo> taskList = activityManager.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_IGNORE_UNAVAILABLE);

    // 첫 번째로 찾은 앱 태스크만 확인
    for (ActivityManager.RecentTaskInfo recentTaskInfo : taskList) {
      if (!recentTaskInfo.baseIntent.getComponent().getPackageName().equals(mPackageName)) {
        continue;
      }
      // A recent task's id is -1 when it is not running. So this tells whether the app's task is
      // alive, not whether it is on screen.
      if (recentTaskInfo.id > -1) {
        return true;
      }
      break;
    }

    return false;
  }
}
