/*
 * Builds the "more" menu as an ExpandableListView of titled rows. The parent titles depend on
 * App.isCheogajip() and on Build.DEVICE, and only the store management row gets child entries.
 * MoreAdapter calls back into this fragment for logout and for the inquiry row, and the inquiry
 * popup calls back again when confirmed.
 */
package com.mivolia.ceo.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.MoreAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseFragment;
import com.mivolia.ceo.listener.InquiryListener;
import com.mivolia.ceo.listener.LogoutListener;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DialogDismisser;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.view.activity.LoginActivity;
import com.mivolia.ceo.view.dialog.InquiryPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 더보기 화면
 */

public class MoreFragment extends BaseFragment implements LogoutListener, InquiryListener {

    private Logger logger = LoggerFactory.getLogger(MoreFragment.class);

    @BindView(R.id.expand_list)
    ExpandableListView expandableListView;

    private MoreAdapter adapter;

    /**
     * The adapter receives these two collections. Children are looked up by parent title, so the
     * map key must be exactly the string added to parent.
     */
    private List<String> parent = new ArrayList<>();
    private HashMap<String, List<String>> arrayChild = new HashMap<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_more;
    }

    @Override
    protected void init() {
        boolean isCheogajip = App.getApp().isCheogajip();
        // In this mode two notice rows come first instead of one, which shifts every later row
        // down by one.
        if (isCheogajip) {
            parent.add(getString(R.string.notice_posfeed));
            parent.add(getString(R.string.notice_cheogajip));
        } else
            parent.add(getString(R.string.notice));

        parent.add(getString(R.string.store_management));
        parent.add(getString(R.string.sms_receive));
        parent.add(getString(R.string.inquiry));
        // An extra row appears only when Build.DEVICE matches this exact string. It is placed
        // after store management, so it does not move that row's index.
        if (Build.DEVICE.equals("V1s-G")) {
            parent.add(getString(R.string.receipt_setting));
        }
        parent.add(getString(R.string.setting));
        parent.add(getString(R.string.logout));

        List<String> child = new ArrayList<>();
        child.add(getString(R.string.delivery_place));
        child.add(getString(R.string.origin_mark));
        child.add(getString(R.string.integration_config));

        // 매장관리 항목의 위치 (공지가 두 개일 때 한 칸 뒤)
        int targetIndex = isCheogajip ? 2 : 1;
        // Example: with isCheogajip true, parent starts with the two notices and then store
        // management at index 2; otherwise one notice and store management at index 1.
        arrayChild.put(parent.get(targetIndex), child);

        adapter = new MoreAdapter(getContext(), parent, arrayChild);
        adapter.setLogoutListener(this);
        adapter.setInquiryListener(this);
        expandableListView.setAdapter(adapter);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Puts the expand indicator near the right edge. For example, a 1080-pixel-wide screen at
        // density 3 gets bounds from 930 to 1050.
        expandableListView.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
    }

    /**
     * Converts dp to pixels, rounding to the nearest value. For example, 50 dp at density 2.625
     * gives 131.25 + 0.5, which truncates to 131.
     */
    private int GetPixelFromDips(float pixels) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (pixels * scale + 0.5f);
    }


    @Override
    public void goLogout() {
        // The first handler runs on confirm and performs the logout; the second only dismisses the
        // dialog.
        CustomAlert.doubleClick(getActivity(), getString(R.string.logout_message), (dialog, which) -> {
            logger.info("Logout by [User=" + App.getApp().getAuth().getUser().getSeq() + "] success.");
            App.writeFirebaseLog("로그아웃",null);

            // Saved auto-login data is cleared before the app-wide login state, so the next launch
            // cannot sign in automatically.
            PrefsUtils.setBoolean(getActivity(), "AUTO_LOGIN", false);
            PrefsUtils.setString(getActivity(), "USER_ID", "");
            PrefsUtils.setString(getActivity(), "USER_PASS", "");
            App.getApp().clearLoginInfoAndPrefs();

            // The login screen is started before this activity finishes, so the user is not left
            // without a screen.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }, (dialog, which) -> DialogDismisser.dismiss(dialog));
    }

    @Override
    public void goKakaoChat() {
        // This fragment is passed as the popup's InquiryListener, so confirming the popup leads to
        // onClickOk.
        new InquiryPopup(getActivity(), this).show();
    }

    @Override
    public void onClickOk() {
        // Opens the chat page with ACTION_VIEW. If no installed app can handle the address,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://pf.kakao.com/_exampleChannel/chat")));
    }
}
