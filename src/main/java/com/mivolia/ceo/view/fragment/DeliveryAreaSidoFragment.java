/*
 * Shows the top-level regions from the address server in a three-column grid and passes the tapped
 * region's name on through the RxBus channel "SEARCH_SIGUNGU". init reads storeSeq from the
 * arguments set by newInstance, builds the adapter, wires item clicks to searchSigungu, and only
 * then calls searchSido. searchSido replaces the whole adapter contents with each response.
 */
package com.mivolia.ceo.view.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.DeliveryAreaSidoAdapter;
import com.mivolia.ceo.base.BaseFragment;
import com.mivolia.ceo.network.AddressApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.util.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 광역시도 주소조회 이용페이지
 */
public class DeliveryAreaSidoFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private Logger logger = LoggerFactory.getLogger(DeliveryAreaSidoFragment.class);
    private DeliveryAreaSidoAdapter adapter;
    private long storeSeq;

    /**
     * Client for the address server URL, separate from the main server that other screens use.
     */
    private AddressApi addressApi = new AddressApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL_ADDRESS));

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_delivery_area;
    }

    /**
     * The fragment must be created here so that init finds its arguments; with the plain
     * constructor getArguments() returns null and init throws at the storeSeq read.
     */
    public static DeliveryAreaSidoFragment newInstance(long storeSeq) {
        DeliveryAreaSidoFragment fragment = new DeliveryAreaSidoFragment();
        Bundle args = new Bundle();
        args.putLong("storeSeq", storeSeq);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        adapter = new DeliveryAreaSidoAdapter(getContext());
        storeSeq = getArguments().getLong("storeSeq");
        adapter.setOnDeliveryAreaItemClickListener((v, position, text) -> {
            logger.info("Button Event : " + text);
            searchSigungu(position);
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        // Loading starts last, so the adapter and layout manager are attached before any result
        // can arrive.
        searchSido();
    }

    public void searchSido() {
        showProgress();
        addressApi.sido()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissProgress();
                    // Clearing before adding makes a repeated search replace the list instead of
                    // appending to it.
                    adapter.removeAll();
                    adapter.addAll(response.getResult());
                    adapter.refresh();
                }, e -> {
                    // The progress dialog is dismissed on both the success and failure paths, so
                    // it never stays open after the call ends.
                    dismissProgress();
                    onApiFail(e);
                });
    }

    /**
     * position is the adapter index from the click; only the region name, not the whole item, is
     * sent to whoever listens on "SEARCH_SIGUNGU".
     */
    public void searchSigungu(int position) {
        String sido = adapter.getAddr(position).getSido();
        RxBus.publish("SEARCH_SIGUNGU", sido);
    }

}
