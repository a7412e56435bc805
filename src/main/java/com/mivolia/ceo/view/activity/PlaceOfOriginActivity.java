/*
 * Lets a signed-in user pick one of their stores from a spinner, load that store's place-of-origin
 * text from the store API into an edit field, and save an edited value back after a confirmation
 * dialog. Choosing a spinner item sets selectStoreSeq, which findOne uses to fetch the store; save
 * sends the field's text under the key "placeOfOrigin" for that same seq. selectStoreSeq survives
 * activity recreation through the saved-state bundle. The save button is clickable only while the
 * field holds text. Both requests run on the io scheduler, deliver on the main thread, and hide
 * the progress indicator before handling success or failure.
 */
package com.mivolia.ceo.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.StoreApi;
import com.mivolia.ceo.network.domain.store.Store;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DialogDismisser;
import com.mivolia.ceo.util.ViewUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlaceOfOriginActivity extends BaseActivity {

    private Logger logger = LoggerFactory.getLogger(PlaceOfOriginActivity.class);

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.sp_shop)
    AppCompatSpinner spShop;
    @BindView(R.id.et_origin)
    AppCompatEditText etOrigin;
    @BindView(R.id.bt_save)
    Button btSave;

    /**
     * API client created in the constructor, so it already exists when init triggers the first
     * findOne.
     */
    private StoreApi storeApi;

    /**
     * Seq of the chosen store; 0 means nothing chosen yet or the chosen name matched no store (see
     * getStoreId).
     */
    private long selectStoreSeq;

    /**
     * Holds the findOne subscriptions so onDestroy can cancel them and stop callbacks from
     * touching views after the activity is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PlaceOfOriginActivity() {
        storeApi = new StoreApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_place_of_origin;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before super.onCreate so the value is already set for anything the base class
        // runs during its own onCreate.
        if (savedInstanceState != null) {
            selectStoreSeq = savedInstanceState.getLong("selectStoreSeq");
        }
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putLong("selectStoreSeq", selectStoreSeq);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Disposing here drops pending fetch results; their callbacks would otherwise update views
        // of a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void init(){
        // Leaves early without auth because initShopSpinner and getStoreId both read the auth's
        // store list and would fail on null.
        if(isFinishing()
                || App.getApp().getAuth() == null){
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.place_of_origin);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initShopSpinner();

        // RxBinding's textChanges emits the current text on subscribe, so the button starts
        // disabled when the field is empty, then follows each edit.
        RxTextView.textChanges(etOrigin).subscribe(s -> {
            if(s.length() > 0) {
                changeSaveButton(true);
            }else {
                changeSaveButton(false);
            }
        });

        // A restored seq is fetched right away instead of waiting for a spinner selection.
        if(selectStoreSeq > 0) {
            findOne(selectStoreSeq);
        }
    }

    @OnClick(R.id.tv_landing_desc)
    public void landingDesc(View v) {
        logger.info("Button Event : " + v.getTag());
        // Opens a fixed external web page in whatever app handles ACTION_VIEW for the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.law.go.kr/%ED%96%89%EC%A0%95%EA%B7%9C%EC%B9%99/(%EB%86%8D%EB%A6%BC%EC%B6%95%EC%82%B0%EC%8B%9D%ED%92%88%EB%B6%80)%EB%86%8D%EC%88%98%EC%82%B0%EB%AC%BC%EC%9D%98%EC%9B%90%EC%82%B0%EC%A7%80%ED%91%9C%EC%8B%9C%EC%9A%94%EB%A0%B9/"));
        startActivity(intent);
    }

    @OnClick(R.id.bt_save)
    public void save(View v) {
        logger.info("Button Event : " + v.getTag());
        // The positive button reads the field at the moment of confirmation and sends it for the
        // current selectStoreSeq; the negative button only dismisses the dialog.
        CustomAlert.doubleClick(this
                , getString(R.string.place_of_origin_save_message)
                , (dialog, which) -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("placeOfOrigin", etOrigin.getText().toString());
                    updatePlaceOfOrigin(selectStoreSeq, params);
                }
                , (dialog, which) -> DialogDismisser.dismiss(dialog));
    }

    /**
     * Spinner entries are store names in the auth's list order; a selection is mapped back to a
     * seq by name, so two stores with the same name both resolve to the first one.
     */
    private void initShopSpinner() {
        List<String> list = new ArrayList<>();
        for(Store store : App.getApp().getAuth().getStores()) {
            list.add(store.getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_black, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spShop.setAdapter(adapter);
        spShop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The displayed item view may not be laid out yet; in that case the handler
                // returns without recoloring or fetching.
                if(adapterView.getChildAt(0) == null) {
                    return;
                }
                ((TextView)adapterView.getChildAt(0)).setTextColor(
                        ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
                String selectStoreName = (String)spShop.getSelectedItem();
                selectStoreSeq = getStoreId(selectStoreName);
                logger.info("Spinner Item Selected Event : " + selectStoreName);
                findOne(selectStoreSeq);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Selects the first store as the default, so its data is loaded through the listener once
        // the item view exists.
        spShop.setSelection(0);
    }

    /**
     * Linear search by name; first match wins, 0 when none. With stores [A:5, B:9], "B" returns 9
     * and "C" returns 0.
     */
    private long getStoreId(String name) {
        for(Store store : App.getApp().getAuth().getStores()) {
            if(name.equals(store.getName())) {
                return store.getSeq();
            }
        }
        return 0;
    }

    /**
     * setClickable(false) keeps the button from taking clicks while the colors show it as
     * disabled.
     */
    private void changeSaveButton(boolean b) {
        ViewUtil.setTextColor(this, btSave, b);
        ViewUtil.setBackground(getApplicationContext(), btSave, b);
        btSave.setClickable(b);
    }

    private void findOne(long selectStoreId) {
        showProgress();
        disposables.add(storeApi.findOne(selectStoreId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                dismissProgress();
                // A null or unsuccessful response goes to onApiFail with the response itself;
                // transport errors reach the throwable overload below.
                if(response != null
                        && response.isSuccess()) {
                    onFindStoreResult(response.getResponse());
                }else {
                    onApiFail(response);
                }
            }, throwable -> {
                dismissProgress();
                onApiFail(throwable);
            }));
    }

    /**
     * A null store hides the form with INVISIBLE, which keeps its layout space, and shows an alert
     * instead.
     */
    private void onFindStoreResult(Store store) {
        if(store != null) {
            etOrigin.setText(store.getPlaceOfOrigin());
            rlRoot.setVisibility(View.VISIBLE);
        }else {
            App.getApp().showAlert(this, R.string.alert_place_of_origin_get_fail);
            rlRoot.setVisibility(View.INVISIBLE);
        }
    }

    private void updatePlaceOfOrigin(long selectStoreId, Map<String, String> params) {
        showProgress();
        // Same threading and progress handling as findOne.
        storeApi.updatePlaceOfOrigin(selectStoreId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissProgress();
                    if(response != null
                            && response.isSuccess()) {
                        onUpdateResult(response.getResponse());
                    }else {
                        onApiFail(response);
                    }
                }, throwable -> {
                    dismissProgress();
                    onApiFail(throwable);
                });
    }

    private void onUpdateResult(Boolean bool) {
        // On success it logs an analytics event and shows an alert whose button closes the
        // activity; on failure the user stays on the screen and can retry.
        if(bool) {
            App.writeFirebaseLog("\uc6d0\uc0b0\uc9c0\ub4f1\ub85d", null);
            CustomAlert.singleClick(this
                    , getString(R.string.place_of_origin_edit_success)
                    , (dialogInterface, i) -> finish());
        }else {
            App.getApp().showAlert(this, R.string.place_of_origin_edit_fail);
        }
    }
}
