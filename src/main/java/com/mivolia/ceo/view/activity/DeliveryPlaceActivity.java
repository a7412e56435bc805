/*
 * Shows the delivery areas of one store, picked from a spinner of the signed-in owner's stores,
 * and lets the user delete an area or open a dialog to add one. Picking a store maps its name back
 * to a seq, which findAllDeliveryAreas sends to StoreApi. The result replaces both the adapter
 * contents and the deliveryAreas list that getDeliveryAreas exposes. A delete calls the server
 * and, on success, reloads the same store. A "DELIVERY_PLACE_REFRESH" event on RxBus reloads the
 * spinner's current store. selectStoreSeq is saved across recreation so init can load it again
 * straight away.
 */
package com.mivolia.ceo.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.DeliveryPlaceAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.StoreApi;
import com.mivolia.ceo.network.domain.address.DeliveryArea;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.store.Store;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.util.SimpleDividerItemDecoration;
import com.mivolia.ceo.util.WrapContentLinearLayoutManager;
import com.mivolia.ceo.view.dialog.DeliveryAreaSetting;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeliveryPlaceActivity extends BaseActivity {

    private Logger logger = LoggerFactory.getLogger(DeliveryPlaceActivity.class);

    @BindView(R.id.sp_shop)
    AppCompatSpinner spShop;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private StoreApi storeApi = new StoreApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));

    private DeliveryPlaceAdapter adapter;

    /**
     * Seq of the store whose areas are shown. It stays 0 until a store is picked or restored, and
     * it is also 0 when getStoreId finds no matching name.
     */
    private long selectStoreSeq;

    private DeliveryAreaSetting deliveryAreaSetting;

    private boolean isClicked = false;

    /**
     * Holds the last loaded list, in the same reversed order the adapter shows. Each load clears
     * and refills it in place and the field is never reassigned, so the reference returned by
     * getDeliveryAreas stays current.
     */
    private List<DeliveryArea> deliveryAreas = new ArrayList<>();

    public List<DeliveryArea> getDeliveryAreas() {
        return deliveryAreas;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_delivery_place;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Restored before super.onCreate, so the field is already set before any setup the base
        // class runs there.
        if (savedInstanceState != null) {
            this.selectStoreSeq = savedInstanceState.getLong("selectStoreSeq");
        }

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        // Saved under the same key that onCreate reads back.
        savedInstanceState.putLong("selectStoreSeq", this.selectStoreSeq);

        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    protected void init() {

        // Without an auth object there is no store list for the spinner or for getStoreId, so the
        // screen closes at once.
        if (isFinishing() || App.getApp().getAuth() == null) {
            finish();
            return;
        }

        // Created before initShopSpinner, because the spinner's selection listener fills this
        // adapter through findAllDeliveryAreas.
        adapter = new DeliveryPlaceAdapter(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.delivery_place);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initShopSpinner();

        // isClicked blocks a second delete while one is in flight. It is cleared only when the
        // reload finishes or the delete fails.
        adapter.setOnRecyclerItemClickListener((view, position) -> {

            // 중복 클릭 방지
            if (isClicked) return;
            isClicked = true;

            logger.info("Button Event : delete " + adapter.getDeliveryAreaText(position));
            // Deletes from the store currently shown. position indexes the adapter's reversed
            // list, so it is passed on unchanged.
            deleteDeliveryArea(selectStoreSeq, position);

        });

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setAdapter(adapter);

        // The refresh looks the store up again from the spinner's visible name rather than using
        // selectStoreSeq. The key must match the one used by whoever posts the event.
        RxBus.subscribe("DELIVERY_PLACE_REFRESH", this,
                o -> findAllDeliveryAreas(getStoreId((String) spShop.getSelectedItem())));

        scrollView.smoothScrollTo(rlRoot.getLeft(), rlRoot.getTop());

        // Only a restored seq is above 0 here. On a fresh start the first load comes from the
        // spinner selection instead.
        if (selectStoreSeq > 0) {
            findAllDeliveryAreas(selectStoreSeq);
        }

    }

    @OnClick(R.id.tv_register)
    public void register(View view) {

        logger.info("Button Event : " + view.getTag());

        scrollView.smoothScrollTo(recyclerView.getLeft(), recyclerView.getTop());

        FragmentManager fm = getSupportFragmentManager();
        // Each click builds a new dialog, given the seq of the store currently shown, so a new
        // area is registered to that store.
        deliveryAreaSetting = DeliveryAreaSetting.newInstance(this);

        deliveryAreaSetting.setStoreSeq(selectStoreSeq);

        deliveryAreaSetting.show(fm, "delivery_area_setting");

    }

    private void initShopSpinner() {

        List<String> shopNames = new ArrayList<>();
        // Spinner entries follow the order of getStores, so position 0 is the first store.
        for (Store store : App.getApp().getAuth().getStores()) {
            shopNames.add(store.getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_black, shopNames);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spShop.setAdapter(adapter);

        spShop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The handler returns without loading when the spinner has no child view yet to
                // recolor.
                if (adapterView.getChildAt(0) == null) {
                    return;
                }

                TextView tv = (TextView) adapterView.getChildAt(0);
                tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));

                String selectedItem = (String) spShop.getSelectedItem();
                // Example: picking "Main" whose Store seq is 12 sets selectStoreSeq to 12, and the
                // next line loads store 12.
                selectStoreSeq = getStoreId(selectedItem);

                logger.info("Spinner Item Selected Event : " + selectedItem);

                findAllDeliveryAreas(selectStoreSeq);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Selects the first store, which drives the first load through onItemSelected.
        spShop.setSelection(0);

    }

    /**
     * Linear search by exact name. With duplicate names the first match wins, and no match gives
     * 0. A null name throws NullPointerException from name.equals.
     */
    private long getStoreId(String name) {
        for (Store store : App.getApp().getAuth().getStores()) {
            if (name.equals(store.getName())) {
                return store.getSeq();
            }
        }
        return 0;
    }

    private void findAllDeliveryAreas(long storeSeq) {

        showProgress();

        storeApi.findAllDeliveryAreas(storeSeq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((ApiResult<List<DeliveryArea>> apiResult) ->
                        Flowable.fromArray(apiResult.getResponse()))
                .subscribe(deliveryAreas -> {

                    dismissProgress();

                    // Reverses the received list in place: a server order of [a, b, c] is shown as
                    // [c, b, a], and both the adapter and deliveryAreas use that order.
                    Collections.reverse(deliveryAreas); // 역순으로 출력

                    adapter.removeAll();
                    adapter.addAll(deliveryAreas);
                    adapter.refresh();

                    this.deliveryAreas.clear();
                    this.deliveryAreas.addAll(deliveryAreas);

                    // Cleared here as well, so the reload that follows a successful delete lets
                    // the next delete through.
                    isClicked = false;

                    // rlRoot is made visible only after a successful load.
                    onFindAllDeliveryAreas();

                }, e -> {
                    dismissProgress();
                    isClicked = false;
                    onApiFail(e);
                });

    }

    private void onFindAllDeliveryAreas() {

        rlRoot.setVisibility(View.VISIBLE);

    }

    private void deleteDeliveryArea(long selectStoreSeq, int position) {

        showProgress();

        // The area seq is read from the adapter on the calling thread, before the request is
        // subscribed.
        storeApi.deleteDeliveryArea(selectStoreSeq, adapter.getDeliveryArea(position).getSeq())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {

                    dismissProgress();

                    // A null or unsuccessful result counts as a failure: the flag is cleared and
                    // nothing is reloaded.
                    if (apiResult == null || !apiResult.isSuccess()) {
                        onApiFail(apiResult);
                        isClicked = false;
                        return;
                    }

                    // On success the flag stays set until this reload ends, so no second delete
                    // can start from stale positions.
                    findAllDeliveryAreas(selectStoreSeq);

                }, e -> {
                    dismissProgress();
                    isClicked = false;
                    onApiFail(e);
                });

    }

}
