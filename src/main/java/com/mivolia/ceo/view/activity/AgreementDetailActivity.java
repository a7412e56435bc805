/*
 * Shows the terms, privacy and refund documents as three swipeable tabs. init reads the requested
 * tab index from the intent and fetches all documents from the server. The response builds one
 * page per document type, and only after the tabs exist is the requested tab selected. The tab
 * index is kept in a field between init and the asynchronous response.
 */
package com.mivolia.ceo.view.activity;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.AgreementFragmentPagerAdapter;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.AgreementApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.agreement.Agreement;
import com.mivolia.ceo.network.domain.agreement.AgreementType;
import com.mivolia.ceo.view.fragment.AgreementViewFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgreementDetailActivity extends BaseActivity {

    private Logger logger = LoggerFactory.getLogger(AgreementDetailActivity.class);

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab to show first; stays 0 when there is no intent or it carries no index.
     */
    private int tabIndex = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_agreement_detail;
    }

    @Override
    protected void init() {
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.agreement_detail_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Intent intent = getIntent();
        if(intent != null) {
            tabIndex = intent.getIntExtra("AGREEMENT_TAB_INDEX", 0);
        }

        getAgreement();
    }

    private void getAgreement() {
        showProgress();
        new AgreementApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL)).getAgreement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                    dismissProgress();
                    // A success with a null list passes this check, but onAgreementResult then
                    // builds no pages.
                    if(apiResult != null && apiResult.isSuccess()){
                        onAgreementResult(apiResult.getResponse());
                    }else{
                        onApiFail(apiResult);
                    }
                }, t -> {
                    dismissProgress();
                    onApiFail(t);
                });
    }

    private void onAgreementResult(List<Agreement> agreements){
        if(agreements != null){
            final AgreementFragmentPagerAdapter adapter = new AgreementFragmentPagerAdapter(getSupportFragmentManager());
            // The order of these calls fixes the tab indexes that AgreementActivity sends: terms
            // 0, privacy 1, refund 2.
            adapter.addFragment(AgreementViewFragment.newInstance(getAgreement(agreements, AgreementType.POSFEED_TERMS)), getString(R.string.agreement_terms));
            adapter.addFragment(AgreementViewFragment.newInstance(getAgreement(agreements, AgreementType.POSFEED_PRIVACY)), getString(R.string.agreement_privacy));
            adapter.addFragment(AgreementViewFragment.newInstance(getAgreement(agreements, AgreementType.POSFEED_REFUND)), getString(R.string.agreement_refund));

            viewPager.setAdapter(adapter);
            // A limit of 2 keeps both other pages alive from any position, so all three documents
            // stay loaded while switching tabs.
            viewPager.setOffscreenPageLimit(2);
            // setupWithViewPager creates one tab per adapter page, titled with the strings given
            // to addFragment.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    logger.info("Tab Selected Event : " + tab.getText());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            });

            // Selection comes last because the tabs only exist once setupWithViewPager has run.
            tabLayout.getTabAt(tabIndex).select();
        }
    }

    /**
     * Returns the content of the first agreement whose type matches, or an empty string if none
     * does, so a type missing from the response still gets a page.
     */
    private String getAgreement(List<Agreement> agreements, AgreementType type) {
        for(Agreement agreement : agreements){
            if(agreement.getType() == type){
                return agreement.getContent();
            }
        }
        return "";
    }

}
