/*
 * Shows stored IntegrationData messages newest first in a paged list and opens the URL found in a
 * tapped message in SMSWebViewActivity. init wires the adapter, toolbar, item clicks, an
 * end-of-list scroll listener, pull-to-refresh and an INTEGRATIONDATA_REFRESH bus event, then
 * loads the first page through findAll(true). findAll runs the Realm query into results and fills
 * the adapter with up to 30 rows. add appends later pages from that same results list, and offset
 * records how many rows have been handed over. Both set isLoading so the scroll listener does not
 * start another page while one is loading.
 */
package com.mivolia.ceo.view.activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.IntegrationDataAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.domain.order.integration.IntegrationData;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.util.WrapContentLinearLayoutManager;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmsReceiveActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layer)
    SwipeRefreshLayout swipeLayer;

    private Logger logger = LoggerFactory.getLogger(SmsReceiveActivity.class);

    // 한번에 불러올 데이터 개수 (리스트 개수)
    private final int LIST_LENGTH = 30;

    // 리사이클러 뷰의 기본 아이템 개수
    private final int DEFAULT_ADAPTER_COUNT = 2;

    private IntegrationDataAdapter adapter;
    /**
     * Index in results where the next page starts; findAll resets it to 0 and each page advances
     * it by that page's length.
     */
    private int offset = 0;
    private int length = 0;
    /**
     * Kept between calls so add pages through the same query that findAll ran; each findAll
     * replaces it with a fresh query.
     */
    private RealmResults<IntegrationData> results;
    private Realm realm = App.getApp().getRealm();
    private final Pattern URL_PATTERN = Pattern.compile("(http|https)://[^\\s^\\.]+(\\.[^\\s^\\.^\"^']+)*");

    private boolean isLoading = false;

    @Override
    protected void init() {
        adapter = new IntegrationDataAdapter(this);

        // Toolbar
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.sms_receive);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Event
        adapter.setOnRecyclerItemClickListener((holder, item) -> {
            logger.info("Item Click Event : " + item);
            // createAt is compared with currentTimeMillis, so it is taken as epoch milliseconds;
            // 24*60*60*1000L is 86,400,000 ms. Any message older than one day only shows an alert
            // and opens nothing.
            if(System.currentTimeMillis() - item.getCreateAt() > 24 * 60 * 60 *1000L) {
                CustomAlert.singleClick(this, getString(R.string.sms_received_24_hour_after_msg));
                return;
            }

            Intent it = new Intent(this, SMSWebViewActivity.class);
            it.putExtra("CREATE_AT", item.getCreateAt());
            // parsingUrl returns null when the message text holds no URL, so the URL extra can be
            // null.
            it.putExtra("URL", parsingUrl(item.getData()));
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
        });

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
                WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager)recyclerView.getLayoutManager();

                int lastPosition = layoutManager.findLastVisibleItemPosition();

                // 로딩중인 경우 동작하지 않도록
                if (isLoading) {
                    return;
                }

                // 기본 아이템 카운트 이하인 경우
                if((listAdapter.getItemCount() <= DEFAULT_ADAPTER_COUNT)) {
                    return;
                }

                // 리스트의 마지막에 도달한 경우
                if(lastPosition >= listAdapter.getItemCount() - 1) {
                    add();
                }
            }
        });

        // A swipe passes false because the swipe spinner already shows the load; dismissProgress
        // turns that spinner off once findAll finishes.
        swipeLayer.setOnRefreshListener(() -> findAll(false));
        swipeLayer.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));

        // Event Bus
        RxBus.subscribe("INTEGRATIONDATA_REFRESH", this, o -> {
            findAll(true);
        });

        // First load, shown with the progress indicator.
        findAll(true);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sms_receive;
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();


        // Turns off the pull-to-refresh spinner whenever the progress is dismissed, which is how a
        // swipe-triggered findAll(false) ends its visible loading state.
        if (swipeLayer != null && swipeLayer.isRefreshing()) {
            swipeLayer.setRefreshing(false);
        }
    }

    /**
     * Returns the first URL_PATTERN match found anywhere in the text, or null when there is none.
     */
    private String parsingUrl(String data) {
        Matcher matcher = URL_PATTERN.matcher(data);

        if(matcher.find()) {
            return matcher.group(0);
        }
        return null;
    }

    /////////////////////////////////////////////////
    // 데이터 조회 및 삽입
    /////////////////////////////////////////////////

    public void findAll(boolean isProgress) {
        isLoading = true;
        if (isProgress) {
            showProgress();
        }

        // Reads every stored row at once; the paging only limits how many rows are handed to the
        // adapter.
        results = realm.where(IntegrationData.class).sort("createAt", Sort.DESCENDING).findAll();
        // The adapter is cleared before the first page is added so a refresh does not duplicate
        // rows.
        adapter.removeAll();

        offset = 0;
        // 45 rows gives length 30 and offset 30. 12 rows gives length 12 and offset 12.
        length = results.size() < LIST_LENGTH ? results.size() : LIST_LENGTH;
        adapter.addAll(results.subList(offset, length));
        offset += length;
        adapter.refresh();

        dismissProgress();
        isLoading = false;
    }

    private void add() {
        // Posting runs the append after the current scroll callback returns, and isLoading is set
        // only inside the posted task.
        recyclerView.post(() -> {
            isLoading = true;
            // Remaining rows are results.size() minus what the adapter holds, capped at 30. With
            // 45 results and 30 shown, length is 15 and rows 30 to 45 are added; the next call
            // gets 0 and returns.
            length = (results.size() - adapter.getSize()) < LIST_LENGTH ? (results.size() - adapter.getSize()) : LIST_LENGTH;
            if (length <= 0) {
                isLoading = false;
                return;
            }
            adapter.addAll(results.subList(offset, offset + length));
            offset += length;
            adapter.refresh();
            isLoading = false;
        });

    }


}
