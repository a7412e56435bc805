/*
 * Prints receipts on a printer reached through the bound woyou AIDL service. It can print either a
 * sample receipt built from string resources or a receipt for one OrderInfo. One shared instance
 * binds the service with connectPrinterService, and the binder arrives later in the
 * ServiceConnection callback, which fills woyouService. Both print methods first go through
 * initPrinter, which fails and starts a new bind while that field is null. They then read the same
 * receipt preferences and refuse to print when every section is off or when App reports a print
 * already running. After that they set App's printing flag, clear the printer buffer and emit
 * sections top to bottom, printing a group's separator line only when at least one row of that
 * group is enabled.
 */
package com.mivolia.ceo.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.order.OrderInfoItem;
import com.mivolia.ceo.network.domain.order.OrderType;
import com.mivolia.ceo.network.domain.order.payment.PaymentInfo;
import com.mivolia.ceo.network.domain.store.Store;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.NumberFormat;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * The constructor is private and the static field is the only instance, so the binding and
 * woyouService are shared by every caller of getInstance.
 */
public class PrinterManager {

    /**
     * Created eagerly when the class loads; getInstance always returns this object, so connection
     * state is process-wide rather than per screen.
     */
    private static PrinterManager printerManager = new PrinterManager();

    /**
     * Application context taken on a connect attempt; using the application context rather than
     * the caller's keeps this long-lived singleton from holding on to a screen.
     */
    private Context context;

    /**
     * Null until onServiceConnected delivers the binder, and null again after an unbind or after
     * the service goes away; every method here treats null as "not connected".
     */
    private IWoyouService woyouService;

    /**
     * Package and action for the service Intent; setPackage makes the Intent explicit, which
     * Android requires for starting and binding services.
     */
    private static final String SERVICE＿PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE＿ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    /**
     * Android invokes these callbacks on the main thread some time after bindService returns; they
     * are the only place the binder is stored, so a print call made before onServiceConnected
     * still sees null.
     */
    private ServiceConnection connService = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service process dies or stops; clearing the field makes isConnect
            // false and lets the next initPrinter call rebind.
            woyouService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw IBinder in the generated AIDL proxy; every call made through it is
            // cross-process and may throw RemoteException.
            woyouService = IWoyouService.Stub.asInterface(service);
        }
    };

    private PrinterManager () {
    }

    public static PrinterManager getInstance() {
        return printerManager;
    }

    /**
     * Returns at once when the binder is already held. Otherwise it starts and binds the service,
     * but binding is asynchronous, so woyouService is still null when this method returns and only
     * becomes usable after onServiceConnected runs.
     */
    public void connectPrinterService(Context context) {
        if (woyouService != null) {
            return;
        }

        this.context = context.getApplicationContext();

        Intent intent = new Intent();
        intent.setPackage(SERVICE＿PACKAGE);
        intent.setAction(SERVICE＿ACTION);
        // startService keeps the printer service running on its own, apart from this binding.
        // BIND_AUTO_CREATE creates the service during the bind if it is not running yet.
        context.getApplicationContext().startService(intent);
        context.getApplicationContext().bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds only when the binder has arrived; with woyouService null this does nothing. The
     * field is nulled here because Android does not call onServiceDisconnected for a deliberate
     * unbind.
     */
    public void disconnectPrinterService(Context context) {
        if (woyouService != null) {
            context.getApplicationContext().unbindService(connService);
            woyouService = null;
        }
    }

    /**
     * True only between onServiceConnected and the next unbind or service loss.
     */
    public boolean isConnect() {
        return woyouService != null;
    }

    /**
     * Gate for both print methods. Without a binder it shows the not-connected alert, starts a new
     * bind and returns false, so the caller aborts and the user has to retry once the connection
     * arrives. With a binder it resets the printer through printerInit, passing null for no result
     * callback, and returns true. A RemoteException also yields false.
     */
    public boolean initPrinter(Context context) {
        if (woyouService == null) {
            App.getApp().showAlert(context, R.string.print_not_connected_message);

            connectPrinterService(context);
            return false;
        }

        try {
            woyouService.printerInit(null);

            return true;
        } catch (RemoteException e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Builds a fresh array on each call. The bytes go unchanged to sendRAWData just before the
     * total payment row, and the printerInit sent right after that row returns the printer to its
     * default state.
     */
    private static byte[] boldOn(){
        return new byte[]{0x1B, 0x45, 0x0F};
    }

    /**
     * 미리보기 형태로 출력
     */
    public void printOrderInfoPreview(Context context) {
        // Uses the same section order, grouping and separators as printOrderInfo, but fills every
        // row with fixed sample strings and the current time, so the receipt preferences can be
        // seen in effect without an order. initPrinter runs before any preference is read, so a
        // missing printer is reported first.
        if (!initPrinter(context)) {
            return;
        }

        // Taken once so the sample order number and the sample order time come from the same
        // instant.
        Date now = new Date(System.currentTimeMillis());

        //주문경로표시여부당겨오기
        boolean receiptOrderPath = PrefsUtils.getBoolean(context, "PREF_RECEIPT_ORDER_PATH", true);

        //주문번호표시여부당겨오기
        boolean receiptOrderNumber = PrefsUtils.getBoolean(context, "PREF_RECEIPT_ORDER_NUMBER", true);

        //주문시간표시여부당겨오기
        boolean receiptOrderTime = PrefsUtils.getBoolean(context, "PREF_RECEIPT_ORDER_TIME", true);

        //고객연락처표시여부당겨오기
        boolean receiptCustomerContact = PrefsUtils.getBoolean(context, "PREF_RECEIPT_CUSTOMER_CONTACT", true);

        //배달주소표시여부당겨오기
        boolean receiptDeliveryAddress = PrefsUtils.getBoolean(context, "PREF_RECEIPT_DELIVERY_ADDRESS", true);

        //메뉴정보표시여부당겨오기
        boolean receiptMenuInfo = PrefsUtils.getBoolean(context, "PREF_RECEIPT_MENU_INFO", true);

        //할인정보표시여부당겨오기
        boolean receiptDiscountInfo = PrefsUtils.getBoolean(context, "PREF_RECEIPT_DISCOUNT_INFO", true);

        //결제수단표시여부당겨오기
        boolean receiptPaymentMethod = PrefsUtils.getBoolean(context, "PREF_RECEIPT_PAYMENT_METHOD", true);

        //총주문금액표시여부당겨오기
        boolean receiptTotalOrderPrice = PrefsUtils.getBoolean(context, "PREF_RECEIPT_TOTAL_ORDER_PRICE", true);

        //총할인표시여부당겨오기
        boolean receiptTotalDiscountPrice = PrefsUtils.getBoolean(context, "PREF_RECEIPT_TOTAL_DISCOUNT_PRICE", true);

        //공급가액및부가세포함여부당겨오기
        boolean receiptSupplyAndTax = PrefsUtils.getBoolean(context, "PREF_RECEIPT_SUPPLY_AND_TAX", true);

        //총결제금액표시여부당겨오기
        boolean receiptTotalPaymentPrice = PrefsUtils.getBoolean(context, "PREF_RECEIPT_TOTAL_PAYMENT_PRICE", true);

        //주문시요구사항표시여부당겨오기
        boolean receiptOrderRequestedTerm = PrefsUtils.getBoolean(context, "PREF_RECEIPT_ORDER_REQUESTED_TERM", true);

        //포스 메모 표시여부당겨오기
        boolean receiptMemo = PrefsUtils.getBoolean(context, "PREF_RECEIPT_MEMO", true);

        //메뉴원산지표시여부당겨오기
        boolean receiptCountryOfOrigin = PrefsUtils.getBoolean(context, "PREF_RECEIPT_COUNTRY_OF_ORIGIN", true);

        //상호명표시여부당겨오기
        boolean receiptStoreName = PrefsUtils.getBoolean(context, "PREF_RECEIPT_STORE_NAME", true);

        //사업자번호표시여부당겨오기
        boolean receiptBusinessNumber = PrefsUtils.getBoolean(context, "PREF_RECEIPT_BUSINESS_NUMBER", false);

        //연락처표시여부당겨오기
        boolean receiptContact = PrefsUtils.getBoolean(context, "PREF_RECEIPT_CONTACT", false);

        //주소표시여부당겨오기
        boolean receiptAddress = PrefsUtils.getBoolean(context, "PREF_RECEIPT_ADDRESS", false);

        // Every preference defaults to true except business number, contact and address. This
        // empty-receipt alert therefore appears only when the user has switched all sections off.
        // It returns before the printing flag or the printer buffer is touched.
        if ((!receiptOrderPath && !receiptOrderNumber && !receiptOrderTime && !receiptCustomerContact && !receiptDeliveryAddress
                && !receiptMenuInfo && !receiptDiscountInfo && !receiptPaymentMethod && !receiptTotalOrderPrice
                && !receiptTotalDiscountPrice && !receiptSupplyAndTax && !receiptTotalPaymentPrice && !receiptOrderRequestedTerm
                && !receiptMemo && !receiptCountryOfOrigin && !receiptStoreName  && !receiptBusinessNumber && !receiptContact
                && !receiptAddress)) {
            App.getApp().showAlert(context, R.string.print_content_empty_message);
            return;
        }

        // App-wide flag shared with printOrderInfo. A second request while it is set gets an alert
        // instead of mixing its rows into the running job.
        if (App.getApp().isPrinting()) {
            App.getApp().showAlert(context, R.string.print_already_message);
            return;
        }

        try {
            // Set before any printer call so that a request arriving during this job is refused.
            // clearBuffer then drops anything still queued in the printer before the new receipt
            // begins.
            App.getApp().setPrinting(true);

            woyouService.clearBuffer();

            // Empty defaults keep both columns in the row below, so when only one of path and
            // number is enabled the other cell is blank and the enabled value still sits on its
            // own side.
            String orderPath = "";

            if (receiptOrderPath) {
                orderPath = context.getString(R.string.receipt_setting_sample_order_path);
            }

            String orderNumber = "";

            if (receiptOrderNumber) {
                orderNumber = DateUtil.getDateToPrintOrderNumber(now);
            }

            //주문경로와 주문번호 출력
            if (receiptOrderPath || receiptOrderNumber) {
                // Two equal-width columns, with the order path aligned left and the number aligned
                // right. Throughout this class the third array gives per-column alignment: 0 left,
                // 1 centre, 2 right.
                woyouService.printColumnsString(new String[]{ orderPath, orderNumber }, new int[]{ 1, 1 },
                        new int[]{ 0, 2 }, null);
            }

            // A separator heads the time, customer contact and delivery address group only if one
            // of those flags is on. For example, with only the order time enabled the output here
            // is one line followed by the date.
            if (receiptOrderTime || receiptCustomerContact || receiptDeliveryAddress) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);
            }

            if (receiptOrderTime) {
                woyouService.printColumnsString(new String[]{ DateUtil.getDateToPrintDate(now) }, new int[]{ 1 },
                        new int[]{ 0 }, null);
            }

            if (receiptCustomerContact) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.receipt_setting_sample_customer_contact) },
                        new int[]{ 1 }, new int[]{ 0 }, null);
            }

            if (receiptDeliveryAddress) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.receipt_setting_sample_delivery_address) },
                        new int[]{ 1 }, new int[]{ 0 }, null);
            }

            // This double line opens the menu and discount block whenever either part prints, and
            // a matching double line after the discounts closes it.
            if (receiptMenuInfo || receiptDiscountInfo) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_double_line) },
                        new int[]{ 1 }, new int[]{ 1 }, null);
            }

            // The header row uses 3:1:1 widths, while the sample menu rows below use 5:1:2, the
            // same widths printOrderInfo uses for real items.
            if (receiptMenuInfo) {
                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_menu_name),
                        context.getString(R.string.receipt_setting_sample_count),
                        context.getString(R.string.receipt_setting_sample_price)
                }, new int[]{ 3, 1, 1 }, new int[]{ 0, 1, 2 }, null);

                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);

                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_menu_content1),
                        context.getString(R.string.receipt_setting_sample_count_content),
                        context.getString(R.string.receipt_setting_sample_menu_price_content1),
                }, new int[]{ 5, 1, 2 }, new int[]{ 0, 1, 2 }, null);

                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_menu_content2),
                        context.getString(R.string.receipt_setting_sample_count_content),
                        context.getString(R.string.receipt_setting_sample_menu_price_content2),
                }, new int[]{ 5, 1, 2 }, new int[]{ 0, 1, 2 }, null);
            }

            // A single line goes between menus and discounts only when both parts print, so
            // neither part gets a divider with nothing on its other side.
            if (receiptMenuInfo && receiptDiscountInfo) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);
            }

            // Discount header, divider and three fixed sample discount rows, each split into a
            // left name column and a right amount column.
            if (receiptDiscountInfo) {
                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_discount_name),
                        context.getString(R.string.receipt_setting_sample_price)
                }, new int[]{ 1, 1 }, new int[]{ 0, 2 }, null);

                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);

                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_discount_content1),
                        context.getString(R.string.receipt_setting_sample_discount_price_content1)
                }, new int[]{ 1, 1 }, new int[]{ 0, 2 }, null);

                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_discount_content2),
                        context.getString(R.string.receipt_setting_sample_discount_price_content2)
                }, new int[]{ 1, 1 }, new int[]{ 0, 2 }, null);

                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_discount_content3),
                        context.getString(R.string.receipt_setting_sample_discount_price_content3)
                }, new int[]{ 1, 1 }, new int[]{ 0, 2 }, null);
            }

            if (receiptMenuInfo || receiptDiscountInfo) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_double_line) },
                        new int[]{ 1 }, new int[]{ 1 }, null);
            }

            // The label and the value are both right-aligned in equal columns, the same as every
            // total row that follows.
            if (receiptPaymentMethod) {
                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_payment_method),
                        context.getString(R.string.receipt_setting_sample_payment_method)
                }, new int[]{ 1, 1 }, new int[]{ 2, 2 }, null);
            }

            // A separator heads the totals group if any of total order price, total discount or
            // supply and tax will print.
            if (receiptTotalOrderPrice || receiptTotalDiscountPrice || receiptSupplyAndTax) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);
            }

            if (receiptTotalOrderPrice) {
                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_total_order_price),
                        context.getString(R.string.receipt_setting_sample_total_order_price)
                }, new int[]{ 1, 1 }, new int[]{ 2, 2 }, null);
            }

            if (receiptTotalDiscountPrice) {
                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_total_discount_price),
                        context.getString(R.string.receipt_setting_sample_total_discount_price)
                }, new int[]{ 1, 1 }, new int[]{ 2, 2 }, null);
            }

            if (receiptSupplyAndTax) {
                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_supply),
                        context.getString(R.string.receipt_setting_sample_supply_content)
                }, new int[]{ 1, 1 }, new int[]{ 2, 2 }, null);

                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_tax),
                        context.getString(R.string.receipt_setting_sample_tax_content)
                }, new int[]{ 1, 1 }, new int[]{ 2, 2 }, null);
            }

            // The paid total is the one enlarged row. Font size 30 and the boldOn bytes are sent
            // just before it, and printerInit right after it resets the style. Any row moved
            // between those calls would print in the large style too.
            if (receiptTotalPaymentPrice) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);

                woyouService.setFontSize(30, null);
                woyouService.sendRAWData(boldOn(), null);

                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_total_payment_price),
                        context.getString(R.string.receipt_setting_sample_total_payment_price)
                }, new int[]{ 1, 1 }, new int[]{ 2, 2 }, null);

                woyouService.printerInit(null);
            }

            // A separator heads the requested-term, memo and country-of-origin group when any of
            // the three is enabled.
            if (receiptOrderRequestedTerm || receiptMemo || receiptCountryOfOrigin) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);
            }

            if (receiptOrderRequestedTerm) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.receipt_setting_sample_order_requested_term) },
                        new int[]{ 1 }, new int[]{ 0 }, null);
            }

            if (receiptMemo) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.receipt_setting_sample_memo) },
                        new int[]{ 1 }, new int[]{ 0 }, null);
            }

            // Printed as free text rather than as a column row. lineWrap(1) ends the line so the
            // next row starts on a fresh line.
            if (receiptCountryOfOrigin) {
                woyouService.printText(context.getString(R.string.receipt_setting_sample_country_of_origin), null);
                woyouService.lineWrap(1, null);
            }

            // A separator heads the store block when any of name, business number, contact or
            // address is enabled.
            if (receiptStoreName || receiptBusinessNumber || receiptContact || receiptAddress) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);
            }

            if (receiptStoreName) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.receipt_setting_sample_store_name) },
                        new int[]{ 1 }, new int[]{ 0 }, null);
            }

            if (receiptBusinessNumber) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.receipt_setting_sample_business_number) },
                        new int[]{ 1 }, new int[]{ 0 }, null);
            }

            if (receiptContact) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.receipt_setting_sample_contact) },
                        new int[]{ 1 }, new int[]{ 0 }, null);
            }

            if (receiptAddress) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.receipt_setting_sample_address) },
                        new int[]{ 1 }, new int[]{ 0 }, null);
            }

            // Feeds three blank lines after the last row. A RemoteException anywhere above stops
            // the job at that call, so part of the receipt may already be on paper, and the
            // exception is only logged.
            woyouService.lineWrap(3, null);
        } catch (RemoteException re) {
            re.printStackTrace();
        }
    }

    /**
     * Follows the preview's section order and separators, but takes its values from the order, its
     * PaymentInfo, the Store that App holds for the order's store seq, and the signed-in user's
     * business number. Several flags are also ANDed with checks on the data, so a section that is
     * enabled in settings is still dropped when the order has nothing to show for it.
     */
    public void printOrderInfo(Context context, OrderInfo orderInfo) {
        if (!initPrinter(context)) {
            return;
        }

        PaymentInfo paymentInfo = orderInfo.getPaymentInfo();
        // Looked up only after initPrinter succeeds. The store supplies the country-of-origin text
        // here, and the contact and address rows at the end.
        Store store = App.getStore(orderInfo.getStoreId().getSeq());

        // Sum of the three discount kinds, for example 1000 direct + 0 takeout + 500 hall = 1500.
        // This sum decides both discount flags and is the value printed as the total discount.
        int totalDiscountPrice = paymentInfo.getDiscountPrice() + paymentInfo.getTakeoutDiscountPrice() + paymentInfo.getHallDiscountPrice();
        // The amount actually paid. The enlarged total, the supply row and the tax row are all
        // derived from it.
        int totalPaymentPrice = paymentInfo.getPaymentPrice();

        // The customer's requested term comes from the receiptor's memo, while the memo section
        // uses the order's own memo. Each of the two sections prints only when its text is
        // non-null and non-empty.
        String orderRequestedTerm = orderInfo.getReceiptor().getMemo();
        String memo = orderInfo.getMemo();

        String countryOfOrigin = store.getPlaceOfOrigin();

        //주문경로표시여부당겨오기
        boolean receiptOrderPath = PrefsUtils.getBoolean(context, "PREF_RECEIPT_ORDER_PATH", true);

        //주문번호표시여부당겨오기
        boolean receiptOrderNumber = PrefsUtils.getBoolean(context, "PREF_RECEIPT_ORDER_NUMBER", true);

        //주문시간표시여부당겨오기
        boolean receiptOrderTime = PrefsUtils.getBoolean(context, "PREF_RECEIPT_ORDER_TIME", true);

        //고객연락처표시여부당겨오기
        boolean receiptCustomerContact = PrefsUtils.getBoolean(context, "PREF_RECEIPT_CUSTOMER_CONTACT", true);

        //배달주소표시여부당겨오기
        boolean receiptDeliveryAddress = PrefsUtils.getBoolean(context, "PREF_RECEIPT_DELIVERY_ADDRESS", true);

        //메뉴정보표시여부당겨오기
        boolean receiptMenuInfo = PrefsUtils.getBoolean(context, "PREF_RECEIPT_MENU_INFO", true);

        //할인정보표시여부당겨오기
        boolean receiptDiscountInfo = PrefsUtils.getBoolean(context, "PREF_RECEIPT_DISCOUNT_INFO", true)
                && (totalDiscountPrice > 0);

        //결제수단표시여부당겨오기
        boolean receiptPaymentMethod = PrefsUtils.getBoolean(context, "PREF_RECEIPT_PAYMENT_METHOD", true);

        //총주문금액표시여부당겨오기
        boolean receiptTotalOrderPrice = PrefsUtils.getBoolean(context, "PREF_RECEIPT_TOTAL_ORDER_PRICE", true);

        //총할인표시여부당겨오기
        boolean receiptTotalDiscountPrice = PrefsUtils.getBoolean(context, "PREF_RECEIPT_TOTAL_DISCOUNT_PRICE", true)
                && (totalDiscountPrice > 0);

        //공급가액및부가세포함여부당겨오기
        boolean receiptSupplyAndTax = PrefsUtils.getBoolean(context, "PREF_RECEIPT_SUPPLY_AND_TAX", true);

        //총결제금액표시여부당겨오기
        boolean receiptTotalPaymentPrice = PrefsUtils.getBoolean(context, "PREF_RECEIPT_TOTAL_PAYMENT_PRICE", true);

        //주문시요구사항표시여부당겨오기
        boolean receiptOrderRequestedTerm = PrefsUtils.getBoolean(context, "PREF_RECEIPT_ORDER_REQUESTED_TERM", true)
                && (orderRequestedTerm != null && !orderRequestedTerm.isEmpty());

        //포스 메모 표시여부당겨오기
        boolean receiptMemo = PrefsUtils.getBoolean(context, "PREF_RECEIPT_MEMO", true)
                && (memo != null && !memo.isEmpty());

        //메뉴원산지표시여부당겨오기
        boolean receiptCountryOfOrigin = PrefsUtils.getBoolean(context, "PREF_RECEIPT_COUNTRY_OF_ORIGIN", true)
                && (countryOfOrigin != null && !countryOfOrigin.isEmpty());

        //상호명표시여부당겨오기
        boolean receiptStoreName = PrefsUtils.getBoolean(context, "PREF_RECEIPT_STORE_NAME", true);

        //사업자번호표시여부당겨오기
        boolean receiptBusinessNumber = PrefsUtils.getBoolean(context, "PREF_RECEIPT_BUSINESS_NUMBER", false);

        //연락처표시여부당겨오기
        boolean receiptContact = PrefsUtils.getBoolean(context, "PREF_RECEIPT_CONTACT", false);

        //주소표시여부당겨오기
        boolean receiptAddress = PrefsUtils.getBoolean(context, "PREF_RECEIPT_ADDRESS", false);

        // Unlike in the preview, this can fire with sections still enabled. For example, if only
        // the discount and memo sections are on, an order with no discount and no memo leaves
        // every flag false, so only the empty-content alert is shown.
        if ((!receiptOrderPath && !receiptOrderNumber && !receiptOrderTime && !receiptCustomerContact && !receiptDeliveryAddress
                && !receiptMenuInfo && !receiptDiscountInfo && !receiptPaymentMethod && !receiptTotalOrderPrice
                && !receiptTotalDiscountPrice && !receiptSupplyAndTax && !receiptTotalPaymentPrice && !receiptOrderRequestedTerm
                && !receiptMemo && !receiptCountryOfOrigin && !receiptStoreName && !receiptBusinessNumber && !receiptContact
                && !receiptAddress)) {
            App.getApp().showAlert(context, R.string.print_content_empty_message);
            return;
        }

        // The same App-wide guard as in the preview: while another print is running, this request
        // is refused with an alert.
        if (App.getApp().isPrinting()) {
            App.getApp().showAlert(context, R.string.print_already_message);
            return;
        }

        try {
            // Set before the first printer call, and the buffer is cleared before any row is sent,
            // in the same order as the preview.
            App.getApp().setPrinting(true);

            woyouService.clearBuffer();

            String orderPath = "";

            if (receiptOrderPath) {
                // getOrderPathText(true) returns a string resource id. It is resolved first and
                // then inserted into the order path format.
                orderPath = String.format(context.getString(R.string.receipt_order_path_format),
                        context.getString(orderInfo.getOrderPathText(true)));
            }

            String orderNumber = "";

            if (receiptOrderNumber) {
                orderNumber = String.valueOf(orderInfo.getOrderNumberFormat());
            }

            //주문경로와 주문번호 출력
            if (receiptOrderPath || receiptOrderNumber) {
                woyouService.printColumnsString(new String[]{ orderPath, orderNumber }, new int[]{ 1, 1 },
                        new int[]{ 0, 2 }, null);
            }

            // This is decided on the flags alone. The phone and address checks below can still
            // leave this group with no rows under the line.
            if (receiptOrderTime || receiptCustomerContact || receiptDeliveryAddress) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);
            }

            // Prints the order's registration time formatted by getRawToPrintDate, not the time of
            // printing as the preview does.
            if (receiptOrderTime) {
                woyouService.printColumnsString(new String[]{
                        DateUtil.getRawToPrintDate(orderInfo.getRegtime())
                },  new int[]{ 1 }, new int[]{ 0 }, null);
            }

            // The row needs both a cellphone object and a non-empty getCn value before the dashed
            // number is formatted. Otherwise it is skipped without any message.
            if (receiptCustomerContact && orderInfo.getReceiptor().getCellphone() != null &&
                    StringUtils.isNotEmpty(orderInfo.getReceiptor().getCellphone().getCn())) {
                woyouService.printColumnsString(new String[]{
                        String.format(context.getString(R.string.receipt_customer_contact_format), orderInfo.getReceiptor().getCellphone().getDashFormatCellphone())
                },  new int[]{ 1 }, new int[]{ 0 }, null);
            }

            if (receiptDeliveryAddress) {
                // What fills the address slot depends on the order type. Delivery orders print the
                // legacy address and then the road address, each on its own row and each only if
                // non-empty. Takeout prints the takeout time text, and every other type prints the
                // hall table info from PaymentInfo.
                if (orderInfo.getType() == OrderType.DELIVERY) {
                    //배달형태에 따라 주소를 다르게 출력한다.
                    if (orderInfo.getReceiptor().getPost() != null && StringUtils.isNotEmpty(orderInfo.getReceiptor().getPost().getShortLegacyAddressWithDetail())) {
                        woyouService.printColumnsString(new String[]{
                                orderInfo.getReceiptor().getPost().getShortLegacyAddressWithDetail()
                        }, new int[]{ 1 }, new int[]{ 0 }, null);
                    }

                    if (orderInfo.getReceiptor().getPost() != null && StringUtils.isNotEmpty(orderInfo.getReceiptor().getPost().getShortRoadAddressWithDetail())) {
                        woyouService.printColumnsString(new String[]{
                                orderInfo.getReceiptor().getPost().getShortRoadAddressWithDetail()
                        }, new int[]{ 1 }, new int[]{ 0 }, null);
                    }
                } else if (orderInfo.getType() == OrderType.TAKEOUT) {
                    woyouService.printColumnsString(new String[]{
                            orderInfo.getFormatTakeoutAfterTime(context, true)
                    }, new int[]{ 1 }, new int[]{ 0 }, null);
                } else {
                    woyouService.printColumnsString(new String[]{
                            paymentInfo.getHallTableInfo(context)
                    }, new int[]{ 1 }, new int[]{ 0 }, null);
                }
            }

            if (receiptMenuInfo || receiptDiscountInfo) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_double_line) },
                        new int[]{ 1 }, new int[]{ 1 }, null);
            }

            if (receiptMenuInfo) {
                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_menu_name),
                        context.getString(R.string.receipt_setting_sample_count),
                        context.getString(R.string.receipt_setting_sample_price)
                }, new int[]{ 3, 1, 1 }, new int[]{ 0, 1, 2 }, null);

                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);

                // One row per item holding the name, the unit count and the item's total price in
                // won. An empty item list leaves only the header and the divider.
                for(OrderInfoItem item : orderInfo.getItems()) {
                    woyouService.printColumnsString(new String[]{
                            item.getName(),
                            Integer.toString(item.getUnitCount()),
                            NumberFormat.getWon(context, item.getTotalPrice()),
                    }, new int[]{ 5, 1, 2 }, new int[]{ 0, 1, 2 }, null);
                }

                //추가 배달금액 출력
                if(paymentInfo.getExtraDelvPrice() > 0) {
                    // The extra delivery charge is a two-column row inside the menu part, printed
                    // only when it is above zero. Because it sits inside the menu block, it never
                    // appears when menu info is disabled.
                    woyouService.printColumnsString(new String[]{
                            context.getString(R.string.receipt_extra_delivery_price),
                            NumberFormat.getWon(context, paymentInfo.getExtraDelvPrice()),
                    }, new int[]{ 1, 1 }, new int[]{ 0, 2 }, null);
                }
            }

            if (receiptMenuInfo && receiptDiscountInfo) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);
            }

            // The discount header and divider always print in this part, but each discount row
            // needs its own amount above zero. The flag already requires the three amounts to sum
            // above zero, so at least one of them is positive and at least one row follows.
            if (receiptDiscountInfo) {
                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_discount_name),
                        context.getString(R.string.receipt_setting_sample_price)
                }, new int[]{ 1, 1 }, new int[]{ 0, 2 }, null);

                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);

                if (paymentInfo.getDiscountPrice() > 0) {
                    woyouService.printColumnsString(new String[]{
                            context.getString(R.string.receipt_direct_discount_price),
                            NumberFormat.getPrintMinusWon(context, paymentInfo.getDiscountPrice()),
                    }, new int[] { 1, 1 }, new int[] { 0, 2 }, null);
                }

                if (paymentInfo.getTakeoutDiscountPrice() > 0) {
                    woyouService.printColumnsString(new String[]{
                            context.getString(R.string.receipt_takeout_discount_price),
                            NumberFormat.getPrintMinusWon(context, paymentInfo.getTakeoutDiscountPrice()),
                    }, new int[] { 1, 1 }, new int[] { 0, 2 }, null);
                }

                if (paymentInfo.getHallDiscountPrice() > 0) {
                    woyouService.printColumnsString(new String[]{
                            context.getString(R.string.receipt_hall_discount_price),
                            NumberFormat.getPrintMinusWon(context, paymentInfo.getHallDiscountPrice()),
                    }, new int[] { 1, 1 }, new int[] { 0, 2 }, null);
                }
            }

            if (receiptMenuInfo || receiptDiscountInfo) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_double_line) },
                        new int[]{ 1 }, new int[]{ 1 }, null);
            }

            // getDisplayPaymentType turns the order's payment type into display text using the
            // context.
            if (receiptPaymentMethod) {
                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_payment_method),
                        orderInfo.getDisplayPaymentType(context)
                }, new int[]{ 1, 1 }, new int[]{ 2, 2 }, null);
            }

            if (receiptTotalOrderPrice || receiptTotalDiscountPrice || receiptSupplyAndTax) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);
            }

            if (receiptTotalOrderPrice) {
                // The order total comes from PaymentInfo.getTotalPrice, while the enlarged paid
                // total below uses getPaymentPrice. The two rows take their values from different
                // getters.
                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_total_order_price),
                        NumberFormat.getWon(context, paymentInfo.getTotalPrice())
                }, new int[]{ 1, 1 }, new int[]{ 2, 2 }, null);
            }

            if (receiptTotalDiscountPrice) {
                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_total_discount_price),
                        NumberFormat.getPrintMinusWon(context, totalDiscountPrice)
                }, new int[]{ 1, 1 }, new int[]{ 2, 2 }, null);
            }

            // The tax row is one eleventh of the paid amount rounded down, and the supply row is
            // the paid amount divided by 1.1 rounded up. For 10000: supply is ceil(9090.9...) =
            // 9091 and tax is floor(909.09...) = 909, which here add back to 10000.
            if (receiptSupplyAndTax) {
                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_supply),
                        NumberFormat.getWon(context, (int) Math.ceil(totalPaymentPrice / 1.1))
                }, new int[]{ 1, 1 }, new int[]{ 2, 2 }, null);

                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_sample_tax),
                        NumberFormat.getWon(context, (int) Math.floor(totalPaymentPrice / 11.0))
                }, new int[]{ 1, 1 }, new int[]{ 2, 2 }, null);
            }

            // The same enlarged, reset sequence as in the preview. printerInit must follow the
            // total row so the style does not carry into the closing sections.
            if (receiptTotalPaymentPrice) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);

                woyouService.setFontSize(30, null);
                woyouService.sendRAWData(boldOn(), null);

                woyouService.printColumnsString(new String[]{
                        context.getString(R.string.receipt_setting_total_payment_price),
                        NumberFormat.getWon(context, totalPaymentPrice)
                }, new int[]{ 1, 1 }, new int[]{ 2, 2 }, null);

                woyouService.printerInit(null);
            }

            if (receiptOrderRequestedTerm || receiptMemo || receiptCountryOfOrigin) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);
            }

            // The requested term is inserted into its format string. The flag has already ensured
            // the text is non-empty.
            if (receiptOrderRequestedTerm) {
                woyouService.printColumnsString(new String[]{
                        String.format(context.getString(R.string.receipt_order_requested_term_format), orderRequestedTerm)
                },  new int[]{ 1 }, new int[]{ 0 }, null);
            }

            if (receiptMemo) {
                woyouService.printColumnsString(new String[]{
                        String.format(context.getString(R.string.receipt_memo_format), memo)
                },  new int[]{ 1 }, new int[]{ 0 }, null);
            }

            // Free text followed by one line feed, as in the preview. The flag already requires a
            // non-empty origin string from the store.
            if (receiptCountryOfOrigin) {
                woyouService.printText(String.format(context.getString(R.string.receipt_country_and_origion_format), countryOfOrigin), null);
                woyouService.lineWrap(1, null);
            }

            if (receiptStoreName || receiptBusinessNumber || receiptContact || receiptAddress) {
                woyouService.printColumnsString(new String[]{ context.getString(R.string.print_line) }, new int[]{ 1 },
                        new int[]{ 1 }, null);
            }

            // The store name comes from the order itself, while the contact and address rows below
            // come from the Store looked up at the top.
            if (receiptStoreName) {
                woyouService.printColumnsString(new String[]{
                        orderInfo.getStoreName()
                },  new int[]{ 1 }, new int[]{ 0 }, null);
            }

            if (receiptBusinessNumber) {
                // The business number is read through App's authenticated user, not from the store
                // or from the order.
                woyouService.printColumnsString(new String[]{
                        String.format(context.getString(R.string.receipt_bizno_format), App.getApp().getAuth().getUser().getBizNo().getBzn())
                }, new int[]{ 1 }, new int[]{ 0 }, null);
            }

            if (receiptContact) {
                woyouService.printColumnsString(new String[]{
                        String.format(context.getString(R.string.receipt_contact_format), store.getTelephone().formattedTelephone())
                },  new int[]{ 1 }, new int[]{ 0 }, null);
            }

            if (receiptAddress) {
                woyouService.printColumnsString(new String[]{
                        String.format(context.getString(R.string.receipt_address_format), store.getAddress().printAddress())
                },  new int[]{ 1 }, new int[]{ 0 }, null);
            }

            // Three blank lines end the receipt. As in the preview, a RemoteException ends the job
            // at the failing call with only a logged stack trace.
            woyouService.lineWrap(3, null);
        } catch (RemoteException re) {
            re.printStackTrace();
        }
    }
}
