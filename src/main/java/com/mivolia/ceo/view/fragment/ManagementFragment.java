/*
 * Shows a paged, filterable list of orders for one date range and store, loading pages from the
 * order API and then fetching totals. init builds the filter sets from preferences and wires the
 * search view, date spinner, store spinner, list scrolling, pull-to-refresh and a bus event, and
 * each of these ends in search(). search runs on the UI thread, checks the isLoading guard, the
 * non-empty filters and the three-day range, then either resets or continues the offset before
 * calling mergedSearch. mergedSearch appends one page and, on a reset, chains mergedCounter for
 * totals, and the last callback in that chain clears isLoading. isPaused blocks repeated item or
 * FAB taps until onResume, and doRefresh holds back bus refreshes while the app is not in front.
 */
package com.mivolia.ceo.view.fragment;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.ManagementAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseFragment;
import com.mivolia.ceo.listener.ManagementFilterListener;
import com.mivolia.ceo.network.OrderInfoApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.filter.OrderStateFilter;
import com.mivolia.ceo.network.domain.filter.OrderTypeFilter;
import com.mivolia.ceo.network.domain.filter.PaymentTypeFilter;
import com.mivolia.ceo.network.domain.filter.TagFilter;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.order.OrderInfoCount;
import com.mivolia.ceo.network.domain.store.Store;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.NDSpinner;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.util.SimpleDividerItemDecoration;
import com.mivolia.ceo.util.WrapContentLinearLayoutManager;
import com.mivolia.ceo.view.activity.OrderAcceptActivity;
import com.mivolia.ceo.view.activity.OrderInfoActivity;
import com.mivolia.ceo.view.dialog.ManagerFilter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the date picker callback and the filter dialog listener, so both dialogs report back
 * here and each accepted change starts a fresh search.
 */
public class ManagementFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, ManagementFilterListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.swipe_layer)
    SwipeRefreshLayout swipeLayer;

    // top base button
    @BindView(R.id.rl_top_base)
    RelativeLayout rlTopbase;
    @BindView(R.id.ib_search)
    ImageButton ibSearch;
    @BindView(R.id.ib_filter)
    ImageButton ibFilter;

    // top base search
    @BindView(R.id.rl_top_search)
    RelativeLayout rlTopSearch;
    @BindView(R.id.search)
    SearchView search;

    // search desc
    @BindView(R.id.ll_search_desc)
    LinearLayout llSearchDesc;
    @BindView(R.id.tv_search_desc)
    TextView tvSearchDesc;

    // top date
    @BindView(R.id.sp_date)
    NDSpinner spDate;
    @BindView(R.id.ll_st_root)
    LinearLayout llStRoot;
    @BindView(R.id.tv_st_date)
    TextView tvStDate;
    @BindView(R.id.ll_end_root)
    LinearLayout llEndRoot;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;

    // shop
    @BindView(R.id.sp_shop)
    AppCompatSpinner spShop;

    private Logger logger = LoggerFactory.getLogger(ManagementFragment.class);

    // filter
    private ManagerFilter filterDialog;

    /**
     * Shared by the date spinner listener and getDiffDay, and getDiffDay overwrites its time, so
     * its value is not a stable "now" between calls.
     */
    private Calendar calendar;
    /**
     * startDate and endDate both start at today in initSearchCalendar, and search rejects any pair
     * more than two days apart.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Label put in front of the store names only when there is more than one store; choosing it
     * sets selectStoreSeq to 0.
     */
    private final String STORE_ALL = "전체";

    /**
     * 0 means no store filter, and getSelectStoreString then sends an empty string.
     */
    private long selectStoreSeq;

    /**
     * Records which date the open picker edits; showDatePicker sets it and onDateSet reads it.
     */
    public enum DateType { START, END }
    private DateType dateType;

    // adapter
    private Integer offset = 0;
    /**
     * Page size for each list request; offset is 0 on a reset and the adapter's current size when
     * loading more.
     */
    private Integer length = 20;

    /**
     * An empty string means no keyword, and setOrderCount hides the description row in that case.
     */
    private String searchKeyword = "";
    /**
     * Set true before a request and cleared only by the last callback of the chain. While it is
     * true, search returns at once, so scroll events cannot start duplicate page loads.
     */
    private boolean isLoading = false;

    private ManagementAdapter adapter;
    /**
     * Load-more only starts once the adapter holds more items than this.
     */
    private final int DEFAULT_ADAPTER_COUNT = 2;

    /**
     * One API client per fragment instance, built from the configured server URL.
     */
    private OrderInfoApi orderInfoApi = new OrderInfoApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));

    /**
     * All four filter sets are filled by initFilterData and replaced by onClickOk; if any one is
     * empty, search makes no request.
     */
    private Set<TagFilter> tags;
    private Set<PaymentTypeFilter> paymentTypes;
    private Set<OrderTypeFilter> orderTypes;
    private Set<OrderStateFilter> orderStates;

    /**
     * These source flags are read in init before initFilterData, which uses them to decide whether
     * the matching platform tag may be added at all.
     */
    private boolean isWmpo; // 위메프오 여부
    private boolean isBaegofa; // 배고파 여부
    private boolean isUbereats; // 우버이츠 여부
    private boolean isMsilsang;
    private boolean isDdingdong;
    private boolean isMhjang;
    private boolean isCheogajip;

    /**
     * Set by an item tap or FAB tap to stop a second screen from opening; cleared in onResume, or
     * at once when the tapped row has no order.
     */
    private boolean isPaused = false;
    /**
     * Keeps the range alert from stacking; the alert's button handler resets it.
     */
    private boolean rangeOverShow = false;

    /**
     * Set when a refresh event arrives while the app is not in front; onResume consumes it.
     */
    private boolean doRefresh = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_management;
    }

    @Override
    protected void init() {
        // Returns early without auth because initShopSpinner and search both read the auth's store
        // list.
        if(isAdded()) {
            if(App.getApp().getAuth() == null) {
                return;
            }

            // Created before the spinners are set up, since their first selection calls search,
            // which clears and fills this adapter.
            adapter = new ManagementAdapter(getContext());

            // These flags must be set before initFilterData runs, or every platform tag guarded by
            // them would be left out.
            isWmpo = App.getApp().isSource("wmpo");
            isBaegofa = App.getApp().isSource("baegofa");
            isUbereats = App.getApp().isSource("ubereats");
            isMsilsang = App.getApp().isSource("msilsang");
            isDdingdong = App.getApp().isSource("ddingdong");
            isMhjang = App.getApp().isSource("mhjang");
            isCheogajip = App.getApp().isCheogajip();

            // Order matters: filters need the source flags, and initSearchCalendar sets startDate
            // and endDate before the spinner listeners can trigger search.
            initFilterData();
            initSearchView();
            initSearchCalendar();
            initShopSpinner();

            adapter.setOnRecyclerItemClickListener((sender, section, position) -> {
                if(isPaused) {
                    return;
                }
                // Set before the activity starts, so a quick double tap opens only one order
                // screen.
                isPaused = true;

                // 클릭한 위치의 주문 정보
                OrderInfo orderInfo = adapter.getOrderInfo(section, position);
                if (orderInfo != null) {
                    logger.info("Item Click Event : " + orderInfo.getSeq());
                    showOrderInfo(orderInfo.getStoreId().getSeq(), orderInfo.getSeq());
                } else {
                    // Nothing is opened, so taps are unblocked again at once.
                    isPaused = false;
                }
            });

            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
            recyclerView.setAdapter(adapter);
            // Loads the next page when the last visible row reaches the final adapter item and
            // nothing is loading. For example, with 22 items and last visible position 21, 21 >=
            // 21 starts search(false, false) without a progress dialog.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if(!isLoading) {
                        if (adapter.getItemCount() > DEFAULT_ADAPTER_COUNT && lastVisiblePosition >= adapter.getItemCount() - 1) {
                            search(false, false);
                        }
                    }
                }
            });

            // Pull-to-refresh resets the list without a progress dialog, since the swipe indicator
            // already shows; the dismissProgress override stops that indicator.
            swipeLayer.setOnRefreshListener(() -> search(true, false));
            swipeLayer.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));

            // Registered with this fragment as owner and unregistered in onDestroy. In the
            // background the refresh is only flagged, and onResume runs it later.
            RxBus.subscribe("MANAGEMENT_REFRESH", this, (data) -> {
                if(App.getApp().isFront()) {
                    search(true, true);
                } else {
                    doRefresh = true;
                }
            });

            // Initial load. The spinner listeners may also search, but isLoading drops any search
            // that comes while a load is running.
            search(true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A picker already shown under the same tag is found again and pointed at this fragment,
        // so its onDateSet reaches the current instance.
        DatePickerDialog datePickerDialog = (DatePickerDialog) getActivity().getFragmentManager().findFragmentByTag("Datepickerdialog");
        if(datePickerDialog != null) {
            datePickerDialog.setOnDateSetListener(this);
        }

        // Returning from an order screen unblocks item and FAB taps.
        isPaused = false;

        // Runs the refresh that was held back while the app was not in front, then clears the
        // flag.
        if(doRefresh) {
            search(true, true);
            doRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bus subscription made in init, so no refresh reaches a destroyed fragment.
        RxBus.unregister(this);
        dismissProgress();
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();

        if(swipeLayer != null && swipeLayer.isRefreshing()) {
            swipeLayer.setRefreshing(false);
        }
    }

    @Override
    public void onClickOk(Set<TagFilter> tags, Set<PaymentTypeFilter> paymentTypes, Set<OrderTypeFilter> orderTypes, Set<OrderStateFilter> orderStates) {
        this.tags = tags;
        this.paymentTypes = paymentTypes;
        this.orderTypes = orderTypes;
        this.orderStates = orderStates;

        search(true, true);

        this.filterDialog = null;
    }

    @Override
    public void onClickCancel() {
        this.filterDialog = null;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if(dateType == null) {
            return;
        }

        logger.info("onDateSet dataType " + dateType.name());

        if(DateType.START == dateType) {
            startDate = DateUtil.getDate1ToDate(String.format(getContext().getString(R.string.date_format), String.valueOf(year), DateUtil.addGap(monthOfYear + 1), DateUtil.addGap(dayOfMonth)));
            tvStDate.setText(DateUtil.getDateToDateYYMMDD(startDate));
        } else {
            endDate = DateUtil.getDate1ToDate(String.format(getContext().getString(R.string.date_format), String.valueOf(year), DateUtil.addGap(monthOfYear + 1), DateUtil.addGap(dayOfMonth)));
            tvEndDate.setText(DateUtil.getDateToDateYYMMDD(endDate));
        }

        // Reloads from the start; search still rejects the range if the two dates end up more than
        // two days apart.
        search(true, true);
    }

    @OnClick({R.id.ll_search, R.id.ib_search}) // 검색
    void searchClick(View view) {
        logger.info("Button Event : " + view.getTag());
        rlTopbase.setVisibility(View.GONE);
        rlTopSearch.setVisibility(View.VISIBLE);
        search.setQuery(searchKeyword, false);
        search.setIconified(false);
    }

    @OnClick({R.id.fab}) // 접수
    void clickFab(View view) {
        logger.info("Button Event : " + view.getTag());
        if(isPaused) {
            return;
        }
        isPaused = true;
        Intent intent = new Intent(getContext(), OrderAcceptActivity.class);
        intent.putExtra("MODIFY", false);
        intent.putExtra("SELECTED_STORE_INDEX", spShop.getSelectedItemPosition());
        startActivity(intent);
    }

    @OnClick({R.id.ll_filter, R.id.ib_filter}) // 필터 다이얼로그
    void showFilterDialog(View view) {
        logger.info("Button Event : " + view.getTag());
        if(filterDialog == null) {
            try {
                filterDialog = new ManagerFilter(getActivity(), this, tags, paymentTypes, orderTypes, orderStates);
                filterDialog.show();
            } catch (Exception e) {
            }
        }
    }

    @OnClick({R.id.ll_st_root, R.id.ll_end_root}) // 날짜선택
    void showDatePicker(View view) {
        logger.info("Button Event : " + view.getTag());

        // Copies of the current dates, used both as the initial picker value and as the bound for
        // the other date.
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        startCalendar.setTime(startDate);
        endCalendar.setTime(endDate);

        DatePickerDialog datePickerDialog = null;

        switch (view.getId()) {
            // The start picker cannot go past endDate and the end picker cannot go before
            // startDate, so the pair stays in order.
            case R.id.ll_st_root:
                dateType = DateType.START;
                datePickerDialog = DatePickerDialog.newInstance(ManagementFragment.this, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setMaxDate(endCalendar); // 선택 가능 최대 날짜
                break;
            case R.id.ll_end_root:
                dateType = DateType.END;
                datePickerDialog = DatePickerDialog.newInstance(ManagementFragment.this, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setMinDate(startCalendar); // 선택 가능 최소 날짜
                break;
        }

        // The tag used here is the same one onResume looks up to re-attach the listener.
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
    }

    /** Initializer */

    private void initFilterData() {
        // Every option defaults to true when no preference is stored. Platform tags guarded by a
        // source flag are added only when the account has that source and the preference is on;
        // the other tags depend only on their preference.
        tags = new ArraySet<>();
        // 배민태그
        boolean isBaemin = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_BAEMIN", true);
        if(isBaemin) {
            tags.add(TagFilter.BAEMIN);
        }
        boolean isBaeminOne = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_BAEMINONE", true);
        if(isBaeminOne) {
            tags.add(TagFilter.BAEMINONE);
        }
        // 요기요태그
        boolean isYogiyo = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_YOGIYO", true);
        if(isYogiyo) {
            tags.add(TagFilter.YOGIYO);
        }
        boolean isBdTong = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_BDTONG", true);
        if(isBdTong) {
            tags.add(TagFilter.BDTONG);
        }
        // 위메프오 태그
        boolean isWmpoSearch = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_WMPO", true);
        // For example, with the wmpo source absent the tag is skipped even if FILTER_TAG_WMPO is
        // true.
        if(isWmpo && isWmpoSearch) {
            tags.add(TagFilter.WMPO);
        }
        // 배고파 태그
        boolean isBaegofaSearch = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_BAEGOFA", true);
        if(isBaegofa && isBaegofaSearch) {
            tags.add(TagFilter.BAEGOFA);
        }
        // coupang eats
        boolean isCoupangSearch = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_COUPANG", true);
        if (isCoupangSearch) {
            tags.add(TagFilter.COUPANG);
        }
        // ubereats tag
        boolean isUbereatsSearch = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_UBEREATS", true);
        if (isUbereats && isUbereatsSearch) {
            tags.add(TagFilter.UBEREATS);
        }
        boolean isMsilsangSearch = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_MSILSANG", true);
        if (isMsilsang && isMsilsangSearch) {
            tags.add(TagFilter.MSILSANG);
        }
        // 띵동
        boolean isDdingdongSearch = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_DDINGDONG", true);
        if (isDdingdong && isDdingdongSearch) {
            tags.add(TagFilter.DDINGDONG);
        }
        boolean isMhjangSearch = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_MHJANG", true);
        if (isMhjang && isMhjangSearch) {
            tags.add(TagFilter.MHJANG);
        }
        // 전화주문
        boolean isCallSearch = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_CALL", true);
        if (isCallSearch) {
            tags.add(TagFilter.CALL);
        }
        // 기타
        boolean isEtcSearch = PrefsUtils.getBoolean(getContext(), "FILTER_TAG_ETC", true);
        if (isEtcSearch) {
            tags.add(TagFilter.ETC);
        }


        // 결제 조건
        paymentTypes = new ArraySet<>();
        boolean isCardSearch = PrefsUtils.getBoolean(getContext(), "FILTER_PAYMENT_TYPE_CARD", true);
        if (isCardSearch) {
            paymentTypes.add(PaymentTypeFilter.CARD);
        }
        boolean isCashSearch = PrefsUtils.getBoolean(getContext(), "FILTER_PAYMENT_TYPE_CASH", true);
        if (isCashSearch) {
            paymentTypes.add(PaymentTypeFilter.CASH);
        }
        boolean isPrepaidSearch = PrefsUtils.getBoolean(getContext(), "FILTER_PAYMENT_TYPE_PREPAID", true);
        if (isPrepaidSearch) {
            paymentTypes.add(PaymentTypeFilter.PREPAID);
        }


        // 주문 타입
        orderTypes = new ArraySet<>();
        // Only for the isCheogajip case are order types read from preferences.
        if(isCheogajip) {
            boolean isDeliverySearch = PrefsUtils.getBoolean(getContext(), "FILTER_ORDER_TYPE_DELIVERY", true);
            if (isDeliverySearch) {
                orderTypes.add(OrderTypeFilter.DELIVERY);
            }
            boolean isTakeoutSearch = PrefsUtils.getBoolean(getContext(), "FILTER_ORDER_TYPE_TAKEOUT", true);
            if (isTakeoutSearch) {
                orderTypes.add(OrderTypeFilter.TAKEOUT);
            }
            boolean isHallSearch = PrefsUtils.getBoolean(getContext(), "FILTER_ORDER_TYPE_HALL", true);
            if (isHallSearch) {
                orderTypes.add(OrderTypeFilter.HALL);
            }
        } else { // 처가집이 아닌 경우 전체 추가
            // Otherwise every OrderTypeFilter value is included, so order type never narrows the
            // search.
            orderTypes.addAll(Arrays.asList(OrderTypeFilter.values()));
        }


        // 주문 상태
        orderStates = new ArraySet<>();

        // The three delivery-progress states are offered only when hasDeliveryAgent is true;
        // otherwise they are never in the set.
        boolean hasDeliveryAgent = App.getApp().hasDeliveryAgent();

        boolean isAcceptSearch = PrefsUtils.getBoolean(getContext(), "FILTER_STATE_ACCEPT", true);
        if (isAcceptSearch) {
            orderStates.add(OrderStateFilter.ACCEPT);
        }

        if(hasDeliveryAgent) {
            boolean isDeliveryAcceptSearch = PrefsUtils.getBoolean(getContext(), "FILTER_STATE_DELIVERY_ACCEPT", true);
            if (isDeliveryAcceptSearch) {
                orderStates.add(OrderStateFilter.DELIVERY_ACCEPT);
            }

            boolean isDeliveryAllocateSearch = PrefsUtils.getBoolean(getContext(), "FILTER_STATE_DELIVERY_ALLOCATE", true);
            if (isDeliveryAllocateSearch) {
                orderStates.add(OrderStateFilter.DELIVERY_ALLOCATE);
            }

            boolean isDeliveryPickupSearch = PrefsUtils.getBoolean(getContext(), "FILTER_STATE_DELIVERY_PICKUP", true);
            if (isDeliveryPickupSearch) {
                orderStates.add(OrderStateFilter.DELIVERY_PICKUP);
            }
        }

        boolean isCompleteSearch = PrefsUtils.getBoolean(getContext(), "FILTER_STATE_COMPLETE", true);
        if (isCompleteSearch) {
            orderStates.add(OrderStateFilter.COMPLETE);
        }

        boolean isCancelSearch = PrefsUtils.getBoolean(getContext(), "FILTER_STATE_CANCEL", true);
        if (isCancelSearch) {
            orderStates.add(OrderStateFilter.CANCEL);
        }
    }

    /**
     * Closing clears the keyword and restores the top bar but starts no search, so the cleared
     * keyword takes effect on the next search.
     */
    private void initSearchView() {
        search.setQueryHint(getString(R.string.search_hint));
        search.setOnCloseListener(() -> {
            logger.info("Search View Closed");
            searchKeyword = "";
            rlTopbase.setVisibility(View.VISIBLE);
            rlTopSearch.setVisibility(View.GONE);
            return false;
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                logger.info("Search View onQueryTextSubmit");
                // Keeps the submitted text as the keyword and reloads from the start with a
                // progress dialog.
                searchKeyword = query;
                rlTopbase.setVisibility(View.VISIBLE);
                rlTopSearch.setVisibility(View.GONE);
                search(true, true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing alone never searches; only a submit does.
                return false;
            }
        });
    }

    private void initSearchCalendar() {
        calendar = Calendar.getInstance();
        // Both bounds start at the same moment today, a range of zero days.
        startDate = endDate = calendar.getTime();
        tvStDate.setText(DateUtil.getDateToDateYYMMDD(startDate));
        tvEndDate.setText(DateUtil.getDateToDateYYMMDD(endDate));
        spDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first child can be null before the spinner has laid out, so recoloring and
                // the reload are skipped.
                if(parent.getChildAt(0) == null) {
                    return;
                }
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray5));
                // A fresh calendar, so endDate is always now. Position 0 starts today, 1 yesterday
                // and 2 two days back; other positions leave startDate unchanged. On the 10th,
                // position 2 gives the 8th to the 10th, a difference of 2, which passes the range
                // check.
                calendar = Calendar.getInstance();
                endDate = calendar.getTime();
                switch (position) {
                    case 0:
                        startDate = calendar.getTime();
                        break;
                    case 1:
                        calendar.add(Calendar.DATE, -1);
                        startDate = calendar.getTime();
                        break;
                    case 2:
                        calendar.add(Calendar.DATE, -2);
                        startDate = calendar.getTime();
                        break;
                }
                tvStDate.setText(DateUtil.getDateToDateYYMMDD(startDate));
                tvEndDate.setText(DateUtil.getDateToDateYYMMDD(endDate));
                logger.info("Spinner Item Selected Event : " + spDate.getSelectedItem().toString());
                search(true, true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initShopSpinner() {
        List<String> storeNameList = new ArrayList<>();
        for(Store store : App.getApp().getAuth().getStores()) {
            storeNameList.add(store.getName());
        }
        // With a single store, no all-stores entry is added and that store is the only choice.
        if(storeNameList.size() > 1) {
            storeNameList.add(0, STORE_ALL);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, storeNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spShop.setAdapter(adapter);
        spShop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The name is mapped back to a sequence by text, and a name with no match gives 0,
                // the same as no store filter.
                String seletedItem = (String) spShop.getSelectedItem();
                if (STORE_ALL.equals(seletedItem)) {
                    selectStoreSeq = 0;
                } else {
                    selectStoreSeq = getStoreId(seletedItem);
                }
                logger.info("Spinner Item Selected Event : " + seletedItem);
                search(true, true);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Selecting position 0 fires the listener, which sets selectStoreSeq and runs a search.
        spShop.setSelection(0);
    }

    /**
     * Returns the sequence of the first store whose name matches, so with duplicate names the
     * first store wins; 0 when none match.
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
     * isReset starts from offset 0 with an emptied adapter and also fetches totals; otherwise it
     * appends a page at the adapter's current size. isProgress only decides whether the progress
     * dialog shows.
     */
    private void search(boolean isReset, boolean isProgress) {
        getActivity().runOnUiThread(() -> {
            if(!isAdded() || App.getApp().getAuth() == null) {
                return;
            }
            // An empty filter set means nothing can match. While a load is running the progress is
            // left alone, because that request will dismiss it.
            if(isLoading || tags.size() == 0 || paymentTypes.size() == 0 || orderTypes.size() == 0 || orderStates.size() == 0) {
                if(!isLoading) {
                    dismissProgress();
                }
                return;
            }
            // 조회 기간은 최대 3일
            if(getDiffDay(startDate, endDate) > 2L) {
                // For example, start on the 1st and end on the 4th gives 3, so the alert shows
                // once and no request is made.
                if(!rangeOverShow) {
                    rangeOverShow = true;
                    App.getApp().showAlert(getActivity(), R.string.order_range_over_msg, (dialog, which) -> rangeOverShow = false);
                }
                dismissProgress();
                return;
            }

            if(isProgress) {
                showProgress();
            }

            try {
                // Set inside the UI-thread block before the request, so later scroll events see
                // it.
                isLoading = true;
                if(isReset) {
                    offset = 0;
                    adapter.removeAll();
                    adapter.refresh();
                } else {
                    // Continues after the items already shown, which assumes the adapter holds
                    // only fetched orders.
                    offset = adapter.getSize();
                }

                // isReset is passed as isCount, so only fresh searches also ask for totals.
                mergedSearch(isReset, getStartDate(), getEndDate(), TagFilter.convert(tags), PaymentTypeFilter.convert(paymentTypes), OrderTypeFilter.convert(orderTypes), OrderStateFilter.convert(orderStates), getSelectStoreString(), searchKeyword);
            } catch(Exception e) {
                logger.warn("search Error", e);
            }
        });
    }

    /**
     * Formats startDate through the date_st string resource; getEndDate does the same for endDate
     * with date_ed.
     */
    private String getStartDate() {
        return String.format(getContext().getString(R.string.date_st), DateUtil.getDateToDate2(startDate));
    }

    private String getEndDate() {
        return String.format(getContext().getString(R.string.date_ed), DateUtil.getDateToDate2(endDate));
    }

    /**
     * Sends an empty string for 0, meaning all stores.
     */
    private String getSelectStoreString() {
        return selectStoreSeq == 0 ? "" : String.valueOf(selectStoreSeq);
    }

    /**
     * The request runs on the io scheduler and the result is handled on the main thread. Non-empty
     * pages are appended; on a count request isLoading stays true until mergedCounter finishes,
     * and otherwise it is cleared here.
     */
    private void mergedSearch(boolean isCount, String sd, String ed, String tags, String paymentTypes, String orderTypes, String orderStates, String storeSeq, String keyword) {
        orderInfoApi.listOfOrders(sd, ed, tags, paymentTypes, orderTypes, orderStates, storeSeq, keyword, offset, length)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Results that arrive after the fragment is detached are dropped before any
                    // view is touched.
                    if(!isAdded()) {
                        return;
                    }
                    if(result != null && result.isSuccess()) {
                        if(result.getResponse().getContent().size() > 0) {
                            adapter.addAll(result.getResponse().getContent());
                            adapter.refresh();
                        }

                        if (isCount) {
                            mergedCounter(sd, ed, tags, paymentTypes, orderTypes, orderStates, storeSeq, keyword);
                        } else {
                            dismissProgress();
                            isLoading = false;
                        }
                    } else {
                        dismissProgress();
                        isLoading = false;
                        // A null or failed result ends loading and is passed to onApiFail.
                        onApiFail(result);
                    }
                }, e -> {
                    dismissProgress();
                    isLoading = false;
                    if(isAdded()) {
                        onApiFail(e);
                    }
                });
    }

    /**
     * Progress and isLoading are cleared first, so even a detached fragment is not left stuck in
     * loading. On failure the total is set from an empty OrderInfoCount.
     */
    private void mergedCounter(String sd, String ed, String tags, String paymentTypes, String orderTypes, String orderStates, String storeSeq, String keyword) {
        orderInfoApi.countOfOrders(sd, ed, tags, paymentTypes, orderTypes, orderStates, storeSeq, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissProgress();
                    isLoading = false;
                    if(!isAdded()) {
                        return;
                    }
                    if(result != null && result.isSuccess()) {
                        setOrderCount(result.getResponse());
                    } else {
                        setOrderCount(new OrderInfoCount());
                        onApiFail(result);
                    }
                }, e -> {
                    dismissProgress();
                    isLoading = false;
                    if(isAdded()) {
                        setOrderCount(new OrderInfoCount());
                        onApiFail(e);
                    }
                });
    }

    /**
     * Sends 0L and the status total to the adapter. With a keyword it shows the description with
     * two colored ranges: from two characters after the first "*" up to the first "에", and from
     * "총" up to "건".
     */
    private void setOrderCount(OrderInfoCount count) {
        long totalCount = count.getStatusTotalCount();
        adapter.setCountText(0L, totalCount);

        try {
            if("".equals(searchKeyword)) {
                llSearchDesc.setVisibility(View.GONE);
            } else {
                String desp = String.format(getContext().getString(R.string.search_word_desc), searchKeyword, String.valueOf(totalCount));
                SpannableString ss = new SpannableString(desp);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), desp.indexOf("*") + 2, desp.indexOf("에"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), desp.indexOf("총"), desp.indexOf("건"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSearchDesc.setText(ss);
                llSearchDesc.setVisibility(View.VISIBLE);
            }
        } catch(Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Opens the detail screen for one order, passing its store and order sequences as extras.
     */
    public void showOrderInfo(Long storeSeq, Long orderSeq) {
        Intent intent = new Intent(getContext(), OrderInfoActivity.class);
        intent.putExtra("STORE_SEQ", storeSeq);
        intent.putExtra("ORDER_SEQ", orderSeq);
        startActivity(intent);
    }

    /**
     * Sets both dates to midnight using the shared calendar, then divides the gap by one day. For
     * example, the 1st at 23:00 and the 3rd at 01:00 become midnights 48 hours apart, giving 2.
     */
    private long getDiffDay(Date st, Date ed) {
        calendar.setTime(st);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date d1 = calendar.getTime();

        calendar.setTime(ed);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date d2 = calendar.getTime();

        long diff = d2.getTime() - d1.getTime();
        // 86,400,000 ms per day with integer division, so partial days drop off and an end before
        // the start gives a negative value.
        return diff / (24 * 60 * 60 * 1000);
    }
}
