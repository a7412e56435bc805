/*
 * Shows a delivery-agent request form for one order, filling in agent state, deposit, address,
 * distance and fee from a quoted condition, then either an error row or a pickup-delay spinner.
 * newInstance sets the order, condition, optional pending modification request and platform before
 * the view is bound. init then runs initCondition, which picks the address and mode and settles
 * errorMessage before calling initConditionInfo and, when there is no error, initDelayTime.
 * errorMessage is the shared state: it disables the submit button and also makes clickSubmit
 * refuse to build a DeliveryAcceptRequest. Submit and cancel are passed on to deliveryAgentCall.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.df.DfCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DfFragment extends BaseDeliveryFragment {

	private Logger logger = LoggerFactory.getLogger( DfFragment.class );

	private Context context;

	private OrderInfo orderInfo;
	private OrderInfoRequest orderInfoRequest;
	private DfCondition condition;
	private DeliveryAgent.Platform platform;
	/**
	 * Becomes true when an OrderInfoRequest was supplied, meaning an existing delivery call is
	 * being changed; it selects the destination address, the button text and locks the pickup
	 * spinner.
	 */
	private boolean isModify = false;
	private Post post;
	/**
	 * An empty value means the request may be sent; any non-empty text, taken from the condition
	 * or set in initCondition, disables submit and is shown in the error row.
	 */
	private String errorMessage = "";

	@BindView( R.id.ll_root )							LinearLayout llRoot;
	@BindView( R.id.dlg_tv_delivery_agent_info )		TextView tvDeliveryAgentInfo;
	@BindView( R.id.dlg_tv_delivery_agent_state )		TextView tvDeliveryAgentState;
	@BindView( R.id.dlg_tv_deposit )					TextView tvDeposit;
	@BindView( R.id.dlg_tv_address )					TextView tvAddress;
	@BindView( R.id.dlg_ll_road_address_root )			LinearLayout llRoadAddressRoot;
	@BindView( R.id.dlg_tv_road_address )				TextView tvRoadAddress;
	@BindView( R.id.dlg_tv_delivery_distance )			TextView tvDeliveryDistance;
	@BindView( R.id.dlg_tv_delivery_price )				TextView tvDeliveryPrice;
	@BindView( R.id.dlg_tr_delay_time )					TableRow trDelayTime;
	@BindView( R.id.dlg_sp_pickup_time )				AppCompatSpinner spPickupTime;
	@BindView( R.id.dlg_tv_pickup_time_modify )			TextView tvPickupTimeModify;
	@BindView( R.id.dlg_tr_field_delv_price ) 			TableRow trFieldDelvPrice;
	@BindView( R.id.dlg_et_field_delv_price )			AppCompatEditText etFieldDelvPrice;
	@BindView( R.id.dlg_tr_error ) 						TableRow trError;
	@BindView( R.id.dlg_tv_error ) 						TextView tvError;
	@BindView( R.id.dlg_tv_delivery_submit )			TextView tvDeliverySubmit;

	public void setOrderInfo( OrderInfo orderInfo ) {
		this.orderInfo = orderInfo;
	}
	public void setOrderInfoRequest( OrderInfoRequest orderInfoRequest ) {
		this.orderInfoRequest = orderInfoRequest;
	}

	public void setCondition( DfCondition condition ) {
		this.condition = condition;
	}

	public void setPlatform( DeliveryAgent.Platform platform ) {
		this.platform = platform;
	}

	/**
	 * condition and orderInfo are read directly during init, so they must be set here;
	 * orderInfoRequest may be null, which selects a new request instead of a modify.
	 */
	public static DfFragment newInstance(OrderInfo orderInfo, DfCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform ) {
		DfFragment fragment = new DfFragment();
		fragment.setOrderInfo( orderInfo );
		fragment.setCondition( condition );
		fragment.setOrderInfoRequest( orderInfoRequest );
		fragment.setPlatform( platform );
		return fragment;
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_df;
	}

	@Override
	protected void init() {
		// Cached once here for the string, color and alert lookups made by every later method.
		this.context = getContext();
		initCondition();
	}

	@OnClick( R.id.dlg_tv_cancel )
	public void clickCancel( View view ) {
		logger.info( "Button Event : " + view.getTag() );
		deliveryAgentCall.close();
	}

	@OnClick( R.id.dlg_tv_delivery_submit )
	public void clickSubmit( View view ) {

		// Checked again even though initCondition disables the button, so a blocked request is
		// never submitted.
		if ( errorMessage != null && !errorMessage.isEmpty() ) {
			CustomAlert.singleClick( context, context.getString( R.string.delivery_agent_request_never_msg ) );
			return;
		}

		// A negative position means nothing is selected.
		if ( spPickupTime.getSelectedItemPosition() < 0 ) {
			CustomAlert.singleClick( context, context.getString( R.string.select_pickuptime_msg ) );
			return;
		}

		logger.info( "Button Event : " + view.getTag() );

		// An empty field is sent as 0 so that parseInt always receives a number.
		String fieldDelvPrice = etFieldDelvPrice.getText().toString();

		if ( fieldDelvPrice.isEmpty() ) {
			fieldDelvPrice = "0";
		}

		DeliveryAcceptRequest request = new DeliveryAcceptRequest();
		// The chosen MinuteItem's minutes become the delay, and the condition's initial delay is
		// sent with it, the same base initDelayTime built the options from.
		request.setDelayTime( ((MinuteItem) spPickupTime.getSelectedItem()).getMin() );
		request.setDelayInitTime( condition.getDelayInitTime() );
		request.setFieldDelvPrice( Integer.parseInt( fieldDelvPrice ) );

		deliveryAgentCall.submit( request );
	}

	private void initCondition() {

		tvDeliveryAgentInfo.setText( App.getApp().findDeliveryAgent( platform ).getDeliveryAgent().getDeliveryAgentInfo(context) );

		// A pending request means modify mode, and the destination comes from that request;
		// otherwise it comes from the order's receiptor.
		if ( orderInfoRequest != null ) {
			isModify = true;
			post = orderInfoRequest.getDestination();
			tvDeliverySubmit.setText( R.string.delivery_agent_call_modify );
		} else {
			post = orderInfo.getReceiptor().getPost();
			tvDeliverySubmit.setText( R.string.delivery_agent_call_request );
		}

		// An error already on the condition takes priority; otherwise missing GPS coordinates come
		// next, then a closed corp setting. Local errors are written back onto condition so that
		// initConditionInfo shows the request-never state.
		if ( condition.getError() != null && !condition.getError().isEmpty() ) {
			errorMessage = condition.getError();
		} else {

			if ( !post.hasGpsCoordinate() ) {
				errorMessage = context.getString( R.string.delivery_agent_call_gps_null_msg );
				condition.setError( errorMessage );
			} else if ( !condition.getCorp().getCorpSetting().isOpen() ) {
				errorMessage = context.getString( R.string.delivery_agent_call_impossible_msg );
				condition.setError( errorMessage );
			}
		}

		// Must run after the error is settled, because it reads condition.getError() to choose the
		// status text and color.
		initConditionInfo();

		if ( errorMessage != null && !errorMessage.isEmpty() ) { // Error 있으면
			tvDeliverySubmit.setEnabled( false );
			trDelayTime.setVisibility( View.GONE );
			// In error mode the delay and field-price rows are hidden, so initDelayTime never runs
			// and the spinner stays empty.
			trFieldDelvPrice.setVisibility( View.GONE );

			trError.setVisibility( View.VISIBLE );
			tvError.setText( errorMessage );

		} else {
			initDelayTime();
			// The FIELD_DELV_PRICE_ACTIVE preference, false by default, decides whether the row is
			// visible; the field is prefilled with the order's current field price either way.
			trFieldDelvPrice.setVisibility( PrefsUtils.getBoolean( context, "FIELD_DELV_PRICE_ACTIVE", false ) ? View.VISIBLE : View.GONE );
			etFieldDelvPrice.setText( String.valueOf( orderInfo.getPaymentInfo().getFieldDelvPrice() ) );
		}
	}

	private void initConditionInfo() {

		// The status is matched against localized resource strings, so the incoming value must
		// equal one of them exactly; any other value shows an empty status in black.
		String df_state = condition.getError() != null && !condition.getError().isEmpty() ?
				context.getString( R.string.request_never ) :
				condition.getCorp().getCorpSetting().getDeliveryStatus();

		String status;

		if ( df_state.equals( context.getString( R.string.df_state_very_good ) ) ) {
			status = context.getString( R.string.delivery_status_very_good );
			tvDeliveryAgentState.setTextColor(ContextCompat.getColor( context, R.color.delivery_very_good_color ));
		} else if( df_state.equals( context.getString( R.string.df_state_good ) ) ) {
			status = context.getString( R.string.delivery_status_good );
			tvDeliveryAgentState.setTextColor(ContextCompat.getColor( context, R.color.delivery_good_color ));
		} else if ( df_state.equals( context.getString( R.string.df_state_delay ) ) ) {
			status = context.getString( R.string.delivery_status_delay );
			tvDeliveryAgentState.setTextColor(ContextCompat.getColor( context, R.color.delivery_delay_color ));
		} else if ( df_state.equals( context.getString( R.string.df_state_very_delay ) ) ) {
			status = context.getString( R.string.delivery_status_very_delay );
			tvDeliveryAgentState.setTextColor(ContextCompat.getColor( context, R.color.delivery_very_delay_color ));
		} else if ( df_state.equals( context.getString( R.string.request_never ) ) ) {
			status = context.getString( R.string.request_never );
			tvDeliveryAgentState.setTextColor(ContextCompat.getColor( context, R.color.delivery_very_delay_color ));
		} else {
			status = context.getString( R.string.empty );
			tvDeliveryAgentState.setTextColor(ContextCompat.getColor( context, R.color.colorBlack ));
		}

		tvDeliveryAgentState.setText( status );
		tvDeposit.setText( condition.getMe().getDisplayDeposit(context) );

		// Each address is shown only when non-empty; the legacy address hides just its TextView,
		// while the road address hides its whole row.
		if ( StringUtils.isNotEmpty( post.getShortLegacyAddressWithDetail() ) ) {
			tvAddress.setText( post.getShortLegacyAddressWithDetail() );
		} else {
			tvAddress.setVisibility( View.GONE );
		}

		if ( StringUtils.isNotEmpty( post.getShortRoadAddressWithDetail() ) ) {
			tvRoadAddress.setText( post.getShortRoadAddressWithDetail() );
			llRoadAddressRoot.setVisibility( View.VISIBLE );
		} else {
			llRoadAddressRoot.setVisibility( View.GONE );
		}

		tvDeliveryDistance.setText( condition.getDistAmt().getDisplayDistance(context) );
		tvDeliveryPrice.setText( condition.getDistAmt().getDisplayFee(context) );
	}

	/**
	 * Builds six options 5 minutes apart, starting at the condition's initial delay; for example,
	 * an initial delay of 10 gives 10, 15, 20, 25, 30 and 35.
	 */
	private void initDelayTime() {
		List<MinuteItem> delayTimeList = new ArrayList<>();

		int init_time = condition.getDelayInitTime();

		for ( int i = 0; i < 6; i++ ) {
			delayTimeList.add( new MinuteItem( i * 5 + init_time ) );
		}

		if ( delayTimeList.size() > 0 ) {
			// A modify keeps the order's own delay selectable even when it is no longer offered.
			if ( isModify && !delayTimeList.contains( new MinuteItem( orderInfo.getDelivery().getDelayMinute() ) ) ) {
				delayTimeList.add( new MinuteItem( orderInfo.getDelivery().getDelayMinute() ) );
			}
			ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<>( context, R.layout.spinner_item_small_black, delayTimeList );
			adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
			spPickupTime.setAdapter( adapter );

			spPickupTime.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected( AdapterView<?> adapterView, View view, int i, long l ) {
					logger.info( "Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString() );
				}
				@Override
				public void onNothingSelected( AdapterView<?> adapterView ) {

				}
			} );

			// When modifying, selects the delivery's current delay. This relies on MinuteItem
			// equality.
			spPickupTime.setSelection( isModify ? delayTimeList.indexOf( new MinuteItem( orderInfo.getDelivery().getDelayMinute() ) ) : 0 );
		}
		// In modify mode the spinner shows the order's delay but cannot be changed, and a note row
		// appears instead.
		spPickupTime.setEnabled( !isModify );
		tvPickupTimeModify.setVisibility( isModify ? View.VISIBLE : View.GONE );
	}
}
