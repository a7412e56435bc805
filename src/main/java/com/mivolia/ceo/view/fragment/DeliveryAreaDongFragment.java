/*
 * Lists the dong of a city and district in a three-column grid and forwards the tapped one on
 * RxBus "SEARCH_RI". It waits for an Addr on "SEARCH_DONG", loads that area's list from the
 * address API and replaces the grid contents. It then publishes a tab label on
 * "TAB_WRITE_SIGUNGU". An event on "DONG_CLEAR" empties the grid.
 */
package com.mivolia.ceo.view.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.DeliveryAreaDongAdapter;
import com.mivolia.ceo.base.BaseFragment;
import com.mivolia.ceo.network.AddressApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.building.Addr;
import com.mivolia.ceo.util.RxBus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 배송지역 설정 '동' 을 나타내는 프래그먼트
 */
public class DeliveryAreaDongFragment extends BaseFragment {

    private Logger logger = LoggerFactory.getLogger(DeliveryAreaDongFragment.class);

    @BindView(R.id.recycler) RecyclerView recyclerView;

    private DeliveryAreaDongAdapter adapter;
    private long storeSeq;

    private AddressApi addressApi = new AddressApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL_ADDRESS));

    public static DeliveryAreaDongFragment newInstance(long storeSeq) {
        DeliveryAreaDongFragment fragment = new DeliveryAreaDongFragment();
        Bundle args = new Bundle();
        args.putLong("storeSeq", storeSeq);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_delivery_area;
    }

    @Override
    protected void init() {
        adapter = new DeliveryAreaDongAdapter(getContext());
        storeSeq = getArguments().getLong("storeSeq");

        // The tapped position is passed on as its Addr; the label is only logged.
        adapter.setOnDeliveryAreaItemClickListener((adapter, position, label) -> {
            logger.info("Button Event : " + label);
            searchRi(position);
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        // '시,구'를 통해 '동'을 검색하는 이벤트
        RxBus.subscribe("SEARCH_DONG", this, event -> {
            // Only the sido and sigungu of the received Addr are used for the lookup.
            Addr addr = (Addr) event;
            searchEmd(addr.getSido(), addr.getSigungu());
        });

        // 해당 프래그먼트의 리스트를 초기화
        RxBus.subscribe("DONG_CLEAR", this, event -> {
            clear();
        });
    }

    /**
     * '시,구'의 '동' 리스트를 검색
     * @param sido input "서울특별시"
     * @param sigungu input "강남구"
     */
    private void searchEmd(String sido, String sigungu) {
        showProgress();
        // The response's result list is flattened, entries with a null or empty emd are dropped,
        // and the rest are collected into one list; the progress dialog is closed in both the
        // result and the error callback.
        addressApi.emd(sido, sigungu)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(address -> Flowable.fromIterable(address.getResult()))
                .filter(addr -> StringUtils.isNotEmpty(addr.getEmd()))
                .toList()
                .subscribe(addrs -> {
                    dismissProgress();
                    // The previous list is replaced, not extended.
                    adapter.removeAll();
                    adapter.addAll(addrs);
                    adapter.refresh();
                    // For the sido 세종특별자치시 the sido name itself is published as the tab label; for
                    // any other sido the label is the sigungu.
                    if (sido.equals("세종특별자치시")) {
                        RxBus.publish("TAB_WRITE_SIGUNGU", "세종특별자치시");
                    } else {
                        RxBus.publish("TAB_WRITE_SIGUNGU", sigungu);
                    }
                }, e -> {
                    dismissProgress();
                    onApiFail(e);
                });
    }

    /**
     * '시,구,동'을 선택하고 '리'를 검색, 프래그먼트 전환
     * @param position
     */
    private void searchRi(int position) {
        // Passes the whole Addr, with its sido, sigungu and emd, to the listener that searches ri.
        RxBus.publish("SEARCH_RI", adapter.getAddr(position));
    }

    private void clear() {
        adapter.removeAll();
        adapter.refresh();
    }
}
