/*
 * Binds the OrderHistory dialog's views to its fields by resource id, and routes the dialog's
 * checkbox and click events to its handler methods. The constructor looks up each view from one
 * root view, casts it to the field's type and stores it on the target. Nine checkboxes forward
 * checked-state changes to numbered handlers, and one view forwards debounced clicks to
 * orderAccept. The binding keeps its own reference to every view that got a listener, so unbind
 * can detach those listeners after it has nulled the target's fields. unbind works once; a second
 * call throws.
 */
package com.mivolia.ceo.view.dialog;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

/**
 * Implements ButterKnife's Unbinder, so the dialog can hold this object and release every binding
 * through one unbind call.
 */
public class OrderHistory_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  private OrderHistory target;

  /**
   * This field and the eight like it keep the checkbox views for unbind. unbind clears the
   * target's own checkbox fields before it removes listeners, so those fields cannot be used for
   * that step.
   */
  private View cbLoadAll1View;

  private View cbLoadMenu1View;

  private View cbLoadAddress1View;

  private View cbLoadAll2View;

  private View cbLoadMenu2View;

  private View cbLoadAddress2View;

  private View cbLoadAll3View;

  private View cbLoadMenu3View;

  private View cbLoadAddress3View;

  /**
   * The accept view has no field on the target, so this is the only reference the binding keeps to
   * it.
   */
  private View orderAcceptView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * dialog window. getWindow() must return non-null here or this throws a NullPointerException.
   */
  public OrderHistory_ViewBinding(OrderHistory target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose subtree holds every id below. One missing id stops the whole
   * binding.
   */
  public OrderHistory_ViewBinding(final OrderHistory target, View source) {
    this.target = target;

    // Reused as scratch for each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType fails with an exception when the id is absent or the view is not a
    // TextView. The quoted text names the field in that error.
    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
    target.tvOrderHistoryCount = Utils.findRequiredViewAsType(source, R.id.tv_order_history_count, "field 'tvOrderHistoryCount'", TextView.class);
    target.llOrder1 = Utils.findRequiredViewAsType(source, R.id.ll_order_1, "field 'llOrder1'", LinearLayout.class);
    target.tvMenu1 = Utils.findRequiredViewAsType(source, R.id.tv_menu_1, "field 'tvMenu1'", TextView.class);
    target.llAddress1 = Utils.findRequiredViewAsType(source, R.id.ll_address_1, "field 'llAddress1'", LinearLayout.class);
    target.tvJibunAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_jibun_address_1, "field 'tvJibunAddress1'", TextView.class);
    target.tvRoadAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_road_address_1, "field 'tvRoadAddress1'", TextView.class);
    target.tvTakeoutOrder1 = Utils.findRequiredViewAsType(source, R.id.tv_takeout_order_1, "field 'tvTakeoutOrder1'", TextView.class);
    target.tvHallOrder1 = Utils.findRequiredViewAsType(source, R.id.tv_hall_order_1, "field 'tvHallOrder1'", TextView.class);
    // Lookup and cast are split here so the uncast view can be kept in cbLoadAll1View and given a
    // listener. The description names both the field and the handler, so a failure points at both.
    view = Utils.findRequiredView(source, R.id.cb_load_all_1, "field 'cbLoadAll1' and method 'onLoadAllCheck1'");
    target.cbLoadAll1 = Utils.castView(view, R.id.cb_load_all_1, "field 'cbLoadAll1'", AppCompatCheckBox.class);
    // Saved before the listener is attached, because unbind needs this exact view to detach it.
    cbLoadAll1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // castParam turns the CompoundButton into the AppCompatCheckBox that the handler declares.
        // The zeros mark parameter position 0 on both sides, which the error text uses if the cast
        // fails. The handler gets the checkbox and its new checked state.
        target.onLoadAllCheck1(Utils.castParam(button, "onCheckedChanged", 0, "onLoadAllCheck1", 0, AppCompatCheckBox.class), isChecked);
      }
    });
    // Same pattern for the first row's menu checkbox, which routes to onLoadMenuCheck1.
    view = Utils.findRequiredView(source, R.id.cb_load_menu_1, "field 'cbLoadMenu1' and method 'onLoadMenuCheck1'");
    target.cbLoadMenu1 = Utils.castView(view, R.id.cb_load_menu_1, "field 'cbLoadMenu1'", AppCompatCheckBox.class);
    cbLoadMenu1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onLoadMenuCheck1(Utils.castParam(button, "onCheckedChanged", 0, "onLoadMenuCheck1", 0, AppCompatCheckBox.class), isChecked);
      }
    });
    // Same pattern for the first row's address checkbox, which routes to onLoadAddressCheck1.
    view = Utils.findRequiredView(source, R.id.cb_load_address_1, "field 'cbLoadAddress1' and method 'onLoadAddressCheck1'");
    target.cbLoadAddress1 = Utils.castView(view, R.id.cb_load_address_1, "field 'cbLoadAddress1'", AppCompatCheckBox.class);
    cbLoadAddress1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onLoadAddressCheck1(Utils.castParam(button, "onCheckedChanged", 0, "onLoadAddressCheck1", 0, AppCompatCheckBox.class), isChecked);
      }
    });
    // Bound as a plain View with no type check, because the field only needs View methods.
    target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
    // The second row repeats the first row's layout with suffix 2. Its ids and handlers are
    // separate, so a toggle in one row calls only that row's method.
    target.llOrder2 = Utils.findRequiredViewAsType(source, R.id.ll_order_2, "field 'llOrder2'", LinearLayout.class);
    target.tvMenu2 = Utils.findRequiredViewAsType(source, R.id.tv_menu_2, "field 'tvMenu2'", TextView.class);
    target.llAddress2 = Utils.findRequiredViewAsType(source, R.id.ll_address_2, "field 'llAddress2'", LinearLayout.class);
    target.tvJibunAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_jibun_address_2, "field 'tvJibunAddress2'", TextView.class);
    target.tvRoadAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_road_address_2, "field 'tvRoadAddress2'", TextView.class);
    target.tvTakeoutOrder2 = Utils.findRequiredViewAsType(source, R.id.tv_takeout_order_2, "field 'tvTakeoutOrder2'", TextView.class);
    target.tvHallOrder2 = Utils.findRequiredViewAsType(source, R.id.tv_hall_order_2, "field 'tvHallOrder2'", TextView.class);
    // Second row's three checkboxes, each with its own numbered handler.
    view = Utils.findRequiredView(source, R.id.cb_load_all_2, "field 'cbLoadAll2' and method 'onLoadAllCheck2'");
    target.cbLoadAll2 = Utils.castView(view, R.id.cb_load_all_2, "field 'cbLoadAll2'", AppCompatCheckBox.class);
    cbLoadAll2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onLoadAllCheck2(Utils.castParam(button, "onCheckedChanged", 0, "onLoadAllCheck2", 0, AppCompatCheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_load_menu_2, "field 'cbLoadMenu2' and method 'onLoadMenuCheck2'");
    target.cbLoadMenu2 = Utils.castView(view, R.id.cb_load_menu_2, "field 'cbLoadMenu2'", AppCompatCheckBox.class);
    cbLoadMenu2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onLoadMenuCheck2(Utils.castParam(button, "onCheckedChanged", 0, "onLoadMenuCheck2", 0, AppCompatCheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_load_address_2, "field 'cbLoadAddress2' and method 'onLoadAddressCheck2'");
    target.cbLoadAddress2 = Utils.castView(view, R.id.cb_load_address_2, "field 'cbLoadAddress2'", AppCompatCheckBox.class);
    cbLoadAddress2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onLoadAddressCheck2(Utils.castParam(button, "onCheckedChanged", 0, "onLoadAddressCheck2", 0, AppCompatCheckBox.class), isChecked);
      }
    });
    // divider2 sits between rows two and three, as divider1 does between rows one and two.
    target.divider2 = Utils.findRequiredView(source, R.id.divider_2, "field 'divider2'");
    // Third row, the same structure again with suffix 3.
    target.llOrder3 = Utils.findRequiredViewAsType(source, R.id.ll_order_3, "field 'llOrder3'", LinearLayout.class);
    target.tvMenu3 = Utils.findRequiredViewAsType(source, R.id.tv_menu_3, "field 'tvMenu3'", TextView.class);
    target.llAddress3 = Utils.findRequiredViewAsType(source, R.id.ll_address_3, "field 'llAddress3'", LinearLayout.class);
    target.tvJibunAddress3 = Utils.findRequiredViewAsType(source, R.id.tv_jibun_address_3, "field 'tvJibunAddress3'", TextView.class);
    target.tvRoadAddress3 = Utils.findRequiredViewAsType(source, R.id.tv_road_address_3, "field 'tvRoadAddress3'", TextView.class);
    target.tvTakeoutOrder3 = Utils.findRequiredViewAsType(source, R.id.tv_takeout_order_3, "field 'tvTakeoutOrder3'", TextView.class);
    target.tvHallOrder3 = Utils.findRequiredViewAsType(source, R.id.tv_hall_order_3, "field 'tvHallOrder3'", TextView.class);
    // The third row's checkboxes complete the nine listeners that unbind must later remove.
    view = Utils.findRequiredView(source, R.id.cb_load_all_3, "field 'cbLoadAll3' and method 'onLoadAllCheck3'");
    target.cbLoadAll3 = Utils.castView(view, R.id.cb_load_all_3, "field 'cbLoadAll3'", AppCompatCheckBox.class);
    cbLoadAll3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onLoadAllCheck3(Utils.castParam(button, "onCheckedChanged", 0, "onLoadAllCheck3", 0, AppCompatCheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_load_menu_3, "field 'cbLoadMenu3' and method 'onLoadMenuCheck3'");
    target.cbLoadMenu3 = Utils.castView(view, R.id.cb_load_menu_3, "field 'cbLoadMenu3'", AppCompatCheckBox.class);
    cbLoadMenu3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onLoadMenuCheck3(Utils.castParam(button, "onCheckedChanged", 0, "onLoadMenuCheck3", 0, AppCompatCheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_load_address_3, "field 'cbLoadAddress3' and method 'onLoadAddressCheck3'");
    target.cbLoadAddress3 = Utils.castView(view, R.id.cb_load_address_3, "field 'cbLoadAddress3'", AppCompatCheckBox.class);
    cbLoadAddress3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onLoadAddressCheck3(Utils.castParam(button, "onCheckedChanged", 0, "onLoadAddressCheck3", 0, AppCompatCheckBox.class), isChecked);
      }
    });
    // Bound with the rows. It is found once, like every other view here, and later lookups do not
    // run again.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // The title labels for all three rows are bound last. Each lookup stands alone, so their order
    // relative to the rows does not matter.
    target.tvMenuTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_menu_title_1, "field 'tvMenuTitle1'", TextView.class);
    target.tvAddressTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_address_title_1, "field 'tvAddressTitle1'", TextView.class);
    target.tvJibunTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_jibun_title_1, "field 'tvJibunTitle1'", TextView.class);
    target.tvRoadTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_road_title_1, "field 'tvRoadTitle1'", TextView.class);
    target.tvMenuTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_menu_title_2, "field 'tvMenuTitle2'", TextView.class);
    target.tvAddressTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_address_title_2, "field 'tvAddressTitle2'", TextView.class);
    target.tvJibunTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_jibun_title_2, "field 'tvJibunTitle2'", TextView.class);
    target.tvRoadTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_road_title_2, "field 'tvRoadTitle2'", TextView.class);
    target.tvMenuTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_menu_title_3, "field 'tvMenuTitle3'", TextView.class);
    target.tvAddressTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_address_title_3, "field 'tvAddressTitle3'", TextView.class);
    target.tvJibunTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_jibun_title_3, "field 'tvJibunTitle3'", TextView.class);
    target.tvRoadTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_road_title_3, "field 'tvRoadTitle3'", TextView.class);
    // The description mentions only the method, because the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_order_accept, "method 'orderAccept'");
    orderAcceptView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
    // double tap calls orderAccept once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler receives the clicked view itself.
        target.orderAccept(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared through it after this.target is nulled.
    OrderHistory target = this.target;
    // Guards against a double unbind. After the first call the field is null, so every later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding counts as released even if a later line
    // throws.
    this.target = null;

    // Every field on the dialog is nulled, so the dialog stops holding its views. Any dialog code
    // that reads these fields after unbind will see null.
    target.tvCellphone = null;
    target.tvOrderHistoryCount = null;
    target.llOrder1 = null;
    target.tvMenu1 = null;
    target.llAddress1 = null;
    target.tvJibunAddress1 = null;
    target.tvRoadAddress1 = null;
    target.tvTakeoutOrder1 = null;
    target.tvHallOrder1 = null;
    target.cbLoadAll1 = null;
    target.cbLoadMenu1 = null;
    target.cbLoadAddress1 = null;
    target.divider1 = null;
    target.llOrder2 = null;
    target.tvMenu2 = null;
    target.llAddress2 = null;
    target.tvJibunAddress2 = null;
    target.tvRoadAddress2 = null;
    target.tvTakeoutOrder2 = null;
    target.tvHallOrder2 = null;
    target.cbLoadAll2 = null;
    target.cbLoadMenu2 = null;
    target.cbLoadAddress2 = null;
    target.divider2 = null;
    target.llOrder3 = null;
    target.tvMenu3 = null;
    target.llAddress3 = null;
    target.tvJibunAddress3 = null;
    target.tvRoadAddress3 = null;
    target.tvTakeoutOrder3 = null;
    target.tvHallOrder3 = null;
    target.cbLoadAll3 = null;
    target.cbLoadMenu3 = null;
    target.cbLoadAddress3 = null;
    target.llEmpty = null;
    target.tvMenuTitle1 = null;
    target.tvAddressTitle1 = null;
    target.tvJibunTitle1 = null;
    target.tvRoadTitle1 = null;
    target.tvMenuTitle2 = null;
    target.tvAddressTitle2 = null;
    target.tvJibunTitle2 = null;
    target.tvRoadTitle2 = null;
    target.tvMenuTitle3 = null;
    target.tvAddressTitle3 = null;
    target.tvJibunTitle3 = null;
    target.tvRoadTitle3 = null;

    ((CompoundButton) cbLoadAll1View).setOnCheckedChangeListener(null);
    // The listener is removed before the reference is dropped. Without that, toggling this
    // checkbox after unbind would still call onLoadAllCheck1, which would then read fields that
    // are now null.
    cbLoadAll1View = null;
    ((CompoundButton) cbLoadMenu1View).setOnCheckedChangeListener(null);
    // The same detach-then-drop order applies to each of the remaining checkbox views.
    cbLoadMenu1View = null;
    ((CompoundButton) cbLoadAddress1View).setOnCheckedChangeListener(null);
    cbLoadAddress1View = null;
    ((CompoundButton) cbLoadAll2View).setOnCheckedChangeListener(null);
    cbLoadAll2View = null;
    ((CompoundButton) cbLoadMenu2View).setOnCheckedChangeListener(null);
    cbLoadMenu2View = null;
    ((CompoundButton) cbLoadAddress2View).setOnCheckedChangeListener(null);
    cbLoadAddress2View = null;
    ((CompoundButton) cbLoadAll3View).setOnCheckedChangeListener(null);
    cbLoadAll3View = null;
    ((CompoundButton) cbLoadMenu3View).setOnCheckedChangeListener(null);
    cbLoadMenu3View = null;
    ((CompoundButton) cbLoadAddress3View).setOnCheckedChangeListener(null);
    cbLoadAddress3View = null;

    // Detaching the click listener stops orderAccept from firing once the bindings are gone.
    // Dropping the reference then leaves the binding holding no views.
    orderAcceptView.setOnClickListener(null);
    orderAcceptView = null;
  }
}
