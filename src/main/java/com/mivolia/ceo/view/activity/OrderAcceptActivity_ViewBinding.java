/*
 * Links OrderAcceptActivity's view fields to layout views by id and wires its click handlers, then
 * undoes both in unbind. Each clickable view is found once and serves three purposes: it is cast
 * into the activity's field, kept in a private field here, and given a listener that calls one of
 * the activity's methods. Several views share one handler: three order-type layouts, three payment
 * layouts, two address texts and two close controls. unbind first nulls the activity's fields and
 * then detaches every listener kept here, so binding must come before unbind, and unbind may run
 * only once.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class OrderAcceptActivity_ViewBinding implements Unbinder {
  private OrderAcceptActivity target;

  /**
   * These fields hold the views that got a click listener, some of which have no field on the
   * activity, so that unbind can still reach each one and clear its listener. Each is set in the
   * constructor and nulled in unbind.
   */
  private View recentHistoryView;
  private View deliveryView;
  private View takeoutView;
  private View hallView;
  private View addressPostView;
  private View newAddressPostView;
  private View menuEditView;
  private View cardView;
  private View cashView;
  private View alreadyPaymentView;
  private View orderAcceptView;
  private View acceptDeliveryView;
  private View orderModifyView;
  private View closeView;
  private View cancelView;
  private View addressSearchView;

  /**
   * Searches from the window's decor view, so this form only works once the activity's content
   * view is set; the two-argument form accepts any root.
   */
  public OrderAcceptActivity_ViewBinding(OrderAcceptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because every anonymous listener below captures it. Each click therefore
   * reaches this activity instance until unbind removes the listener. A missing id or a wrong view
   * type makes the lookup throw during construction, and the description string names the field or
   * method involved.
   */
  public OrderAcceptActivity_ViewBinding(final OrderAcceptActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then both cast for the
    // field and given the listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.spShop = Utils.findRequiredViewAsType(source, R.id.sp_shop, "field 'spShop'", AppCompatSpinner.class);
    target.spTag = Utils.findRequiredViewAsType(source, R.id.sp_tag, "field 'spTag'", AppCompatSpinner.class);
    target.tvAsterisk = Utils.findRequiredViewAsType(source, R.id.tv_asterisk, "field 'tvAsterisk'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", AppCompatAutoCompleteTextView.class);
    target.tvPassOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_pass_order_count, "field 'tvPassOrderCount'", TextView.class);
    // The description names both the field and the click method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.tv_recent_history, "field 'tvRecentHistory' and method 'clickRecentHistory'");
    // castView checks the type of the view already found instead of searching again, and throws
    // with the field name if it is not a TextView.
    target.tvRecentHistory = Utils.castView(view, R.id.tv_recent_history, "field 'tvRecentHistory'", TextView.class);
    recentHistoryView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap on a control
    // calls the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecentHistory(p0);
      }
    });
    // rl_delivery, rl_takeout and rl_hall all call clickDeliveryType. The tapped layout is passed
    // as p0 and is the only thing that tells the three calls apart; for example, tapping takeout
    // passes the rl_takeout view.
    view = Utils.findRequiredView(source, R.id.rl_delivery, "field 'rlDelivery' and method 'clickDeliveryType'");
    target.rlDelivery = Utils.castView(view, R.id.rl_delivery, "field 'rlDelivery'", RelativeLayout.class);
    deliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeliveryType(p0);
      }
    });
    // The icon and label inside each order-type layout are bound without listeners; taps on them
    // reach the handler only through the enclosing layout.
    target.ivDelivery = Utils.findRequiredViewAsType(source, R.id.iv_delivery, "field 'ivDelivery'", ImageView.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_takeout, "field 'rlTakeout' and method 'clickDeliveryType'");
    target.rlTakeout = Utils.castView(view, R.id.rl_takeout, "field 'rlTakeout'", RelativeLayout.class);
    takeoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeliveryType(p0);
      }
    });
    target.ivTakeout = Utils.findRequiredViewAsType(source, R.id.iv_takeout, "field 'ivTakeout'", ImageView.class);
    target.tvTakeout = Utils.findRequiredViewAsType(source, R.id.tv_takeout, "field 'tvTakeout'", TextView.class);
    // Third order-type layout; its listener is kept in hallView so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.rl_hall, "field 'rlHall' and method 'clickDeliveryType'");
    target.rlHall = Utils.castView(view, R.id.rl_hall, "field 'rlHall'", RelativeLayout.class);
    hallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeliveryType(p0);
      }
    });
    target.ivHall = Utils.findRequiredViewAsType(source, R.id.iv_hall, "field 'ivHall'", ImageView.class);
    target.tvHall = Utils.findRequiredViewAsType(source, R.id.tv_hall, "field 'tvHall'", TextView.class);
    target.tlDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tl_delivery_address, "field 'tlDeliveryAddress'", TableLayout.class);
    // Both address texts call clickAddressText, and p0 tells apart the stored address from the new
    // one.
    view = Utils.findRequiredView(source, R.id.tv_address_post, "field 'tvAddressPost' and method 'clickAddressText'");
    target.tvAddressPost = Utils.castView(view, R.id.tv_address_post, "field 'tvAddressPost'", TextView.class);
    addressPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddressText(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_address_post, "field 'tvNewAddressPost' and method 'clickAddressText'");
    target.tvNewAddressPost = Utils.castView(view, R.id.tv_new_address_post, "field 'tvNewAddressPost'", TextView.class);
    newAddressPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddressText(p0);
      }
    });
    // The address extra, takeout-time, hall and memo inputs below are plain field bindings with no
    // listeners here.
    target.etAddressPostEtc = Utils.findRequiredViewAsType(source, R.id.et_address_post_etc, "field 'etAddressPostEtc'", AppCompatEditText.class);
    target.tlTakeoutTime = Utils.findRequiredViewAsType(source, R.id.tl_takeout_time, "field 'tlTakeoutTime'", TableLayout.class);
    target.spTakeoutTime = Utils.findRequiredViewAsType(source, R.id.sp_takeout_time, "field 'spTakeoutTime'", AppCompatSpinner.class);
    target.trTakeoutTime = Utils.findRequiredViewAsType(source, R.id.tr_takeout_time, "field 'trTakeoutTime'", TableRow.class);
    target.etTakeoutTime = Utils.findRequiredViewAsType(source, R.id.et_takeout_time, "field 'etTakeoutTime'", AppCompatEditText.class);
    target.trHall = Utils.findRequiredViewAsType(source, R.id.tr_hall, "field 'trHall'", TableRow.class);
    target.etHallTableInfo = Utils.findRequiredViewAsType(source, R.id.et_hall_table_info, "field 'etHallTableInfo'", AppCompatEditText.class);
    target.etRequestMemo = Utils.findRequiredViewAsType(source, R.id.et_request_memo, "field 'etRequestMemo'", AppCompatEditText.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", AppCompatEditText.class);
    // The menu edit text is the one clickable view in the menu and price block; the recycler,
    // empty text and price views are bound without listeners.
    view = Utils.findRequiredView(source, R.id.tv_menu_edit, "field 'tvMenuEdit' and method 'clickEditMenu'");
    target.tvMenuEdit = Utils.castView(view, R.id.tv_menu_edit, "field 'tvMenuEdit'", TextView.class);
    menuEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditMenu(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvMenuEmpty = Utils.findRequiredViewAsType(source, R.id.tv_menu_empty, "field 'tvMenuEmpty'", TextView.class);
    target.llExtraDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.ll_extra_delivery_price, "field 'llExtraDeliveryPrice'", LinearLayout.class);
    target.tvDeliveryExtraPrice = Utils.findRequiredViewAsType(source, R.id.tv_delivery_extra_price, "field 'tvDeliveryExtraPrice'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.etTotalDiscountPrice = Utils.findRequiredViewAsType(source, R.id.et_total_discount_price, "field 'etTotalDiscountPrice'", AppCompatEditText.class);
    target.tvTotalDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_discount_price, "field 'tvTotalDiscountPrice'", TextView.class);
    target.tvTotalPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_payment_price, "field 'tvTotalPaymentPrice'", TextView.class);
    // rl_card, rl_cash and rl_already_payment all call clickPaymentType, with the tapped layout as
    // p0. For example, tapping cash passes the rl_cash view, while the icons and labels inside
    // carry no listener of their own.
    view = Utils.findRequiredView(source, R.id.rl_card, "field 'rlCard' and method 'clickPaymentType'");
    target.rlCard = Utils.castView(view, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaymentType(p0);
      }
    });
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cash, "field 'rlCash' and method 'clickPaymentType'");
    target.rlCash = Utils.castView(view, R.id.rl_cash, "field 'rlCash'", RelativeLayout.class);
    cashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaymentType(p0);
      }
    });
    target.ivCash = Utils.findRequiredViewAsType(source, R.id.iv_cash, "field 'ivCash'", ImageView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_already_payment, "field 'rlAlreadyPayment' and method 'clickPaymentType'");
    target.rlAlreadyPayment = Utils.castView(view, R.id.rl_already_payment, "field 'rlAlreadyPayment'", RelativeLayout.class);
    alreadyPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaymentType(p0);
      }
    });
    target.ivAlreadyPayment = Utils.findRequiredViewAsType(source, R.id.iv_already_payment, "field 'ivAlreadyPayment'", ImageView.class);
    target.tvAlreadyPayment = Utils.findRequiredViewAsType(source, R.id.tv_already_payment, "field 'tvAlreadyPayment'", TextView.class);
    // Order accept, accept with delivery and modify each have their own handler; none of them
    // shares one.
    view = Utils.findRequiredView(source, R.id.tv_order_accept, "field 'tvOrderAccept' and method 'clickOrderAccept'");
    target.tvOrderAccept = Utils.castView(view, R.id.tv_order_accept, "field 'tvOrderAccept'", TextView.class);
    orderAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderAccept(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept_delivery, "field 'tvAcceptDelivery' and method 'clickAcceptDelivery'");
    target.tvAcceptDelivery = Utils.castView(view, R.id.tv_accept_delivery, "field 'tvAcceptDelivery'", TextView.class);
    acceptDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAcceptDelivery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_modify, "field 'tvOrderModify' and method 'clickOrderModify'");
    target.tvOrderModify = Utils.castView(view, R.id.tv_order_modify, "field 'tvOrderModify'", TextView.class);
    orderModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderModify(p0);
      }
    });
    // ib_close has no field on the activity: the description names only the method, and the view
    // is kept solely in closeView for unbinding.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'closeActivity'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity(p0);
      }
    });
    // tv_cancel shares closeActivity with ib_close, so both controls close the screen in the same
    // way.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'closeActivity'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity(p0);
      }
    });
    // The search control is likewise bound only for its click, with no activity field.
    view = Utils.findRequiredView(source, R.id.tv_address_search, "method 'clickSearchAddress'");
    addressSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchAddress(p0);
      }
    });
  }

  /**
   * The activity fields are cleared first, then the listeners. Both must happen because each
   * listener holds the activity through its captured target.
   */
  @Override
  public void unbind() {
    OrderAcceptActivity target = this.target;
    // A second call throws here, before anything is touched, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails fast instead of nulling fields again.
    this.target = null;

    // Only fields this class set are nulled; ib_close, tv_cancel and tv_address_search have no
    // field on the activity and are covered only by the listener cleanup below.
    target.tvTitle = null;
    target.spShop = null;
    target.spTag = null;
    target.tvAsterisk = null;
    target.tvContact = null;
    target.tvPassOrderCount = null;
    target.tvRecentHistory = null;
    target.rlDelivery = null;
    target.ivDelivery = null;
    target.tvDelivery = null;
    target.rlTakeout = null;
    target.ivTakeout = null;
    target.tvTakeout = null;
    target.rlHall = null;
    target.ivHall = null;
    target.tvHall = null;
    target.tlDeliveryAddress = null;
    target.tvAddressPost = null;
    target.tvNewAddressPost = null;
    target.etAddressPostEtc = null;
    target.tlTakeoutTime = null;
    target.spTakeoutTime = null;
    target.trTakeoutTime = null;
    target.etTakeoutTime = null;
    target.trHall = null;
    target.etHallTableInfo = null;
    target.etRequestMemo = null;
    target.etMemo = null;
    target.tvMenuEdit = null;
    target.recycler = null;
    target.tvMenuEmpty = null;
    target.llExtraDeliveryPrice = null;
    target.tvDeliveryExtraPrice = null;
    target.tvOrderPrice = null;
    target.etTotalDiscountPrice = null;
    target.tvTotalDiscountPrice = null;
    target.tvTotalPaymentPrice = null;
    target.rlCard = null;
    target.ivCard = null;
    target.tvCard = null;
    target.rlCash = null;
    target.ivCash = null;
    target.tvCash = null;
    target.rlAlreadyPayment = null;
    target.ivAlreadyPayment = null;
    target.tvAlreadyPayment = null;
    target.tvOrderAccept = null;
    target.tvAcceptDelivery = null;
    target.tvOrderModify = null;

    // Each view set in the constructor is non-null here, since construction throws when a lookup
    // fails. Clearing the listener lets the view drop its reference to the activity, and nulling
    // the kept field releases the view itself.
    recentHistoryView.setOnClickListener(null);
    recentHistoryView = null;
    deliveryView.setOnClickListener(null);
    deliveryView = null;
    takeoutView.setOnClickListener(null);
    takeoutView = null;
    hallView.setOnClickListener(null);
    hallView = null;
    addressPostView.setOnClickListener(null);
    addressPostView = null;
    newAddressPostView.setOnClickListener(null);
    newAddressPostView = null;
    menuEditView.setOnClickListener(null);
    menuEditView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    cashView.setOnClickListener(null);
    cashView = null;
    alreadyPaymentView.setOnClickListener(null);
    alreadyPaymentView = null;
    orderAcceptView.setOnClickListener(null);
    orderAcceptView = null;
    acceptDeliveryView.setOnClickListener(null);
    acceptDeliveryView = null;
    orderModifyView.setOnClickListener(null);
    orderModifyView = null;
    // The two close controls and the search control are reached only through these kept fields,
    // since the activity holds no reference to them.
    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    addressSearchView.setOnClickListener(null);
    addressSearchView = null;
  }
}
