/*
 * Drives IncrementActivity for the logged-in customer01 against the CloudServer state from
 * TestSupport.server(), where each pack list starts with two offers. A test opens the screen,
 * waits for the lists it needs, chooses rows through pick(), and then calls recharge(). recharge()
 * taps a recharge button, waits for the pay data the screen receives, and checks the single order
 * the server recorded. The last test empties all three offer lists before opening the screen, so
 * each recharge button can only show a toast and no order is made.
 */
package com.galdavio.smart.myapplication.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.model.PayDataResultModel;
import com.galdavio.smart.myapplication.view.PickerView.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;
import standin.server.State;

/**
 * customer01 orders SMS, voice and time packs (More › Payment service). The order reaches
 * WXPayUtils, whose request finds no WeChat here, so nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class IncrementActivityTest {
    /**
     * Replaced in setUp before every test, so each test reads the orders and offers of its own
     * server state.
     */
    private CloudServer server;
    private IncrementActivity screen;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("customer01");
    }

    /**
     * Kept out of setUp so a test can change the server state before the Activity is created and
     * loads its lists, as rechargeWithNothingPickedAsksForAChoice does.
     */
    private void open() {
        screen = Robolectric.buildActivity(IncrementActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the picker of this field and picks the row. */
    private void pick(int field, int position) {
        // Tapping the field opens its picker, the wheel options1 moves to the row, and btnSubmit
        // confirms it; idling the main looper lets the confirmed choice reach the field's text
        // before the caller reads it.
        screen.findViewById(field).performClick();
        ((WheelView) screen.findViewById(R.id.options1)).performItemClick(null, position, position);
        screen.findViewById(R.id.btnSubmit).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Recharges and returns the order the server made, after its pay parameters went to WeChat Pay. */
    private State.Order recharge(int button) {
        // A button with nothing picked never sets payDataResult, so the waitFor below would not
        // return.
        screen.findViewById(button).performClick();
        TestSupport.waitFor(() -> screen.payDataResult != null);
        // payDataResult is set before the main-thread work that passes it to WXPayUtils has run;
        // idling runs that work so the SDK log below exists.
        ShadowLooper.idleMainLooper();
        // WXPayUtils handed the request to the WeChat SDK, which finds no WeChat to take it.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
        // Each test recharges only once, so exactly one order must be present; a request sent
        // twice would fail here.
        assertEquals(1, server.state().orders.size());
        State.Order order = server.state().orders.get(0);
        PayDataResultModel.DataBean.AppPayRspBean pay = screen.payDataResult.getData().getAppPayRsp();
        assertEquals("wxstandin000000", pay.getAppId());
        assertTrue(pay.getPrepayId().startsWith("wx"));
        // Only the length of the sign is checked, not its value.
        assertEquals(32, pay.getSign().length());
        return order;
    }

    @Test
    public void ordersThePickedSmsPack() {
        open();
        // The expected label joins price, the element string, "/", the pack size and the strip
        // string. Row 1 gives 45.00 and 500.
        String second = "45.00" + screen.getString(R.string.element) + "/500" + screen.getString(R.string.strip);
        // Row 1 only exists after both SMS offers have loaded, so the pick must wait for the list.
        TestSupport.waitFor(() -> screen.smsList.size() == 2);
        // Before anything is picked, the count shown is the customer's current 100.
        assertTrue(text(R.id.tv_msg_number).contains("100"));
        screen.findViewById(R.id.tv_msg_ll).performClick();
        pick(R.id.tv_increment, 1);
        assertEquals(second, text(R.id.tv_increment));
        State.Order order = recharge(R.id.btn_recharge);
        assertEquals(1, order.payType);
        assertEquals("SMS pack 2", order.what);
        // The fee is the shown price without its decimal point: 45.00 becomes "4500".
        assertEquals("4500", order.totalFee);
    }

    @Test
    public void ordersThePickedVoicePack() {
        open();
        TestSupport.waitFor(() -> screen.voiceList.size() == 2);
        screen.findViewById(R.id.tv_voice_ll).performClick();
        pick(R.id.tv_voice_increment, 1);
        State.Order order = recharge(R.id.btn_voice_recharge);
        // The server records payType 1 for SMS, 2 for the time package and 3 for voice, as these
        // three tests show.
        assertEquals(3, order.payType);
        assertEquals("Voice pack 12", order.what);
    }

    @Test
    public void pricesAndOrdersThePickedTimePackage() {
        open();
        // Each pick asks the server for the price again, and the answers are shown as they come back:
        // a pick waits for the price of the one before.
        String element = screen.getString(R.string.element);
        // 15.00 is the price of the default choice, and it must be on screen before the first
        // pick.
        TestSupport.waitFor(() -> ("15.00" + element).equals(text(R.id.tv_price)));
        screen.findViewById(R.id.tv_data_ll).performClick();
        pick(R.id.tv_length_of_time_data, 1);
        TestSupport.waitFor(() -> ("25.00" + element).equals(text(R.id.tv_price)));
        // Row 2 of the second picker, together with row 1 of the first, prices at 135.00. The
        // order names them 2/3 and bills "13500".
        pick(R.id.tv_open_length_of_time, 2);
        TestSupport.waitFor(() -> ("135.00" + element).equals(text(R.id.tv_price)));
        State.Order order = recharge(R.id.btn_recharge_2);
        assertEquals(2, order.payType);
        assertEquals("Time package 2/3", order.what);
        assertEquals("13500", order.totalFee);
    }

    /** With no packs on offer. */
    @Test
    public void rechargeWithNothingPickedAsksForAChoice() {
        server.state().smsPacks.clear();
        server.state().voicePacks.clear();
        server.state().timePacks.clear();
        open();
        // The test waits for all three replies so the empty lists are really loaded. Otherwise the
        // toasts could come from lists that have not yet arrived.
        TestSupport.waitFor(() -> screen.getSMSResultModel != null && screen.getVoiceResultModel != null
                && screen.getDataTimeResultModel != null);
        screen.findViewById(R.id.btn_recharge).performClick();
        assertEquals(screen.getString(R.string.please_choose_any_item_sms_recharge), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_voice_recharge).performClick();
        assertEquals(screen.getString(R.string.please_choose_any_item_voice_recharge), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_recharge_2).performClick();
        assertEquals(screen.getString(R.string.please_choose_the_extension_time), ShadowToast.getTextOfLatestToast());
        // None of the three taps reached the server.
        assertTrue(server.state().orders.isEmpty());
    }
}
