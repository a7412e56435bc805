/*
 * Address search screen for one store, with jibun and street tabs plus a think tab only when the
 * store uses the INSUNG delivery platform. init needs a non-zero STORE_SEQ extra, builds the tabs
 * and pager, then fetches the store's delivery areas and publishes them on RxBus under
 * DELIVERY_AREAS rather than handing them to the pages directly.
 */
package com.mivolia.ceo.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.AddressSearchAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.StoreApi;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.util.RxBus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddressSearchActivity extends BaseActivity{
    private Logger logger = LoggerFactory.getLogger(AddressSearchActivity.class);

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private AddressSearchAdapter adapter;
    private long storeSeq;
    private StoreApi storeApi = new StoreApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
    /**
     * Written by onTabSelected and read through getCurrentTabIndex.
     */
    public int currentTabIndex = 0;

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    private boolean isDeliveryInsung = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_address_search;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent != null) {
            storeSeq = intent.getLongExtra("STORE_SEQ", 0);
            // A missing or zero store id returns before any tab, pager or request is set up,
            // leaving the screen empty.
            if(storeSeq == 0) return;
        }

        isDeliveryInsung = App.getApp().hasDeliveryPlatform(DeliveryAgent.Platform.INSUNG);
        initTabLayout();
        findAllDeliveryAreas(storeSeq);
    }

    private void initTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.jibun)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.street)));
        if(isDeliveryInsung) tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.think))); // 인성만 생각주소 허용
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter gets the same flag that decided the tab count.
        adapter = new AddressSearchAdapter(getSupportFragmentManager(), storeSeq, isDeliveryInsung);
        viewPager.setAdapter(adapter);

        // Swiping selects the matching tab, which fires onTabSelected below, so currentTabIndex
        // follows both swipes and taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // With at most three pages, a limit of 2 keeps every page alive whichever tab shows, e.g.
        // on tab 0 pages 1 and 2 stay attached.
        viewPager.setOffscreenPageLimit(2); // 두개의 view가 pre-cashed 되도록 설정함.

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                logger.info("Tab Selected Event : " + tab.getText());
                currentTabIndex = tab.getPosition();
                viewPager.setCurrentItem(currentTabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @OnClick(R.id.ib_close) void closeActivity(View view) {
        logger.info("Button Event : " + view.getTag());
        finish();
    }

    private void findAllDeliveryAreas(long storeSeq){
        storeApi.findAllDeliveryAreas(storeSeq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result->Flowable.fromArray(result.getResponse()))
                .subscribe(data -> RxBus.publish("DELIVERY_AREAS", data),
                        e -> onApiFail(e));
    }
}
