/*
 * Lists the saved destinations for one store (storeSeq), narrows them as the user types, and
 * returns the tapped one to the caller. The adapter holds two lists: an origin copy of the full
 * server response and the list on screen. filter always rebuilds the on-screen list from the
 * origin copy, so shortening a keyword brings hidden items back. A tap publishes the DestInfo on
 * "ADDRESS_INSUNG_DATA" and finishes the host activity. Progress and error dialogs appear only
 * while the host AddressSearchActivity reports tab index 2 as current.
 */
package com.mivolia.ceo.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.InsungAdapter;
import com.mivolia.ceo.base.BaseFragment;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.StoreApi;
import com.mivolia.ceo.network.domain.address.DestInfo;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.util.SimpleDividerItemDecoration;
import com.mivolia.ceo.util.WrapContentLinearLayoutManager;
import com.mivolia.ceo.util.matcher.KoreanTextMatcher;
import com.mivolia.ceo.view.activity.AddressSearchActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 목적지 입력(인성콜) 이용페이지
 */
public class InsungSearchFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.et_keyword)
    AppCompatEditText etKeyword;
    @BindView(R.id.tv_result_count)
    TextView tvResultCount;

    private Logger logger = LoggerFactory.getLogger(InsungSearchFragment.class);
    private InsungAdapter insungAdapter;
    private StoreApi storeApi = new StoreApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
    private long storeSeq;
    /**
     * The most recent filter run. It is disposed before the next one starts, so a slower, older
     * keyword cannot overwrite the result of a newer one.
     */
    private Disposable filterDisposable;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_insung_search;
    }

    public static InsungSearchFragment newInstance(long storeSeq) {
        InsungSearchFragment fragment = new InsungSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("storeSeq", storeSeq);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        insungAdapter = new InsungAdapter(getContext());
        storeSeq = getArguments().getLong("storeSeq");
        // Any exception from reading the item or publishing is logged instead of crashing the
        // screen.
        insungAdapter.setOnRecyclerItemClickListener((v, position) -> {
            try {
                DestInfo destInfo = insungAdapter.getDestInfo(position);
                logger.info("Item Click Event : " + destInfo.getDestName());
                // 주소조회 목적지 입력 인성 콜 데이터를 전달해주는 메소드
                sendDestInfoData(destInfo);
            } catch (Exception e) {
                logger.warn("listItemClick Error", e);
            }
        });

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        recyclerView.setAdapter(insungAdapter);

        // Loading starts before the text watcher, so the keyword typed during loading is reapplied
        // once the data arrives.
        searchDestInfo(storeSeq);

        // RxBinding's textChanges emits the current text as soon as it is subscribed, so filter
        // runs once here, typically against a still-empty origin list.
        RxTextView.textChanges(etKeyword)
                .subscribe(filterText -> {
                    logger.info("onTextChanged : " + etKeyword.getTag());
                    filter(filterText.toString());
                });
    }

    @Override
    public void showProgress() {
        // The host activity must be an AddressSearchActivity, or this cast throws
        // ClassCastException.
        if(((AddressSearchActivity)getActivity()).getCurrentTabIndex() == 2) {        // 현재 탭이 선택되어 있을때만 progress dialog 를 띄울 수 있도록
            super.showProgress();
        }
    }

    private void searchDestInfo(long storeSeq) {
        showProgress();
        storeApi.searchDestInfo(storeSeq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissProgress();
                    // The response can arrive after the fragment is detached; this check stops it
                    // from touching views or getActivity() in that state.
                    if (isAdded()) {
                        if (result != null && result.isSuccess()) {
                            insungAdapter.removeAll();
                            insungAdapter.addAll(result.getResponse());
                            // The origin copy is replaced along with the visible list, so later
                            // filtering works on the newest data.
                            insungAdapter.removeAllOrigin();
                            insungAdapter.addAllOrigin(result.getResponse());
                            insungAdapter.refresh();

                            onResultSearch();
                            // Reapplies whatever is already typed, so the list matches the search
                            // box and does not show the full response.
                            filter(etKeyword.getText().toString());
                        } else {
                            // A null or unsuccessful result is reported only while this tab is
                            // showing; otherwise it is dropped silently.
                            if(((AddressSearchActivity)getActivity()).getCurrentTabIndex() == 2) {
                                onApiFail(result);
                            }
                        }
                    }
                }, e -> {
                    dismissProgress();
                    if (isAdded() && ((AddressSearchActivity)getActivity()).getCurrentTabIndex() == 2) {
                        onApiFail(e);
                    }
                });
    }

    private void onResultSearch() {
        // The count shown is the size of the displayed list, not the origin copy. For example, 0
        // matches shows "0" and reveals the empty-state layout.
        int count = insungAdapter.getSize();
        tvResultCount.setText(Integer.toString(count));
        llEmpty.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    private void filter(String keyword) {
        if (filterDisposable != null) {
            filterDisposable.dispose();
        }
        // Uses the origin list as it is at call time. Because observeOn comes before flatMap, the
        // matching itself runs on the main thread, and only the emission of the list starts on the
        // io scheduler.
        filterDisposable = Flowable.just(insungAdapter.getListOrigin())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Flowable::fromIterable)
                .filter(model -> KoreanTextMatcher.match(model.getDestName(), keyword).success())
                .toList()
                .subscribe(items -> {
                    insungAdapter.removeAll();
                    insungAdapter.addAll(items);
                    insungAdapter.refresh();
                    onResultSearch();
                });
    }

    // 주소조회 목적지 입력 인성 콜 데이터를 전달해주는 메소드
    private void sendDestInfoData(DestInfo destInfo) {
        // The result reaches the caller only if something is subscribed to "ADDRESS_INSUNG_DATA"
        // when this fires. Finishing then closes the whole search activity, not just this tab.
        RxBus.publish("ADDRESS_INSUNG_DATA", destInfo);
        getActivity().finish();
    }

    private void hideKeypad() {
        // Failures such as a null context or an unbound etKeyword are logged and ignored.
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etKeyword.getWindowToken(), 0);
        } catch (Exception e) {
            logger.warn("hideKeypad Error", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so it relies on etKeyword still being set; the try block
        // covers the case where it is not.
        hideKeypad();
    }

}
