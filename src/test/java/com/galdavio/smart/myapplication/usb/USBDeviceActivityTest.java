/*
 * Exercises the USB screen against a CH34x device attached in setUp, whose reply to each write is
 * chosen by that write's byte 9. Each test logs in (or not), opens the screen, then steps
 * Robolectric's main-looper clock. frameRead waits until a frame is queued on one of the screen's
 * handlers and moves the clock past the hand-off, and written reads back the screen's writes in
 * order. hex and frame build device frames, which the tests also compare with what the server
 * received.
 */
package com.galdavio.smart.myapplication.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.bluetooth.BluetoothMonitoring;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.util.StringUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;

/** A CH34x USB device plugged in, checked for firmware, and its frames relayed to the server. */
@RunWith(RobolectricTestRunner.class)
public class USBDeviceActivityTest {
    private CloudServer server;
    private ActivityController<USBDeviceActivity> screen;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // The device answers each request (command byte 9) with a frame; acknowledgements (0A) get none.
        CH34xUARTDriver.attachDevice(data -> data[9] == 0x07 ? frame(0x7D, 0, 0)
                : data[9] == 0x01 ? frame(0x7A, 1, 1)
                : data[9] == 0x03 ? frame(0x7B, 0, 1)
                : data[9] == 0x02 ? frame(0x7C, 0, 0) : null);
    }

    @After
    public void tearDown() {
        TestSupport.close(screen);
    }

    /** The device's answer to the update query gets firmware on offer; signed out, login comes first. */
    @Test
    public void connectedDeviceIsOfferedTheFirmwareUpdate() {
        // Not logged in yet, so the screen sends to LoginActivity, finishes, and writes nothing to
        // the device.
        USBDeviceActivity signedOut = open();
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedOut.isFinishing());
        assertTrue(CH34xUARTDriver.getWrittenData().isEmpty());
        // Closed here so that the next open replaces screen without leaving this one running.
        TestSupport.close(screen);

        TestSupport.login("customer01");
        USBDeviceActivity usb = open();
        // After login the first write is the update query.
        assertEquals(BluetoothMonitoring.USB_DEVICE_UPDATE, written(0));
        frameRead(usb.handlerUpdata);
        TestSupport.waitFor(() -> usb.bmUpdate.getVisibility() == View.VISIBLE);
        // The user's upgradePacket entry is still 0, because no firmware packet has been served.
        assertEquals(0, (int) server.state().upgradePacket.get(server.user("customer01").userId));

        usb.bmUpdate.performClick();
        // Update hands over to USBDeviceUpdateActivity, and this screen finishes.
        assertEquals(USBDeviceUpdateActivity.class.getName(), shadowOf(usb).getNextStartedActivity().getComponent().getClassName());
        assertTrue(usb.isFinishing());
    }

    /** With no firmware on offer, collecting starts at once; unplugging closes the screen. */
    @Test
    public void withoutAnUpdateCollectingStartsAndUnplugClosesTheScreen() {
        // With no firmware on the server, the answer to the update query leads straight to
        // collecting.
        server.state().firmware = null;
        TestSupport.login("customer01");
        USBDeviceActivity usb = open();
        frameRead(usb.handlerUpdata);
        // Write 1 follows the update query without any tap.
        TestSupport.waitFor(() -> CH34xUARTDriver.getWrittenData().size() == 2);
        assertEquals(BluetoothMonitoring.realTimeData, written(1));
        assertEquals(View.GONE, usb.bmUpdate.getVisibility());

        // The detach broadcast alone closes the screen, with the usb_out toast.
        usb.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        TestSupport.waitFor(usb::isFinishing);
        assertEquals(usb.getString(R.string.usb_out), ShadowToast.getTextOfLatestToast());
    }

    /** Real-time data, then alarms, then history, each frame to the server and its answer back. */
    @Test
    public void transmissionRelaysFramesUntilNoRecordsAreLeft() {
        TestSupport.login("customer01");
        USBDeviceActivity usb = open();
        frameRead(usb.handlerUpdata);
        TestSupport.waitFor(() -> usb.bmUpdate.getVisibility() == View.VISIBLE);

        // Transmission hides the update offer and starts with the real-time request as write 1.
        usb.transmission.performClick();
        assertEquals(View.GONE, usb.bmUpdate.getVisibility());
        assertEquals(BluetoothMonitoring.realTimeData, written(1));
        // Write 2 is the server's reply to the 7A frame. That frame carries alarm count 1, which
        // the screen now shows.
        exchange(usb, 3);
        assertEquals("1" + usb.getString(R.string.strip), usb.tvAlertNumber.getText());
        assertEquals(View.VISIBLE, usb.bm_stop.getVisibility());
        // The next request is sent on a timer, and 200 ms of clock lets it fire.
        idle(200);
        assertEquals(BluetoothMonitoring.alarmData, written(3));
        exchange(usb, 5);
        idle(200);
        assertEquals(BluetoothMonitoring.historicalData, written(5));
        exchange(usb, 7);
        // The 7C frame carries history count 0, which is shown here and ends the sequence.
        assertEquals("0" + usb.getString(R.string.strip), usb.tvHistoryNumber.getText());

        List<String> uploaded = new ArrayList<>();
        server.state().blueReports.forEach(report -> uploaded.add(report.blueData));
        // The frames are uploaded in the order read. For example, hex(0x7A, 1, 1) is 7A, 0, 001,
        // 0, 0000001, then 1122330D, giving 7A0001000000011122330D.
        assertEquals(Arrays.asList(hex(0x7A, 1, 1), hex(0x7B, 0, 1), hex(0x7C, 0, 0)), uploaded);
        // The server's reply to the last frame is write 6, the final write before the device
        // closes.
        assertEquals(server.state().blueReports.get(2).reply, written(6));
        // With nothing left the device is closed, as Stop does.
        idle(100);
        assertFalse(((MyApp) usb.getApplication()).USBDriver.isConnected());
        assertEquals(View.VISIBLE, usb.connect.getVisibility());
        assertEquals(View.GONE, usb.bm_stop.getVisibility());
    }

    /** A screen the system destroys without finishing it leaves no reader thread behind. */
    @Test
    public void destroyingTheScreenEndsItsReaderThread() {
        TestSupport.login("customer01");
        open();
        screen.pause().stop().destroy();
        // Any thread whose class is declared inside USBDeviceActivity counts as the screen's
        // reader. The wait ends once none is left alive.
        TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getClass().getEnclosingClass() == USBDeviceActivity.class));
    }

    /** As Fragment1's "+" menu opens it. */
    private USBDeviceActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), USBDeviceActivity.class).putExtra("isManual", true);
        screen = Robolectric.buildActivity(USBDeviceActivity.class, intent).setup();
        // Each animation frame moves Robolectric's clock on, past the screen's timers.
        screen.get().tvAlertNumber.setAnimationDuration(0);
        screen.get().tvHistoryNumber.setAnimationDuration(0);
        return screen.get();
    }

    /** The reader thread has the device's frame (ending 0D) and hands it on 300 ms later. */
    static void frameRead(Handler handler) {
        // Waiting for message 1 makes sure the frame has been read before the clock moves. Idling
        // earlier would pass the 300 ms with nothing queued.
        TestSupport.waitFor(() -> handler.hasMessages(1));
        idle(300);
    }

    /** One frame read, sent to the server, and the server's answer written to the device as write number count. */
    private static void exchange(USBDeviceActivity usb, int count) {
        frameRead(usb.handler);
        // Each exchange adds one write, the server's answer, so callers pass the running total: 3,
        // 5 and 7 in the transmission test.
        TestSupport.waitFor(() -> CH34xUARTDriver.getWrittenData().size() == count);
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs everything that falls due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String written(int index) {
        // The index counts every write since the device was attached, including writes made by an
        // earlier screen in the same test.
        return StringUtils.bytesToHexString(CH34xUARTDriver.getWrittenData().get(index));
    }

    /** A device frame: the alarm count in hex digits 3-5 and the history count in 7-13, then 0D. */
    static String hex(int type, int alarms, int history) {
        // %02X pads the type to two digits, %03X the alarms to three and %07X the history to
        // seven. A count above FFF or FFFFFFF would widen the frame and shift every later digit.
        return String.format("%02X0%03X0%07X1122330D", type, alarms, history);
    }

    static byte[] frame(int type, int alarms, int history) {
        // Eleven bytes: the 22 hex digits of hex taken two at a time.
        return StringUtils.hexStringToBytes(hex(type, alarms, history));
    }
}
