/*
 * Shows a bottom-sheet dialog listing up to three past orders for one phone number at one store,
 * and lets the user choose which order's menu items and which order's address or order type carry
 * into a new order. The constructor binds the views and starts the server request at once. The
 * request's subscriber fills slots one to three through setOrder1, setOrder2 and setOrder3, which
 * keep each OrderInfo in a field. The checkbox handlers keep each slot's "all" box in step with
 * its menu and address boxes, and allow only one checked menu box and one checked address box
 * across the slots. orderAccept reads those boxes, builds a CIDData and hands it to the context,
 * which must implement OrderHistoryListener.
 */
package com.mivolia.ceo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.listener.OrderHistoryListener;
import com.mivolia.ceo.network.OrderInfoApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.cid.CIDData;
import com.mivolia.ceo.network.domain.embeddables.Cellphone;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.order.OrderType;
import com.mivolia.ceo.network.domain.order.receiptor.Receiptor;
import com.mivolia.ceo.network.domain.store.Store;
import com.mivolia.ceo.util.CustomAlert;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The three order slots share one view layout, told apart by the suffix 1, 2 or 3; slot n shows
 * entry n-1 of the server's content list.
 */
public class OrderHistory extends Dialog {

    private Logger logger = LoggerFactory.getLogger(OrderHistory.class);

    private Context context;
    private OrderHistoryListener listener;
    private Store store;
    private String phoneNumber;
    /**
     * Used only to report failed or unsuccessful API calls through onApiFail.
     */
    private BaseActivity activity;

    @BindView(R.id.cb_load_all_1)
    AppCompatCheckBox cbLoadAll1;
    @BindView(R.id.tv_menu_title_1)
    TextView tvMenuTitle1;
    @BindView(R.id.tv_menu_1)
    TextView tvMenu1;
    @BindView(R.id.tv_address_title_1)
    TextView tvAddressTitle1;
    @BindView(R.id.tv_jibun_title_1)
    TextView tvJibunTitle1;
    @BindView(R.id.tv_jibun_address_1)
    TextView tvJibunAddress1;
    @BindView(R.id.tv_road_title_1)
    TextView tvRoadTitle1;
    @BindView(R.id.tv_road_address_1)
    TextView tvRoadAddress1;
    @BindView(R.id.tv_takeout_order_1)
    TextView tvTakeoutOrder1;
    @BindView(R.id.tv_hall_order_1)
    TextView tvHallOrder1;
    @BindView(R.id.cb_load_menu_1)
    AppCompatCheckBox cbLoadMenu1;
    @BindView(R.id.cb_load_address_1)
    AppCompatCheckBox cbLoadAddress1;
    @BindView(R.id.ll_address_1)
    LinearLayout llAddress1;

    @BindView(R.id.cb_load_all_2)
    AppCompatCheckBox cbLoadAll2;
    @BindView(R.id.tv_menu_title_2)
    TextView tvMenuTitle2;
    @BindView(R.id.tv_menu_2)
    TextView tvMenu2;
    @BindView(R.id.tv_address_title_2)
    TextView tvAddressTitle2;
    @BindView(R.id.tv_jibun_title_2)
    TextView tvJibunTitle2;
    @BindView(R.id.tv_jibun_address_2)
    TextView tvJibunAddress2;
    @BindView(R.id.tv_road_title_2)
    TextView tvRoadTitle2;
    @BindView(R.id.tv_road_address_2)
    TextView tvRoadAddress2;
    @BindView(R.id.tv_takeout_order_2)
    TextView tvTakeoutOrder2;
    @BindView(R.id.tv_hall_order_2)
    TextView tvHallOrder2;
    @BindView(R.id.cb_load_menu_2)
    AppCompatCheckBox cbLoadMenu2;
    @BindView(R.id.cb_load_address_2)
    AppCompatCheckBox cbLoadAddress2;
    @BindView(R.id.ll_address_2)
    LinearLayout llAddress2;

    @BindView(R.id.cb_load_all_3)
    AppCompatCheckBox cbLoadAll3;
    @BindView(R.id.tv_menu_title_3)
    TextView tvMenuTitle3;
    @BindView(R.id.tv_menu_3)
    TextView tvMenu3;
    @BindView(R.id.tv_address_title_3)
    TextView tvAddressTitle3;
    @BindView(R.id.tv_jibun_title_3)
    TextView tvJibunTitle3;
    @BindView(R.id.tv_jibun_address_3)
    TextView tvJibunAddress3;
    @BindView(R.id.tv_road_title_3)
    TextView tvRoadTitle3;
    @BindView(R.id.tv_road_address_3)
    TextView tvRoadAddress3;
    @BindView(R.id.tv_takeout_order_3)
    TextView tvTakeoutOrder3;
    @BindView(R.id.tv_hall_order_3)
    TextView tvHallOrder3;
    @BindView(R.id.cb_load_menu_3)
    AppCompatCheckBox cbLoadMenu3;
    @BindView(R.id.cb_load_address_3)
    AppCompatCheckBox cbLoadAddress3;
    @BindView(R.id.ll_address_3)
    LinearLayout llAddress3;

    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    @BindView(R.id.tv_order_history_count)
    TextView tvOrderHistoryCount;
    @BindView(R.id.divider_1)
    View divider1;
    @BindView(R.id.divider_2)
    View divider2;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.ll_order_1)
    LinearLayout llOrder1;
    @BindView(R.id.ll_order_2)
    LinearLayout llOrder2;
    @BindView(R.id.ll_order_3)
    LinearLayout llOrder3;

    /**
     * Each stays null until its setOrder method runs, which happens only when the response has an
     * entry for that slot.
     */
    private OrderInfo orderInfo1;
    private OrderInfo orderInfo2;
    private OrderInfo orderInfo3;

    /**
     * Total order count reported by the server, which can be larger than the number of slots
     * filled; it is copied into CIDData and passed to onApiSuccess.
     */
    private int totalCount;

    /**
     * The history request starts inside the constructor, so the store and phone number must be
     * valid when the dialog is created; results may arrive after the dialog is already showing.
     */
    public OrderHistory(Context context, Store store, String phoneNumber, BaseActivity activity) {
        super(context, R.style.MaterialDialogSheet);
        logger.info("Current Page : " + getClass().getSimpleName());

        this.context = context;
        // The context doubles as the listener, so a context that does not implement
        // OrderHistoryListener makes this cast throw ClassCastException.
        this.listener = (OrderHistoryListener) context;
        this.store = store;
        this.phoneNumber = phoneNumber;
        this.activity = activity;

        setContentView(R.layout.dialog_order_history);
        // Binding must come after setContentView, because the bound fields are looked up in that
        // layout and stay null before this call.
        ButterKnife.bind(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Full width, height wrapping the content, anchored to the bottom of the screen, which
        // gives the sheet look.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        tvCellphone.setText(phoneNumber);

        getOrderHistory();
    }

    /**
     * Back presses and outside touches reach this method because the dialog is cancelable. The
     * dismiss() calls elsewhere in this class do not run it, so those paths call onDialogCancel
     * themselves where needed.
     */
    @Override
    public void cancel() {
        super.cancel();
        listener.onDialogCancel();
    }

    /**
     * Checking "all" checks both child boxes. Unchecking it clears both only when both are
     * checked, so a child that cleared "all" leaves the other child alone. Example: the user
     * unchecks menu 1, its handler clears all 1, and this runs with menu 1 already false, so
     * address 1 keeps its state.
     */
    @OnCheckedChanged(R.id.cb_load_all_1)
    public void onLoadAllCheck1(AppCompatCheckBox view, boolean checked) {
        logger.info("CheckBox Checked Change Event : " + view.getTag() + " is " + checked);

        if (checked || (!checked && cbLoadMenu1.isChecked() && cbLoadAddress1.isChecked())) {
            cbLoadMenu1.setChecked(checked);
            cbLoadAddress1.setChecked(checked);
        }
    }

    /**
     * Unchecking the menu box clears "all". Checking it sets "all" only when the address box is
     * also checked. setChecked fires no change event when the state does not change, so these
     * calls between handlers stop after one round.
     */
    @OnCheckedChanged(R.id.cb_load_menu_1)
    public void onLoadMenuCheck1(AppCompatCheckBox view, boolean checked) {
        logger.info("CheckBox Checked Change Event : " + view.getTag() + " is " + checked);

        if (!checked) {
            cbLoadAll1.setChecked(checked);
        } else if (!cbLoadAll1.isChecked() && cbLoadMenu1.isChecked() && cbLoadAddress1.isChecked()) {
            cbLoadAll1.setChecked(true);
        }

        // Checking this slot's menu box unchecks the other slots' menu boxes, so only one order
        // supplies menu items. Those calls run the other slots' handlers, which clear their "all"
        // boxes and grey their text.
        if (checked) {
            cbLoadMenu2.setChecked(false);
            cbLoadMenu3.setChecked(false);
        }

        // Runs on both check and uncheck, so the highlight always follows the box state.
        setMenu1Style(checked);
    }

    /**
     * Same pairing with "all" as the menu handler, applied from the address side.
     */
    @OnCheckedChanged(R.id.cb_load_address_1)
    public void onLoadAddressCheck1(AppCompatCheckBox view, boolean checked) {
        logger.info("CheckBox Checked Change Event : " + view.getTag() + " is " + checked);

        if (!checked) {
            cbLoadAll1.setChecked(checked);
        } else if (!cbLoadAll1.isChecked() && cbLoadMenu1.isChecked() && cbLoadAddress1.isChecked()) {
            cbLoadAll1.setChecked(true);
        }

        // Only one address box may be checked across all slots; the order whose box is checked
        // supplies the order type and delivery data.
        if (checked) {
            cbLoadAddress2.setChecked(false);
            cbLoadAddress3.setChecked(false);
        }

        setAddress1Style(checked);
    }

    /**
     * Slot two version of onLoadAllCheck1, with the same rule for clearing both children.
     */
    @OnCheckedChanged(R.id.cb_load_all_2)
    public void onLoadAllCheck2(AppCompatCheckBox view, boolean checked) {
        logger.info("CheckBox Checked Change Event : " + view.getTag() + " is " + checked);

        if (checked || (!checked && cbLoadMenu2.isChecked() && cbLoadAddress2.isChecked())) {
            cbLoadMenu2.setChecked(checked);
            cbLoadAddress2.setChecked(checked);
        }
    }

    /**
     * Keeps all 2 in step and clears the menu boxes of slots one and three when checked.
     */
    @OnCheckedChanged(R.id.cb_load_menu_2)
    public void onLoadMenuCheck2(AppCompatCheckBox view, boolean checked) {
        logger.info("CheckBox Checked Change Event : " + view.getTag() + " is " + checked);

        if (!checked) {
            cbLoadAll2.setChecked(checked);
        } else if (!cbLoadAll2.isChecked() && cbLoadMenu2.isChecked() && cbLoadAddress2.isChecked()) {
            cbLoadAll2.setChecked(true);
        }

        if (checked) {
            cbLoadMenu1.setChecked(false);
            cbLoadMenu3.setChecked(false);
        }

        setMenu2Style(checked);
    }

    /**
     * Keeps all 2 in step and clears the address boxes of slots one and three when checked.
     */
    @OnCheckedChanged(R.id.cb_load_address_2)
    public void onLoadAddressCheck2(AppCompatCheckBox view, boolean checked) {
        logger.info("CheckBox Checked Change Event : " + view.getTag() + " is " + checked);

        if (!checked) {
            cbLoadAll2.setChecked(checked);
        } else if (!cbLoadAll2.isChecked() && cbLoadMenu2.isChecked() && cbLoadAddress2.isChecked()) {
            cbLoadAll2.setChecked(true);
        }

        if (checked) {
            cbLoadAddress1.setChecked(false);
            cbLoadAddress3.setChecked(false);
        }

        setAddress2Style(checked);
    }

    /**
     * Slot three version of onLoadAllCheck1.
     */
    @OnCheckedChanged(R.id.cb_load_all_3)
    public void onLoadAllCheck3(AppCompatCheckBox view, boolean checked) {
        logger.info("CheckBox Checked Change Event : " + view.getTag() + " is " + checked);

        if (checked || (!checked && cbLoadMenu3.isChecked() && cbLoadAddress3.isChecked())) {
            cbLoadMenu3.setChecked(checked);
            cbLoadAddress3.setChecked(checked);
        }
    }

    /**
     * Keeps all 3 in step and clears the menu boxes of slots one and two when checked.
     */
    @OnCheckedChanged(R.id.cb_load_menu_3)
    public void onLoadMenuCheck3(AppCompatCheckBox view, boolean checked) {
        logger.info("CheckBox Checked Change Event : " + view.getTag() + " is " + checked);

        if (!checked) {
            cbLoadAll3.setChecked(checked);
        } else if (!cbLoadAll3.isChecked() && cbLoadMenu3.isChecked() && cbLoadAddress3.isChecked()) {
            cbLoadAll3.setChecked(true);
        }

        if (checked) {
            cbLoadMenu1.setChecked(false);
            cbLoadMenu2.setChecked(false);
        }

        setMenu3Style(checked);
    }

    /**
     * Keeps all 3 in step and clears the address boxes of slots one and two when checked.
     */
    @OnCheckedChanged(R.id.cb_load_address_3)
    public void onLoadAddressCheck3(AppCompatCheckBox view, boolean checked) {
        logger.info("CheckBox Checked Change Event : " + view.getTag() + " is " + checked);

        if (!checked) {
            cbLoadAll3.setChecked(checked);
        } else if (!cbLoadAll3.isChecked() && cbLoadMenu3.isChecked() && cbLoadAddress3.isChecked()) {
            cbLoadAll3.setChecked(true);
        }

        if (checked) {
            cbLoadAddress1.setChecked(false);
            cbLoadAddress2.setChecked(false);
        }

        setAddress3Style(checked);
    }

    /**
     * Menu items and address can come from different past orders. Example: with menu 2 and address
     * 1 checked, the items come from slot two and the order type and receiptor come from slot one.
     */
    @OnClick(R.id.tv_order_accept)
    public void orderAccept(View view) {
        logger.info("Button Event : " + view.getTag());

        CIDData cidData = new CIDData();
        cidData.setStore(store);
        cidData.setTotalCount(totalCount);

        // The first checked box in slot order wins; the handlers keep at most one checked, so the
        // order of this chain rarely matters.
        if (cbLoadMenu1.isChecked()) {
            cidData.setItems(orderInfo1.getItems());
        } else if (cbLoadMenu2.isChecked()) {
            cidData.setItems(orderInfo2.getItems());
        } else if (cbLoadMenu3.isChecked()) {
            cidData.setItems(orderInfo3.getItems());
        }

        // Only DELIVERY copies the receiptor and only TAKEOUT copies payment info. Any other type,
        // such as HALL, sets the order type alone.
        if (cbLoadAddress1.isChecked()) {
            cidData.setOrderType(orderInfo1.getType());
            if (orderInfo1.getType() == OrderType.DELIVERY) {
                cidData.setReceiptor(orderInfo1.getReceiptor());
            } else if (orderInfo1.getType() == OrderType.TAKEOUT) {
                cidData.setPaymentInfo(orderInfo1.getPaymentInfo());
            }
        } else if (cbLoadAddress2.isChecked()) {
            cidData.setOrderType(orderInfo2.getType());
            if (orderInfo2.getType() == OrderType.DELIVERY) {
                cidData.setReceiptor(orderInfo2.getReceiptor());
            } else if (orderInfo2.getType() == OrderType.TAKEOUT) {
                cidData.setPaymentInfo(orderInfo2.getPaymentInfo());
            }
        } else if (cbLoadAddress3.isChecked()) {
            cidData.setOrderType(orderInfo3.getType());
            if (orderInfo3.getType() == OrderType.DELIVERY) {
                cidData.setReceiptor(orderInfo3.getReceiptor());
            } else if (orderInfo3.getType() == OrderType.TAKEOUT) {
                cidData.setPaymentInfo(orderInfo3.getPaymentInfo());
            }
        }

        // When no delivery receiptor was picked, a receiptor holding just the dialog's phone
        // number is attached, so the number still reaches the new order.
        if (cidData.getReceiptor() == null) {
            Receiptor receiptor = new Receiptor();
            receiptor.setCellphone(new Cellphone(phoneNumber));
            cidData.setReceiptor(receiptor);
        }

        // A HALL order is refused with an alert unless App reports isCheogajip. The return keeps
        // the dialog open so the user can pick another order.
        if (cidData.getOrderType() == OrderType.HALL && !App.getApp().isCheogajip()) {
            CustomAlert.singleClick(context, context.getString(R.string.cannot_use_hall_store_msg));
            return;
        }

        // The listener gets the data before dismiss. dismiss does not run cancel(), so
        // onDialogCancel is not sent on this path.
        listener.onOrderHistoryAccept(cidData);

        dismiss();
    }

    /**
     * Checks the inputs, then runs the request on an IO thread and applies the result on the main
     * thread, where the view updates must happen.
     */
    private void getOrderHistory() {
        // A missing store, missing seq or seq of zero stops here. The alert's button both
        // dismisses the dialog and notifies the listener, because dismiss alone does not.
        if (store == null || store.getSeq() == null || store.getSeq() == 0) {
            CustomAlert.singleClick(context, context.getString(R.string.store_info_invalid_msg), (di, i) -> {
                dismiss();
                listener.onDialogCancel();
            });
            return;
        }

        // A phone number containing '?' stops here without any request, leaving only the number
        // shown.
        if (phoneNumber.contains("?")) {
            return;
        }

        // Hyphens are removed before sending, so "12-34" is sent as "1234".
        OrderInfoApi orderInfoApi = new OrderInfoApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
        orderInfoApi
                .orderHistory(store.getSeq(), phoneNumber.replace("-", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.isSuccess()) {
                        // The count text gets the server total first and the number of entries
                        // returned second.
                        totalCount = result.getResponse().getTotal();
                        int contentCount = result.getResponse().getContent().size();
                        tvOrderHistoryCount.setText(String.format(context.getString(R.string.order_history_count_format), totalCount, contentCount));

                        // Entry 0 fills slot one, entry 1 slot two and entry 2 slot three. With
                        // zero entries the empty view stays as laid out and onApiSuccess is not
                        // called.
                        if (contentCount > 0) {
                            for (int i = 0; i < contentCount; i++) {
                                if (i == 0) {
                                    setOrder1(result.getResponse().getContent().get(0));
                                } else if (i == 1) {
                                    setOrder2(result.getResponse().getContent().get(1));
                                } else {
                                    setOrder3(result.getResponse().getContent().get(2));
                                }
                            }

                            llEmpty.setVisibility(View.GONE);
                            listener.onApiSuccess(totalCount);
                        }
                    } else {
                        // A null or unsuccessful result goes to the activity's failure handling,
                        // whose button closes the dialog and reports a cancel.
                        activity.onApiFail(result, (di, i) -> {
                            dismiss();
                            listener.onDialogCancel();
                        });
                    }
                }, e -> activity.onApiFail(e, (di, i) -> {
                    dismiss();
                    listener.onDialogCancel();
                }));
    }

    /**
     * The order is stored for orderAccept before it is displayed. The address checkbox text names
     * what will be loaded for this order type. INVISIBLE keeps the hidden views' space, so the
     * slot keeps the same layout whatever its type.
     */
    private void setOrder1(OrderInfo orderInfo1) {
        this.orderInfo1 = orderInfo1;

        tvMenu1.setText(orderInfo1.getDisplayOrderItem(context));

        if (orderInfo1.getType() == OrderType.DELIVERY) {
            // A DELIVERY order is expected to carry a receiptor with a post address; both the
            // lot-based and road-based short addresses are shown.
            tvJibunAddress1.setText(orderInfo1.getReceiptor().getPost().getShortLegacyAddressWithDetail());
            tvRoadAddress1.setText(orderInfo1.getReceiptor().getPost().getShortRoadAddressWithDetail());

            cbLoadAddress1.setText(R.string.load_address);
            llAddress1.setVisibility(View.VISIBLE);
            tvTakeoutOrder1.setVisibility(View.INVISIBLE);
            tvHallOrder1.setVisibility(View.INVISIBLE);
        } else if (orderInfo1.getType() == OrderType.TAKEOUT) {
            cbLoadAddress1.setText(R.string.load_takeout);
            llAddress1.setVisibility(View.INVISIBLE);
            tvTakeoutOrder1.setVisibility(View.VISIBLE);
            tvHallOrder1.setVisibility(View.INVISIBLE);
        } else {
            cbLoadAddress1.setText(R.string.load_hall);
            llAddress1.setVisibility(View.INVISIBLE);
            tvTakeoutOrder1.setVisibility(View.INVISIBLE);
            tvHallOrder1.setVisibility(View.VISIBLE);
        }

        llOrder1.setVisibility(View.VISIBLE);
    }

    /**
     * Same display logic as setOrder1 for slot two.
     */
    private void setOrder2(OrderInfo orderInfo2) {
        this.orderInfo2 = orderInfo2;

        tvMenu2.setText(orderInfo2.getDisplayOrderItem(context));

        if (orderInfo2.getType() == OrderType.DELIVERY) {
            tvJibunAddress2.setText(orderInfo2.getReceiptor().getPost().getShortLegacyAddressWithDetail());
            tvRoadAddress2.setText(orderInfo2.getReceiptor().getPost().getShortRoadAddressWithDetail());

            cbLoadAddress2.setText(R.string.load_address);
            llAddress2.setVisibility(View.VISIBLE);
            tvTakeoutOrder2.setVisibility(View.INVISIBLE);
            tvHallOrder2.setVisibility(View.INVISIBLE);
        } else if (orderInfo2.getType() == OrderType.TAKEOUT) {
            cbLoadAddress2.setText(R.string.load_takeout);
            llAddress2.setVisibility(View.INVISIBLE);
            tvTakeoutOrder2.setVisibility(View.VISIBLE);
            tvHallOrder2.setVisibility(View.INVISIBLE);
        } else {
            cbLoadAddress2.setText(R.string.load_hall);
            llAddress2.setVisibility(View.INVISIBLE);
            tvTakeoutOrder2.setVisibility(View.INVISIBLE);
            tvHallOrder2.setVisibility(View.VISIBLE);
        }

        llOrder2.setVisibility(View.VISIBLE);

        // The first divider appears only once a second order exists to separate from the first.
        divider1.setVisibility(View.VISIBLE);
    }

    /**
     * Same display logic as setOrder1 for slot three.
     */
    private void setOrder3(OrderInfo orderInfo3) {
        this.orderInfo3 = orderInfo3;

        tvMenu3.setText(orderInfo3.getDisplayOrderItem(context));

        if (orderInfo3.getType() == OrderType.DELIVERY) {
            tvJibunAddress3.setText(orderInfo3.getReceiptor().getPost().getShortLegacyAddressWithDetail());
            tvRoadAddress3.setText(orderInfo3.getReceiptor().getPost().getShortRoadAddressWithDetail());

            cbLoadAddress3.setText(R.string.load_address);
            llAddress3.setVisibility(View.VISIBLE);
            tvTakeoutOrder3.setVisibility(View.INVISIBLE);
            tvHallOrder3.setVisibility(View.INVISIBLE);
        } else if (orderInfo3.getType() == OrderType.TAKEOUT) {
            cbLoadAddress3.setText(R.string.load_takeout);
            llAddress3.setVisibility(View.INVISIBLE);
            tvTakeoutOrder3.setVisibility(View.VISIBLE);
            tvHallOrder3.setVisibility(View.INVISIBLE);
        } else {
            cbLoadAddress3.setText(R.string.load_hall);
            llAddress3.setVisibility(View.INVISIBLE);
            tvTakeoutOrder3.setVisibility(View.INVISIBLE);
            tvHallOrder3.setVisibility(View.VISIBLE);
        }

        llOrder3.setVisibility(View.VISIBLE);

        // The second divider appears only when a third order is shown.
        divider2.setVisibility(View.VISIBLE);
    }

    /**
     * Checked means accent color and bold, unchecked means gray and normal weight. Passing a null
     * typeface keeps the default font family.
     */
    private void setMenu1Style(boolean checked) {
        int color = ContextCompat.getColor(context, checked ? R.color.colorAccent : R.color.colorGray5);
        tvMenuTitle1.setTextColor(color);
        tvMenu1.setTextColor(color);
        tvMenu1.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Colors every address-related label, including the takeout and hall labels, so whichever one
     * is visible matches the box state. Only the two address values change weight.
     */
    private void setAddress1Style(boolean checked) {
        int color = ContextCompat.getColor(context, checked ? R.color.colorAccent : R.color.colorGray5);
        tvAddressTitle1.setTextColor(color);
        tvJibunTitle1.setTextColor(color);
        tvJibunAddress1.setTextColor(color);
        tvRoadTitle1.setTextColor(color);
        tvRoadAddress1.setTextColor(color);
        tvTakeoutOrder1.setTextColor(color);
        tvHallOrder1.setTextColor(color);
        tvJibunAddress1.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        tvRoadAddress1.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Slot two version of setMenu1Style.
     */
    private void setMenu2Style(boolean checked) {
        int color = ContextCompat.getColor(context, checked ? R.color.colorAccent : R.color.colorGray5);
        tvMenuTitle2.setTextColor(color);
        tvMenu2.setTextColor(color);
        tvMenu2.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Slot two version of setAddress1Style.
     */
    private void setAddress2Style(boolean checked) {
        int color = ContextCompat.getColor(context, checked ? R.color.colorAccent : R.color.colorGray5);
        tvAddressTitle2.setTextColor(color);
        tvJibunTitle2.setTextColor(color);
        tvJibunAddress2.setTextColor(color);
        tvRoadTitle2.setTextColor(color);
        tvRoadAddress2.setTextColor(color);
        tvTakeoutOrder2.setTextColor(color);
        tvHallOrder2.setTextColor(color);
        tvJibunAddress2.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        tvRoadAddress2.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Slot three version of setMenu1Style.
     */
    private void setMenu3Style(boolean checked) {
        int color = ContextCompat.getColor(context, checked ? R.color.colorAccent : R.color.colorGray5);
        tvMenuTitle3.setTextColor(color);
        tvMenu3.setTextColor(color);
        tvMenu3.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Slot three version of setAddress1Style.
     */
    private void setAddress3Style(boolean checked) {
        int color = ContextCompat.getColor(context, checked ? R.color.colorAccent : R.color.colorGray5);
        tvAddressTitle3.setTextColor(color);
        tvJibunTitle3.setTextColor(color);
        tvJibunAddress3.setTextColor(color);
        tvRoadTitle3.setTextColor(color);
        tvRoadAddress3.setTextColor(color);
        tvTakeoutOrder3.setTextColor(color);
        tvHallOrder3.setTextColor(color);
        tvJibunAddress3.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        tvRoadAddress3.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    }

}
