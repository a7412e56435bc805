/*
 * Connects ReceiptSettingActivity to its layout. The constructor looks up each view by id under
 * source, stores it in the activity's fields, and gives the clickable ones one shared listener.
 * Every clickable view passes through clickView, which records it in clickViews, so unbind()
 * detaches exactly the views that got a listener. Each lookup fails fast: a missing id or a view
 * of another class throws IllegalStateException naming the field or method, so a layout change
 * that drops or retypes a view fails at binding rather than on first use. The binding is made
 * after the layout is set and unbound once; a second unbind() throws.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds ReceiptSettingActivity's checkboxes, the sample receipt's blocks and dividers, and the
 * clicks of the checkboxes and the test print button; unbind() releases them.
 */
public class ReceiptSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null here is how unbind() tells that it
   * already ran.
   */
  private ReceiptSettingActivity target;

  /**
   * The clicked views, kept so unbind() can remove their listener.
   */
  private final List<View> clickViews = new ArrayList<>();

  /**
   * Binds against the activity's whole window, since the decor view is the top of its view
   * hierarchy. It belongs after setContentView; before that the ids are not found and the first
   * required lookup throws.
   */
  public ReceiptSettingActivity_ViewBinding(ReceiptSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds target against any view tree that holds the receipt layout. Lookups run in the order
   * below, and the first one that fails throws, leaving the fields before it set and the ones
   * after it null.
   */
  public ReceiptSettingActivity_ViewBinding(final ReceiptSettingActivity target, View source) {
    this.target = target;

    // One debouncing listener serves every clickable view and calls the handler of its id.
    DebouncingOnClickListener clicks = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Dispatch is by view id. Only the 20 views passed through clickView get this listener (19
        // checkboxes and the print button), and each of their ids has a case here.
        switch (p0.getId()) {
          // CompoundButton toggles itself before it calls its click listener, so isChecked() on p0
          // already gives the new state when a checkbox handler runs.
          case R.id.cb_order_path: target.clickOrderPath(p0); break;
          case R.id.cb_order_number: target.clickOrderNumber(p0); break;
          case R.id.cb_order_time: target.clickOrderTime(p0); break;
          case R.id.cb_customer_contact: target.clickCustomerContact(p0); break;
          case R.id.cb_delivery_address: target.clickDeliveryAddress(p0); break;
          case R.id.cb_menu_info: target.clickMenuInfo(p0); break;
          case R.id.cb_discount_info: target.clickDiscountInfo(p0); break;
          case R.id.cb_payment_method: target.clickPaymentMethod(p0); break;
          case R.id.cb_total_order_price: target.clickTotalOrderPrice(p0); break;
          case R.id.cb_total_discount_price: target.clickTotalDiscountPrice(p0); break;
          case R.id.cb_supply_and_tax: target.clickSupplyAndTax(p0); break;
          case R.id.cb_total_payment_price: target.clickTotalPaymentPrice(p0); break;
          case R.id.cb_order_requested_term: target.clickOrderRequestedTerm(p0); break;
          case R.id.cb_memo: target.clickMemo(p0); break;
          case R.id.cb_country_of_origin: target.clickCountryOfOrigin(p0); break;
          case R.id.cb_store_name: target.clickStoreName(p0); break;
          case R.id.cb_business_number: target.clickBusinessNumber(p0); break;
          case R.id.cb_contact: target.clickContact(p0); break;
          case R.id.cb_address: target.clickAddress(p0); break;
          // The print test button is the only clickable view that is not a checkbox; it is wired
          // by the clickView call at the end of the constructor.
          case R.id.bt_print_test: target.goTestPrint(p0); break;
        }
      }
    };
    // Each checkbox needs a single lookup that serves both its field and its click handler. The
    // field and method names are used only in the error message, e.g. "field 'cbOrderPath' and
    // method 'clickOrderPath'" when the id is missing.
    target.cbOrderPath = checkBox(source, R.id.cb_order_path, "cbOrderPath", "clickOrderPath", clicks);
    target.cbOrderNumber = checkBox(source, R.id.cb_order_number, "cbOrderNumber", "clickOrderNumber", clicks);
    target.cbOrderTime = checkBox(source, R.id.cb_order_time, "cbOrderTime", "clickOrderTime", clicks);
    target.cbCustomerContact = checkBox(source, R.id.cb_customer_contact, "cbCustomerContact", "clickCustomerContact", clicks);
    target.cbDeliveryAddress = checkBox(source, R.id.cb_delivery_address, "cbDeliveryAddress", "clickDeliveryAddress", clicks);
    target.cbMenuInfo = checkBox(source, R.id.cb_menu_info, "cbMenuInfo", "clickMenuInfo", clicks);
    target.cbDiscountInfo = checkBox(source, R.id.cb_discount_info, "cbDiscountInfo", "clickDiscountInfo", clicks);
    target.cbPaymentMethod = checkBox(source, R.id.cb_payment_method, "cbPaymentMethod", "clickPaymentMethod", clicks);
    target.cbTotalOrderPrice = checkBox(source, R.id.cb_total_order_price, "cbTotalOrderPrice", "clickTotalOrderPrice", clicks);
    target.cbTotalDiscountPrice = checkBox(source, R.id.cb_total_discount_price, "cbTotalDiscountPrice", "clickTotalDiscountPrice", clicks);
    target.cbSupplyAndTax = checkBox(source, R.id.cb_supply_and_tax, "cbSupplyAndTax", "clickSupplyAndTax", clicks);
    target.cbTotalPaymentPrice = checkBox(source, R.id.cb_total_payment_price, "cbTotalPaymentPrice", "clickTotalPaymentPrice", clicks);
    target.cbOrderRequestedTerm = checkBox(source, R.id.cb_order_requested_term, "cbOrderRequestedTerm", "clickOrderRequestedTerm", clicks);
    target.cbMemo = checkBox(source, R.id.cb_memo, "cbMemo", "clickMemo", clicks);
    target.cbCountryOfOrigin = checkBox(source, R.id.cb_country_of_origin, "cbCountryOfOrigin", "clickCountryOfOrigin", clicks);
    target.cbStoreName = checkBox(source, R.id.cb_store_name, "cbStoreName", "clickStoreName", clicks);
    target.cbBusinessNumber = checkBox(source, R.id.cb_business_number, "cbBusinessNumber", "clickBusinessNumber", clicks);
    target.cbContact = checkBox(source, R.id.cb_contact, "cbContact", "clickContact", clicks);
    target.cbAddress = checkBox(source, R.id.cb_address, "cbAddress", "clickAddress", clicks);
    // The sample receipt's content views get no listener and are not added to clickViews. The ll
    // fields must be LinearLayouts and the others TextViews, or castView throws.
    target.tvOrderPath = Utils.findRequiredViewAsType(source, R.id.content_order_path, "field 'tvOrderPath'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.content_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.content_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvCustomerContact = Utils.findRequiredViewAsType(source, R.id.content_customer_contact, "field 'tvCustomerContact'", TextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.content_delivery_address, "field 'tvDeliveryAddress'", TextView.class);
    target.llMenuInfo = Utils.findRequiredViewAsType(source, R.id.content_menu_info, "field 'llMenuInfo'", LinearLayout.class);
    target.llDiscountInfo = Utils.findRequiredViewAsType(source, R.id.content_discount_info, "field 'llDiscountInfo'", LinearLayout.class);
    target.llPaymentMethod = Utils.findRequiredViewAsType(source, R.id.content_payment_method, "field 'llPaymentMethod'", LinearLayout.class);
    target.llTotalOrderPrice = Utils.findRequiredViewAsType(source, R.id.content_total_order_price, "field 'llTotalOrderPrice'", LinearLayout.class);
    target.llTotalDiscountPrice = Utils.findRequiredViewAsType(source, R.id.content_total_discount_price, "field 'llTotalDiscountPrice'", LinearLayout.class);
    target.llSupplyAndTax = Utils.findRequiredViewAsType(source, R.id.content_supply_and_tax, "field 'llSupplyAndTax'", LinearLayout.class);
    target.llTotalPaymentPrice = Utils.findRequiredViewAsType(source, R.id.content_total_payment_price, "field 'llTotalPaymentPrice'", LinearLayout.class);
    target.tvOrderRequestedTerm = Utils.findRequiredViewAsType(source, R.id.content_order_requested_term, "field 'tvOrderRequestedTerm'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.content_memo, "field 'tvMemo'", TextView.class);
    target.tvCountryOfOrigin = Utils.findRequiredViewAsType(source, R.id.content_country_of_origin, "field 'tvCountryOfOrigin'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.content_store_name, "field 'tvStoreName'", TextView.class);
    target.tvBusinessNumber = Utils.findRequiredViewAsType(source, R.id.content_business_number, "field 'tvBusinessNumber'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.content_contact, "field 'tvContact'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.content_address, "field 'tvAddress'", TextView.class);
    // The dividers are bound as TextView, so the layout must keep them TextViews or subclasses of
    // it.
    target.dividerCustomerInfo = Utils.findRequiredViewAsType(source, R.id.divider_customer_info, "field 'dividerCustomerInfo'", TextView.class);
    target.dividerMenuInfo1 = Utils.findRequiredViewAsType(source, R.id.divider_menu_info1, "field 'dividerMenuInfo1'", TextView.class);
    target.dividerMenuSplit = Utils.findRequiredViewAsType(source, R.id.divider_menu_info_split, "field 'dividerMenuSplit'", TextView.class);
    target.dividerMenuInfo2 = Utils.findRequiredViewAsType(source, R.id.divider_menu_info2, "field 'dividerMenuInfo2'", TextView.class);
    target.dividerPriceInfo = Utils.findRequiredViewAsType(source, R.id.divider_price_info, "field 'dividerPriceInfo'", TextView.class);
    target.dividerEtcInfo = Utils.findRequiredViewAsType(source, R.id.divider_etc_info, "field 'dividerEtcInfo'", TextView.class);
    target.dividerStoreInfo = Utils.findRequiredViewAsType(source, R.id.divider_store_info, "field 'dividerStoreInfo'", TextView.class);
    // The activity keeps no field for the print button, so after this line clickViews is the
    // binding's only reference to it.
    clickView(source, R.id.bt_print_test, "method 'goTestPrint'", clicks);
  }

  /**
   * Returns the view with id as an AppCompatCheckBox, after it has been given clicks and recorded
   * in clickViews. Because the class check comes last, a missing id reports both field and method,
   * while a view of the wrong class reports only "field 'cbMemo'"-style text.
   */
  private AppCompatCheckBox checkBox(View source, int id, String field, String method, View.OnClickListener clicks) {
    View view = clickView(source, id, "field '" + field + "' and method '" + method + "'", clicks);
    return Utils.castView(view, id, "field '" + field + "'", AppCompatCheckBox.class);
  }

  /**
   * Each click registration goes through here. The view must exist, or findRequiredView throws
   * with who in the message. It then gets the shared listener and is appended to clickViews, which
   * grows by one per call, 20 in all.
   */
  private View clickView(View source, int id, String who, View.OnClickListener clicks) {
    View view = Utils.findRequiredView(source, id, who);
    view.setOnClickListener(clicks);
    clickViews.add(view);
    return view;
  }

  @Override
  public void unbind() {
    // target is read into a local and the field cleared before any view is touched, so the binding
    // counts as unbound from here on; a second call finds null and throws.
    ReceiptSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is reset to null, so the activity no longer holds views of a
    // layout that may be gone. A field added to the constructor needs its matching line here.
    target.cbOrderPath = null;
    target.cbOrderNumber = null;
    target.cbOrderTime = null;
    target.cbCustomerContact = null;
    target.cbDeliveryAddress = null;
    target.cbMenuInfo = null;
    target.cbDiscountInfo = null;
    target.cbPaymentMethod = null;
    target.cbTotalOrderPrice = null;
    target.cbTotalDiscountPrice = null;
    target.cbSupplyAndTax = null;
    target.cbTotalPaymentPrice = null;
    target.cbOrderRequestedTerm = null;
    target.cbMemo = null;
    target.cbCountryOfOrigin = null;
    target.cbStoreName = null;
    target.cbBusinessNumber = null;
    target.cbContact = null;
    target.cbAddress = null;
    target.tvOrderPath = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvCustomerContact = null;
    target.tvDeliveryAddress = null;
    target.llMenuInfo = null;
    target.llDiscountInfo = null;
    target.llPaymentMethod = null;
    target.llTotalOrderPrice = null;
    target.llTotalDiscountPrice = null;
    target.llSupplyAndTax = null;
    target.llTotalPaymentPrice = null;
    target.tvOrderRequestedTerm = null;
    target.tvMemo = null;
    target.tvCountryOfOrigin = null;
    target.tvStoreName = null;
    target.tvBusinessNumber = null;
    target.tvContact = null;
    target.tvAddress = null;
    target.dividerCustomerInfo = null;
    target.dividerMenuInfo1 = null;
    target.dividerMenuSplit = null;
    target.dividerMenuInfo2 = null;
    target.dividerPriceInfo = null;
    target.dividerEtcInfo = null;
    target.dividerStoreInfo = null;

    // The shared listener captures target. Removing it from each recorded view keeps a view that
    // outlives the activity from keeping the activity reachable.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Emptying the list releases the views themselves; after this the binding holds neither the
    // activity nor any view.
    clickViews.clear();
  }
}
