/*
 * Runs the main screen: a two-tab bottom bar tied to a ViewPager, plus one-off landings triggered
 * by the launching intent and a stored flag. init builds the tabs and pager and links them. It
 * then reads intent extras to pop up unread notices or open an order, and finally checks a
 * preference to open an SMS web page. Notice popups read and rewrite a hidden-notice list kept in
 * preferences, fetching each remaining notice from the server separately. Back press asks for
 * confirmation before leaving unless a fragment consumed it.
 */
package com.mivolia.ceo.view.activity;

import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.HomePagerAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.NoticeApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.notice.NoticeInfo;
import com.mivolia.ceo.util.BackStackFragment;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DialogDismisser;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.view.dialog.NoticePopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 메인화면 activity
 */
public class HomeActivity extends BaseActivity {

  private Logger logger = LoggerFactory.getLogger(HomeActivity.class);

  @BindView(R.id.viewpager)
  ViewPager viewPager;

  @BindView(R.id.tab)
  PageBottomTabLayout tab;

  private HomePagerAdapter customPagerAdapter;
  private NavigationController navigationController;

  public int getCurrentTabIndex() {
    return currentTabIndex;
  }

  /**
   * Updated by the tab listener on each selection and read through getCurrentTabIndex; it starts
   * at 0, the first tab.
   */
  public int currentTabIndex = 0;

  /**
   * 레이아웃 설정 및 초기화 실행
   */
  @Override
  protected void init() {

    // init tab item
    navigationController = tab.custom()
            .addItem(newItem(R.drawable.bottom_order_off, R.drawable.bottom_order_on, getString(R.string.tab_management)))
            .addItem(newItem(R.drawable.bottom_more_off, R.drawable.bottom_more_on, getString(R.string.tab_more)))
            .build();

    // init ViewPager Adapter
    customPagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(customPagerAdapter);

    // setting ViewPager option
    viewPager.setOffscreenPageLimit(1);

    // The listener only records the index; tapping the tab that is already selected (onRepeat)
    // does nothing.
    navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
      @Override
      public void onSelected(int index, int old) {
        logger.info("Tab Selected Event : " + navigationController.getItemTitle(index));
        currentTabIndex = index;

      }

      @Override
      public void onRepeat(int index) {

      }
    });

    // connect PageBottomTabStrip and ViewPager
    navigationController.setupWithViewPager(viewPager);


    // 공지사항 알림 받은 경우 처리
    if(getIntent() != null) {

      String popupSeq = getIntent().getStringExtra("POPUP_NOTICE_SEQ");
      String landingType = getIntent().getStringExtra("LANDING_TYPE");

      // A missing notice extra is null and skips the popup step entirely.
      if (popupSeq != null) {
        popupNotice(popupSeq);
      }

      // Calling equals on the literal keeps a null landing type from throwing. Missing order
      // extras default to 0, which startOrderInfo rejects.
      if ("ORDER".equals(landingType)) {
        startOrderInfo(getIntent().getLongExtra("STORE_SEQ", 0), getIntent().getLongExtra("ORDER_SEQ", 0));
      }
    }


    // The flag is cleared inside showSMSWebView, so the page is offered once each time the flag is
    // set.
    if(PrefsUtils.getBoolean(HomeActivity.this, "SMS_UPDATE", false)) {
      showSMSWebView();
    }
  }

  /**
   * tab item 생성
   */
  private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
    // Builds an item with separate off and on icons; its title is gray when unselected and blue
    // when selected.
    NormalItemView normalItemView = new NormalItemView(this);
    normalItemView.initialize(drawable, checkedDrawable, text);
    normalItemView.setTextDefaultColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray2));
    normalItemView.setTextCheckedColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlue));
    return normalItemView;
  }

  /**
   * 액티비티별 해당 레이아웃 지정
   */
  @Override
  protected int getLayoutResID() {
    return R.layout.activity_home;
  }


  /*-----------------------
   ###     BackPress
  -----------------------*/
  @Override
  public void onBackPressed() {
    // The exit prompt appears only when no fragment back stack handled the press. Confirming calls
    // clearDelv on the app before the default back behaviour, while cancelling just dismisses the
    // dialog.
    if (!BackStackFragment.handleBackPressed(getSupportFragmentManager())) {
      CustomAlert.doubleClick(this, getString(R.string.app_finish_message),
          (dialog, which) -> {
            logger.info("app_finish");
            App.getApp().clearDelv();
            super.onBackPressed();
          },
          (dialog, which) -> DialogDismisser.dismiss(dialog));
    }
  }


  /*-----------------------
   ###     Landing
  -----------------------*/

  /**
   * 푸시 알림을 통해 주문관리 화면에서 넘어온 경우
   */
  private void startOrderInfo(long storeSeq, long orderSeq) {

    // Both ids must be non-zero, which excludes a missing extra because 0 is the default read in
    // init.
    if (storeSeq != 0 && orderSeq != 0) {
      Intent intentStartOrderInfoActivity = new Intent(this, OrderInfoActivity.class);
      intentStartOrderInfoActivity.putExtra("STORE_SEQ", storeSeq);
      intentStartOrderInfoActivity.putExtra("ORDER_SEQ", orderSeq);
      // CLEAR_TOP with SINGLE_TOP brings an existing order screen forward and closes the screens
      // above it. It hands that screen the new intent instead of stacking a second copy.
      intentStartOrderInfoActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intentStartOrderInfoActivity);
    }
  }


  /*-----------------------
   ###     NOTICE
  -----------------------*/

  /**
   * 읽지 않은 공지사항 팝업 처리
   */
  private void popupNotice(String popupSeq) {
    // Example: popupSeq "3/5/7" with a stored hide list of "5/9/" splits the latter into
    // ["5","9"], since split drops trailing empty strings. Notices 3 and 7 are then fetched and 5
    // is skipped.
    String[] popupSeqArray = popupSeq.split("/");
    String temp = "";
    String hidePopupSeq = PrefsUtils.getStringDef(this, "NOTICE_HIDE_SEQ", "");

    // The value "0" means there is nothing to show, but the hide list is still pruned below, which
    // in that case keeps only an entry "0".
    if (!popupSeq.equals("0")) {
      // 현재 공지사항에서 사용자가 읽은 공지사항을 제외
      String[] hideSeqArr = hidePopupSeq.split("/");
      for (String readSeq : popupSeqArray) {
        boolean flag = true;
        for (String hideSeq : hideSeqArr) {
          if (readSeq.equals(hideSeq)) {
            flag = false;
          }
        }

        if (flag) {
          showNotice(readSeq);
        }
      }
    }

    // 현재 공지사항으로 hide 공지사항을 갱신
    List<String> newHideList = new ArrayList<>();
    // Keeps only hidden ids that still appear in the current list, so in the example above "9" is
    // dropped and "5/" is saved. This step never adds ids.
    for (String hideSeq : hidePopupSeq.split("/")) {
      boolean flag = false;
      for (String readSeq : popupSeqArray) {
        if (readSeq.equals(hideSeq)) {
          flag = true;
        }
      }
      if (flag) {
        newHideList.add(hideSeq);
      }
    }
    for (String s : newHideList) {
      temp = temp + s + "/";
    }
    // Each kept id is written followed by a slash, and an empty list stores an empty string.
    PrefsUtils.setString(this, "NOTICE_HIDE_SEQ", temp);
  }


  /**
   * 읽지 않은 공지사항 정보 팝업 띄우기
   */
  private void showNotice(String noticeSeq) {
    // A new client is built for each notice. Every request runs on the io scheduler and delivers
    // its result on the main thread.
    NoticeApi noticeApi = new NoticeApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
    noticeApi.findOne(noticeSeq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
      if (result != null && result.isSuccess()) {
        NoticeInfo noticeInfo = result.getResponse();
        // A successful response is shown only if it has a body whose company equals the constant
        // checked here; any other company is silently ignored. An unsuccessful result or an error
        // goes to onApiFail instead.
        if (noticeInfo != null && noticeInfo.getCompany() == NoticeInfo.Company.HELLOWORLD) {
          NoticePopup noticePopup = new NoticePopup(this, noticeInfo);
          noticePopup.show();
        }
      } else {
        onApiFail(result);
      }
    }, e -> onApiFail(e));
  }

  private void showSMSWebView() {
    // 0 is the default when no creation time was saved, and in that case nothing opens.
    long smsCreateAt = PrefsUtils.getLong(this, "SMS_CREATE_AT", 0);
    if(smsCreateAt > 0) {
      long calc = System.currentTimeMillis() - smsCreateAt;
      // 하루 이내에 생성된 경우만 표시
      if( calc <= 86400000L) {
        Intent smsWebViewIntent = new Intent(this, SMSWebViewActivity.class);
        smsWebViewIntent.putExtra("CREATE_AT", smsCreateAt);
        smsWebViewIntent.putExtra("URL", PrefsUtils.getString(this, "SMS_URL"));
        smsWebViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(smsWebViewIntent);
      }
    }

    // Cleared whether or not the page opened, so an expired or missing entry is not rechecked on
    // the next start.
    PrefsUtils.setBoolean(this, "SMS_UPDATE", false);

  }
}
