package com.mivolia.ceo.platforms;

import static com.mivolia.ceo.platforms.AgentDialog.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.mivolia.ceo.R;
import com.mivolia.ceo.SignIn;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.view.activity.OrderAcceptActivity;
import com.mivolia.ceo.view.activity.OrderInfoActivity;
import com.mivolia.ceo.view.dialog.DeliveryAgentCall;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import host.Host;
import host.HostRunner;
import host.Screen;

/** The agent call for every platform: the agent dialog shows each platform's fragment from an order and calls its agent. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlatformsTest {
    private static final String GPS_DESTINATION = "역삼동 736-1";
    private static final String NO_GPS_DESTINATION = "대치동 1023";

    @Before
    public void signIn() {
        SignIn.toHome();
        // Fragments that have a field price row show it only with this setting on; call types 1500
        // into it and checks the stored value.
        PrefsUtils.setBoolean(App.getApp(), "FIELD_DELV_PRICE_ACTIVE", true);
    }

    @Test
    public void everyPlatformOfTheDialogCallsItsAgent() {
        AgentDialog first = AgentDialog.open(GPS_DESTINATION, "platform list");
        List<DeliveryAgent.Platform> platforms = new ArrayList<>();
        // Starts at 1, skipping the spinner's first item; each later item is one platform to call.
        for (int k = 1; k < first.platforms().getCount(); k++) {
            platforms.add(((DeliveryAgent) first.platforms().getItemAtPosition(k)).getPlatform());
        }
        // Only the list is needed from this dialog; each platform then gets its own order and
        // dialog.
        first.activity.finish();

        // Failures are gathered per platform, so one run reports every failing platform instead of
        // stopping at the first.
        List<String> failures = new ArrayList<>();
        for (DeliveryAgent.Platform platform : platforms) {
            try {
                call(platform);
            } catch (Throwable t) {
                failures.add(platform + ": " + t.getMessage());
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** Seeded on the stand-in: CKDS is closed, LEADCALL's deposit is below any fee; the others take the call. */
    private void call(DeliveryAgent.Platform platform) {
        AgentDialog d = AgentDialog.open(GPS_DESTINATION, "call " + platform);
        View f = d.pick(platform);
        // The agent info line must equal the text the app's own agent object builds for this
        // activity.
        assertEquals(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(d.activity),
                text(f, R.id.dlg_tv_delivery_agent_info));
        assertTrue("destination", text(f, R.id.dlg_tv_address).contains("736-1"));
        assertFalse("distance", text(f, R.id.dlg_tv_delivery_distance).isEmpty());
        assertFalse("fee", text(f, R.id.dlg_tv_delivery_price).isEmpty());
        // Not every fragment has a deposit row; where it has one, it must not be empty.
        assertTrue("deposit", f.findViewById(R.id.dlg_tv_deposit) == null || !text(f, R.id.dlg_tv_deposit).isEmpty());
        View submit = f.findViewById(R.id.dlg_tv_delivery_submit);
        // The closed platform shows its error with submit off, so nothing is submitted or stored.
        if (platform == DeliveryAgent.Platform.CKDS) {
            assertEquals(d.activity.getString(R.string.delivery_agent_call_impossible_msg), text(f, R.id.dlg_tv_error));
            assertEquals(View.VISIBLE, f.findViewById(R.id.dlg_tr_error).getVisibility());
            assertFalse("submit is off", submit.isEnabled());
            d.activity.finish();
            return;
        }
        assertEquals(View.GONE, f.findViewById(R.id.dlg_tr_error).getVisibility());
        int delay = delay(f);
        View fieldRow = f.findViewById(R.id.dlg_tr_field_delv_price);
        if (fieldRow != null) {
            assertEquals(View.VISIBLE, fieldRow.getVisibility());
            Host.type((EditText) f.findViewById(R.id.dlg_et_field_delv_price), "1500");
        }
        Host.click(submit);
        // The low-deposit platform's refusal comes back in the agent's own words, not as a string
        // resource.
        boolean refused = platform == DeliveryAgent.Platform.LEADCALL;
        String answer = refused ? "배달대행사 예치금이 부족합니다." : d.activity.getString(R.string.delivery_accept_success_msg);
        Host.waitFor("\"" + answer + "\"", () -> Screen.texts().contains(answer));
        SignIn.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
        OrderInfo stored = d.stored();
        // A refused call leaves the stored platform NONE. A call that is taken stores the
        // platform, the chosen delay and the field price: 1500 where the row exists, 0 elsewhere.
        assertEquals(refused ? DeliveryAgent.Platform.NONE : platform, stored.getDelivery().getPlatform());
        if (!refused) {
            assertEquals(delay, stored.getDelivery().getDelayMinute());
            assertEquals(fieldRow != null ? 1500 : 0, stored.getPaymentInfo().getFieldDelvPrice());
        }
        d.activity.finish();
    }

    /** The pickup delay the fragment has selected: its spinner's item, or Insung's checked button. */
    private static int delay(View f) {
        // The delay row must be visible before a delay is read from it.
        assertEquals(View.VISIBLE, f.findViewById(R.id.dlg_tr_delay_time).getVisibility());
        Spinner spinner = f.findViewById(R.id.dlg_sp_pickup_time);
        if (spinner != null) {
            return ((MinuteItem) spinner.getSelectedItem()).getMin();
        }
        RadioGroup first = f.findViewById(R.id.dlg_rg_first);
        // The checked button's tag holds its minutes as an Integer. With nothing checked, the id
        // is -1, no view is found and this throws.
        return (Integer) f.findViewById(first.getCheckedRadioButtonId()).getTag();
    }

    @Test
    public void errorRowsTurnTheCallOff() {
        AgentDialog d = AgentDialog.open(NO_GPS_DESTINATION, "no gps");
        String noGps = d.activity.getString(R.string.delivery_agent_call_gps_null_msg);
        List<String> failures = new ArrayList<>();
        // Every platform is picked in turn on the same dialog. Each must show the no-location
        // error, keep submit off and hide the delay row.
        for (int k = 1; k < d.platforms().getCount(); k++) {
            DeliveryAgent.Platform platform = ((DeliveryAgent) d.platforms().getItemAtPosition(k)).getPlatform();
            View f = d.pick(platform);
            if (!noGps.equals(text(f, R.id.dlg_tv_error)) || f.findViewById(R.id.dlg_tr_error).getVisibility() != View.VISIBLE
                    || f.findViewById(R.id.dlg_tv_delivery_submit).isEnabled() || f.findViewById(R.id.dlg_tr_delay_time).getVisibility() != View.GONE) {
                failures.add(platform + " shows " + text(f, R.id.dlg_tv_error));
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());

        // an agent that answers its condition with an error: the agent's words, the call off
        HostRunner.backend().setAgent(1, "MOACALL", "open", "false");
        try {
            View f = AgentDialog.open(GPS_DESTINATION, "agent error").pick(DeliveryAgent.Platform.MOACALL);
            assertEquals("배달대행사가 현재 접수를 받지 않습니다.", text(f, R.id.dlg_tv_error));
            // The state line reads request_never while the agent's message fills the error row.
            assertEquals(d.activity.getString(R.string.request_never), text(f, R.id.dlg_tv_delivery_agent_state));
            assertFalse(f.findViewById(R.id.dlg_tv_delivery_submit).isEnabled());
        } finally {
            HostRunner.backend().setAgent(1, "MOACALL", "open", "true");
        }
    }

    @Test
    public void reservationBooksTheDeliveryForTheChosenTime() {
        AgentDialog d = AgentDialog.open(GPS_DESTINATION, "reservation");
        View f = d.pick(DeliveryAgent.Platform.DALIGO);
        // The branch is chosen from the wall clock, so which one runs depends on when the test
        // runs.
        if (LocalTime.now().getHour() == 23) {
            // the day's last slot (23:50) is less than 50 minutes away: only the notice shows
            assertEquals(View.VISIBLE, f.findViewById(R.id.dlg_tv_reservations_timeover).getVisibility());
            assertEquals(View.GONE, f.findViewById(R.id.dlg_ll_reservations).getVisibility());
            return;
        }
        Spinner hour = f.findViewById(R.id.dlg_sp_hour);
        Spinner minute = f.findViewById(R.id.dlg_sp_min);
        assertEquals(View.VISIBLE, f.findViewById(R.id.dlg_ll_reservations).getVisibility());
        // The hour and minute spinners stay off until the reservation box is checked.
        assertFalse("hours wait for the box", hour.isEnabled());
        f.findViewById(R.id.dlg_cb_reservations).performClick(); // a check box toggles itself, no listener of its click
        Host.idle();
        assertTrue(hour.isEnabled() && minute.isEnabled());
        // Picks the last hour and the last minute, the latest slot. Host.idle after each pick lets
        // the spinner's selection listener run before the next step.
        hour.setSelection(hour.getCount() - 1);
        Host.idle();
        minute.setSelection(minute.getCount() - 1);
        Host.idle();
        LocalTime booked = LocalTime.of((Integer) hour.getSelectedItem(), (Integer) minute.getSelectedItem());
        Host.click(f.findViewById(R.id.dlg_tv_delivery_submit));
        Host.waitFor("the call taken", () -> Screen.texts().contains(d.activity.getString(R.string.delivery_accept_success_msg)));

        OrderInfo stored = d.stored();
        assertTrue(stored.getDelivery().isReserved());
        // The stored time is cut to the minute and may differ from the picked one by at most one
        // minute.
        LocalTime rsv = LocalDateTime.parse(stored.getDelivery().getRsvtime()).toLocalTime().truncatedTo(ChronoUnit.MINUTES);
        assertTrue(booked + " booked, " + rsv + " stored", Math.abs(ChronoUnit.MINUTES.between(booked, rsv)) <= 1);
    }

    @Test
    public void zcallAsksTheFeeForEachPickupDelay() {
        AgentDialog d = AgentDialog.open(GPS_DESTINATION, "zcall fee");
        View f = d.pick(DeliveryAgent.Platform.ZCALL);
        assertEquals("3,000원", text(f, R.id.dlg_tv_delivery_price));
        HostRunner.backend().setAgent(1, "ZCALL", "baseFee", "4200");
        try {
            Spinner delays = f.findViewById(R.id.dlg_sp_pickup_time);
            delays.setSelection(2);
            // d.idle keeps the wait going while the fee request's loading dialog still shows.
            Host.waitFor("the fee for " + delays.getSelectedItem(), () -> d.idle() && text(f, R.id.dlg_tv_delivery_price).equals("4,200원"));
        } finally {
            HostRunner.backend().setAgent(1, "ZCALL", "baseFee", "3000");
        }
    }

    @Test
    public void dfOffersDelaysFromTheRiderAndCallWaits() {
        AgentDialog d = AgentDialog.open(GPS_DESTINATION, "df delays");
        View f = d.pick(DeliveryAgent.Platform.DF);
        Spinner delays = f.findViewById(R.id.dlg_sp_pickup_time);
        List<Integer> offered = new ArrayList<>();
        for (int k = 0; k < delays.getCount(); k++) {
            offered.add(((MinuteItem) delays.getItemAtPosition(k)).getMin());
        }
        // the stand-in's DF rider comes in 10 minutes and a call waits 5
        assertEquals(Arrays.asList(15, 20, 25, 30, 35, 40), offered);
    }

    @Test
    public void deliveryIsModifiedWithItsOrder() {
        // Each of these platforms is booked, then modified through the order edit screen.
        for (DeliveryAgent.Platform platform : Arrays.asList(DeliveryAgent.Platform.MARKETPLACE, DeliveryAgent.Platform.DDOK,
                DeliveryAgent.Platform.INTERDELIVERY, DeliveryAgent.Platform.ONNAPLUS, DeliveryAgent.Platform.VROONG)) {
            modify(platform);
        }
    }

    private void modify(DeliveryAgent.Platform platform) {
        AgentDialog d = AgentDialog.open(GPS_DESTINATION, "modify " + platform);
        // Submitted with the fragment's first delay; the stored delay is checked against 10 at the
        // end.
        Host.click(d.pick(platform).findViewById(R.id.dlg_tv_delivery_submit));
        Host.waitFor("the call taken", () -> Screen.texts().contains(d.activity.getString(R.string.delivery_accept_success_msg)));
        SignIn.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);

        // the quote no longer offers the 10 minutes the delivery was booked with
        HostRunner.backend().setAgent(1, platform.name(), "waitTimes", "[30, 40]");
        try {
            // A new detail screen for the same order, as the modify button is on the detail.
            OrderInfoActivity again = Host.start(new Intent(App.getApp(), OrderInfoActivity.class).putExtra("STORE_SEQ", 1L).putExtra("ORDER_SEQ", d.orderSeq));
            Host.waitFor("the order detail", () -> again.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE);
            Host.click(again.findViewById(R.id.tv_order_modify));
            OrderAcceptActivity edit = Host.next(OrderAcceptActivity.class);
            Host.type(edit.findViewById(R.id.et_memo), platform + " modified");
            Host.click(edit.findViewById(R.id.tv_order_modify));
            DeliveryAgentCall[] dialog = new DeliveryAgentCall[1];
            Host.waitFor("the agent dialog", () -> (dialog[0] = (DeliveryAgentCall) edit.getSupportFragmentManager().findFragmentByTag("delivery_agent_call")) != null
                    && dialog[0].getView() != null && dialog[0].getView().findViewById(R.id.dlg_tv_delivery_submit) != null);
            View submit = dialog[0].getView().findViewById(R.id.dlg_tv_delivery_submit);
            // When opened from the edit screen, the dialog's submit reads as modify.
            assertEquals(edit.getString(R.string.delivery_agent_call_modify), text(dialog[0].getView(), R.id.dlg_tv_delivery_submit));
            Host.click(submit);
            Host.waitFor("the order modified", () -> Screen.texts().contains(edit.getString(R.string.order_update_success_msg)));
            SignIn.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
            again.finish();
        } finally {
            HostRunner.backend().setAgent(1, platform.name(), "waitTimes", "[10, 15, 20, 25, 30, 40, 50, 60]");
        }
        OrderInfo stored = d.stored();
        assertEquals(platform + " modified", stored.getMemo());
        assertEquals(platform, stored.getDelivery().getPlatform());
        // The delay stays the 10 minutes it was booked with, even though the new quote offers only
        // 30 and 40.
        assertEquals(platform + "'s delay", 10, stored.getDelivery().getDelayMinute());
        d.activity.finish();
    }
}
