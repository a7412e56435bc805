/*
 * Searches addresses page by page for a keyword and hands the tapped result to listeners on RxBus
 * "ADDRESS_DATA", then closes the host activity. The keyword comes from the text field, through
 * the Enter key or the search button, or is built from a delivery area picked in the spinner. That
 * spinner is filled from a list received on "DELIVERY_AREAS". search() resets or advances
 * pageIndex and calls searchAddress, whose callbacks update the adapter, totalCount and the empty
 * view. isLoading, pageIndex, apiSuccess and searchKeywordBuffer are shared by the scroll listener
 * and the Rx callbacks, which keeps one request in flight and steps back a page that failed.
 */
package com.mivolia.ceo.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.BunjiAdapter;
import com.mivolia.ceo.base.BaseFragment;
import com.mivolia.ceo.network.AddressApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.address.DeliveryArea;
import com.mivolia.ceo.network.domain.address.Post;
import com.mivolia.ceo.network.domain.address.PostList;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.util.SimpleDividerItemDecoration;
import com.mivolia.ceo.util.WrapContentLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 번지 검색 프래그먼트
 */
public class BunjiSearchFragment extends BaseFragment {

    private Logger logger = LoggerFactory.getLogger(BunjiSearchFragment.class);

    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.ll_empty) LinearLayout llEmpty;
    @BindView(R.id.et_keyword) AppCompatEditText etKeyword;
    @BindView(R.id.sp_location) AppCompatSpinner spLocation;
    @BindView(R.id.tv_result_count) TextView tvResultCount;

    private BunjiAdapter bunjiAdapter;
    private long storeSeq;

    /**
     * 1-based page requested from the address API; it is advanced before a next-page request and
     * decremented again when that page fails.
     */
    private Integer pageIndex = 1;
    /**
     * Guards against overlapping requests; set in search() and cleared in onResultSearch, the
     * error callback, the completion callback, or on an empty keyword.
     */
    private boolean isLoading = false;
    /**
     * Total hits reported by the last successful page, compared with the adapter's item count to
     * decide whether more pages exist.
     */
    private int totalCount = 0;
    /**
     * Areas last received on DELIVERY_AREAS, in the same order as the spinner entries that follow
     * its placeholder.
     */
    private List<DeliveryArea> deliveryAreas = new ArrayList<>();
    /**
     * Keyword captured when a new search starts; next-page requests reuse it, so text typed
     * afterwards only takes effect on a fresh search.
     */
    private String searchKeywordBuffer = "";
    private AddressApi addressApi = new AddressApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL_ADDRESS));
    /**
     * True once any page of the current search came back without an error code; each fresh search
     * resets it.
     */
    private boolean apiSuccess = false;

    public static BunjiSearchFragment newInstance(long storeSeq) {
        BunjiSearchFragment fragment = new BunjiSearchFragment();
        Bundle args = new Bundle();
        args.putLong("storeSeq", storeSeq);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_bunji_search;
    }

    @Override
    protected void init() {
        bunjiAdapter = new BunjiAdapter(getContext());
        storeSeq = getArguments().getLong("storeSeq");

        // 아이템 클릭 이벤트
        bunjiAdapter.setOnRecyclerItemClickListener((adapter, position) -> {
            try {
                // A failure getting or sending the tapped post is logged and swallowed, and the
                // screen stays open.
                Post post = bunjiAdapter.getPost(position);
                logger.info("Item Click Event : " + post.getShortLegacyAddress());
                sendPostData(post);
            } catch (Exception e) {
                logger.warn("listItemClick Error", e);
            }
        });

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        recyclerView.setAdapter(bunjiAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.Adapter adapter = recyclerView.getAdapter();

                // The cast relies on the WrapContentLinearLayoutManager set a few lines above.
                int lastVisibleItemPosition =
                        ((WrapContentLinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // Loads the next page only when idle, the last item is visible, and the server
                // reported more hits than are loaded. For example, totalCount 25 with 10 items and
                // last visible position 9 calls search(false) for page 2, while totalCount 10
                // stops there.
                if (!isLoading && lastVisibleItemPosition >= adapter.getItemCount() - 1
                    && totalCount > adapter.getItemCount()) {
                    search(false);
                }
            }
        });

        // 엔터 검색
        etKeyword.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down half of Enter triggers a search; returning true consumes the key
            // so the field does not handle it as well.
            if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                search(true);
                return true;
            }
            return false;
        });

        // '시/도, 구/군'의 리스트를 사용하여 '동' 선택 스피너를 초기화한다.
        RxBus.subscribe("DELIVERY_AREAS", this, event -> {
            // The payload is taken to be a List of DeliveryArea.
            List<DeliveryArea> deliveryAreas = (List<DeliveryArea>) event;
            showAllDeliveryAreas(deliveryAreas);
        });
    }

    @OnClick(R.id.tv_search)
    public void clickSearch(View v) {
        logger.info("Button Event : " + v.getTag());
        search(true);
    }

    /**
     * Starts a fresh search when isClear is true and otherwise requests the next page of the
     * buffered keyword; it returns at once if a request is already running.
     */
    private void search(boolean isClear) {
        if (isLoading) {
            return;
        }
        hideKeypad();

        isLoading = true;

        // A fresh search clears the list, shows the empty view with a zero count and captures the
        // keyword before any request goes out.
        if (isClear) {
            totalCount = 0;
            pageIndex = 1;
            bunjiAdapter.removeAll();
            bunjiAdapter.refresh();
            tvResultCount.setText(Integer.toString(totalCount));
            llEmpty.setVisibility(View.VISIBLE);
            searchKeywordBuffer = etKeyword.getText().toString();
            apiSuccess = false;
        } else {
            pageIndex++;
        }

        // An empty keyword sends no request and releases the lock.
        if (searchKeywordBuffer.isEmpty()) {
            isLoading = false;
            return;
        }
        String source = "daum";
        searchAddress(searchKeywordBuffer, pageIndex, source, isClear);
    }

    /**
     * 주소 검색
     * @param query
     * @param page
     * @param source
     * @param isClear
     */
    private void searchAddress(String query, int page, String source, boolean isClear) {
        // The progress dialog is shown only for the first page, so scroll-triggered loads run
        // without it.
        if (page == 1) {
            showProgress();
        }
        addressApi.search(query, page, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(postList -> {
                    dismissProgress();
                    // An empty error code means success: the page is appended and apiSuccess is
                    // set before onResultSearch updates the count. If a later page returns an
                    // error code after the search has already succeeded, pageIndex steps back so
                    // the next scroll asks for the same page again.
                    if (postList.getErrorCode().isEmpty()) {
                        bunjiAdapter.addAll(postList.getPosts());
                        bunjiAdapter.refresh();
                        apiSuccess = true;
                        onResultSearch(postList);
                    } else if (apiSuccess && isClear == false) {
                        minusPageIndex();
                    }
                }, e -> {
                    // On a network or parsing error the lock is released, and for a next-page
                    // request pageIndex steps back so that page can be retried.
                    dismissProgress();
                    isLoading = false;
                    onApiFail(e);

                    if (isClear == false) {
                        minusPageIndex();
                    }
                }, () -> {
                    // Completion always releases the lock; if no page of this search succeeded,
                    // the empty view is shown and a next-page index steps back.
                    dismissProgress();
                    isLoading = false;

                    if(apiSuccess == false) {
                        llEmpty.setVisibility(View.VISIBLE);

                        if(isClear == false) {
                            minusPageIndex();
                        }
                    }
                });
    }

    private void minusPageIndex() {
        pageIndex--;
    }

    /**
     * 검색 결과 리스트
     * @param postList
     */
    private void onResultSearch(PostList postList) {
        // Releasing the lock here lets the scroll listener request the next page as soon as this
        // one is shown.
        isLoading = false;

        totalCount = postList.getTotalCount();
        tvResultCount.setText(Integer.toString(totalCount));
        // The empty view follows the adapter size, not totalCount.
        llEmpty.setVisibility(bunjiAdapter.getSize() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * event bus 이용하여 결과 데이터 보냄
     * @param post
     */
    private void sendPostData(Post post) {
        // The post is published before finish() is called on the host activity.
        RxBus.publish("ADDRESS_DATA", post);
        getActivity().finish();
    }

    /**
     * Keeps the list for index lookup in the spinner listener and turns each area into one label:
     * its ri when non-empty, else its bname. Label i therefore matches deliveryAreas[i].
     */
    private void showAllDeliveryAreas(List<DeliveryArea> deliveryAreas) {
        this.deliveryAreas = deliveryAreas;
        Flowable.just(deliveryAreas)
                .flatMap(d -> Flowable.fromIterable(d))
                .flatMap(d -> Flowable.fromArray((d.getRi() != null && !d.getRi().isEmpty()) ? d.getRi() : d.getBname()))
                .toList()
                .subscribe(areaNames -> {
                    // The placeholder at index 0 shifts every area label by one, and the selection
                    // listener undoes this with position - 1.
                    areaNames.add(0, getString(R.string.dong_select));
                    initLocationSpiner(areaNames);
                });
    }

    /**
     * 지역 spinner 초기화
     * @param areaNames
     */
    private void initLocationSpiner(List<String> areaNames) {
        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, areaNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLocation.setAdapter(adapter);

        spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Styles the selected view shown in the closed spinner, and is skipped if that
                // view is not laid out yet.
                if(parent.getChildAt(0) == null) {
                    return;
                }
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray5));
                ((TextView) parent.getChildAt(0)).setTextSize(14);

                String tempDong = (String) spLocation.getSelectedItem();
                // Selecting the placeholder does nothing, and that includes the initial
                // setSelection(0).
                if (StringUtils.isEmpty(tempDong) || getResources().getString(R.string.dong_select).equals(tempDong)) {
                    return;
                }

                // Because of the placeholder, spinner position 2 maps to deliveryAreas[1]. The
                // keyword is sido, sigungu and bname, plus ri when present, each followed by a
                // space, and a fresh search then starts.
                DeliveryArea deliveryArea = deliveryAreas.get(position - 1);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(deliveryArea.getSido()).append(" ")
                        .append(deliveryArea.getSigungu()).append(" ")
                        .append(deliveryArea.getBname()).append(" ");
                if (deliveryArea.getRi() != null && deliveryArea.getRi().isEmpty() == false) {
                    stringBuilder.append(deliveryArea.getRi()).append(" ");
                }

                etKeyword.setText(stringBuilder);
                // Places the cursor after the inserted text.
                etKeyword.setSelection(stringBuilder.length());

                logger.info("Spinner Item Selected Event : "
                        + spLocation.getSelectedItem().toString());
                search(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        spLocation.setSelection(0);
    }

    /**
     * 키패드 숨김
     */
    private void hideKeypad() {
        // Failures here are only logged, so the search still proceeds.
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etKeyword.getWindowToken(), 0);
        } catch (Exception e) {
            logger.warn("hideKeypad Error", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the DELIVERY_AREAS subscription that init registered with this fragment as owner.
        RxBus.unregister(this);
    }
}
