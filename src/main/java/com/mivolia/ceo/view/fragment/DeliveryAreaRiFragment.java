/*
 * Lets the user pick a ri under a chosen dong and saves the resulting area through the store API
 * for storeSeq. An Addr arriving on "SEARCH_RI" triggers the ri lookup. A tap on a ri, or a dong
 * that has no ri, builds a DeliveryArea and passes it to saveDeliveryArea. That method rejects
 * areas already held by the DeliveryPlaceActivity set through newInstance; otherwise it posts to
 * the store API and, on success, shows a toast and publishes "DELIVERY_PLACE_REFRESH". An event on
 * "RI_CLEAR" empties the grid.
 */
package com.mivolia.ceo.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.DeliveryAreaRiAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseFragment;
import com.mivolia.ceo.network.AddressApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.StoreApi;
import com.mivolia.ceo.network.domain.address.DeliveryArea;
import com.mivolia.ceo.network.domain.building.Addr;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.view.activity.DeliveryPlaceActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 배송지역 설정 '리' 를 나타내는 프래그먼트
 */
public class DeliveryAreaRiFragment extends BaseFragment {

    private Logger logger = LoggerFactory.getLogger(DeliveryAreaRiFragment.class);

    @BindView(R.id.recycler) RecyclerView recyclerView;

    /**
     * Host activity whose delivery-area list is used for the duplicate check. It is set through
     * setActivity, not restored from the arguments, so it must be set before any save.
     */
    private DeliveryPlaceActivity activity;
    private DeliveryAreaRiAdapter adapter;
    private long storeSeq;

    /**
     * Address lookups use SERVER_URL_ADDRESS, while the save goes to SERVER_URL.
     */
    private AddressApi addressApi = new AddressApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL_ADDRESS));
    private StoreApi storeApi = new StoreApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));

    public void setActivity(DeliveryPlaceActivity activity) {
        this.activity = activity;
    }

    /**
     * storeSeq travels in the arguments, while the activity reference is set directly on the
     * instance.
     */
    public static DeliveryAreaRiFragment newInstance(long storeSeq, DeliveryPlaceActivity act) {
        DeliveryAreaRiFragment fragment = new DeliveryAreaRiFragment();
        Bundle args = new Bundle();
        args.putLong("storeSeq", storeSeq);
        fragment.setArguments(args);
        fragment.setActivity(act);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_delivery_area;
    }

    @Override
    protected void init() {
        adapter = new DeliveryAreaRiAdapter(getContext());
        storeSeq = getArguments().getLong("storeSeq");

        adapter.setOnDeliveryAreaItemClickListener((adapter, position, label) -> {
            logger.info("Button Event : " + label);
            saveDeliveryArea(storeSeq, position);
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        // '시,구,동'을 통해 '리'를 검색하는 이벤트
        RxBus.subscribe("SEARCH_RI", this, event -> {
            Addr addr = (Addr) event;
            // Passes the storeSeq read from the arguments, so a save started by this lookup
            // targets the same store.
            searchRi(storeSeq, addr.getSido(), addr.getSigungu(), addr.getEmd());
        });

        // 해당 프래그먼트의 리스트를 초기화
        RxBus.subscribe("RI_CLEAR", this, event -> {
            clear();
        });
    }

    /**
     * '시,구,동'의 '리' 리스트를 검색
     * @param storeSeq
     * @param sido input "서울특별시"
     * @param sigungu input "강남구"
     * @param emd input "청담동"
     */
    private void searchRi(long storeSeq, String sido, String sigungu, String emd) {
        showProgress();
        // Only entries with a non-empty ri are kept.
        addressApi.ri(sido, sigungu, emd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(address -> Flowable.fromIterable(address.getResult()))
                .filter(addr -> StringUtils.isNotEmpty(addr.getRi()))
                .toList()
                .subscribe(addrs -> {
                    dismissProgress();
                    adapter.removeAll();
                    adapter.addAll(addrs);
                    adapter.refresh();
                    // A dong with no ri is saved at once as sido, sigungu and bname with ri left
                    // unset. Otherwise the dong name is published on TAB_WRITE_DONG and the user
                    // picks a ri from the grid.
                    if (addrs.size() == 0) {
                        DeliveryArea deliveryArea = new DeliveryArea();
                        deliveryArea.setSido(sido);
                        deliveryArea.setSigungu(sigungu);
                        deliveryArea.setBname(emd);
                        saveDeliveryArea(storeSeq, deliveryArea);
                    } else {
                        RxBus.publish("TAB_WRITE_DONG", emd);
                    }
                }, e -> {
                    dismissProgress();
                    onApiFail(e);
                });
    }

    /**
     * Builds the area from the tapped grid entry, copying emd into bname and carrying its ri.
     */
    private void saveDeliveryArea(long storeSeq, int position) {
        Addr addr = adapter.getAddr(position);
        DeliveryArea deliveryArea = new DeliveryArea();
        deliveryArea.setSido(addr.getSido());
        deliveryArea.setSigungu(addr.getSigungu());
        deliveryArea.setBname(addr.getEmd());
        deliveryArea.setRi(addr.getRi());
        saveDeliveryArea(storeSeq, deliveryArea);
    }

    private void clear() {
        adapter.removeAll();
        adapter.refresh();
    }

    /**
     * 배송지역 저장
     * @param storeSeq
     * @param deliveryArea
     */
    private void saveDeliveryArea(long storeSeq, DeliveryArea deliveryArea) {
        // 겹치는 지역이 있는지 확인
        for (DeliveryArea da : activity.getDeliveryAreas()) {
            // Duplicates are found with DeliveryArea.equals against every area the activity
            // already holds; a match shows an alert and sends nothing.
            if (da.equals(deliveryArea)) {
                App.getApp().showAlert(activity, R.string.delivery_area_duplicate_msg);
                return;
            }
        }
        showProgress();
        storeApi.saveDeliveryArea(storeSeq, deliveryArea)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissProgress();
                    // A null result, or one not marked successful, goes to onApiFail; success
                    // shows the toast and asks listeners on DELIVERY_PLACE_REFRESH to reload.
                    if (result != null && result.isSuccess()) {
                        showToast(true);
                        RxBus.publish("DELIVERY_PLACE_REFRESH", true);
                    } else {
                        onApiFail(result);
                    }
                }, e -> {
                    dismissProgress();
                    onApiFail(e);
                });
    }

    /**
     * 사용자에게 저장 결과 메시지 출력
     * @param baseResponse
     */
    public void showToast(boolean baseResponse) {
        // true shows insert_ok and false shows insert_fail, centred on screen for a short
        // duration.
        final Toast toast = Toast.makeText(getActivity(), getString(baseResponse ? R.string.insert_ok : R.string.insert_fail), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
