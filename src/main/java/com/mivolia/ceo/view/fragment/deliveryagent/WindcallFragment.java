/*
 * Shows the details of a delivery agent call for one order and collects what is needed to submit
 * it. Setters (or newInstance) store the order, an optional existing request, the agent's
 * condition and the platform, and init then fills the screen from them. initCondition picks the
 * destination and decides whether a request is possible, recording the reason in errorMessage. It
 * then calls initConditionInfo for the labels and, only when there is no error, initDelayTime for
 * the pickup spinner. clickSubmit reads errorMessage and the spinner, builds a
 * DeliveryAcceptRequest and hands it to the inherited deliveryAgentCall.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.windcall.WindcallCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WindcallFragment extends BaseDeliveryFragment {
	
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

	/**
	 * All four are read in initCondition, so they must be set before init runs; condition and
	 * platform are dereferenced on every path.
	 */
	private OrderInfo orderInfo;
	private OrderInfoRequest orderInfoRequest;
	private WindcallCondition condition;
	private DeliveryAgent.Platform platform;

	/**
	 * Destination shown on screen: taken from orderInfoRequest when modifying, otherwise from the
	 * order's receiptor.
	 */
	private Post post;

	private Logger logger = LoggerFactory.getLogger(WindcallFragment.class);

	/**
	 * True only when an orderInfoRequest was supplied; it switches the submit label, locks the
	 * spinner and preselects the order's current delay.
	 */
	private boolean isModify = false;

	/**
	 * Empty means a request is allowed; any non-empty text blocks submission and replaces the
	 * input rows with the error row.
	 */
	private String errorMessage = "";

	public WindcallFragment() {
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
		this.orderInfoRequest = orderInfoRequest;
	}

	public void setCondition(WindcallCondition condition) {
		this.condition = condition;
	}

	public void setPlatform(DeliveryAgent.Platform platform) {
		this.platform = platform;
	}

	public static WindcallFragment newInstance(OrderInfo orderInfo, WindcallCondition condition,
											   OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
		WindcallFragment fragment = new WindcallFragment();
		fragment.setOrderInfo(orderInfo);
		fragment.setCondition(condition);
		fragment.setOrderInfoRequest(orderInfoRequest);
		fragment.setPlatform(platform);
		return fragment;
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_windcall;
	}

	@Override
	protected void init() {
		// Stored before initCondition because every helper reads context for strings, colors and
		// preferences.
		context = getContext();

		initCondition();
	}

	@OnClick(R.id.dlg_tv_cancel)
	public void clickCancel(View view) {
		logger.info("Button Event : " + view.getTag());
		deliveryAgentCall.close();
	}
	
	@OnClick(R.id.dlg_tv_delivery_submit)
	public void clickSubmit(View view) {

		// Repeats the check made in initCondition, which already disabled the submit button, so a
		// blocked request still cannot be sent.
		if(errorMessage != null && !errorMessage.isEmpty()){
			CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
			return;
		}
		// Position is negative when initDelayTime found no delay times and set no adapter, so a
		// request without a pickup time is refused.
		if(spPickupTime.getSelectedItemPosition() < 0) {
			CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
			return;
		}

		logger.info("Button Event : " + view.getTag());

		String fieldDelvPrice = etFieldDelvPrice.getText().toString();
		// An empty price field is sent as 0, so "" becomes "0" and then 0.
		if(fieldDelvPrice.isEmpty()) {
			fieldDelvPrice = "0";
		}

		DeliveryAcceptRequest submit = new DeliveryAcceptRequest();
		// The adapter holds only MinuteItem objects, so the cast holds and getMin supplies the
		// delay.
		submit.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
		submit.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

		deliveryAgentCall.submit(submit);
	}

	private void initCondition() {
		// The agent's description comes from the App-level agent registered for this platform.
		tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

		if(orderInfoRequest != null) {
			isModify = true;
			post = orderInfoRequest.getDestination();
			tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
		} else {
			post = orderInfo.getReceiptor().getPost();
			tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
		}

		// 조건 체크.
		if(condition.getError() != null && !condition.getError().isEmpty()) { // 윈드콜에서 내려온 오류
			errorMessage = condition.getError();
		} else if(!post.hasGpsCoordinate()) {
			errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
			condition.setError(errorMessage);
		} else if(!condition.isOpen()) {
			errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
			condition.setError(errorMessage);
		}
		// Must run after the checks above, because it reads condition.getError to choose the state
		// label.
		initConditionInfo();

		// 조건에 따라 표시 또는 비 표시 처리.
		if(errorMessage != null && !errorMessage.isEmpty()) { // 이어서 불가능함.
			tvDeliverySubmit.setEnabled(false);

			trDelayTime.setVisibility(View.GONE);
			trFieldDelvPrice.setVisibility(View.GONE);
			trError.setVisibility(View.VISIBLE);
			tvError.setText(errorMessage);
		} else {
			initDelayTime();

			// The row is shown only when the FIELD_DELV_PRICE_ACTIVE preference is true, but the
			// field is filled either way, so a hidden row still submits the order's stored price.
			trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
			etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
		}
	}

	private void initConditionInfo() {
		String adminState;

		// Any error on the condition, including the ones set in initCondition, overrides the admin
		// status with request_never.
		if(condition.getError() != null && !condition.getError().isEmpty()) { // 윈드콜에서 내려온 오류
			adminState = context.getString(R.string.request_never);
		} else {
			adminState = condition.getAdminStatus();
		}
		tvDeliveryAgentState.setText(adminState);

		// The color is chosen by comparing the text with localized strings; request_never shares
		// the very-delay color, and any other status is black.
		if(adminState.equals(context.getString(R.string.delivery_status_good))) {
			tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
		} else if(adminState.equals(context.getString(R.string.delivery_status_delay))) {
			tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
		} else if(adminState.equals(context.getString(R.string.delivery_status_very_delay))) {
			tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
		} else if(adminState.equals(context.getString(R.string.request_never))) {
			tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
		} else {
			tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
		}

		tvDeposit.setText(condition.getDisplayDeposit(context));

		// Each address form is shown only when non-empty; for the road address, its whole
		// container is hidden instead of the text view.
		if(StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
			tvAddress.setText(post.getShortLegacyAddressWithDetail());
		} else {
			tvAddress.setVisibility(View.GONE);
		}

		if(StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
			tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
			llRoadAddressRoot.setVisibility(View.VISIBLE);
		} else {
			llRoadAddressRoot.setVisibility(View.GONE);
		}

		tvDeliveryDistance.setText(condition.getDisplayDistance(context));
		tvDeliveryPrice.setText(condition.getDisplayFee(context));
	}

	private void initDelayTime() {
		List<MinuteItem> delayTime = condition.getDelayTimes();
		// With an empty list no adapter is attached, which later makes clickSubmit refuse the
		// request.
		if (delayTime.size() > 0) {
			// The list is copied because ArrayAdapter.add writes into its backing list, so adding
			// a missing delay below would otherwise change the condition's delay times.
			ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, new ArrayList<>(delayTime));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spPickupTime.setAdapter(adapter);
			spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});

			int index = 0;
			if(isModify) {
				// Matching relies on MinuteItem equality. For example, a current delay of 25 with
				// offers 10, 20 and 30 gives index -1, so 25 is appended and index becomes 3.
				MinuteItem current = new MinuteItem(orderInfo.getDelivery().getDelayMinute());
				index = delayTime.indexOf(current);
				// The current delay is not offered, so it is added to keep it selected.
				if(index < 0) {
					adapter.add(current);
					index = adapter.getCount() - 1;
				}
			}

			spPickupTime.setSelection(index);
		}
		// Runs even when the list is empty; in modify mode the pickup time cannot be changed, and
		// a note is shown in its place.
		spPickupTime.setEnabled(!isModify);
		tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
	}
}
