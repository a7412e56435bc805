/*
 * Shows a delivery-agent request dialog for one order and submits the chosen pickup delay and
 * field delivery price. newInstance fills in the order, the condition, an optional
 * OrderInfoRequest and the platform. init then runs initCondition, which picks the address and
 * request-or-modify mode, settles an error message, fills the info rows through initConditionInfo
 * and fills the delay spinner through initDelayTime only when there is no error. The errorMessage
 * and isModify set there later steer clickSubmit, which either refuses with an alert or hands a
 * DeliveryAcceptRequest to deliveryAgentCall.
 */
package com.mivolia.ceo.view.fragment.deliveryagent;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseDeliveryFragment;
import com.mivolia.ceo.network.domain.address.Post;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.request.order.OrderInfoRequest;
import com.mivolia.ceo.network.domain.request.thirdparty.delivery.DeliveryAcceptRequest;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.network.domain.thirdparty.delivery.baedae.BaedaeCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaedaeFragment extends BaseDeliveryFragment {
  private Logger logger = LoggerFactory.getLogger(BaedaeFragment.class);

  private Context context;

  @BindView(R.id.ll_root)
  LinearLayout llRoot;

  @BindView(R.id.dlg_tv_delivery_agent_info)
  TextView tvDeliveryAgentInfo;

  @BindView(R.id.dlg_tv_delivery_agent_state)
  TextView tvDeliveryAgentState;

  @BindView(R.id.dlg_tv_deposit)
  TextView tvDeposit;

  @BindView(R.id.dlg_tv_address)
  TextView tvAddress;

  @BindView(R.id.dlg_ll_road_address_root)
  LinearLayout llRoadAddressRoot;

  @BindView(R.id.dlg_tv_road_address)
  TextView tvRoadAddress;

  @BindView(R.id.dlg_tv_delivery_distance)
  TextView tvDeliveryDistance;

  @BindView(R.id.dlg_tv_delivery_price)
  TextView tvDeliveryPrice;

  @BindView(R.id.dlg_tr_delay_time)
  TableRow trDelayTime;

  @BindView(R.id.dlg_sp_pickup_time)
  AppCompatSpinner spPickupTime;

  @BindView(R.id.dlg_tv_pickup_time_modify)
  TextView tvPickupTimeModify;

  @BindView(R.id.dlg_tr_field_delv_price)
  TableRow trFieldDelvPrice;

  @BindView(R.id.dlg_et_field_delv_price)
  AppCompatEditText etFieldDelvPrice;

  @BindView(R.id.dlg_tr_error)
  TableRow trError;

  @BindView(R.id.dlg_tv_error)
  TextView tvError;

  @BindView(R.id.dlg_tv_delivery_submit)
  TextView tvDeliverySubmit;

  private OrderInfo orderInfo;

  public void setOrderInfo(OrderInfo orderInfo) {
    this.orderInfo = orderInfo;
  }

  private OrderInfoRequest orderInfoRequest;

  public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
    this.orderInfoRequest = orderInfoRequest;
  }

  private BaedaeCondition condition;

  public void setCondition(BaedaeCondition condition) {
    this.condition = condition;
  }

  private DeliveryAgent.Platform platform;

  public void setPlatform(DeliveryAgent.Platform platform) {
    this.platform = platform;
  }

  /**
   * State goes in through setters, not fragment arguments. initCondition dereferences condition
   * and orderInfo in both modes, so only orderInfoRequest may be null, and a null one selects a
   * new request.
   */
  public static BaedaeFragment newInstance(OrderInfo orderInfo, BaedaeCondition condition,
      OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
    BaedaeFragment fragment = new BaedaeFragment();
    fragment.setOrderInfo(orderInfo);
    fragment.setCondition(condition);
    fragment.setOrderInfoRequest(orderInfoRequest);
    fragment.setPlatform(platform);
    return fragment;
  }

  @Override
  protected void init() {
    // Cached for the string, color and preference lookups in initCondition and clickSubmit, so
    // init must run before any click is handled.
    this.context = getContext();

    initCondition();
  }

  @OnClick(R.id.dlg_tv_cancel)
  public void clickCancel(View view) {
    logger.info("Button Event : " + view.getTag());

    deliveryAgentCall.close();
  }

  @OnClick(R.id.dlg_tv_delivery_submit)
  public void clickSubmit(View view) {
    // 요청불가 처리
    if (errorMessage != null && !errorMessage.isEmpty()) {
      CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
      return;
    }

    // 시간 선택처리
    if (spPickupTime.getSelectedItemPosition() < 0) {
      CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
      return;
    }

    logger.info("Button Event : " + view.getTag());

    // A blank field is sent as 0. The row may be hidden, but the edit text still holds the value
    // prefilled in initCondition.
    String fieldDelvPrice = etFieldDelvPrice.getText().toString();
    if (fieldDelvPrice.isEmpty()) {
      fieldDelvPrice = "0";
    }

    DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();
    // The spinner only ever holds MinuteItem objects set in initDelayTime, so this cast holds
    // whenever a position is selected.
    deliveryAcceptRequest.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
    deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

    deliveryAgentCall.submit(deliveryAcceptRequest);
  }

  /**
   * Empty means the request is allowed, and any non-empty text blocks submission and is shown in
   * the error row. isModify is true only when an OrderInfoRequest was given.
   */
  private String errorMessage = "";
  private Post post;
  private boolean isModify = false;

  private void initCondition() {
    tvDeliveryAgentInfo.setText(
        App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

    // With a request present, the destination comes from that request. A new request uses the
    // receiptor's post instead.
    if (orderInfoRequest != null) {
      isModify = true;

      post = orderInfoRequest.getDestination();

      tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
    } else {
      post = orderInfo.getReceiptor().getPost();

      tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
    }

    // Precedence is an error already on the condition, then a post without GPS coordinates, then a
    // closed agent. For example, a closed agent whose post lacks coordinates reports the GPS
    // message. The local messages are written back into condition because initConditionInfo reads
    // only condition.getError(), so that call must follow this chain.
    if (condition.getError() != null && !condition.getError().isEmpty()) {
      errorMessage = condition.getError();
    } else if (!post.hasGpsCoordinate()) {
      errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
      condition.setError(errorMessage);
    } else if (!condition.isOpen()) {
      errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
      condition.setError(errorMessage);
    }

    initConditionInfo();

    // In the error state the delay and price rows are hidden and initDelayTime is skipped, so the
    // spinner stays empty.
    if (errorMessage != null && !errorMessage.isEmpty()) {
      tvDeliverySubmit.setEnabled(false);

      trDelayTime.setVisibility(View.GONE);
      trFieldDelvPrice.setVisibility(View.GONE);
      trError.setVisibility(View.VISIBLE);
      tvError.setText(errorMessage);
    } else {
      initDelayTime();

      // The price row shows only when the FIELD_DELV_PRICE_ACTIVE preference is on, and it stays
      // hidden by default. The edit text is prefilled from the order's payment info either way.
      trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
      etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
    }
  }

  private void initConditionInfo() {
    // Any non-empty condition error gives the blocked text in the delay color. Otherwise the
    // good-status text and color are used.
    String conditionStateMsg = condition.getError() != null && !condition.getError().isEmpty() ?
        context.getString(R.string.request_never) : context.getString(R.string.delivery_status_good);
    tvDeliveryAgentState.setText(conditionStateMsg);

    if (condition.getError() != null && !condition.getError().isEmpty()) {
      tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
    } else {
      tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
    }

    tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));
    // Each address line hides its row when the post has no text for it, so a post with only a road
    // address shows just that row.
    if (StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
      tvAddress.setText(post.getShortLegacyAddressWithDetail());
    } else {
      tvAddress.setVisibility(View.GONE);
    }
    if (StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
      tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
      llRoadAddressRoot.setVisibility(View.VISIBLE);
    } else {
      llRoadAddressRoot.setVisibility(View.GONE);
    }
    tvDeliveryDistance.setText(condition.getShopInfo().getDisplayDistance(context));
    tvDeliveryPrice.setText(condition.getShopInfo().getDisplayFee(context));
  }

  /**
   * Builds the spinner from the shop's delay list. With an empty list no adapter is set and
   * nothing is selected.
   */
  private void initDelayTime() {
    List<MinuteItem> pickuptimes = condition.getShopInfo().getDelayTimes();
    if (pickuptimes.size() > 0) {
      // A modify keeps the order's own delay selectable even when it is no longer offered.
      if (isModify && !pickuptimes.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
        // The item is appended to the list getDelayTimes returned, so it comes last, and the
        // getPosition lookup below finds it instead of returning -1.
        pickuptimes.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
      }
      ArrayAdapter<MinuteItem> minuteAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, pickuptimes);
      minuteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spPickupTime.setAdapter(minuteAdapter);
      spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
      });
      // Modify mode preselects the order's current delay minute. ArrayAdapter.getPosition matches
      // by MinuteItem equality.
      spPickupTime.setSelection(isModify ?
          minuteAdapter.getPosition(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
    }

    // In modify mode the preselected delay is locked and the modify note is shown. A new request
    // keeps the spinner editable, starting at the first offered item.
    spPickupTime.setEnabled(!isModify);
    tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.fragment_baedae;
  }
}
