/*
 * Searches road addresses by keyword, loading pages from an address API and publishing the row the
 * user picks over RxBus. A search starts from Enter in the keyword field, from the search button,
 * or from a spinner of regions built from delivery areas that arrive on the bus. search(true)
 * resets the state and loads page 1, and the scroll listener calls search(false) to append the
 * next page. The shared isLoading flag allows one request at a time. pageIndex follows the page
 * last requested and steps back when a next page fails. apiSuccess records whether any page of the
 * current search succeeded.
 */
package com.mivolia.ceo.view.fragment;

import android.content.Context;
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
import com.mivolia.ceo.adapter.RoadAdapter;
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
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoadSearchFragment extends BaseFragment {

  @BindView(R.id.recycler) RecyclerView recyclerView;

  @BindView(R.id.ll_empty) LinearLayout llEmpty;

  @BindView(R.id.et_keyword) AppCompatEditText etKeyword;

  @BindView(R.id.sp_location) AppCompatSpinner spLocation;

  @BindView(R.id.tv_result_count) TextView tvResultCount;

  private Logger logger = LoggerFactory.getLogger(RoadSearchFragment.class);

  private RoadAdapter roadAdapter;

  /**
   * Page last requested for the current keyword. It starts at 1, goes up before each next-page
   * request and goes back down if that page fails.
   */
  private Integer pageIndex = 1;

  /**
   * Set when a search starts and cleared by the result, error or completion callbacks. While it is
   * true, search returns at once, so repeated scroll events cannot stack up requests.
   */
  private boolean isLoading = false;

  /**
   * Total hits the server reported for the current keyword. The scroll listener pages further only
   * while this exceeds the number of loaded rows.
   */
  private int totalCount = 0;

  private long storeSeq;

  private List<DeliveryArea> deliveryAreas = new ArrayList<>();

  /**
   * Keyword copied from the text field when a fresh search starts. Next-page requests reuse it, so
   * editing the field without starting a new search does not change what later pages fetch.
   */
  private String searchKeywordBuffer = "";

  private AddressApi addressApi;

  /**
   * True once a page of the current search came back with no error code. Each fresh search resets
   * it, and the failure paths read it to decide between showing the empty view and undoing the
   * page increment.
   */
  private boolean apiSuccess = false;

  public RoadSearchFragment() {
    addressApi = new AddressApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL_ADDRESS));
  }

  /**
   * Stores storeSeq in the arguments bundle, where init reads it back with getLong. init expects
   * the arguments to be present, so create the fragment through this method.
   */
  public static RoadSearchFragment newInstance(long storeSeq) {
    RoadSearchFragment fragment = new RoadSearchFragment();
    Bundle arguments = new Bundle();
    arguments.putLong("storeSeq", storeSeq);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  protected void init() {
    // init uses the bound views recyclerView and etKeyword, so they must be bound before it runs.
    roadAdapter = new RoadAdapter(getContext());

    Bundle arguments = getArguments();
    storeSeq = arguments.getLong("storeSeq");

    // Looks up the Post by the clicked position and sends it on. Any exception on the way is
    // logged and the click is dropped.
    roadAdapter.setOnRecyclerItemClickListener((v, position) -> {
      try {
        Post post = roadAdapter.getPost(position);
        logger.info("Item Click Event : " + post.getShortRoadAddress());
        sendPostData(post);
      } catch (Exception e) {
        logger.warn("listItemClick Error", e);
      }
    });

    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
    recyclerView.setAdapter(roadAdapter);
    // Load the next page once the last item becomes visible
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The cast holds because init installs a WrapContentLinearLayoutManager above.
        WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleProductPosition = layoutManager.findLastVisibleItemPosition();

        // Fetches the next page only when no request is running, the last row is on screen and the
        // server reported more hits than are loaded. Example: with 30 rows loaded, totalCount 45
        // and position 29 visible, page 2 becomes page 3.
        if (!isLoading && lastVisibleProductPosition >= adapter.getItemCount() - 1 && totalCount > adapter.getItemCount()) {
          search(false);
        }
      }
    });

    // Only the ACTION_DOWN of Enter starts a fresh search and consumes the key. The matching
    // ACTION_UP and every other key return false and get the field's default handling.
    etKeyword.setOnKeyListener((v, keyCode, event) -> {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        switch (keyCode) {
          case KeyEvent.KEYCODE_ENTER:
            search(true);
            return true;
        }
      }
      return false;
    });

    // The unchecked cast means publishers on DELIVERY_AREAS must send a List of DeliveryArea.
    // onDestroy unregisters this subscription.
    RxBus.subscribe("DELIVERY_AREAS", this, data -> showAllDeliveryAreas((List<DeliveryArea>) data));
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.fragment_road_search;
  }

  @OnClick({ R.id.tv_search }) public void clickSearch(View view) {
    logger.info("Button Event : " + view.getTag());
    search(true);
  }

  /**
   * With initialize, clears the count, page and rows and captures the current keyword. Otherwise
   * it only advances pageIndex for the next page.
   */
  private void search(boolean initialize) {
    if (isLoading) {
      return;
    }

    hideKeypad();

    isLoading = true;
    if (initialize) {
      totalCount = 0;
      pageIndex = 1;
      roadAdapter.removeAll();
      roadAdapter.refresh();
      tvResultCount.setText(Integer.toString(totalCount));
      // The empty view is shown up front; onResultSearch hides it again if rows arrive.
      llEmpty.setVisibility(View.VISIBLE);
      searchKeywordBuffer = etKeyword.getText().toString();
      apiSuccess = false;
    } else {
      pageIndex = pageIndex + 1;
    }

    // An empty keyword stops before any request, and clearing isLoading here keeps later searches
    // from being blocked.
    if (searchKeywordBuffer.isEmpty()) {
      isLoading = false;
      return;
    }

    searchAddress(searchKeywordBuffer, pageIndex, "daum", initialize);
  }

  /**
   * Only page 1 shows the progress dialog, though every callback dismisses it. On a next page, a
   * failure steps pageIndex back so the next scroll asks for the same page again: for example, 3
   * goes back to 2, and the next scroll raises it to 3 again. The error callback always steps
   * back. The completion callback steps back when no page has succeeded, and the error-code branch
   * steps back when one has.
   */
  private void searchAddress(String keyword, int page, String provider, boolean initialize) {

    if (page == 1) {
      showProgress();
    }
    addressApi.search(keyword, page, provider)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
          dismissProgress();
          // An empty error code means success. The rows are appended, and onResultSearch then
          // clears isLoading and updates the count.
          if (result.getErrorCode().isEmpty()) {
            roadAdapter.addAll(result.getPosts());
            roadAdapter.refresh();
            apiSuccess = true;
            onResultSearch(result);
          } else if (!initialize && apiSuccess) {
            // The completion callback steps back only while apiSuccess is false, so a next-page
            // error code after an earlier success undoes its pageIndex increment here.
            minusPageIndex();
          }
        }, error -> {
          dismissProgress();
          isLoading = false;
          onApiFail(error);
          if (!initialize) {
            minusPageIndex();
          }
        }, () -> {
          dismissProgress();
          isLoading = false;
          if (!apiSuccess) {
            llEmpty.setVisibility(View.VISIBLE);
            if (!initialize) {
              minusPageIndex();
            }
          }
        });
  }

  private void minusPageIndex() {
    pageIndex = pageIndex - 1;
  }

  /**
   * Hides the empty view only when the adapter holds rows, so a successful search with no posts
   * still shows it.
   */
  private void onResultSearch(PostList postList) {
    isLoading = false;
    totalCount = postList.getTotalCount();
    tvResultCount.setText(Integer.toString(totalCount));
    llEmpty.setVisibility(roadAdapter.getSize() > 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * getActivity must be non-null here, which means the fragment must still be attached when a row
   * is clicked.
   */
  private void sendPostData(Post post) {
    RxBus.publish("ADDRESS_DATA", post);
    getActivity().finish();
  }

  /**
   * Turns each area into a "sido sigungu" label and drops duplicates through a HashSet, which does
   * not keep the incoming order. It then puts the sido_select prompt at position 0. Example: the
   * areas A B, A B and A C give two labels plus the prompt.
   */
  private void showAllDeliveryAreas(List<DeliveryArea> deliveryAreas) {
    this.deliveryAreas = deliveryAreas;

    Flowable.just(deliveryAreas)
        .flatMap(Flowable::fromIterable)
        .flatMap(item -> Flowable.fromArray(item.getSido() + " " + item.getSigungu()))
        .toList()
        .subscribe(areas -> {
          List<String> removeDuplicateAreas = new ArrayList<String>(new HashSet<>(areas));
          removeDuplicateAreas.add(0, getString(R.string.sido_select));
          initLocationAdapter(removeDuplicateAreas);
        });
  }

  private void initLocationAdapter(List<String> locationList) {
    ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, locationList);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spLocation.setAdapter(adapter);
    spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // If the spinner has no child view yet, the handler returns before both the styling and
        // the search.
        if (parent.getChildAt(0) == null) return;
        ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(RoadSearchFragment.this.getContext(), R.color.colorGray5));
        ((TextView) parent.getChildAt(0)).setTextSize(14.0f);
        String sido = (String) spLocation.getSelectedItem();

        // The prompt entry and empty values are ignored, so the setSelection(0) below does not
        // start a search. Choosing a region writes "region " into the keyword field and starts a
        // fresh search.
        if (!StringUtils.isEmpty(sido) && !getResources().getString(R.string.sido_select).equals(sido)) {
          etKeyword.setText(sido + " ");
          // Puts the cursor after the added space, at the region's length plus one.
          etKeyword.setSelection(sido.length() + 1);
          logger.info("Spinner Item Selected Event : " + spLocation.getSelectedItem().toString());
          search(true);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    spLocation.setSelection(0);
  }

  /**
   * Any failure is only logged, for example a null getContext on a detached fragment, so the
   * search still goes ahead.
   */
  private void hideKeypad() {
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
    RxBus.unregister(this);
  }
}
