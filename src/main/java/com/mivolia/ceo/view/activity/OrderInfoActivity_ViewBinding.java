/*
 * Binds the order-detail screen's views and click handlers onto an OrderInfoActivity, in the
 * pattern of a ButterKnife generated binding. The constructor looks up each view in the given root
 * by resource id and writes it into a field of the activity. Clickable views are also kept in this
 * object's own fields and get a debounced click listener that calls a handler method on the
 * activity. Several views share one handler, and each handler gets the clicked View so it can tell
 * them apart. unbind() undoes all of this exactly once: it clears the activity's view fields,
 * detaches every listener and drops the activity reference.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep the instance and call unbind() when
 * it tears down its views.
 */
public class OrderInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set by the constructor and cleared by unbind(). Null means
     * the bindings were already released, and a second unbind() then throws.
     */
    private OrderInfoActivity target;

    /**
     * Each of these fields holds a view that got a click listener. Only this object keeps them, so
     * that unbind() can remove the listeners. The activity's typed fields for the same views are
     * nulled on their own.
     */
    private View viewDeliveryAgentBranchContact;
    private View viewDeliveryAgentBranchContactCopy;
    private View viewDeliveryAgentRiderCellphone;
    private View viewDeliveryAgentRiderCellphoneCopy;
    private View viewUserPhone;
    private View viewUserPhoneCopy;
    private View viewJibunAddress;
    private View viewJibunAddressCopy;
    private View viewRoadAddress;
    private View viewRoadAddressCopy;
    private View viewOrderPrepComplete;
    private View viewOrderModify;
    private View viewOrderReceipt;
    private View viewOrderCancel;
    private View viewDeliveryCancel;
    private View viewDeliveryComplete;
    private View viewDeliveryCall;
    /**
     * The close button gets a click handler but is never stored on the activity, so this field is
     * the only reference kept to it.
     */
    private View viewClose;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * inflated (setContentView called). Otherwise the first required lookup throws.
     */
    public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id. Any id missing from it, or a view of the wrong
     * class, throws during construction, so the layout and this binding must change together.
     */
    public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is not found under
        // source. The quoted description names the field in that message, which helps trace a
        // layout mismatch.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);

        // 주문정보
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.tvOrderPath = Utils.findRequiredViewAsType(source, R.id.tv_order_path, "field 'tvOrderPath'", TextView.class);

        // 주문상태
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);

        // Each timestamp is bound twice, as the enclosing TableRow and as the TextView inside it.
        // Both reach the activity as separate fields.
        target.trOrderCompleteTime = Utils.findRequiredViewAsType(source, R.id.tr_order_complete_time, "field 'trOrderCompleteTime'", TableRow.class);
        target.tvOrderCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_order_complete_time, "field 'tvOrderCompleteTime'", TextView.class);

        target.trOrderCancelTime = Utils.findRequiredViewAsType(source, R.id.tr_order_cancel_time, "field 'trOrderCancelTime'", TableRow.class);
        target.tvOrderCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_order_cancel_time, "field 'tvOrderCancelTime'", TextView.class);

        target.trOrderRejectTime = Utils.findRequiredViewAsType(source, R.id.tr_order_reject_time, "field 'trOrderRejectTime'", TableRow.class);
        target.tvOrderRejectTime = Utils.findRequiredViewAsType(source, R.id.tv_order_reject_time, "field 'tvOrderRejectTime'", TextView.class);

        // These two ids do not follow the field-name pattern (tr_reject_reason, tv_order_reject),
        // so search by id when matching them to the layout.
        target.trOrderRejectReason = Utils.findRequiredViewAsType(source, R.id.tr_reject_reason, "field 'trOrderRejectReason'", TableRow.class);
        target.tvOrderRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_order_reject, "field 'tvOrderRejectReason'", TextView.class);

        // 배달대행
        target.llDeliveryAgent = Utils.findRequiredViewAsType(source, R.id.ll_delivery_agent, "field 'llDeliveryAgent'", LinearLayout.class);
        target.tvDeliveryAgentBranchName = Utils.findRequiredViewAsType(source, R.id.tv_delivery_agent_branch_name, "field 'tvDeliveryAgentBranchName'", TextView.class);
        target.trDeliveryAgentBranchContact = Utils.findRequiredViewAsType(source, R.id.tr_delivery_agent_branch_contact, "field 'trDeliveryAgentBranchContact'", TableRow.class);

        // Clickable views are fetched as plain Views first, then cast. The same object is needed
        // both untyped, for the listener and cleanup field, and typed, for the activity field. The
        // description names both the field and the handler method for the error message.
        View viewDeliveryAgentBranchContact = Utils.findRequiredView(source, R.id.tv_delivery_agent_branch_contact, "field 'tvDeliveryAgentBranchContact' and method 'clickPhone'");
        target.tvDeliveryAgentBranchContact = Utils.castView(viewDeliveryAgentBranchContact, R.id.tv_delivery_agent_branch_contact, "field 'tvDeliveryAgentBranchContact'", TextView.class);
        // The local variable shadows the field of the same name, so this. is needed. Without it
        // the field stays null and unbind() would fail on it.
        this.viewDeliveryAgentBranchContact = viewDeliveryAgentBranchContact;

        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has been processed. This keeps a double tap from running the handler twice.
        viewDeliveryAgentBranchContact.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures target. That is why unbind() must detach it, or
                // the view would keep the activity reachable.
                target.clickPhone(v);
            }
        });

        // Copy buttons go to clickCopyPhone rather than clickPhone, so one phone number has two
        // actions, one on the number and one on its copy view.
        View viewDeliveryAgentBranchContactCopy = Utils.findRequiredView(source, R.id.tv_delivery_agent_branch_contact_copy, "field 'tvDeliveryAgentBranchContactCopy' and method 'clickCopyPhone'");
        target.tvDeliveryAgentBranchContactCopy = Utils.castView(viewDeliveryAgentBranchContactCopy, R.id.tv_delivery_agent_branch_contact_copy, "field 'tvDeliveryAgentBranchContactCopy'", TextView.class);
        this.viewDeliveryAgentBranchContactCopy = viewDeliveryAgentBranchContactCopy;

        viewDeliveryAgentBranchContactCopy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCopyPhone(v);
            }
        });


        // The delivery-agent state has only a text view and no row. The lines below return to the
        // row plus text pairing.
        target.tvDeliveryAgentState = Utils.findRequiredViewAsType(source, R.id.tv_delivery_agent_state, "field 'tvDeliveryAgentState'", TextView.class);

        target.trDeliveryAgentCompleteTime = Utils.findRequiredViewAsType(source, R.id.tr_delivery_agent_complete_time, "field 'trDeliveryAgentCompleteTime'", TableRow.class);
        target.tvDeliveryAgentCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_agent_complete_time, "field 'tvDeliveryAgentCompleteTime'", TextView.class);


        target.trDeliveryAgentCancelTime = Utils.findRequiredViewAsType(source, R.id.tr_delivery_agent_cancel_time, "field 'trDeliveryAgentCancelTime'", TableRow.class);
        target.tvDeliveryAgentCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_agent_cancel_time, "field 'tvDeliveryAgentCancelTime'", TextView.class);

        target.tvDeliveryAgentRequestPickupTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_agent_request_pickup_time, "field 'tvDeliveryAgentRequestPickupTime'", TextView.class);

        target.tvDeliveryAgentRiderName = Utils.findRequiredViewAsType(source, R.id.tv_delivery_agent_rider_name, "field 'tvDeliveryAgentRiderName'", TextView.class);
        // This is the second view wired to clickPhone, after the branch contact. The handler must
        // read the number from the View it receives, not from a fixed field.
        View viewDeliveryAgentRiderCellphone = Utils.findRequiredView(source, R.id.tv_delivery_agent_rider_cellphone, "field 'tvDeliveryAgentRiderCellphone' and method 'clickPhone'");
        target.tvDeliveryAgentRiderCellphone = Utils.castView(viewDeliveryAgentRiderCellphone, R.id.tv_delivery_agent_rider_cellphone, "field 'tvDeliveryAgentRiderCellphone'", TextView.class);
        this.viewDeliveryAgentRiderCellphone = viewDeliveryAgentRiderCellphone;
        viewDeliveryAgentRiderCellphone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPhone(v);
            }
        });

        // This is the second view wired to clickCopyPhone, after the branch-contact copy view.
        View viewDeliveryAgentRiderCellphoneCopy = Utils.findRequiredView(source, R.id.tv_delivery_agent_rider_cellphone_copy, "field 'tvDeliveryAgentRiderCellphoneCopy' and method 'clickCopyPhone'");
        target.tvDeliveryAgentRiderCellphoneCopy = Utils.castView(viewDeliveryAgentRiderCellphoneCopy, R.id.tv_delivery_agent_rider_cellphone_copy, "field 'tvDeliveryAgentRiderCellphoneCopy'", TextView.class);
        this.viewDeliveryAgentRiderCellphoneCopy = viewDeliveryAgentRiderCellphoneCopy;

        viewDeliveryAgentRiderCellphoneCopy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCopyPhone(v);
            }
        });

        // The allocation and pickup times follow the same row plus text pairing as the order
        // timestamps above.
        target.trDeliveryAgentAllocTime = Utils.findRequiredViewAsType(source, R.id.tr_delivery_agent_alloc_time, "field 'trDeliveryAgentAllocTime'", TableRow.class);
        target.tvDeliveryAgentAllocTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_agent_alloc_time, "field 'tvDeliveryAgentAllocTime'", TextView.class);

        target.trDeliveryAgentPickupTime = Utils.findRequiredViewAsType(source, R.id.tr_delivery_agent_pickup_time, "field 'trDeliveryAgentPickupTime'", TableRow.class);
        target.tvDeliveryAgentPickupTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_agent_pickup_time, "field 'tvDeliveryAgentPickupTime'", TextView.class);

        // Price, price description and distance are plain text views with no row, so they are
        // bound once each.
        target.tvDeliveryAgentPrice = Utils.findRequiredViewAsType(source, R.id.tv_delivery_agent_price, "field 'tvDeliveryAgentPrice'", TextView.class);
        target.tvDeliveryAgentPriceDesc = Utils.findRequiredViewAsType(source, R.id.tv_delivery_agent_price_desc, "field 'tvDeliveryAgentPriceDesc'", TextView.class);
        target.tvDeliveryAgentDistance = Utils.findRequiredViewAsType(source, R.id.tv_delivery_agent_distance, "field 'tvDeliveryAgentDistance'", TextView.class);

        target.trDeliveryAgentCardInfo = Utils.findRequiredViewAsType(source, R.id.tr_delivery_agent_card_info, "field 'trDeliveryAgentCardInfo'", TableRow.class);
        target.tvDeliveryAgentCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_delivery_agent_card_info, "field 'tvDeliveryAgentCardInfo'", TextView.class);

        // 고객정보
        View viewUserPhone = Utils.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone' and method 'clickPhone'");
        target.tvUserPhone = Utils.castView(viewUserPhone, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        this.viewUserPhone = viewUserPhone;
        viewUserPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPhone(v);
            }
        });

        // This is the third view sharing clickCopyPhone.
        View viewUserPhoneCopy = Utils.findRequiredView(source, R.id.tv_user_phone_copy, "field 'tvUserPhoneCopy' and method 'clickCopyPhone'");
        target.tvUserPhoneCopy = Utils.castView(viewUserPhoneCopy, R.id.tv_user_phone_copy, "field 'tvUserPhoneCopy'", TextView.class);
        this.viewUserPhoneCopy = viewUserPhoneCopy;
        viewUserPhoneCopy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCopyPhone(v);
            }
        });

        // The jibun address row is bound separately from its clickable text below.
        target.trJibunAddress = Utils.findRequiredViewAsType(source, R.id.tr_jibun_address, "field 'trJibunAddress'", TableRow.class);


        // clickAddress is shared by the jibun and road address views, and the passed View
        // identifies which one was tapped.
        View viewJibunAddress = Utils.findRequiredView(source, R.id.tv_jibun_address, "field 'tvJibunAddress' and method 'clickAddress'");
        target.tvJibunAddress = Utils.castView(viewJibunAddress, R.id.tv_jibun_address, "field 'tvJibunAddress'", TextView.class);
        this.viewJibunAddress = viewJibunAddress;
        viewJibunAddress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddress(v);
            }
        });

        // clickCopyAddress is likewise shared by the two address copy views.
        View viewJibunAddressCopy = Utils.findRequiredView(source, R.id.tv_jibun_address_copy, "field 'tvJibunAddressCopy' and method 'clickCopyAddress'");
        target.tvJibunAddressCopy = Utils.castView(viewJibunAddressCopy, R.id.tv_jibun_address_copy, "field 'tvJibunAddressCopy'", TextView.class);
        this.viewJibunAddressCopy = viewJibunAddressCopy;
        viewJibunAddressCopy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCopyAddress(v);
            }
        });


        // The road address uses the same row, clickable text and copy view trio as the jibun
        // address.
        target.trRoadAddress = Utils.findRequiredViewAsType(source, R.id.tr_road_address, "field 'trRoadAddress'", TableRow.class);
        View viewRoadAddress = Utils.findRequiredView(source, R.id.tv_road_address, "field 'tvRoadAddress' and method 'clickAddress'");
        target.tvRoadAddress = Utils.castView(viewRoadAddress, R.id.tv_road_address, "field 'tvRoadAddress'", TextView.class);
        this.viewRoadAddress = viewRoadAddress;
        viewRoadAddress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddress(v);
            }
        });

        View viewRoadAddressCopy = Utils.findRequiredView(source, R.id.tv_road_address_copy, "field 'tvRoadAddressCopy' and method 'clickCopyAddress'");
        target.tvRoadAddressCopy = Utils.castView(viewRoadAddressCopy, R.id.tv_road_address_copy, "field 'tvRoadAddressCopy'", TextView.class);
        this.viewRoadAddressCopy = viewRoadAddressCopy;
        viewRoadAddressCopy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCopyAddress(v);
            }
        });


        // Distance, takeout time and hall table info each use the row plus text pairing, with no
        // click handling.
        target.trDeliveryDistance = Utils.findRequiredViewAsType(source, R.id.tr_delivery_distance, "field 'trDeliveryDistance'", TableRow.class);
        target.tvDeliveryDistance = Utils.findRequiredViewAsType(source, R.id.tv_delivery_distance, "field 'tvDeliveryDistance'", TextView.class);

        target.trTakeoutTime = Utils.findRequiredViewAsType(source, R.id.tr_takeout_time, "field 'trTakeoutTime'", TableRow.class);
        target.tvTakeoutTime = Utils.findRequiredViewAsType(source, R.id.tv_takeout_time, "field 'tvTakeoutTime'", TextView.class);

        target.trHallTableInfo = Utils.findRequiredViewAsType(source, R.id.tr_hall_table_info, "field 'trHallTableInfo'", TableRow.class);
        target.tvHallTableInfo = Utils.findRequiredViewAsType(source, R.id.tv_hall_table_info, "field 'tvHallTableInfo'", TextView.class);

        target.tvRequestMemo = Utils.findRequiredViewAsType(source, R.id.tv_request_memo, "field 'tvRequestMemo'", TextView.class);
        target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);

        // Only the RecyclerView is looked up here, and no adapter or layout manager is set in this
        // binding.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);

        // 금액정보
        target.llExtraDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.ll_extra_delivery_price, "field 'llExtraDeliveryPrice'", LinearLayout.class);
        target.tvDeliveryExtraPrice = Utils.findRequiredViewAsType(source, R.id.tv_delivery_extra_price, "field 'tvDeliveryExtraPrice'", TextView.class);

        target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);

        // Each discount kind (immediate, takeout, hall) has its own row and amount text.
        target.trImmediateDiscount = Utils.findRequiredViewAsType(source, R.id.tr_immediate_discount, "field 'trImmediateDiscount'", TableRow.class);
        target.tvImmediatePrice = Utils.findRequiredViewAsType(source, R.id.tv_immediate_price, "field 'tvImmediatePrice'", TextView.class);

        target.trTakeoutDiscount = Utils.findRequiredViewAsType(source, R.id.tr_takeout_discount, "field 'trTakeoutDiscount'", TableRow.class);
        target.tvTakeoutPrice = Utils.findRequiredViewAsType(source, R.id.tv_takeout_price, "field 'tvTakeoutPrice'", TextView.class);

        target.trHallDiscount = Utils.findRequiredViewAsType(source, R.id.tr_hall_discount, "field 'trHallDiscount'", TableRow.class);
        target.tvHallPrice = Utils.findRequiredViewAsType(source, R.id.tv_hall_price, "field 'tvHallPrice'", TextView.class);

        target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tvPaymentType'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
        // tvPaymentPrice is looked up by tv_total_payment_price. The names differ, so search by id
        // when tracing it in the layout.
        target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_payment_price, "field 'tvPaymentPrice'", TextView.class);

        // 버튼
        View viewOrderPrepComplete = Utils.findRequiredView(source, R.id.tv_order_prep_complete, "field 'tvOrderPrepComplete' and method 'goOrderPrepComplete'");
        target.tvOrderPrepComplete = Utils.castView(viewOrderPrepComplete, R.id.tv_order_prep_complete, "field 'tvOrderPrepComplete'", TextView.class);
        this.viewOrderPrepComplete = viewOrderPrepComplete;
        viewOrderPrepComplete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goOrderPrepComplete(v);
            }
        });

        View viewOrderModify = Utils.findRequiredView(source, R.id.tv_order_modify, "field 'tvOrderModify' and method 'goOrderModify'");
        target.tvOrderModify = Utils.castView(viewOrderModify, R.id.tv_order_modify, "field 'tvOrderModify'", TextView.class);
        this.viewOrderModify = viewOrderModify;
        viewOrderModify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goOrderModify(v);
            }
        });

        View viewOrderReceipt = Utils.findRequiredView(source, R.id.tv_order_receipt, "field 'tvOrderReceipt' and method 'goOrderReceipt'");
        target.tvOrderReceipt = Utils.castView(viewOrderReceipt, R.id.tv_order_receipt, "field 'tvOrderReceipt'", TextView.class);
        this.viewOrderReceipt = viewOrderReceipt;
        viewOrderReceipt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goOrderReceipt(v);
            }
        });

        // The cancel buttons for the order and for the delivery call separate methods, cancelOrder
        // and cancelDelivery.
        View viewOrderCancel = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'tvOrderCancel' and method 'cancelOrder'");
        target.tvOrderCancel = Utils.castView(viewOrderCancel, R.id.tv_order_cancel, "field 'tvOrderCancel'", TextView.class);
        this.viewOrderCancel = viewOrderCancel;
        viewOrderCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelOrder(v);
            }
        });

        View viewDeliveryCancel = Utils.findRequiredView(source, R.id.tv_delivery_cancel, "field 'tvDeliveryCancel' and method 'cancelDelivery'");
        target.tvDeliveryCancel = Utils.castView(viewDeliveryCancel, R.id.tv_delivery_cancel, "field 'tvDeliveryCancel'", TextView.class);
        this.viewDeliveryCancel = viewDeliveryCancel;
        viewDeliveryCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelDelivery(v);
            }
        });

        View viewDeliveryComplete = Utils.findRequiredView(source, R.id.tv_delivery_complete, "field 'tvDeliveryComplete' and method 'completeDelivery'");
        target.tvDeliveryComplete = Utils.castView(viewDeliveryComplete, R.id.tv_delivery_complete, "field 'tvDeliveryComplete'", TextView.class);
        this.viewDeliveryComplete = viewDeliveryComplete;
        viewDeliveryComplete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.completeDelivery(v);
            }
        });

        // goDeliveryCall is the last button that also sets an activity field.
        View viewDeliveryCall = Utils.findRequiredView(source, R.id.tv_delivery_call, "field 'tvDeliveryCall' and method 'goDeliveryCall'");
        target.tvDeliveryCall = Utils.castView(viewDeliveryCall, R.id.tv_delivery_call, "field 'tvDeliveryCall'", TextView.class);
        this.viewDeliveryCall = viewDeliveryCall;
        viewDeliveryCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goDeliveryCall(v);
            }
        });

        // The close button is bound only for its click method. Its description mentions no field,
        // and the activity gets no reference to it.
        View viewClose = Utils.findRequiredView(source, R.id.ib_close, "method 'closeActivity'");
        this.viewClose = viewClose;
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeActivity(v);
            }
        });
    }

    /**
     * Releases the bindings. It may be called only once per instance, and the second call throws.
     */
    @Override
    public void unbind() {
        // The reference is copied to a local before the field is cleared, so the activity's fields
        // can still be reached below while this object already counts as unbound.
        OrderInfoActivity target = this.target;
        // The check runs before the field is cleared. A repeat call therefore fails here and does
        // not touch views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind() fail at the check above, even if a step
        // below throws.
        this.target = null;

        // The activity's view fields are nulled so it no longer points at views from this layout.
        // Code that reads them after unbind() will see null.
        target.tvTitle = null;
        target.rlRoot = null;

        // 주문정보
        target.tvOrderNumber = null;
        target.tvStoreName = null;
        target.tvOrderType = null;
        target.tvOrderPath = null;
        
        // 주문상태
        target.tvOrderState = null;
        target.tvOrderTime = null;

        target.trOrderCompleteTime = null;
        target.tvOrderCompleteTime = null;

        target.trOrderCancelTime = null;
        target.tvOrderCancelTime = null;

        target.trOrderRejectTime = null;
        target.tvOrderRejectTime = null;

        target.trOrderRejectReason = null;
        target.tvOrderRejectReason = null;

        // 배달대행
        target.llDeliveryAgent = null;
        target.tvDeliveryAgentBranchName = null;
        target.trDeliveryAgentBranchContact = null;
        target.tvDeliveryAgentBranchContact = null;
        target.tvDeliveryAgentBranchContactCopy = null;
        
        target.tvDeliveryAgentState = null;

        target.trDeliveryAgentCompleteTime = null;
        target.tvDeliveryAgentCompleteTime = null;

        target.trDeliveryAgentCancelTime = null;
        target.tvDeliveryAgentCancelTime = null;

        target.tvDeliveryAgentRequestPickupTime = null;

        target.tvDeliveryAgentRiderName = null;
        target.tvDeliveryAgentRiderCellphone = null;
        target.tvDeliveryAgentRiderCellphoneCopy = null;

        target.trDeliveryAgentAllocTime = null;
        target.tvDeliveryAgentAllocTime = null;

        target.trDeliveryAgentPickupTime = null;
        target.tvDeliveryAgentPickupTime = null;

        target.tvDeliveryAgentPrice = null;
        target.tvDeliveryAgentPriceDesc = null;
        target.tvDeliveryAgentDistance = null;

        target.trDeliveryAgentCardInfo = null;
        target.tvDeliveryAgentCardInfo = null;

        // 고객정보
        target.tvUserPhone = null;
        target.tvUserPhoneCopy = null;

        target.trJibunAddress = null;
        target.tvJibunAddress = null;
        target.tvJibunAddressCopy = null;

        target.trRoadAddress = null;
        target.tvRoadAddress = null;
        target.tvRoadAddressCopy = null;

        target.trDeliveryDistance = null;
        target.tvDeliveryDistance = null;

        target.trTakeoutTime = null;
        target.tvTakeoutTime = null;

        target.trHallTableInfo = null;
        target.tvHallTableInfo = null;

        target.tvRequestMemo = null;
        target.tvMemo = null;

        target.recyclerView = null;

        // 금액정보
        target.llExtraDeliveryPrice = null;
        target.tvDeliveryExtraPrice = null;

        target.llDiscount = null;

        target.trImmediateDiscount = null;
        target.tvImmediatePrice = null;

        target.trTakeoutDiscount = null;
        target.tvTakeoutPrice = null;

        target.trHallDiscount = null;
        target.tvHallPrice = null;

        target.tvPaymentType = null;
        target.tvOrderPrice = null;
        target.tvDiscountPrice = null;
        target.tvPaymentPrice = null;

        // 버튼
        target.tvOrderPrepComplete = null;
        target.tvOrderModify = null;
        target.tvOrderReceipt = null;
        target.tvOrderCancel = null;
        
        target.tvDeliveryCancel = null;
        target.tvDeliveryComplete = null;
        target.tvDeliveryCall = null;

        // In unbind() no local variable shadows these names, so they refer to this object's
        // fields. Each view's listener is set to null first, which drops the captured target, and
        // then the field is cleared.
        viewDeliveryAgentBranchContact.setOnClickListener(null);
        viewDeliveryAgentBranchContact = null;

        viewDeliveryAgentBranchContactCopy.setOnClickListener(null);
        viewDeliveryAgentBranchContactCopy = null;

        viewDeliveryAgentRiderCellphone.setOnClickListener(null);
        viewDeliveryAgentRiderCellphone = null;

        viewDeliveryAgentRiderCellphoneCopy.setOnClickListener(null);
        viewDeliveryAgentRiderCellphoneCopy = null;

        // The shared handlers (clickPhone, clickCopyPhone, clickAddress, clickCopyAddress) are
        // detached view by view, because each view got its own listener instance.
        viewUserPhone.setOnClickListener(null);
        viewUserPhone = null;

        viewUserPhoneCopy.setOnClickListener(null);
        viewUserPhoneCopy = null;

        viewJibunAddress.setOnClickListener(null);
        viewJibunAddress = null;

        viewJibunAddressCopy.setOnClickListener(null);
        viewJibunAddressCopy = null;

        viewRoadAddress.setOnClickListener(null);
        viewRoadAddress = null;

        viewRoadAddressCopy.setOnClickListener(null);
        viewRoadAddressCopy = null;

        // Button listeners are removed in the same order they were attached in the constructor.
        viewOrderPrepComplete.setOnClickListener(null);
        viewOrderPrepComplete = null;

        viewOrderModify.setOnClickListener(null);
        viewOrderModify = null;

        viewOrderReceipt.setOnClickListener(null);
        viewOrderReceipt = null;

        viewOrderCancel.setOnClickListener(null);
        viewOrderCancel = null;

        viewDeliveryCancel.setOnClickListener(null);
        viewDeliveryCancel = null;

        viewDeliveryComplete.setOnClickListener(null);
        viewDeliveryComplete = null;

        viewDeliveryCall.setOnClickListener(null);
        viewDeliveryCall = null;

        // The close button's listener is removed last. This field is the only place that still
        // referred to that view.
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
