/*
 * A bottom dialog for choosing a delivery area one level at a time across four tabs (sido,
 * sigungu, dong, ri) backed by a CustomViewPager. When a TAB_WRITE_SIDO, TAB_WRITE_SIGUNGU or
 * TAB_WRITE_DONG bus event arrives, its string becomes the current tab's label and the next tab is
 * selected. controlTab makes only the tabs before the current level clickable. Selecting an
 * earlier tab resets that tab's label and every later one, and publishes clear events for the
 * later levels.
 */
package com.mivolia.ceo.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.DeliveryAreaSettingAdapter;
import com.mivolia.ceo.util.CustomViewPager;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.view.activity.DeliveryPlaceActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeliveryAreaSetting extends DialogFragment {
    private Logger logger = LoggerFactory.getLogger(DeliveryAreaSetting.class);

    private DeliveryAreaSettingAdapter adapter;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Set through newInstance and passed to the page adapter; it is not saved in the bundle, so
     * onCreate restores it from the host activity after recreation.
     */
    private DeliveryPlaceActivity activity;

    /**
     * Passed to the page adapter in initTabLayout, so it must be set before the dialog's activity
     * is created; it is saved and restored across recreation.
     */
    private long storeSeq;

    public long getStoreSeq() {
        return storeSeq;
    }

    public void setStoreSeq(long storeSeq) {
        this.storeSeq = storeSeq;
    }

    public void setActivity(DeliveryPlaceActivity activity) {
        this.activity = activity;
    }

    public static DeliveryAreaSetting newInstance(DeliveryPlaceActivity activity) {
        DeliveryAreaSetting dialog = new DeliveryAreaSetting();
        dialog.setActivity(activity);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MaterialDialogSheet);
        if (savedInstanceState != null) {
            storeSeq = savedInstanceState.getLong("storeSeq", storeSeq);
        }
        // Restores the activity reference from the host when the dialog is recreated and the
        // newInstance value is gone.
        if (activity == null && getActivity() instanceof DeliveryPlaceActivity) {
            activity = (DeliveryPlaceActivity) getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("storeSeq", storeSeq);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_delivery_area_setting, container);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logger.info("Current Page : " + getClass().getSimpleName());

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        // Tabs and adapter are built before the bus subscriptions, which index tabs 0 to 3.
        initTabLayout();

        // 화면 높이의 70% 로 다이얼로그 크기 조절
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        // 70% of the screen height in pixels; a 2000 px screen gives a 1400 px tall dialog.
        llRoot.getLayoutParams().height = (int)(screenHeight * 0.7);
        llRoot.requestLayout();

        ///////////////////////////////////////////////////////////////////////////////////
        // Rx Bus
        ///////////////////////////////////////////////////////////////////////////////////
        // 탭에 시도 선택 글씨 변화
        RxBus.subscribe("TAB_WRITE_SIDO", this, o -> {
            // The bus value is cast to String, so a non-string payload throws ClassCastException.
            tabLayout.getTabAt(0).setText((String)o);
            // Selecting tab 1 also runs onTabSelected, which resets the labels of tabs 1 to 3,
            // publishes DONG_CLEAR and RI_CLEAR, and moves the pager to page 1.
            tabLayout.getTabAt(1).select();
            controlTab(1);
        });

        // 탭에 시군구 선택 글씨 변화
        RxBus.subscribe("TAB_WRITE_SIGUNGU", this, o -> {
            tabLayout.getTabAt(1).setText((String)o);
            tabLayout.getTabAt(2).select();
            controlTab(2);
        });

        // 탭에 리/동 선택 글씨 변화
        RxBus.subscribe("TAB_WRITE_DONG", this, o -> {
            tabLayout.getTabAt(2).setText((String)o);
            tabLayout.getTabAt(3).select();
            controlTab(3);
        });

    }

    /*****************************************************************************
     * 탭 컨트롤
     * 탭을 누르는 방식으로 지역을 선택해야함
     * position 보다 앞의 탭만 클릭이 가능하도록 하는 메소드
    *****************************************************************************/
    private void controlTab(int position) {
        // Child 0 of the TabLayout is the strip holding one view per tab, so the loop visits the
        // tab views in order.
        LinearLayout layout = (LinearLayout)tabLayout.getChildAt(0);
        for(int i = 0; i < layout.getChildCount(); i++) {
            // Only tabs before position become clickable. Position 2 leaves tabs 0 and 1 clickable
            // and 2 and 3 not; position 0 locks every tab.
            if (position > i) {
                layout.getChildAt(i).setClickable(true);
            } else {
                layout.getChildAt(i).setClickable(false);
            }
        }
    }

    private void initTabLayout() {
        tabLayout.addTab(
                tabLayout.newTab().setText(getContext().getString(R.string.sido))
        );
        tabLayout.addTab(
                tabLayout.newTab().setText(getContext().getString(R.string.sigungu))
        );
        tabLayout.addTab(
                tabLayout.newTab().setText(getContext().getString(R.string.dong))
        );
        tabLayout.addTab(
                tabLayout.newTab().setText(getContext().getString(R.string.ri))
        );
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        adapter = new DeliveryAreaSettingAdapter(getChildFragmentManager(), storeSeq, activity);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // A limit of 4 keeps all four pages alive whichever one is shown, so none is destroyed
        // while the user moves between levels.
        viewPager.setOffscreenPageLimit(4);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Going back to a level restores the default labels for it and every deeper level
                // and publishes clears for the deeper levels, so earlier choices do not linger.
                // Tab 3 has no deeper level, so nothing is published for it.
                if (tab.getPosition() == 0) {
                    tabLayout.getTabAt(0).setText(getString(R.string.sido));
                    tabLayout.getTabAt(1).setText(getString(R.string.sigungu));
                    tabLayout.getTabAt(2).setText(getString(R.string.dong));
                    tabLayout.getTabAt(3).setText(getString(R.string.ri));
                    RxBus.publish("SIGUNGU_CLEAR", true);
                    RxBus.publish("DONG_CLEAR", true);
                    RxBus.publish("RI_CLEAR", true);
                    controlTab(0);
                } else if (tab.getPosition() == 1) {
                    tabLayout.getTabAt(1).setText(getString(R.string.sigungu));
                    tabLayout.getTabAt(2).setText(getString(R.string.dong));
                    tabLayout.getTabAt(3).setText(getString(R.string.ri));
                    RxBus.publish("DONG_CLEAR", true);
                    RxBus.publish("RI_CLEAR", true);
                    controlTab(1);
                } else if (tab.getPosition() == 2) {
                    tabLayout.getTabAt(2).setText(getString(R.string.dong));
                    tabLayout.getTabAt(3).setText(getString(R.string.ri));
                    RxBus.publish("RI_CLEAR", true);
                    controlTab(2);
                } else if (tab.getPosition() == 3) {
                    tabLayout.getTabAt(3).setText(getString(R.string.ri));
                }

                logger.info("Tab Selected Event : " + tab.getText());
                // Keeps the pager in step with the tab; the page-change listener above keeps the
                // tab in step with the pager.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // At start every tab is locked, so levels can only be reached through the bus events.
        controlTab(0);
    }

    @OnClick(R.id.tv_close)
    public void close(View v) {
        logger.info("Button Event : " + v.getTag());

        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscriptions made in onActivityCreated, so events are not delivered to a
        // destroyed dialog.
        RxBus.unregister(this);
    }

}
