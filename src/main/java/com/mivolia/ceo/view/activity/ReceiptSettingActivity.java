/*
 * Receipt settings screen: each checkbox chooses whether one receipt section is printed, and a
 * mock receipt shows only the chosen sections. init reads each on/off flag from PrefsUtils, sets
 * the checkbox, shows or hides the matching preview view, then derives the group divider lines
 * from the checkbox states. Each click handler then keeps all three in step: it shows or hides the
 * preview, saves the new flag under the same key init reads, and, for grouped sections, recomputes
 * that group's divider. The test print button and the printer connection go through the
 * PrinterManager singleton.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.manager.PrinterManager;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptSettingActivity extends BaseActivity {

    /**
     * Only used to log which view fired each click handler.
     */
    private Logger logger = LoggerFactory.getLogger(ReceiptSettingActivity.class);

    /**
     * One checkbox per receipt section, bound by ButterKnife. Each has a preview view below and a
     * preference key, and the handler for its id ties the two together.
     */
    @BindView(R.id.cb_order_path)
    AppCompatCheckBox	cbOrderPath;
    @BindView(R.id.cb_order_number)
    AppCompatCheckBox	cbOrderNumber;
    @BindView(R.id.cb_order_time)
    AppCompatCheckBox	cbOrderTime;
    @BindView(R.id.cb_customer_contact)
    AppCompatCheckBox	cbCustomerContact;
    @BindView(R.id.cb_delivery_address)
    AppCompatCheckBox	cbDeliveryAddress;
    @BindView(R.id.cb_menu_info)
    AppCompatCheckBox	cbMenuInfo;
    @BindView(R.id.cb_discount_info)
    AppCompatCheckBox	cbDiscountInfo;
    @BindView(R.id.cb_payment_method)
	AppCompatCheckBox	cbPaymentMethod;
    @BindView(R.id.cb_total_order_price)
    AppCompatCheckBox	cbTotalOrderPrice;
    @BindView(R.id.cb_total_discount_price)
    AppCompatCheckBox	cbTotalDiscountPrice;
    @BindView(R.id.cb_supply_and_tax)
    AppCompatCheckBox	cbSupplyAndTax;
    @BindView(R.id.cb_total_payment_price)
    AppCompatCheckBox	cbTotalPaymentPrice;
    @BindView(R.id.cb_order_requested_term)
    AppCompatCheckBox	cbOrderRequestedTerm;
    @BindView(R.id.cb_memo)
    AppCompatCheckBox	cbMemo;
    @BindView(R.id.cb_country_of_origin)
    AppCompatCheckBox	cbCountryOfOrigin;
    @BindView(R.id.cb_store_name)
    AppCompatCheckBox	cbStoreName;
	@BindView(R.id.cb_business_number)
	AppCompatCheckBox	cbBusinessNumber;
	@BindView(R.id.cb_contact)
    AppCompatCheckBox	cbContact;
	@BindView(R.id.cb_address)
    AppCompatCheckBox	cbAddress;

    /**
     * Single-line preview rows for the order and customer header sections; they are hidden with
     * GONE, not INVISIBLE, so the mock receipt collapses around them.
     */
    @BindView(R.id.content_order_path)
    TextView	    tvOrderPath;
    @BindView(R.id.content_order_number)
    TextView        tvOrderNumber;
    @BindView(R.id.content_order_time)
    TextView        tvOrderTime;
	@BindView(R.id.content_customer_contact)
    TextView        tvCustomerContact;
	@BindView(R.id.content_delivery_address)
    TextView        tvDeliveryAddress;

    /**
     * Multi-line preview blocks for menu, discount, payment and price sections, toggled as a
     * whole.
     */
    @BindView(R.id.content_menu_info)
    LinearLayout	llMenuInfo;
    @BindView(R.id.content_discount_info)
    LinearLayout	llDiscountInfo;
    @BindView(R.id.content_payment_method)
    LinearLayout	llPaymentMethod;
    @BindView(R.id.content_total_order_price)
    LinearLayout	llTotalOrderPrice;
    @BindView(R.id.content_total_discount_price)
    LinearLayout	llTotalDiscountPrice;
    @BindView(R.id.content_supply_and_tax)
    LinearLayout	llSupplyAndTax;
    @BindView(R.id.content_total_payment_price)
    LinearLayout	llTotalPaymentPrice;

    @BindView(R.id.content_order_requested_term)
    TextView	tvOrderRequestedTerm;
	@BindView(R.id.content_memo)
    TextView	tvMemo;
    @BindView(R.id.content_country_of_origin)
    TextView	tvCountryOfOrigin;

    @BindView(R.id.content_store_name)
    TextView	tvStoreName;
	@BindView(R.id.content_business_number)
	TextView	tvBusinessNumber;
	@BindView(R.id.content_contact)
    TextView	tvContact;
	@BindView(R.id.content_address)
    TextView	tvAddress;

	/**
	 * Divider lines between groups of the mock receipt. Each is shown only when at least one
	 * section of its group is checked, so no separator appears above an empty group.
	 */
	@BindView(R.id.divider_customer_info)
	TextView	dividerCustomerInfo;
	@BindView(R.id.divider_menu_info1)
	TextView	dividerMenuInfo1;
	@BindView(R.id.divider_menu_info_split)
	TextView    dividerMenuSplit;
	@BindView(R.id.divider_menu_info2)
	TextView	dividerMenuInfo2;
	@BindView(R.id.divider_price_info)
	TextView	dividerPriceInfo;
	@BindView(R.id.divider_etc_info)
	TextView	dividerEtcInfo;
	@BindView(R.id.divider_store_info)
	TextView	dividerStoreInfo;


	@Override
    protected int getLayoutResID() {
        return R.layout.activity_receipt_setting;
    }

	/**
	 * Runs the screen setup in a fixed order: toolbar, sample header values, per-section state
	 * from preferences, dividers, then the printer connection.
	 */
	@Override
	protected void init() {
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		// getSupportActionBar refers to the toolbar only after setSupportActionBar above, so these
		// calls must stay after it.
		this.getSupportActionBar().setTitle(R.string.receipt_setting);

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// One timestamp feeds both sample values, so the previewed order number and order time
		// come from the same instant.
		Date now = new Date(System.currentTimeMillis());
		tvOrderNumber.setText(DateUtil.getDateToPrintOrderNumber(now));			//임의이 값
		tvOrderTime.setText(DateUtil.getDateToPrintDate(now));					//임의이 값

		// The default true applies when the key has never been saved, so on first launch this
		// section and most others are checked; the click handler writes the same key.
		boolean isPrintOderPath = PrefsUtils.getBoolean(this, "PREF_RECEIPT_ORDER_PATH", true);
		cbOrderPath.setChecked(isPrintOderPath);
		tvOrderPath.setVisibility(isPrintOderPath ? View.VISIBLE : View.GONE);

		boolean isPrintOderNumber = PrefsUtils.getBoolean(this, "PREF_RECEIPT_ORDER_NUMBER", true);
		cbOrderNumber.setChecked(isPrintOderNumber);
		tvOrderNumber.setVisibility(isPrintOderNumber ? View.VISIBLE : View.GONE);

		boolean isPrintOderTime = PrefsUtils.getBoolean(this, "PREF_RECEIPT_ORDER_TIME", true);
		cbOrderTime.setChecked(isPrintOderTime);
		tvOrderTime.setVisibility(isPrintOderTime ? View.VISIBLE : View.GONE);

		boolean isPrintCustomerContact = PrefsUtils.getBoolean(this, "PREF_RECEIPT_CUSTOMER_CONTACT", true);
		cbCustomerContact.setChecked(isPrintCustomerContact);
		tvCustomerContact.setVisibility(isPrintCustomerContact ? View.VISIBLE : View.GONE);

		boolean isPrintDeliveryAddress = PrefsUtils.getBoolean(this, "PREF_RECEIPT_DELIVERY_ADDRESS", true);
		cbDeliveryAddress.setChecked(isPrintDeliveryAddress);
		tvDeliveryAddress.setVisibility(isPrintDeliveryAddress ? View.VISIBLE : View.GONE);

		// Menu and the other multi-line sections use the same read-set-show pattern, only on a
		// LinearLayout instead of a TextView.
		boolean isPrintMenuInfo = PrefsUtils.getBoolean(this, "PREF_RECEIPT_MENU_INFO", true);
		cbMenuInfo.setChecked(isPrintMenuInfo);
		llMenuInfo.setVisibility(isPrintMenuInfo ? View.VISIBLE : View.GONE);

		boolean isPrintDiscountInfo = PrefsUtils.getBoolean(this, "PREF_RECEIPT_DISCOUNT_INFO", true);
		cbDiscountInfo.setChecked(isPrintDiscountInfo);
		llDiscountInfo.setVisibility(isPrintDiscountInfo ? View.VISIBLE : View.GONE);

		boolean isPrintPaymentMethod = PrefsUtils.getBoolean(this, "PREF_RECEIPT_PAYMENT_METHOD", true);
		cbPaymentMethod.setChecked(isPrintPaymentMethod);
		llPaymentMethod.setVisibility(isPrintPaymentMethod ? View.VISIBLE : View.GONE);

		boolean isPrintTotalOrderPrice = PrefsUtils.getBoolean(this, "PREF_RECEIPT_TOTAL_ORDER_PRICE", true);
		cbTotalOrderPrice.setChecked(isPrintTotalOrderPrice);
		llTotalOrderPrice.setVisibility(isPrintTotalOrderPrice ? View.VISIBLE : View.GONE);

		boolean isPrintTotalDiscountPrice = PrefsUtils.getBoolean(this, "PREF_RECEIPT_TOTAL_DISCOUNT_PRICE", true);
		cbTotalDiscountPrice.setChecked(isPrintTotalDiscountPrice);
		llTotalDiscountPrice.setVisibility(isPrintTotalDiscountPrice ? View.VISIBLE : View.GONE);

		boolean isPrintSupplyAndTax = PrefsUtils.getBoolean(this, "PREF_RECEIPT_SUPPLY_AND_TAX", true);
		cbSupplyAndTax.setChecked(isPrintSupplyAndTax);
		llSupplyAndTax.setVisibility(isPrintSupplyAndTax ? View.VISIBLE : View.GONE);

		boolean isPrintTotalPaymentPrice = PrefsUtils.getBoolean(this, "PREF_RECEIPT_TOTAL_PAYMENT_PRICE", true);
		cbTotalPaymentPrice.setChecked(isPrintTotalPaymentPrice);
		llTotalPaymentPrice.setVisibility(isPrintTotalPaymentPrice ? View.VISIBLE : View.GONE);

		boolean isPrintOrderRequestedTerm = PrefsUtils.getBoolean(this, "PREF_RECEIPT_ORDER_REQUESTED_TERM", true);
		cbOrderRequestedTerm.setChecked(isPrintOrderRequestedTerm);
		tvOrderRequestedTerm.setVisibility(isPrintOrderRequestedTerm ? View.VISIBLE : View.GONE);

		boolean isPrintMemo = PrefsUtils.getBoolean(this, "PREF_RECEIPT_MEMO", true);
		cbMemo.setChecked(isPrintMemo);
		tvMemo.setVisibility(isPrintMemo ? View.VISIBLE : View.GONE);

		boolean isPrintCountryOfOrigin = PrefsUtils.getBoolean(this, "PREF_RECEIPT_COUNTRY_OF_ORIGIN", true);
		cbCountryOfOrigin.setChecked(isPrintCountryOfOrigin);
		tvCountryOfOrigin.setVisibility(isPrintCountryOfOrigin ? View.VISIBLE : View.GONE);

		boolean isPrintStoreName = PrefsUtils.getBoolean(this, "PREF_RECEIPT_STORE_NAME", true);
		cbStoreName.setChecked(isPrintStoreName);
		tvStoreName.setVisibility(isPrintStoreName ? View.VISIBLE : View.GONE);

		// Business number, contact and address default to false, so these three store fields start
		// unchecked until the user turns them on.
		boolean isPrintBusinessNumber = PrefsUtils.getBoolean(this, "PREF_RECEIPT_BUSINESS_NUMBER", false);
		cbBusinessNumber.setChecked(isPrintBusinessNumber);
		tvBusinessNumber.setVisibility(isPrintBusinessNumber ? View.VISIBLE : View.GONE);

		boolean isPrintContact = PrefsUtils.getBoolean(this, "PREF_RECEIPT_CONTACT", false);
		cbContact.setChecked(isPrintContact);
		tvContact.setVisibility(isPrintContact ? View.VISIBLE : View.GONE);

		boolean isPrintAddress = PrefsUtils.getBoolean(this, "PREF_RECEIPT_ADDRESS", false);
		cbAddress.setChecked(isPrintAddress);
		tvAddress.setVisibility(isPrintAddress ? View.VISIBLE : View.GONE);

		// Dividers are derived from the checkboxes' isChecked rather than the local booleans; this
		// works only because every setChecked call above has already run, so this block must stay
		// after them. The customer divider depends on order time, customer contact and delivery
		// address only; order path and order number do not affect it.
		dividerCustomerInfo.setVisibility(cbOrderTime.isChecked() || cbCustomerContact.isChecked() || cbDeliveryAddress.isChecked() ? View.VISIBLE : View.GONE);
		// Menu group example: menu on and discount off gives the first and second menu dividers
		// visible and the split divider gone.
		dividerMenuInfo1.setVisibility(cbMenuInfo.isChecked() || cbDiscountInfo.isChecked() ? View.VISIBLE : View.GONE);
		// The split divider separates the menu and discount blocks, so it needs both of them
		// checked (AND), while the outer menu dividers need either (OR).
		dividerMenuSplit.setVisibility(cbMenuInfo.isChecked() && cbDiscountInfo.isChecked() ? View.VISIBLE : View.GONE);
		dividerMenuInfo2.setVisibility(cbMenuInfo.isChecked() || cbDiscountInfo.isChecked() ? View.VISIBLE : View.GONE);
		// Total payment price is not in this OR, so checking only that section leaves the price
		// divider hidden.
		dividerPriceInfo.setVisibility(cbTotalOrderPrice.isChecked() || cbTotalDiscountPrice.isChecked() || cbSupplyAndTax.isChecked() ? View.VISIBLE : View.GONE);
		dividerEtcInfo.setVisibility(cbOrderRequestedTerm.isChecked() || cbMemo.isChecked() || cbCountryOfOrigin.isChecked() ? View.VISIBLE : View.GONE);
		// Store divider shows if any of the four store fields is checked; with the defaults only
		// store name is on, so it starts visible.
		dividerStoreInfo.setVisibility(cbStoreName.isChecked() || cbContact.isChecked() || cbBusinessNumber.isChecked() || cbAddress.isChecked() ? View.VISIBLE : View.GONE);

		// Printer connection is requested last, after the preview is built; goTestPrint uses the
		// same PrinterManager instance.
		PrinterManager.getInstance().connectPrinterService(this);
	}

	/**
	 * Sends a preview receipt through PrinterManager. The tag is only logged; a null tag prints as
	 * "null" in the concatenation.
	 */
	@OnClick(R.id.bt_print_test)
	public void goTestPrint(View v) {
		logger.info("Button Event : "+ v.getTag());

		PrinterManager.getInstance().printOrderInfoPreview(this);
	}

	/**
	 * The handlers below share one pattern. A CheckBox toggles its own state before its click
	 * listener runs, so isChecked() here is already the new value the user chose.
	 */
	@OnClick(R.id.cb_order_path)
	public void clickOrderPath(View v) {
		logger.info("Button Event : "+ v.getTag());

		// The cast holds because this handler is bound only to a checkbox id.
		boolean isChecked = ((CheckBox) v).isChecked();

		tvOrderPath.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		// Saved on every click, so leaving the screen needs no separate save step and init
		// restores this value next time.
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_ORDER_PATH", isChecked);
	}

	/**
	 * Order number has no divider, so only the preview row and preference change.
	 */
	@OnClick(R.id.cb_order_number)
	public void clickOrderNumber(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		tvOrderNumber.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_ORDER_NUMBER", isChecked);
	}

	@OnClick(R.id.cb_order_time)
	public void clickOrderTime(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		// Order time belongs to the customer group, so besides the row and preference it also
		// updates that group's divider.
		tvOrderTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_ORDER_TIME", isChecked);
		// This box uses the fresh isChecked and the other two use their live state. Example: order
		// time just unchecked, customer contact unchecked, delivery address checked gives false ||
		// false || true, so the divider stays visible.
		dividerCustomerInfo.setVisibility(isChecked || cbCustomerContact.isChecked() || cbDeliveryAddress.isChecked() ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.cb_customer_contact)
	public void clickCustomerContact(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		tvCustomerContact.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_CUSTOMER_CONTACT", isChecked);
		// Same OR as in init, with this box's value swapped in; e.g. all three unchecked hides the
		// divider.
		dividerCustomerInfo.setVisibility(cbOrderTime.isChecked() || isChecked || cbDeliveryAddress.isChecked() ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.cb_delivery_address)
	public void clickDeliveryAddress(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		tvDeliveryAddress.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_DELIVERY_ADDRESS", isChecked);
		// Unchecking the last checked customer field here hides the customer divider.
		dividerCustomerInfo.setVisibility(cbOrderTime.isChecked() || cbCustomerContact.isChecked() || isChecked ? View.VISIBLE : View.GONE);
	}

	/**
	 * Menu info changes three dividers at once because the menu group has two outer dividers and a
	 * split between its two blocks.
	 */
	@OnClick(R.id.cb_menu_info)
	public void clickMenuInfo(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		llMenuInfo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_MENU_INFO", isChecked);
		dividerMenuInfo1.setVisibility(isChecked || cbDiscountInfo.isChecked() ? View.VISIBLE : View.GONE);
		// Example: discount already checked and menu just checked gives true && true, so the split
		// appears between the two blocks; unchecking menu hides it again while the outer dividers
		// stay up because discount is still on.
		dividerMenuSplit.setVisibility(isChecked && cbDiscountInfo.isChecked() ? View.VISIBLE : View.GONE);
		dividerMenuInfo2.setVisibility(isChecked || cbDiscountInfo.isChecked() ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.cb_discount_info)
	public void clickDiscountInfo(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		llDiscountInfo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_DISCOUNT_INFO", isChecked);
		dividerMenuInfo1.setVisibility(cbMenuInfo.isChecked() || isChecked ? View.VISIBLE : View.GONE);
		// Mirror of the menu handler with the roles swapped; both handlers must keep the same
		// AND/OR rules as init or the preview will disagree after a reload.
		dividerMenuSplit.setVisibility(cbMenuInfo.isChecked() && isChecked ? View.VISIBLE : View.GONE);
		dividerMenuInfo2.setVisibility(cbMenuInfo.isChecked() || isChecked ? View.VISIBLE : View.GONE);
	}

	/**
	 * Payment method has no divider of its own, so only its block and preference change.
	 */
	@OnClick(R.id.cb_payment_method)
	public void clickPaymentMethod(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		llPaymentMethod.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_PAYMENT_METHOD", isChecked);
	}

	@OnClick(R.id.cb_total_order_price)
	public void clickTotalOrderPrice(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		llTotalOrderPrice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_TOTAL_ORDER_PRICE", isChecked);
		// Price divider covers total order price, total discount price and supply/tax, matching
		// the rule in init.
		dividerPriceInfo.setVisibility(isChecked || cbTotalDiscountPrice.isChecked() || cbSupplyAndTax.isChecked() ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.cb_total_discount_price)
	public void clickTotalDiscountPrice(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		llTotalDiscountPrice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_TOTAL_DISCOUNT_PRICE", isChecked);
		// Example: total order price unchecked, this box checked, supply/tax unchecked gives false
		// || true || false, so the divider shows.
		dividerPriceInfo.setVisibility(cbTotalOrderPrice.isChecked() || isChecked || cbSupplyAndTax.isChecked() ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.cb_supply_and_tax)
	public void clickSupplyAndTax(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		llSupplyAndTax.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_SUPPLY_AND_TAX", isChecked);
		// Unchecking supply/tax while both totals are unchecked hides the price divider.
		dividerPriceInfo.setVisibility(cbTotalOrderPrice.isChecked() || cbTotalDiscountPrice.isChecked() || isChecked ? View.VISIBLE : View.GONE);
	}

	/**
	 * Total payment price has no divider; it is outside the price group used above.
	 */
	@OnClick(R.id.cb_total_payment_price)
	public void clickTotalPaymentPrice(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		llTotalPaymentPrice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_TOTAL_PAYMENT_PRICE", isChecked);
	}

	@OnClick(R.id.cb_order_requested_term)
	public void clickOrderRequestedTerm(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		tvOrderRequestedTerm.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_ORDER_REQUESTED_TERM", isChecked);
		// The etc divider covers requested terms, memo and country of origin; any one checked
		// keeps it visible.
		dividerEtcInfo.setVisibility(isChecked || cbMemo.isChecked() || cbCountryOfOrigin.isChecked() ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.cb_memo)
	public void clickMemo(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		tvMemo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_MEMO", isChecked);
		// Same three-way OR, with memo's fresh value in the middle position.
		dividerEtcInfo.setVisibility(cbOrderRequestedTerm.isChecked() || isChecked || cbCountryOfOrigin.isChecked() ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.cb_country_of_origin)
	public void clickCountryOfOrigin(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		tvCountryOfOrigin.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_COUNTRY_OF_ORIGIN", isChecked);
		// Unchecking country of origin hides the etc divider only if requested terms and memo are
		// also unchecked.
		dividerEtcInfo.setVisibility(cbOrderRequestedTerm.isChecked() || cbMemo.isChecked() || isChecked ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.cb_store_name)
	public void clickStoreName(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		tvStoreName.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_STORE_NAME", isChecked);
		// Store divider covers store name, contact, business number and address; example: store
		// name just unchecked and the other three at their default false gives all false, so it
		// hides.
		dividerStoreInfo.setVisibility(isChecked || cbContact.isChecked() || cbBusinessNumber.isChecked() || cbAddress.isChecked() ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.cb_business_number)
	public void clickBusinessNumber(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		tvBusinessNumber.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_BUSINESS_NUMBER", isChecked);
		// Business number starts false by default; checking it here saves true and shows the row
		// and the store divider.
		dividerStoreInfo.setVisibility(cbStoreName.isChecked() || isChecked || cbContact.isChecked() || cbAddress.isChecked() ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.cb_contact)
	public void clickContact(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		tvContact.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_CONTACT", isChecked);
		// The order of terms in these ORs differs between handlers but gives the same result,
		// since only whether any term is true matters.
		dividerStoreInfo.setVisibility(cbStoreName.isChecked() || cbBusinessNumber.isChecked() || isChecked || cbAddress.isChecked() ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.cb_address)
	public void clickAddress(View v) {
		logger.info("Button Event : "+ v.getTag());

		boolean isChecked = ((CheckBox) v).isChecked();

		tvAddress.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		PrefsUtils.setBoolean(this, "PREF_RECEIPT_ADDRESS", isChecked);
		// Address is the last of the four store fields; with all four unchecked the whole store
		// block of the preview, divider included, disappears.
		dividerStoreInfo.setVisibility(cbStoreName.isChecked() || cbContact.isChecked() || cbBusinessNumber.isChecked() || isChecked ? View.VISIBLE : View.GONE);
	}
}
