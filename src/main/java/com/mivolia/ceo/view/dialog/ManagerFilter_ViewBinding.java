/*
 * Binds the views of a ManagerFilter screen. It looks up each checkbox, the order-type layout and
 * the OK and cancel views in the target's view tree, stores them in the target's fields, and
 * routes clicks to the target's handlers. The checkboxes fall into four groups (tags, payment,
 * order type and state), each with one "all" box wired to its own handler and member boxes sharing
 * a single handler. unbind may run only once; it clears the target's fields and every click
 * listener the constructor set.
 */
package com.mivolia.ceo.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class ManagerFilter_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fields it filled; it is null after unbind, which is how a
   * repeated unbind is detected.
   */
  private ManagerFilter target;

  /**
   * One holder per view that received a click listener, kept only so unbind can remove those
   * listeners. The set matches the target's fields, except that the cancel view has no target
   * field and the order-type layout has no holder.
   */
  private View cbTagAllView;
  private View cbBaeminView;
  private View cbBaeminOneView;
  private View cbYogiyoView;
  private View cbBdtongView;
  private View cbWmpoView;
  private View cbBaegofaView;
  private View cbCoupangView;
  private View cbUbereatsView;
  private View cbMsilsangView;
  private View cbDdingdongView;
  private View cbMhjangView;
  private View cbCallView;
  private View cbEtcView;
  private View cbPaymentAllView;
  private View cbCardView;
  private View cbCashView;
  private View cbAlreadyCompleteView;
  private View cbOrderTypeAllView;
  private View cbDeliveryView;
  private View cbTakeoutView;
  private View cbHallView;
  private View cbStateAllView;
  private View cbOrderAcceptView;
  private View cbDeliveryAcceptView;
  private View cbDeliveryAllocView;
  private View cbDeliveryPickupView;
  private View cbDeliveryCompleteView;
  private View cbOrderCancelView;
  private View tvFilterOkView;
  private View tvFilterCancelView;

  /**
   * Searches from the window's decor view, so the target's content view must be set before this
   * runs.
   */
  @UiThread
  public ManagerFilter_ViewBinding(ManagerFilter target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required, so an id missing from the layout stops the constructor with an
   * error at that view.
   */
  @UiThread
  public ManagerFilter_ViewBinding(final ManagerFilter target, View source) {
    this.target = target;

    // One reusable variable carries each found view from lookup, to cast, to listener
    // registration.
    View view;
    // The message names both the field and the method, so a lookup failure shows everything that
    // depends on this id.
    view = Utils.findRequiredView(source, R.id.cb_tag_all, "field 'cbTagAll' and method 'clickTagAll'");
    // castView checks that the found view is an AppCompatCheckBox and fails with the field name if
    // the layout declares another type.
    target.cbTagAll = Utils.castView(view, R.id.cb_tag_all, "field 'cbTagAll'", AppCompatCheckBox.class);
    cbTagAllView = view;
    // Clicks pass through the library's debouncing wrapper, which filters rapid repeated clicks,
    // and then reach the target with the clicked view as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTagAll(p0);
      }
    });
    // From here through cb_etc, thirteen tag checkboxes share clickTag. Because one method serves
    // them all, the view passed in is the only thing that tells them apart; for example, a tap on
    // cb_call calls clickTag with the same object stored in target.cbCall.
    view = Utils.findRequiredView(source, R.id.cb_baemin, "field 'cbBaemin' and method 'clickTag'");
    target.cbBaemin = Utils.castView(view, R.id.cb_baemin, "field 'cbBaemin'", AppCompatCheckBox.class);
    cbBaeminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    // The target field is cbBaeminone while the holder here is cbBaeminOneView; the names differ
    // only in case and refer to the same view.
    view = Utils.findRequiredView(source, R.id.cb_baemin_one, "field 'cbBaeminone' and method 'clickTag'");
    target.cbBaeminone = Utils.castView(view, R.id.cb_baemin_one, "field 'cbBaeminone'", AppCompatCheckBox.class);
    cbBaeminOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_yogiyo, "field 'cbYogiyo' and method 'clickTag'");
    target.cbYogiyo = Utils.castView(view, R.id.cb_yogiyo, "field 'cbYogiyo'", AppCompatCheckBox.class);
    cbYogiyoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    // Each remaining tag repeats the same four steps: required lookup, cast into the target field,
    // keep the holder, then attach the debounced listener.
    view = Utils.findRequiredView(source, R.id.cb_bdtong, "field 'cbBdtong' and method 'clickTag'");
    target.cbBdtong = Utils.castView(view, R.id.cb_bdtong, "field 'cbBdtong'", AppCompatCheckBox.class);
    cbBdtongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_wmpo, "field 'cbWmpo' and method 'clickTag'");
    target.cbWmpo = Utils.castView(view, R.id.cb_wmpo, "field 'cbWmpo'", AppCompatCheckBox.class);
    cbWmpoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_baegofa, "field 'cbBaegofa' and method 'clickTag'");
    target.cbBaegofa = Utils.castView(view, R.id.cb_baegofa, "field 'cbBaegofa'", AppCompatCheckBox.class);
    cbBaegofaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_coupang, "field 'cbCoupang' and method 'clickTag'");
    target.cbCoupang = Utils.castView(view, R.id.cb_coupang, "field 'cbCoupang'", AppCompatCheckBox.class);
    cbCoupangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_ubereats, "field 'cbUbereats' and method 'clickTag'");
    target.cbUbereats = Utils.castView(view, R.id.cb_ubereats, "field 'cbUbereats'", AppCompatCheckBox.class);
    cbUbereatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_msilsang, "field 'cbMsilsang' and method 'clickTag'");
    target.cbMsilsang = Utils.castView(view, R.id.cb_msilsang, "field 'cbMsilsang'", AppCompatCheckBox.class);
    cbMsilsangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_ddingdong, "field 'cbDdingdong' and method 'clickTag'");
    target.cbDdingdong = Utils.castView(view, R.id.cb_ddingdong, "field 'cbDdingdong'", AppCompatCheckBox.class);
    cbDdingdongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_mhjang, "field 'cbMhjang' and method 'clickTag'");
    target.cbMhjang = Utils.castView(view, R.id.cb_mhjang, "field 'cbMhjang'", AppCompatCheckBox.class);
    cbMhjangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_call, "field 'cbCall' and method 'clickTag'");
    target.cbCall = Utils.castView(view, R.id.cb_call, "field 'cbCall'", AppCompatCheckBox.class);
    cbCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_etc, "field 'cbEtc' and method 'clickTag'");
    target.cbEtc = Utils.castView(view, R.id.cb_etc, "field 'cbEtc'", AppCompatCheckBox.class);
    cbEtcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTag(p0);
      }
    });
    // Payment group: cb_payment_all goes to clickPaymentAll, while the three boxes that follow
    // share clickPaymentType.
    view = Utils.findRequiredView(source, R.id.cb_payment_all, "field 'cbPaymentAll' and method 'clickPaymentAll'");
    target.cbPaymentAll = Utils.castView(view, R.id.cb_payment_all, "field 'cbPaymentAll'", AppCompatCheckBox.class);
    cbPaymentAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaymentAll(p0);
      }
    });
    // cbCard, cbCash and cbAlreadyComplete differ only in id and target field; a tap on cb_cash
    // calls clickPaymentType with the view now held in target.cbCash.
    view = Utils.findRequiredView(source, R.id.cb_card, "field 'cbCard' and method 'clickPaymentType'");
    target.cbCard = Utils.castView(view, R.id.cb_card, "field 'cbCard'", AppCompatCheckBox.class);
    cbCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaymentType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_cash, "field 'cbCash' and method 'clickPaymentType'");
    target.cbCash = Utils.castView(view, R.id.cb_cash, "field 'cbCash'", AppCompatCheckBox.class);
    cbCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaymentType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_already_complete, "field 'cbAlreadyComplete' and method 'clickPaymentType'");
    target.cbAlreadyComplete = Utils.castView(view, R.id.cb_already_complete, "field 'cbAlreadyComplete'", AppCompatCheckBox.class);
    cbAlreadyCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaymentType(p0);
      }
    });
    // The order-type layout is only stored, with no click listener. findRequiredViewAsType
    // combines the lookup and the type check in one call, and unbind clears its field but has no
    // listener to remove.
    target.llCbOrderType = Utils.findRequiredViewAsType(source, R.id.ll_cb_order_type, "field 'llCbOrderType'", LinearLayout.class);
    // Order-type group: the "all" box goes to clickOrderTypeAll, while delivery, takeout and hall
    // share clickOrderType.
    view = Utils.findRequiredView(source, R.id.cb_order_type_all, "field 'cbOrderTypeAll' and method 'clickOrderTypeAll'");
    target.cbOrderTypeAll = Utils.castView(view, R.id.cb_order_type_all, "field 'cbOrderTypeAll'", AppCompatCheckBox.class);
    cbOrderTypeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderTypeAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_delivery, "field 'cbDelivery' and method 'clickOrderType'");
    target.cbDelivery = Utils.castView(view, R.id.cb_delivery, "field 'cbDelivery'", AppCompatCheckBox.class);
    cbDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_takeout, "field 'cbTakeout' and method 'clickOrderType'");
    target.cbTakeout = Utils.castView(view, R.id.cb_takeout, "field 'cbTakeout'", AppCompatCheckBox.class);
    cbTakeoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_hall, "field 'cbHall' and method 'clickOrderType'");
    target.cbHall = Utils.castView(view, R.id.cb_hall, "field 'cbHall'", AppCompatCheckBox.class);
    cbHallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderType(p0);
      }
    });
    // State group: cb_state_all goes to clickStateAll, and the six status boxes from order accept
    // to order cancel share clickStateType.
    view = Utils.findRequiredView(source, R.id.cb_state_all, "field 'cbStateAll' and method 'clickStateAll'");
    target.cbStateAll = Utils.castView(view, R.id.cb_state_all, "field 'cbStateAll'", AppCompatCheckBox.class);
    cbStateAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStateAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_order_accept, "field 'cbOrderAccept' and method 'clickStateType'");
    target.cbOrderAccept = Utils.castView(view, R.id.cb_order_accept, "field 'cbOrderAccept'", AppCompatCheckBox.class);
    cbOrderAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStateType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_delivery_accept, "field 'cbDeliveryAccept' and method 'clickStateType'");
    target.cbDeliveryAccept = Utils.castView(view, R.id.cb_delivery_accept, "field 'cbDeliveryAccept'", AppCompatCheckBox.class);
    cbDeliveryAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStateType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_delivery_alloc, "field 'cbDeliveryAlloc' and method 'clickStateType'");
    target.cbDeliveryAlloc = Utils.castView(view, R.id.cb_delivery_alloc, "field 'cbDeliveryAlloc'", AppCompatCheckBox.class);
    cbDeliveryAllocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStateType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_delivery_pickup, "field 'cbDeliveryPickup' and method 'clickStateType'");
    target.cbDeliveryPickup = Utils.castView(view, R.id.cb_delivery_pickup, "field 'cbDeliveryPickup'", AppCompatCheckBox.class);
    cbDeliveryPickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStateType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_delivery_complete, "field 'cbDeliveryComplete' and method 'clickStateType'");
    target.cbDeliveryComplete = Utils.castView(view, R.id.cb_delivery_complete, "field 'cbDeliveryComplete'", AppCompatCheckBox.class);
    cbDeliveryCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStateType(p0);
      }
    });
    // Last member of the state group; like the other five, it is told apart inside clickStateType
    // only by the view passed in.
    view = Utils.findRequiredView(source, R.id.cb_order_cancel, "field 'cbOrderCancel' and method 'clickStateType'");
    target.cbOrderCancel = Utils.castView(view, R.id.cb_order_cancel, "field 'cbOrderCancel'", AppCompatCheckBox.class);
    cbOrderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStateType(p0);
      }
    });
    // The OK view is stored as a TextView field as well as wired to clickOk, unlike the cancel
    // view below.
    view = Utils.findRequiredView(source, R.id.tv_filter_ok, "field 'tvFilterOk' and method 'clickOk'");
    target.tvFilterOk = Utils.castView(view, R.id.tv_filter_ok, "field 'tvFilterOk'", TextView.class);
    tvFilterOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk(p0);
      }
    });
    // Cancel is wired to clickCancel only; the target has no field for it, so unbind clears just
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_filter_cancel, "method 'clickCancel'");
    tvFilterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  /**
   * May run only once, on the UI thread. Afterwards the target's bound fields are null and none of
   * the bound views calls back into it.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the target reachable for clearing its fields after this.target is nulled.
    ManagerFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing the fields marks the binding as spent, so any later
    // call fails at the check above.
    this.target = null;

    // Thirty-one target fields are cleared, matching every field the constructor assigned.
    target.cbTagAll = null;
    target.cbBaemin = null;
    target.cbBaeminone = null;
    target.cbYogiyo = null;
    target.cbBdtong = null;
    target.cbWmpo = null;
    target.cbBaegofa = null;
    target.cbCoupang = null;
    target.cbUbereats = null;
    target.cbMsilsang = null;
    target.cbDdingdong = null;
    target.cbMhjang = null;
    target.cbCall = null;
    target.cbEtc = null;
    target.cbPaymentAll = null;
    target.cbCard = null;
    target.cbCash = null;
    target.cbAlreadyComplete = null;
    // llCbOrderType is cleared here even though it never had a holder or listener.
    target.llCbOrderType = null;
    target.cbOrderTypeAll = null;
    target.cbDelivery = null;
    target.cbTakeout = null;
    target.cbHall = null;
    target.cbStateAll = null;
    target.cbOrderAccept = null;
    target.cbDeliveryAccept = null;
    target.cbDeliveryAlloc = null;
    target.cbDeliveryPickup = null;
    target.cbDeliveryComplete = null;
    target.cbOrderCancel = null;
    // tvFilterOk is the last target field; cancel has none, so nothing follows for it in this
    // block.
    target.tvFilterOk = null;

    // Each listener is removed before its holder is nulled; reversing the two would call
    // setOnClickListener on null.
    cbTagAllView.setOnClickListener(null);
    cbTagAllView = null;
    cbBaeminView.setOnClickListener(null);
    cbBaeminView = null;
    cbBaeminOneView.setOnClickListener(null);
    cbBaeminOneView = null;
    cbYogiyoView.setOnClickListener(null);
    cbYogiyoView = null;
    cbBdtongView.setOnClickListener(null);
    cbBdtongView = null;
    cbWmpoView.setOnClickListener(null);
    cbWmpoView = null;
    cbBaegofaView.setOnClickListener(null);
    cbBaegofaView = null;
    cbCoupangView.setOnClickListener(null);
    cbCoupangView = null;
    cbUbereatsView.setOnClickListener(null);
    cbUbereatsView = null;
    cbMsilsangView.setOnClickListener(null);
    cbMsilsangView = null;
    cbDdingdongView.setOnClickListener(null);
    cbDdingdongView = null;
    cbMhjangView.setOnClickListener(null);
    cbMhjangView = null;
    cbCallView.setOnClickListener(null);
    cbCallView = null;
    cbEtcView.setOnClickListener(null);
    cbEtcView = null;
    cbPaymentAllView.setOnClickListener(null);
    cbPaymentAllView = null;
    cbCardView.setOnClickListener(null);
    cbCardView = null;
    cbCashView.setOnClickListener(null);
    cbCashView = null;
    cbAlreadyCompleteView.setOnClickListener(null);
    cbAlreadyCompleteView = null;
    cbOrderTypeAllView.setOnClickListener(null);
    cbOrderTypeAllView = null;
    cbDeliveryView.setOnClickListener(null);
    cbDeliveryView = null;
    cbTakeoutView.setOnClickListener(null);
    cbTakeoutView = null;
    cbHallView.setOnClickListener(null);
    cbHallView = null;
    cbStateAllView.setOnClickListener(null);
    cbStateAllView = null;
    cbOrderAcceptView.setOnClickListener(null);
    cbOrderAcceptView = null;
    cbDeliveryAcceptView.setOnClickListener(null);
    cbDeliveryAcceptView = null;
    cbDeliveryAllocView.setOnClickListener(null);
    cbDeliveryAllocView = null;
    cbDeliveryPickupView.setOnClickListener(null);
    cbDeliveryPickupView = null;
    cbDeliveryCompleteView.setOnClickListener(null);
    cbDeliveryCompleteView = null;
    cbOrderCancelView.setOnClickListener(null);
    cbOrderCancelView = null;
    tvFilterOkView.setOnClickListener(null);
    tvFilterOkView = null;
    // The cancel view is the last holder; after this the binding keeps no reference to any view or
    // to the target.
    tvFilterCancelView.setOnClickListener(null);
    tvFilterCancelView = null;
  }
}
