/*
 * Tests the order form reached from the order list's add button: contact and address entry, the
 * menu editor, the past-order history and the agent call. Each test builds a new phone number with
 * phone(), so the orders it adds or reads in the backend belong to it alone, and the saved result
 * is checked through the app's order history client. Past orders are seeded straight into the
 * backend with addOrder. The franchise switch changed by one test is set back after every test.
 * Private helpers at the end find views by text, hint or first spinner item, and climb from a view
 * to its list row.
 */
package com.mivolia.ceo.neworder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.SignIn;
import com.mivolia.ceo.network.OrderInfoApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.embeddables.Telephone;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.order.payment.PaymentType;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.view.activity.AddressSearchActivity;
import com.mivolia.ceo.view.activity.EditMenuActivity;
import com.mivolia.ceo.view.activity.HomeActivity;
import com.mivolia.ceo.view.activity.OrderAcceptActivity;
import com.mivolia.ceo.view.dialog.DeliveryAgentCall;

import java.util.List;

import host.Gesture;
import host.Host;
import host.HostRunner;
import host.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A new order from the list's add button, its address search, menu editor and order history. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewOrderTest {
    /**
     * Counter kept for the whole test run, so phone numbers made in one run differ even when their
     * time digits repeat.
     */
    private static int serial;

    @After
    public void resetSwitches() {
        // One test changes the backend's franchise switch; resetting it after every test returns
        // the seeded franchise to the tests that follow.
        HostRunner.backend().setSwitch("franchise", "CHEOGAJIP");
    }

    @Test
    public void newDeliveryOrderIsAcceptedAndListed() {
        HomeActivity home = Host.start(SignIn.toHome());
        Host.click(home.findViewById(R.id.fab));
        OrderAcceptActivity form = Host.next(OrderAcceptActivity.class);
        // A fresh number, so history(phone) returns only orders made in this test.
        String phone = phone();
        Host.type(form.findViewById(R.id.tv_contact), phone);
        // pickAddress returns the search screen; picking an address finishes it.
        assertTrue(pickAddress(form, "역삼로 180", "서울특별시 강남구 역삼동 679-5 역삼래미안").isFinishing());
        assertEquals("서울특별시 강남구 역삼로 180 역삼래미안", text(form, R.id.tv_new_address_post).getText().toString());
        // The detail field ends with the phone number, so the order's row in the list can be found
        // by that ending later.
        Host.type(form.findViewById(R.id.et_address_post_etc), phone + "호");

        EditMenuActivity menu = openMenu(form);
        Host.click(row(menuEntry(menu, 0, "슈프림양념치킨")));
        Host.click(menu.findViewById(R.id.tv_menu_add_submit));
        assertTrue(menu.isFinishing());
        Host.type(form.findViewById(R.id.et_request_memo), "벨 누르지 마세요");
        Host.type(form.findViewById(R.id.et_total_discount_price), "1000");
        Host.click(form.findViewById(R.id.rl_cash));
        // The total is the single chosen item less the typed 1000 discount.
        assertEquals("20,000원", text(form, R.id.tv_total_payment_price).getText().toString());

        Host.click(form.findViewById(R.id.tv_order_accept));
        assertEquals(form.getString(R.string.order_accept_success_msg), alert());
        ok();
        assertTrue(form.isFinishing());
        // The history lists the newest order first, so index 0 is the order just accepted.
        OrderInfo saved = history(phone).get(0);
        assertEquals("슈프림양념치킨", saved.getItems().get(0).getName());
        assertEquals(PaymentType.CASH, saved.getPaymentInfo().getPayType());
        assertEquals(20000, saved.getPaymentInfo().getPaymentPrice());
        assertEquals("벨 누르지 마세요", saved.getReceiptor().getMemo());
        // the search gave no coordinates: the address service's geocode found them
        assertEquals("37.4948", saved.getReceiptor().getPost().getGpsLat());

        // back on the list, pulled down: the order is there
        Gesture.pullDown(home.findViewById(R.id.swipe_layer));
        Host.waitFor("the order in the list", () -> find(home.findViewById(R.id.recycler), v -> v instanceof TextView
                && ((TextView) v).getText().toString().endsWith(phone + "호")) != null);
    }

    @Test
    public void newOrderWithAnAgentCall() {
        String phone = phone();
        // The form starts out filled with a seeded past order, so only the agent call is left to
        // do.
        OrderAcceptActivity form = fromHistory(phone);
        Host.click(form.findViewById(R.id.tv_accept_delivery));
        // The dialog is used only once its submit button exists, that is, once it shows the main
        // platform's conditions.
        DeliveryAgentCall agents = agentDialog(form);
        assertNotNull(withText(agents.getView(), "자사배달 강남지사"));
        Host.click(agents.getView().findViewById(R.id.dlg_tv_delivery_submit));
        assertEquals(form.getString(R.string.order_accept_success_msg), alert());
        ok();
        assertTrue(form.isFinishing());
        assertEquals(DeliveryAgent.Platform.POSFEED, history(phone).get(0).getDelivery().getPlatform());
    }

    @Test
    public void agentCallCancelledStillReportsTheOrderSaved() {
        String phone = phone();
        OrderAcceptActivity form = fromHistory(phone);
        Host.click(form.findViewById(R.id.tv_accept_delivery));
        Host.click(agentDialog(form).getView().findViewById(R.id.dlg_tv_cancel));
        assertEquals(form.getString(R.string.order_accept_success_msg), alert());
        ok();
        assertTrue(form.isFinishing());
        // Two orders exist for the number, the seeded one and the new one. The newest has no agent
        // platform because the call was cancelled, even though it was saved.
        assertEquals(2, history(phone).size());
        assertEquals(DeliveryAgent.Platform.NONE, history(phone).get(0).getDelivery().getPlatform());
    }

    @Test
    public void missingContactAddressOrItemIsRefused() {
        OrderAcceptActivity form = newOrder();
        // The checks come in a fixed order: contact first, then the address, then the menu.
        // Choosing takeout removes the address requirement, so only the missing menu is reported.
        Host.click(form.findViewById(R.id.tv_order_accept));
        assertEquals(form.getString(R.string.inp_contact_error_msg), alert());
        ok();
        Host.type(form.findViewById(R.id.tv_contact), phone());
        Host.click(form.findViewById(R.id.tv_order_accept));
        assertEquals(form.getString(R.string.inp_contact_post_msg), alert());
        ok();
        Host.click(form.findViewById(R.id.rl_takeout));
        Host.click(form.findViewById(R.id.tv_order_accept));
        assertEquals(form.getString(R.string.inp_contact_menu_msg), alert());
    }

    @Test
    public void freeTakeoutMinutesMustBeFrom10To300() {
        OrderAcceptActivity form = newOrder();
        // the seeded owner's franchise is Cheogajip: hall orders are offered
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_hall).getVisibility());
        Host.click(form.findViewById(R.id.rl_takeout));
        assertEquals(View.GONE, form.findViewById(R.id.tl_delivery_address).getVisibility());
        ((Spinner) form.findViewById(R.id.sp_takeout_time)).setSelection(6);
        Host.idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tr_takeout_time).getVisibility());
        int[] messages = {R.string.inp_takeout_time_empty_msg, R.string.inp_takeout_time_minimum_msg,
                R.string.inp_takeout_time_maximum_msg, R.string.inp_contact_menu_msg};
        String[] minutes = {"", "9", "301", "300"};
        // Each input is paired with its expected message: an empty field, 9 below the minimum, 301
        // above the maximum. 300 passes the time check, so the next refusal is the missing menu.
        // Each assertion is labelled with its input.
        for (int i = 0; i < minutes.length; i++) {
            Host.type(form.findViewById(R.id.et_takeout_time), minutes[i]);
            Host.click(form.findViewById(R.id.tv_order_accept));
            assertEquals(minutes[i], form.getString(messages[i]), alert());
            ok();
        }
    }

    @Test
    public void hallOrdersOnlyForCheogajip() {
        String phone = phone();
        // A hall order is seeded first. The franchise switch is then set to another value, which
        // hides the hall option and makes loading that order's address fail.
        addOrder("{\"store\":1,\"type\":\"HALL\",\"phone\":\"" + phone + "\"}");
        HostRunner.backend().setSwitch("franchise", "HELLOWORLD");
        OrderAcceptActivity form = newOrder();
        assertEquals(View.GONE, form.findViewById(R.id.rl_hall).getVisibility());
        Dialog history = openHistory(form, phone);
        history.findViewById(R.id.cb_load_address_1).performClick();
        Host.click(history.findViewById(R.id.tv_order_accept));
        assertEquals(form.getString(R.string.cannot_use_hall_store_msg), alert());
        ok();
        // The history dialog stays open after the refusal.
        assertTrue(history.isShowing());
    }

    @Test
    public void pastOrderIsLookedUpAsTheUserTypesAndCopiedIntoTheForm() {
        String phone = phone();
        // Two orders are seeded: a delivery, then a takeout. The takeout is newer, so the history
        // lists it first.
        addOrder("{\"store\":1,\"phone\":\"" + phone + "\",\"address\":\"영동대로 513\",\"detail\":\"3층\","
                + "\"items\":[{\"name\":\"양념치킨\",\"count\":2,\"price\":19000}],\"memo\":\"단골\"}");
        addOrder("{\"store\":1,\"phone\":\"" + phone + "\",\"type\":\"TAKEOUT\",\"takeoutAfterMinute\":45,"
                + "\"items\":[{\"name\":\"치즈볼\",\"count\":1,\"price\":4000}]}");
        OrderAcceptActivity form = newOrder();
        AutoCompleteTextView contact = (AutoCompleteTextView) text(form, R.id.tv_contact);
        // Three digits are not enough to enable the history button.
        Host.type(contact, phone.substring(0, 3));
        assertFalse(form.findViewById(R.id.tv_recent_history).isEnabled());
        Host.type(contact, phone.substring(0, 9));
        // After nine digits the used numbers are looked up; the test waits until the full number
        // is among the suggestions.
        Host.waitFor("the numbers that were used", () -> suggestion(contact, phone) >= 0);
        contact.showDropDown();
        Host.idle();
        View entry = null;
        // The drop-down lives in its own popup window, so every window is searched and the first
        // match is kept.
        for (View window : Screen.windows()) {
            entry = entry != null ? entry : withText(window, ((Telephone) contact.getAdapter().getItem(suggestion(contact, phone))).formattedTelephone());
        }
        AbsListView dropDown = (AbsListView) row(entry).getParent();
        // The item click goes through the drop-down list, as a user's tap would, which opens the
        // history dialog.
        dropDown.performItemClick(row(entry), dropDown.getPositionForView(row(entry)), 0);
        Dialog history = Host.awaitDialog();
        Host.waitFor("the past orders", () -> history.findViewById(R.id.ll_order_2).isShown());
        assertEquals("2", text(form, R.id.tv_pass_order_count).getText().toString());
        // the newest first: the takeout, then the delivery
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_takeout_order_1).getVisibility());
        // Checks "load all" on the second, older delivery order.
        history.findViewById(R.id.cb_load_all_2).performClick();
        Host.click(history.findViewById(R.id.tv_order_accept));
        // The form is filled asynchronously; the memo appearing marks that the copy has finished.
        Host.waitFor("the memo", () -> text(form, R.id.et_memo).getText().length() > 0);

        assertEquals("단골", text(form, R.id.et_memo).getText().toString());
        // The seeded road address appears in the form as its full lot-number address.
        assertEquals("서울특별시 강남구 삼성동 159 코엑스", text(form, R.id.tv_address_post).getText().toString());
        assertEquals("3층", text(form, R.id.et_address_post_etc).getText().toString());
        assertNotNull(withText(form, "양념치킨"));
        // Two items at 19000 each give 38,000.
        assertEquals("38,000원", text(form, R.id.tv_total_payment_price).getText().toString());
    }

    @Test
    public void addressFromTheDeliveryAreasTheRoadsOrInsung() {
        OrderAcceptActivity form = newOrder();
        AddressSearchActivity search = openAddressSearch(form);
        // Each spinner's count includes its first item, the prompt: 3 on the lot-number page means
        // two delivery areas, and 2 on the road page means one district.
        Host.waitFor("the store's delivery areas on both pages", () -> spinner(search, form.getString(R.string.dong_select)) != null
                && spinner(search, form.getString(R.string.dong_select)).getCount() == 3
                && spinner(search, form.getString(R.string.sido_select)).getCount() == 2);
        Spinner dong = spinner(search, form.getString(R.string.dong_select));
        // The spinner's parent is that tab's page, so the later lookups stay inside it.
        View lotPage = (View) dong.getParent();
        dong.setSelection(1);
        Host.waitFor("the area's addresses", () -> withText(lotPage, "서울특별시 강남구 역삼동 736-1 GS타워") != null);
        // Choosing an area fills the keyword with the area's name and a trailing space.
        assertEquals("서울특별시 강남구 역삼동 ", ((TextView) lotPage.findViewById(R.id.et_keyword)).getText().toString());
        assertEquals("2", ((TextView) lotPage.findViewById(R.id.tv_result_count)).getText().toString());

        Host.click(tab(search, R.string.street));
        Spinner gu = spinner(search, form.getString(R.string.sido_select));
        View roadPage = (View) gu.getParent();
        gu.setSelection(1);
        Host.waitFor("the road addresses", () -> withText(roadPage, "서울특별시 강남구 논현로 508 GS타워") != null);
        assertEquals("5", ((TextView) roadPage.findViewById(R.id.tv_result_count)).getText().toString());

        Host.click(tab(search, R.string.think));
        Host.waitFor("Insung's destinations", () -> withText(search, "역삼 래미안아파트") != null);
        // The page is the search field's grandparent, and the result count is read from it.
        View insungPage = (View) field(search, R.string.initial_consonant_search).getParent().getParent();
        // Initial consonants filter the destinations down to a single match.
        Host.type(field(search, R.string.initial_consonant_search), "ㄹㄴ");
        Host.waitFor("the filtered destinations", () -> withText(search, "역삼 래미안아파트") == null);
        assertEquals("1", ((TextView) insungPage.findViewById(R.id.tv_result_count)).getText().toString());
        Host.click(row(withText(search, "르네상스호텔")));
        assertTrue(search.isFinishing());
        assertEquals("서울특별시 강남구 역삼동 르네상스호텔", text(form, R.id.tv_address_post).getText().toString());
        // An address picked from this page has no road address, so the form shows the placeholder
        // string instead.
        assertEquals(form.getString(R.string.empty_insung_address), text(form, R.id.tv_new_address_post).getText().toString());
    }

    @Test
    public void addressWithoutCoordinatesIsGeocodedByGoogle() {
        OrderAcceptActivity form = newOrder();
        String phone = phone();
        Host.type(form.findViewById(R.id.tv_contact), phone);
        pickAddress(form, "대치동", "서울특별시 강남구 대치동 1023");
        EditMenuActivity menu = openMenu(form);
        Host.click(row(menuEntry(menu, 0, "양념치킨")));
        Host.click(menu.findViewById(R.id.tv_menu_add_submit));
        Host.click(form.findViewById(R.id.tv_order_accept));
        assertEquals(form.getString(R.string.order_accept_success_msg), alert());
        // the address service knows no coordinates for it: Google's geocoding places it in 대치동
        assertEquals("37.4946", history(phone).get(0).getReceiptor().getPost().getGpsLat());
    }

    @Test
    public void menuIsEditedWithOptionsCountsAndDeletes() {
        OrderAcceptActivity form = newOrder();
        EditMenuActivity menu = openMenu(form);
        RecyclerView cart = menu.findViewById(R.id.recycler);
        Host.click(row(menuEntry(menu, 1, "콜라 1.25L")));
        assertEquals(1, cart.getAdapter().getItemCount());
        Host.click(menu.findViewById(R.id.tv_delete_all));
        // "Delete all" empties the cart.
        assertEquals(0, cart.getAdapter().getItemCount());

        Host.click(row(menuEntry(menu, 0, "후라이드치킨")));
        // Adding the same menu twice raises its count to 2 instead of adding a row, so two
        // distinct menus give two rows.
        Host.click(row(menuEntry(menu, 0, "후라이드치킨")));
        Host.click(row(menuEntry(menu, 1, "치즈볼")));
        assertEquals(2, cart.getAdapter().getItemCount());
        assertEquals("2", ((TextView) cart.getChildAt(0).findViewById(R.id.et_unit_count)).getText().toString());
        // Tapping a cart row selects it; delete then removes only that row.
        Host.click(cart.getChildAt(1));
        Host.click(menu.findViewById(R.id.tv_delete));
        assertEquals(1, cart.getAdapter().getItemCount());

        Host.click(cart.getChildAt(0));
        Dialog options = Host.awaitDialog();
        View choice = withText(options.getWindow().getDecorView(), "치즈볼 추가");
        Host.click(row(choice));
        // The option is tapped twice before submitting. It joins the cart as its own row, named
        // with a "+ " prefix.
        Host.click(row(choice));
        Host.click(options.findViewById(R.id.dlg_tv_option_add_submit));
        assertFalse(options.isShowing());
        assertEquals(2, cart.getAdapter().getItemCount());
        assertEquals("+ 치즈볼 추가", ((TextView) cart.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        Host.click(menu.findViewById(R.id.tv_menu_add_submit));
        assertNotNull(withText(form, "+ 치즈볼 추가"));
        // The form's total is 42,000 for the edited cart.
        assertEquals("42,000원", text(form, R.id.tv_total_payment_price).getText().toString());
    }

    @Test
    public void countStaysFrom1To99() {
        EditMenuActivity menu = openMenu(newOrder());
        // Plus with no row selected is refused.
        Host.click(menu.findViewById(R.id.tv_plus_count));
        assertEquals(menu.getString(R.string.plus_not_select_msg), alert());
        ok();
        // an added menu is the selected row
        Host.click(row(menuEntry(menu, 1, "치즈볼")));
        RecyclerView cart = menu.findViewById(R.id.recycler);
        // Minus at a count of 1 is refused.
        Host.click(menu.findViewById(R.id.tv_minus_count));
        assertEquals(menu.getString(R.string.minus_over_msg), alert());
        ok();
        EditText count = cart.getChildAt(0).findViewById(R.id.et_unit_count);
        Host.type(count, "99");
        // Plus at 99 is refused; minus still works, going from 99 to 98.
        Host.click(menu.findViewById(R.id.tv_plus_count));
        assertEquals(menu.getString(R.string.plus_over_msg), alert());
        ok();
        Host.click(menu.findViewById(R.id.tv_minus_count));
        assertEquals("98", count.getText().toString());
        // a count of only zeros (100 with its 1 deleted) becomes 1, shown and stored
        Host.type(count, "00");
        Host.click(menu.findViewById(R.id.tv_plus_count));
        assertEquals("2", count.getText().toString());
    }

    // ---- steps

    /** Signs in and opens the form as the order list's add button does, with the first store chosen. */
    private static OrderAcceptActivity newOrder() {
        // Only signing in is needed; the form is then started directly with the same extras the
        // add button sends.
        SignIn.toHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderAcceptActivity.class);
        // MODIFY false asks for a new order, and index 1 selects the first store.
        intent.putExtra("MODIFY", false);
        intent.putExtra("SELECTED_STORE_INDEX", 1);
        return Host.start(intent);
    }

    /** The form filled from the phone's past delivery order (all of it), as the order history dialog does. */
    private static OrderAcceptActivity fromHistory(String phone) {
        addOrder("{\"store\":1,\"phone\":\"" + phone + "\",\"address\":\"논현로 508\",\"items\":[{\"name\":\"치즈볼\",\"price\":4000}]}");
        OrderAcceptActivity form = newOrder();
        Dialog history = openHistory(form, phone);
        // Checks "load all" on the newest, seeded order, so contact, address and items are all
        // copied into the form.
        history.findViewById(R.id.cb_load_all_1).performClick();
        Host.click(history.findViewById(R.id.tv_order_accept));
        return form;
    }

    /** Types the phone and opens its order history, its newest order shown. */
    private static Dialog openHistory(OrderAcceptActivity form, String phone) {
        Host.type(form.findViewById(R.id.tv_contact), phone);
        Host.click(form.findViewById(R.id.tv_recent_history));
        Dialog history = Host.awaitDialog();
        // The dialog loads asynchronously; the first order's block being shown means it has
        // loaded.
        Host.waitFor("the past order", () -> history.findViewById(R.id.ll_order_1).isShown());
        return history;
    }

    /** The agent dialog once it shows the main platform's conditions. */
    private static DeliveryAgentCall agentDialog(OrderAcceptActivity form) {
        DeliveryAgentCall[] dialog = new DeliveryAgentCall[1];
        // A one-slot array lets the lambda hand the fragment it found back to this method.
        Host.waitFor("the agent dialog", () -> (dialog[0] = (DeliveryAgentCall) form.getSupportFragmentManager()
                .findFragmentByTag("delivery_agent_call")) != null && dialog[0].getView() != null
                && dialog[0].getView().findViewById(R.id.dlg_tv_delivery_submit) != null);
        return dialog[0];
    }

    private static AddressSearchActivity openAddressSearch(OrderAcceptActivity form) {
        Host.click(form.findViewById(R.id.tv_address_search));
        return Host.next(AddressSearchActivity.class);
    }

    /** Searches the lot-number tab for the keyword and taps the address found. */
    private static AddressSearchActivity pickAddress(OrderAcceptActivity form, String keyword, String found) {
        AddressSearchActivity search = openAddressSearch(form);
        Host.type(field(search, R.string.address_search_hint), keyword);
        Host.click(((View) field(search, R.string.address_search_hint).getParent()).findViewById(R.id.tv_search));
        Host.waitFor("the address found", () -> withText(search, found) != null);
        Host.click(row(withText(search, found)));
        return search;
    }

    private static EditMenuActivity openMenu(OrderAcceptActivity form) {
        Host.click(form.findViewById(R.id.tv_menu_edit));
        EditMenuActivity menu = Host.next(EditMenuActivity.class);
        ExpandableListView categories = menu.findViewById(R.id.expand_list);
        Host.waitFor("the store's menus", () -> categories.getCount() > 0);
        return menu;
    }

    /** The row of a menu in the editor's category list, the category opened. */
    private static View menuEntry(EditMenuActivity menu, int category, String name) {
        ExpandableListView categories = menu.findViewById(R.id.expand_list);
        for (int i = 0; i < categories.getExpandableListAdapter().getGroupCount(); i++) {
            if (i == category) {
                categories.expandGroup(i);
            } else {
                categories.collapseGroup(i);
            }
        }
        Host.idle();
        return withText(categories, name);
    }

    private static View tab(Activity activity, int label) {
        // The tab's label is a text view inside the tab view, so its parent is the view to click.
        return (View) withText(activity.findViewById(R.id.tablayout), activity.getString(label)).getParent();
    }

    private static int suggestion(AutoCompleteTextView contact, String phone) {
        for (int i = 0; i < contact.getAdapter().getCount(); i++) {
            // Suggestions hold numbers with dashes, and phone() makes digits only, so the dashes
            // are removed before comparing. The method returns -1 when the number is not among the
            // suggestions.
            if (((Telephone) contact.getAdapter().getItem(i)).getTn().replace("-", "").equals(phone)) {
                return i;
            }
        }
        return -1;
    }

    private static String phone() {
        // The number is "0105", the run counter as three digits, then the last four digits of
        // nanoTime. For example, counter 7 and a time ending in 42 give 01050070042.
        return String.format("0105%03d%04d", ++serial, System.nanoTime() % 10000);
    }

    private static void addOrder(String json) {
        HostRunner.backend().addOrder(json);
    }

    /** The orders saved for the phone in the first store, newest first, as the app reads them. */
    private static List<OrderInfo> history(String phone) {
        // Reads the first page of the number's orders in store 1 through the app's own client.
        return new OrderInfoApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL))
                .orderHistory(1L, phone).blockingFirst().getResponse().content;
    }

    /** The message of the alert on screen (not the loading dialog). */
    private static String alert() {
        // A loading dialog has no message view, so the test waits for a dialog that has one.
        Host.waitFor("an alert", () -> Host.dialog() != null && Host.dialog().findViewById(android.R.id.message) != null);
        return ((TextView) Host.dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void ok() {
        // Presses the positive button of whatever dialog is on top, which is the alert just read.
        SignIn.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The shown text field whose hint is the string. */
    private static EditText field(Activity activity, int hint) {
        // Only shown fields count, because hidden tab pages can hold fields with the same hint.
        return find(activity.getWindow().getDecorView(), v -> v instanceof EditText && v.isShown()
                && activity.getString(hint).equals(String.valueOf(((EditText) v).getHint())));
    }

    private static Spinner spinner(Activity activity, String first) {
        // A spinner is identified by its first item, the prompt string; empty spinners are
        // skipped.
        return find(activity.getWindow().getDecorView(), v -> v instanceof Spinner && v.isShown()
                && ((Spinner) v).getCount() > 0 && first.equals(((Spinner) v).getItemAtPosition(0)));
    }

    private static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    private static View withText(View root, String text) {
        // Matches the whole text exactly, and only views that are shown.
        return find(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    /** The list row (RecyclerView or ListView child) that holds the view. */
    private static View row(View view) {
        // Climbs from the view until its parent is a RecyclerView or an AbsListView; the view must
        // sit inside such a list.
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, java.util.function.Predicate<View> match) {
        // Depth-first search that tests a parent before its children and returns the first match,
        // or null when nothing matches.
        if (match.test(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }
}
