/*
 * Shows the second-level areas of a region in a three-column grid, driven entirely by RxBus events
 * rather than by its own start-up. A "SEARCH_SIGUNGU" event with a region name loads that region's
 * areas; "SIGUNGU_CLEAR" empties the grid. On success the region name is echoed on
 * "TAB_WRITE_SIDO". Tapping an area publishes the whole address item on "SEARCH_DONG" for the next
 * level. Nothing is loaded until a region event arrives, so the grid starts empty.
 */
package com.mivolia.ceo.view.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.DeliveryAreaSigunguAdapter;
import com.mivolia.ceo.base.BaseFragment;
import com.mivolia.ceo.network.AddressApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.util.RxBus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 기초지역 주소조회 이용페이지
 */
public class DeliveryAreaSigunguFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private Logger logger = LoggerFactory.getLogger(DeliveryAreaSigunguFragment.class);
    private DeliveryAreaSigunguAdapter adapter;
    private long storeSeq;

    private AddressApi addressApi = new AddressApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL_ADDRESS));

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_delivery_area;
    }

    public static DeliveryAreaSigunguFragment newInstance(long storeSeq) {
        DeliveryAreaSigunguFragment fragment = new DeliveryAreaSigunguFragment();
        Bundle args = new Bundle();
        args.putLong("storeSeq", storeSeq);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        adapter = new DeliveryAreaSigunguAdapter(getContext());
        storeSeq = getArguments().getLong("storeSeq");
        adapter.setOnDeliveryAreaItemClickListener((v, position, text) -> {
            logger.info("Button Event : " + text);
            searchEmd(position);
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        // Both subscriptions are keyed by this fragment. The payload is cast to String, so a
        // publisher sending any other type on this channel causes a ClassCastException here.
        RxBus.subscribe("SEARCH_SIGUNGU", this, sigunguText->searchSigungu((String) sigunguText));
        RxBus.subscribe("SIGUNGU_CLEAR", this, clearEvent -> this.clear());
    }

    /**
     * 읍/면/동 주소목록 조회 이벤트를 전파한다.
     *
     * @param emdName 선택한 시군구 항목 위치
     */
    private void searchEmd(int emdName) {
        // The parameter is an adapter position despite its name, and the full address item at that
        // position, not just a name, becomes the event payload.
        RxBus.publish("SEARCH_DONG", adapter.getAddr(emdName));
    }

    /**
     * 기초자치단체명을 조회한다.
     *
     * @param sidoName 광역시도정보
     */
    private void searchSigungu(String sidoName) {
        showProgress();
        // Each response's result list is flattened and items whose sigungu is null or empty are
        // dropped, then collected back into one list. For example, items with sigungu "A", "" and
        // "B" give a two-item list. Because toList always emits, even an all-filtered response
        // clears the grid.
        addressApi.sigungu(sidoName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> Flowable.fromIterable(response.getResult()))
                .filter(addr -> StringUtils.isNotEmpty(addr.getSigungu()))
                .toList()
                .subscribe(result -> {
                    dismissProgress();
                    adapter.removeAll();
                    adapter.addAll(result);
                    adapter.refresh();
                    // Published only after the grid is filled, so listeners on "TAB_WRITE_SIDO"
                    // see the region name only for a successful load.
                    RxBus.publish("TAB_WRITE_SIDO", sidoName);
                }, e -> {
                    // On failure the previous grid contents are left as they were.
                    dismissProgress();
                    onApiFail(e);
                });
    }

    /**
     * Handler for "SIGUNGU_CLEAR"; refresh is needed after removeAll for the grid to show the
     * empty list.
     */
    private void clear() {
        adapter.removeAll();
        adapter.refresh();
    }

}
