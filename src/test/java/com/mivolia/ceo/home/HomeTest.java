/*
 * Drives the home screen end to end through HostRunner: each test signs in with SignIn, opens
 * HomeActivity through home(), and checks what the screen shows and which intents it starts.
 * Orders are seeded on HostRunner.backend() and tagged with a unique word from mark(). Searching
 * for that word narrows the shared list to one test's orders, so the tests never clear the
 * backend. settle() and Host.waitFor stand between each action and its assertions, since lists,
 * dialogs and spinner choices arrive asynchronously. The tall screen qualifier lets the
 * RecyclerView lay out many rows, which matters because rows() counts only laid-out children.
 */
package com.mivolia.ceo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.mivolia.ceo.R;
import com.mivolia.ceo.SignIn;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.view.activity.HomeActivity;
import com.mivolia.ceo.view.activity.LoginActivity;
import com.mivolia.ceo.view.activity.OrderInfoActivity;
import com.mivolia.ceo.view.activity.SMSWebViewActivity;
import com.mivolia.ceo.view.dialog.ManagerFilter;
import com.mivolia.ceo.view.dialog.NoticePopup;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import host.Gesture;
import host.Host;
import host.HostRunner;
import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Home and its tabs, unread notices, landing, the order list and its filter. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest {

    // ---- Home

    @Test
    public void homeShowsBothTabsAndBackAsksBeforeLeaving() {
        // home() has already closed the notice popups and waited for the list, so only the tabs
        // remain to check.
        HomeActivity home = home(SignIn.toHome());
        ViewGroup tabs = home.findViewById(R.id.tab);
        assertEquals(2, tabs.getChildCount());

        // Clicking the second tab moves both the activity's tab index and the pager to 1.
        Host.click(tabs.getChildAt(1));
        assertEquals(1, home.getCurrentTabIndex());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());

        // Back first asks for confirmation: the negative button keeps the activity, and the
        // positive one finishes it.
        home.onBackPressed();
        Dialog confirm = Host.awaitDialog();
        assertTrue(Screen.texts().contains("앱을 종료하시겠습니까?"));
        SignIn.press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        SignIn.press(Host.awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        // Finishing from Home also leaves the app with no delivery agent, which the filter test
        // reproduces with clearDelv.
        assertFalse(App.getApp().hasDeliveryAgent());
    }

    // ---- Unread notices

    @Test
    public void unreadNoticesPopUpUntilHiddenForGood() {
        Intent login = SignIn.toHome();
        // The extra holds the notice seqs separated by '/'; at least two are needed, so that one
        // can be hidden while others still show.
        String[] seqs = login.getStringExtra("POPUP_NOTICE_SEQ").split("/");
        assertTrue(seqs.length >= 2);
        Host.start(login);
        List<NoticePopup> shown = notices(seqs.length);

        NoticePopup hidden = shown.get(0);
        String hiddenTitle = ((TextView) hidden.findViewById(R.id.tv_title)).getText().toString();
        // Checking the box closes that popup at once; the others are closed with their close
        // button, which only dismisses them this time.
        Host.click(hidden.findViewById(R.id.cb_not_see_again));
        assertFalse(hidden.isShowing());
        for (NoticePopup other : shown.subList(1, shown.size())) {
            Host.click(other.findViewById(R.id.ib_close));
        }

        // Clearing the shadow's record of dialogs makes notices() count only the popups of the
        // second start. The same intent still lists every seq, so the missing popup shows that the
        // app filters out the hidden one itself.
        ShadowDialog.reset();
        Host.start(login);
        List<NoticePopup> again = notices(seqs.length - 1);
        for (NoticePopup popup : again) {
            assertFalse(hiddenTitle.equals(((TextView) popup.findViewById(R.id.tv_title)).getText().toString()));
        }
    }

    // ---- Landing

    @Test
    public void landingOpensThePushedOrderAndResumesARecentSms() {
        // Runs the app's start for consent and permissions, then replaces the login screen with
        // one started with landing extras; logIn carries those extras on into Home's intent.
        SignIn.toLogin();
        LoginActivity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("LANDING_TYPE", "ORDER").putExtra("STORE_SEQ", 1L).putExtra("ORDER_SEQ", 77L));
        Intent home = SignIn.logIn(login, SignIn.ID, SignIn.PASSWORD);
        Host.start(home);
        // Home starts the pushed order's screen with the same store and order seqs.
        Intent order = Host.nextIntent();
        assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1L, order.getLongExtra("STORE_SEQ", 0));
        assertEquals(77L, order.getLongExtra("ORDER_SEQ", 0));

        // the SMS page that asked for a new login, 23 hours ago: reopened once
        home.removeExtra("LANDING_TYPE");
        smsWaiting(23);
        Host.start(home);
        Intent sms = Host.nextIntent();
        assertEquals(SMSWebViewActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("https://sms.example/1", sms.getStringExtra("URL"));
        // A second start opens nothing, so the first start used up the pending SMS page.
        Host.start(home);
        assertNull(Host.nextIntent());

        // older than a day: dropped
        smsWaiting(25);
        Host.start(home);
        assertNull(Host.nextIntent());
        // Reading with a default of true proves that the app stored false rather than removing the
        // flag.
        assertFalse(PrefsUtils.getBoolean(RuntimeEnvironment.getApplication(), "SMS_UPDATE", true));
    }

    // ---- The order list

    @Test
    public void addedOrderShowsWithItsCountAndOpens() {
        String mark = mark();
        // The returned JSON carries the order's seq from the backend; the mark goes into the
        // detail, so row() can find it in the address text.
        JsonObject order = addOrder("{\"store\":202,\"memo\":\"" + mark + "\",\"detail\":\"" + mark + "\"}");
        HomeActivity home = home(SignIn.toHome());
        View row = row(home, mark);

        Host.click(row);
        Intent open = Host.nextIntent();
        assertEquals(OrderInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(order.get("seq").getAsLong(), open.getLongExtra("ORDER_SEQ", 0));
        assertEquals(202L, open.getLongExtra("STORE_SEQ", 0));

        search(home, mark);
        // The result header counts only the orders that hold the mark, here exactly the one added.
        assertTrue(Screen.texts().contains("* " + mark + "에 대한 검색 결과 총 1건"));
        assertEquals(1, rows(home).size());
    }

    @Test
    public void storeSpinnerAndPullReloadTheList() {
        String mark = mark();
        addOrder("{\"store\":1,\"memo\":\"" + mark + "\",\"detail\":\"" + mark + "-1\"}");
        addOrder("{\"store\":202,\"memo\":\"" + mark + "\",\"detail\":\"" + mark + "-2\"}");
        HomeActivity home = home(SignIn.toHome());
        search(home, mark);
        assertEquals(2, rows(home).size());

        Spinner shops = home.findViewById(R.id.sp_shop);
        // Position 0 is the all-stores entry; position 2 is the store of the store-202 order, as
        // the single remaining row shows.
        assertEquals("전체", shops.getItemAtPosition(0));
        shops.setSelection(2);
        settle(home);
        assertEquals(1, rows(home).size());
        assertTrue(text(rows(home).get(0)).contains(mark + "-2"));

        addOrder("{\"store\":202,\"memo\":\"" + mark + "\",\"detail\":\"" + mark + "-pulled\"}");
        // Pulling reloads the list with the store choice kept, so the order added afterwards joins
        // the earlier one.
        Gesture.pullDown(home.findViewById(R.id.swipe_layer));
        settle(home);
        row(home, mark + "-pulled");
        assertEquals(2, rows(home).size());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        String mark = mark();
        // 21 orders are one more than a first page of 20.
        for (int i = 0; i < 21; i++) {
            addOrder("{\"store\":1,\"memo\":\"" + mark + "\",\"detail\":\"" + mark + "-" + i + "\"}");
        }
        HomeActivity home = home(SignIn.toHome());
        search(home, mark);
        assertTrue(Screen.texts().contains("* " + mark + "에 대한 검색 결과 총 21건"));
        RecyclerView list = home.findViewById(R.id.recycler);
        // The adapter holds two items besides the orders, so the first page counts 22; scrolling
        // to the end adds the 21st order.
        assertEquals(20 + 2, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000);
        Host.waitFor("the next page", () -> list.getAdapter().getItemCount() == 21 + 2);
    }

    @Test
    public void datesPickTheRangeAndMoreThanThreeDaysIsRefused() {
        String mark = mark();
        addOrder("{\"store\":1,\"memo\":\"" + mark + "\",\"detail\":\"" + mark + "-today\"}");
        // Two days old, so it lies outside the default date range, as the single row before the
        // spinner change shows.
        addOrder("{\"store\":1,\"memo\":\"" + mark + "\",\"detail\":\"" + mark + "-old\",\"minutesAgo\":" + 60 * 24 * 2 + "}");
        HomeActivity home = home(SignIn.toHome());
        search(home, mark);
        assertEquals(1, rows(home).size());

        Spinner dates = home.findViewById(R.id.sp_date);
        dates.setSelection(2);
        settle(home);
        row(home, mark + "-old");
        assertEquals(2, rows(home).size());

        // the start picker: five days back
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -5);
        // Added before the refused choice; since it never appears, the list was not reloaded.
        addOrder("{\"store\":1,\"memo\":\"" + mark + "\",\"detail\":\"" + mark + "-late\"}");
        Host.click(home.findViewById(R.id.ll_st_root));
        // The picker is a framework fragment found by its tag; selecting a day and pressing OK
        // runs the screen's date callback.
        DatePickerDialog picker = (DatePickerDialog) home.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        Host.click(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));

        Host.awaitDialog();
        assertTrue(Screen.texts().contains("조회 기간은 최대 3일입니다."));
        // The refusal leaves the earlier range and its two rows in place.
        assertEquals(2, rows(home).size());
        assertFalse(Screen.texts().toString().contains(mark + "-late"));
    }

    // ---- The filter

    @Test
    public void filterKeepsItsChoiceAndTheListFollowsIt() {
        String mark = mark();
        addOrder("{\"store\":1,\"tag\":\"call\",\"memo\":\"" + mark + "\",\"detail\":\"" + mark + "-call\"}");
        addOrder("{\"store\":1,\"tag\":\"baemin\",\"memo\":\"" + mark + "\",\"detail\":\"" + mark + "-baemin\"}");
        // A hall order with the call tag and no detail; it is found only through its memo, and it
        // drops out once the hall type is unchecked.
        addOrder("{\"store\":1,\"tag\":\"call\",\"type\":\"HALL\",\"memo\":\"" + mark + "\"}");
        HomeActivity home = home(SignIn.toHome());
        search(home, mark);
        assertEquals(3, rows(home).size());

        Host.click(home.findViewById(R.id.ll_filter));
        ManagerFilter filter = (ManagerFilter) Host.awaitDialog();
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ll_cb_order_type).getVisibility());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.cb_delivery_alloc).getVisibility());
        CompoundButton tagAll = filter.findViewById(R.id.cb_tag_all);
        TextView ok = filter.findViewById(R.id.tv_filter_ok);
        assertTrue(tagAll.isChecked());

        // Unchecking all tags unchecks each tag, and with no tag left OK cannot be clicked.
        Host.click(tagAll);
        assertFalse(((CompoundButton) filter.findViewById(R.id.cb_baemin)).isChecked());
        assertFalse(ok.isClickable());
        Host.click(filter.findViewById(R.id.cb_call));
        assertTrue(ok.isClickable());
        Host.click(filter.findViewById(R.id.cb_hall));
        assertFalse(((CompoundButton) filter.findViewById(R.id.cb_order_type_all)).isChecked());
        // The list keeps only call-tagged orders that are not of the hall type.
        Host.click(ok);

        settle(home);
        assertEquals(1, rows(home).size());
        assertTrue(text(rows(home).get(0)).contains(mark + "-call"));
        // The choices are stored in prefs, and each default is the opposite of the expected value,
        // so a missing key would fail.
        assertFalse(PrefsUtils.getBoolean(home, "FILTER_TAG_BAEMIN", true));
        assertTrue(PrefsUtils.getBoolean(home, "FILTER_TAG_CALL", false));
        assertFalse(PrefsUtils.getBoolean(home, "FILTER_ORDER_TYPE_HALL", true));

        // the next time, the filter starts from what was kept
        Host.click(home.findViewById(R.id.ll_filter));
        // A new dialog reads the stored choices; rechecking all tags checks each tag again.
        ManagerFilter again = (ManagerFilter) Host.awaitDialog();
        assertTrue(((CompoundButton) again.findViewById(R.id.cb_call)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.cb_tag_all)).isChecked());
        Host.click(again.findViewById(R.id.cb_tag_all));
        assertTrue(((CompoundButton) again.findViewById(R.id.cb_baemin)).isChecked());
    }

    @Test
    public void filterOffersOrderTypesToCheogajipAndDeliveryStatesWithAgentsOnly() {
        // The backend switch changes the franchise for this test only; finally restores the
        // default for the tests that follow.
        HostRunner.backend().setSwitch("franchise", "HELLOWORLD");
        try {
            HomeActivity home = home(SignIn.toHome());
            // no delivery agent left, as after leaving the app (HomeActivity's exit)
            App.getApp().clearDelv();
            Host.click(home.findViewById(R.id.ll_filter));
            ManagerFilter filter = (ManagerFilter) Host.awaitDialog();
            assertEquals(View.GONE, filter.findViewById(R.id.ll_cb_order_type).getVisibility());
            assertEquals(View.GONE, filter.findViewById(R.id.cb_delivery_accept).getVisibility());
            assertEquals(View.GONE, filter.findViewById(R.id.cb_delivery_pickup).getVisibility());
            CompoundButton stateAll = filter.findViewById(R.id.cb_state_all);
            // Unchecking and then rechecking all states leaves the delivery-alloc state unchecked
            // while no agent exists.
            Host.click(stateAll);
            Host.click(stateAll);
            assertTrue(stateAll.isChecked());
            assertFalse(((CompoundButton) filter.findViewById(R.id.cb_delivery_alloc)).isChecked());
        } finally {
            HostRunner.backend().setSwitch("franchise", "CHEOGAJIP");
        }
    }

    // ---- steps

    /** A word of letters only (digits in a search also match phone and order numbers) that no other order holds. */
    private static String mark() {
        // Appends the base-26 digits of nanoTime, lowest first, as letters. For example, n = 27
        // gives 27 % 26 = 1 as 'b' and then 1 as 'b', so the result is "homebb".
        StringBuilder mark = new StringBuilder("home");
        for (long n = System.nanoTime(); n > 0; n /= 26) {
            mark.append((char) ('a' + n % 26));
        }
        return mark.toString();
    }

    private static JsonObject addOrder(String json) {
        return HostRunner.backend().addOrder(json);
    }

    /** Starts Home from the login's intent, waits for its list, and closes the notices that pop up. */
    private static HomeActivity home(Intent login) {
        HomeActivity home = Host.start(login);
        String seqs = login.getStringExtra("POPUP_NOTICE_SEQ");
        // The login intent lists the popup seqs: "0" means none, and otherwise there is one popup
        // for each '/'-separated seq.
        for (NoticePopup popup : notices("0".equals(seqs) ? 0 : seqs.split("/").length)) {
            Host.click(popup.findViewById(R.id.ib_close));
        }
        // The list header text shows that the order list is on screen; settle then waits for its
        // first load.
        Host.waitFor("the order list", () -> Screen.texts().contains("주문 내역"));
        settle(home);
        return home;
    }

    private static List<NoticePopup> notices(int count) {
        List<NoticePopup> shown = new ArrayList<>();
        // The list is rebuilt on each poll, so it holds exactly the showing popups once the count
        // matches.
        Host.waitFor(count + " notices", () -> {
            shown.clear();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof NoticePopup && d.isShowing()) {
                    shown.add((NoticePopup) d);
                }
            }
            return shown.size() == count;
        });
        return shown;
    }

    private static void search(HomeActivity home, String keyword) {
        // Opens the search field, submits the keyword, and waits for the result header that starts
        // with it.
        Host.click(home.findViewById(R.id.ll_search));
        ((SearchView) home.findViewById(R.id.search)).setQuery(keyword, true);
        settle(home);
        Host.waitFor("the search's result", () -> Screen.texts().stream().anyMatch(t -> t.startsWith("* " + keyword + "에")));
    }

    /**
     * Waits, as a user does, for the screen's next frames (the spinners tell their choice once laid out) and then
     * until neither the loading dialog nor the pull-to-refresh indicator shows.
     */
    private static void settle(HomeActivity home) {
        // Idling the main looper lets posted layout and selection callbacks run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Host.waitFor("the list to load", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A showing dialog whose content's first child is a ProgressBar is taken as the
                // loading dialog.
                if (d.isShowing() && d.getWindow().getDecorView().findViewById(android.R.id.content) != null
                        && ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar) {
                    return false;
                }
            }
            return !((SwipeRefreshLayout) home.findViewById(R.id.swipe_layer)).isRefreshing();
        });
    }

    /** The order rows of the list. */
    private static List<View> rows(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.recycler);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only views with an order number are orders; the list's other items have none.
            if (list.getChildAt(i).findViewById(R.id.tv_order_number) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static View row(HomeActivity home, String text) {
        View[] found = new View[1];
        Host.waitFor("the order " + text, () -> {
            // The last matching row wins, and polling repeats until one appears.
            for (View row : rows(home)) {
                if (text(row).contains(text)) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(View row) {
        // The tests look for their marks in the address line, where each order's detail appears.
        return ((TextView) row.findViewById(R.id.tv_address)).getText().toString();
    }

    /** What SMSWebViewActivity keeps when an SMS order needs a new login. */
    private static void smsWaiting(int hoursAgo) {
        PrefsUtils.setBoolean(RuntimeEnvironment.getApplication(), "SMS_UPDATE", true);
        // The long literal keeps hoursAgo times 3,600,000 in long arithmetic: 25 hours gives
        // 90,000,000 ms back.
        PrefsUtils.setLong(RuntimeEnvironment.getApplication(), "SMS_CREATE_AT", System.currentTimeMillis() - hoursAgo * 3600_000L);
        PrefsUtils.setString(RuntimeEnvironment.getApplication(), "SMS_URL", "https://sms.example/1");
    }
}
