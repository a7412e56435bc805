/*
 * Shows a paged list of notices for one company, picked by comparing the title extra with a string
 * resource. find(true) clears the list and loads from offset 0. Scrolling to the last item calls
 * find(false) with the current item count as the offset. isLoading blocks overlapping requests and
 * is cleared on every completion path. Tapping an item opens NoticeViewActivity, and isPaused
 * blocks further taps until onResume.
 */
package com.mivolia.ceo.view.activity;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.NoticeAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.NoticeApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.notice.NoticeInfo;
import com.mivolia.ceo.util.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private NoticeAdapter adapter;

    private Logger logger = LoggerFactory.getLogger(NoticeActivity.class);

    private boolean isPaused = false;
    private String supportActionBarTitle;
    private Integer offset = 0;
    private boolean isLoading = false;
    private Disposable findDisposable;

    /**
     * Scroll paging starts only when the list holds more than this many items, so a list of two or
     * fewer never requests another page.
     */
    private final int DEFAULT_ADAPTER_COUNT = 2;

    private NoticeApi noticeApi = new NoticeApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));

    private NoticeInfo.Company company = NoticeInfo.Company.HELLOWORLD;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_notice;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();

        if (intent != null) {
            supportActionBarTitle = intent.getStringExtra("SUPPORT_ACTION_BAR_TITLE");
            String chogajipName = getString(R.string.notice_cheogajip);

            // Only an exact match selects CHEOGAJIP. A missing title is null, equals returns
            // false, and HELLOWORLD is used.
            company = chogajipName.equals(supportActionBarTitle) ? NoticeInfo.Company.CHEOGAJIP : NoticeInfo.Company.HELLOWORLD;
        }

        adapter = new NoticeAdapter(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(supportActionBarTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // isPaused is set before launching and reset in onResume, so a quick double tap opens only
        // one notice.
        adapter.setOnRecyclerItemClickListener((view, position) -> {
            if(isPaused) {
                return;
            }

            NoticeInfo selectItem = adapter.getNoticeInfo(position);
            logger.info("Item Click Event : " + selectItem.getTitle());

            isPaused = true;
            showNotice(selectItem);
        });

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                RecyclerView.Adapter adapter = view.getAdapter();
                int lastVisiblePosition = ((WrapContentLinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();

                // Example: with 20 items and last visible index 19, 19 >= 19, so find(false) loads
                // with offset 20.
                if (!isLoading && adapter.getItemCount() > DEFAULT_ADAPTER_COUNT && lastVisiblePosition >= adapter.getItemCount() - 1) {
                    find(false);
                }
            }
        });

        find(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        isPaused = false;
    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending result from touching the adapter or the progress dialog after
        // the activity is destroyed.
        if (findDisposable != null) {
            findDisposable.dispose();
        }

        super.onDestroy();
    }

    private void find(boolean isRefresh) {
        // Skips the request while finishing, when there is no auth, or while another request is
        // pending.
        if (isFinishing() || App.getApp().getAuth() == null || isLoading) {
            return;
        }

        isLoading = true;

        if (isRefresh) {
            showProgress();
            offset = 0;
            adapter.removeAll();
            adapter.refresh();
        } else {
            // The next page starts at the number of items already shown.
            offset = adapter.getItemCount();
        }

        findDisposable = noticeApi.find(company, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                dismissProgress();

                if (result == null|| !result.isSuccess()) {
                    // isLoading is cleared before the failure is reported, so a later scroll can
                    // retry.
                    isLoading = false;
                    onApiFail(result);

                    return;
                }

                // An empty page adds nothing, but refresh still clears isLoading.
                if (result.getResponse().getContent().size() > 0) {
                    adapter.addAll(result.getResponse().getContent());
                }

                refresh();
            }, throwable -> {
                isLoading = false;
                dismissProgress();

                onApiFail(throwable);
            });
    }

    private void refresh() {
        adapter.refresh();
        isLoading = false;
    }

    /**
     * Passes the list title and the notice's title, regtime and content as extras.
     */
    private void showNotice(NoticeInfo notice) {
        Intent intent = new Intent(this, NoticeViewActivity.class);

        intent.putExtra("SUPPORT_ACTION_BAR_TITLE", supportActionBarTitle);
        intent.putExtra("NOTICE_TITLE", notice.getTitle());
        intent.putExtra("NOTICE_REGTIME", notice.getRegtime());
        intent.putExtra("NOTICE_CONTENT", notice.getContent());

        startActivity(intent);
    }
}
