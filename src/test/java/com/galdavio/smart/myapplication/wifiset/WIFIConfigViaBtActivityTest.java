/*
 * Tests the Bluetooth WiFi setup screen under Robolectric against a fake BLE device registered in
 * BleManager, whose answers come from a queue that each test fills before it taps. A test fills
 * the form, taps a button, then checks the toast or tip text, the frames the screen wrote (parsed
 * by assertFrame) and, when binding, the test server's records. setUp registers and connects the
 * device before any test calls open(), and tearDown closes whatever screen open() last built.
 */
package com.galdavio.smart.myapplication.wifiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.bluetooth.BluetoothMonitoringTest;
import com.galdavio.smart.myapplication.bluetooth.BluetoothSaveData;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.CloudServer;

/** WiFi settings written to a connected HHW- device over Bluetooth (opened by BluetoothConfigWifiActivity). */
@RunWith(RobolectricTestRunner.class)
public class WIFIConfigViaBtActivityTest {
    private static final String MAC = "AA:BB:CC:00:00:09";
    /**
     * The six bytes that reply(23) places at 14..19, written as dashed hex pairs; the tip text
     * shows this value, not the MAC the device was registered under.
     */
    private static final String MAC_SHOWN = "12-34-56-78-9A-BC";

    private Context app;
    /**
     * Read after binding to compare the device's owner with the logged-in account.
     */
    private CloudServer server;
    /** The device's answers to the config frames, in turn: 23 bytes ending 0D is "configured". */
    private final Deque<byte[]> replies = new ArrayDeque<>();
    /**
     * Kept only so tearDown can close the screen that open() built.
     */
    private ActivityController<WIFIConfigViaBtActivity> screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.server();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The name after "HHW-" matches both the "sn" extra in open() and the key of
        // server.device(...). Only a written frame whose byte 9 is 0x2F takes the next queued
        // reply; poll gives null once the queue is empty, so each tap needs its reply queued
        // first.
        BleDevice device = BleManager.getInstance().registerDevice(MAC, "HHW-BT0180000009",
                data -> data[9] == 0x2F ? replies.poll() : null);
        BluetoothMonitoringTest.connect(device);
    }

    @After
    public void tearDown() {
        TestSupport.close(screen);
    }

    /**
     * The SSID picked in the list (as WifiSsidListActivity returns it, see its test) comes with
     * the password saved for it.
     */
    @Test
    public void pickedSsidComesWithItsSavedPassword() {
        // The saved passwords are kept keyed by SSID in the "wifiConfiig" preferences, so the
        // screen can fill the password once an SSID is picked.
        app.getSharedPreferences("wifiConfiig", Context.MODE_PRIVATE).edit().putString("OfficeNet", "office-pw").commit();
        WIFIConfigViaBtActivity wifi = open();
        EditText ssid = wifi.findViewById(R.id.et_wifi_name_1);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at the field's right edge; the view may not be laid out yet, so
        // Math.max keeps x at 0 instead of -1 when the width is 0.
        ssid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, Math.max(ssid.getWidth() - 1, 0), 1, 0));
        ShadowActivity.IntentForResult pick = shadowOf(wifi).getNextStartedActivityForResult();
        assertEquals(80, pick.requestCode);
        // Result code 88 with the "ssid" extra is what the list screen answers to request 80.
        shadowOf(wifi).receiveResult(pick.intent, 88, new Intent().putExtra("ssid", "OfficeNet"));

        assertEquals("OfficeNet", ssid.getText().toString());
        assertEquals("office-pw", ((EditText) wifi.findViewById(R.id.et_wifi_psw_1)).getText().toString());
    }

    /** DHCP settings in an 82-byte frame; the device's answer binds it to the account. */
    @Test
    public void dhcpSettingsAreWrittenAndTheDeviceIsBound() {
        // Binding needs a signed-in account; the static test signs in no one and checks that no
        // device record appears.
        TestSupport.login("customer01");
        WIFIConfigViaBtActivity wifi = open();
        // Each invalid form below must be refused with its own toast before anything is written:
        // an empty SSID, then 33 characters, one past the 32-byte field.
        fill(wifi, "", "secret123");
        assertRefused(wifi, R.id.tv_set_and_bind, R.string.please_enter_or_choose_ssid);
        fill(wifi, "n23456789012345678901234567890123", "secret123");
        assertRefused(wifi, R.id.tv_set_and_bind, R.string.wifi_name_too_long);
        fill(wifi, "MyHome", "p23456789012345678901234567890123");
        assertRefused(wifi, R.id.tv_set_and_bind, R.string.wifi_password_too_long);

        fill(wifi, "MyHome", "secret123");
        // Queued before the tap, since the fake device answers as soon as the frame is written.
        replies.add(reply(23));
        wifi.findViewById(R.id.tv_set_and_bind).performClick();
        TextView tips = wifi.findViewById(R.id.tv_rs_tips);
        // Binding is a server round trip after the device's answer, so the text is polled for its
        // final line instead of idling the looper once.
        TestSupport.waitFor(() -> tips.getText().toString().endsWith("Device bound"));

        assertEquals(wifi.getString(R.string.config_success) + MAC_SHOWN + "\nDevice bound", tips.getText().toString());
        // written(0) also asserts that exactly one frame exists, which proves the three refused
        // taps wrote nothing.
        byte[] frame = written(0);
        assertEquals(82, frame.length);
        // 82 bytes: 0..77 are the header, SSID and password, 78 the DHCP flag, 79..80 the CRC and
        // 81 the 0D, so the CRC covers bytes 2..78.
        assertFrame(frame, 0x03, 78);
        assertEquals(1, frame[78]);
        assertEquals(server.user("customer01").userId, server.device("BT0180000009").ownerUserId);
        assertEquals(MAC, BluetoothSaveData.getSavingDeviceList((android.app.Application) app).get(0).getMac());
        // The screen closes on a delay: it is still open right after success and finishing once 5
        // seconds of main-looper time have passed.
        assertFalse(wifi.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(wifi.isFinishing());
    }

    /** Static IP settings in a 98-byte frame, no bind; a wrong answer asks to retry. */
    @Test
    public void staticSettingsAreWrittenWithoutBinding() {
        WIFIConfigViaBtActivity wifi = open();
        fill(wifi, "MyHome", "secret123");
        ((CheckBox) wifi.findViewById(R.id.cb_dhcp)).setChecked(false);
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.ll_ip_setting).getVisibility());
        // An octet of 300 is out of range, so set_wifi_only is refused with ip_error.
        address(wifi, "192.168.1.300", "255.255.255.0", "192.168.1.1", "8.8.8.8");
        assertRefused(wifi, R.id.set_wifi_only, R.string.ip_error);
        address(wifi, "192.168.1.50", "255.255.255.0", "192.168.1.1", "8.8.8.8");

        TextView tips = wifi.findViewById(R.id.tv_rs_tips);
        // A 5-byte answer is not the 23-byte "configured" answer, so the screen asks for a retry;
        // the frame it answered still counts, which is why the good frame is written(1).
        replies.add(reply(5));
        wifi.findViewById(R.id.set_wifi_only).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(wifi.getString(R.string.config_error_retry), tips.getText().toString());

        replies.add(reply(23));
        wifi.findViewById(R.id.set_wifi_only).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(wifi.getString(R.string.config_success) + MAC_SHOWN, tips.getText().toString());
        byte[] frame = written(1);
        assertEquals(98, frame.length);
        // 98 bytes: flag 0 at 78, IP at 79..82, then mask and gateway (83..90, not checked here),
        // DNS at 91..94, CRC at 95..96 and 0D at 97, so the CRC ends at 94.
        assertFrame(frame, 0x07, 94);
        assertEquals(0, frame[78]);
        assertEquals(Arrays.toString(new byte[]{(byte) 192, (byte) 168, 1, 50}), Arrays.toString(Arrays.copyOfRange(frame, 79, 83)));
        assertEquals(Arrays.toString(new byte[]{8, 8, 8, 8}), Arrays.toString(Arrays.copyOfRange(frame, 91, 95)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(wifi.isFinishing());
        // set_wifi_only never binds, so the server has no record for this SN.
        assertNull(server.device("BT0180000009"));
    }

    /** As BluetoothConfigWifiActivity opens it for HHW-BT0180000009. */
    private WIFIConfigViaBtActivity open() {
        Intent intent = new Intent(app, WIFIConfigViaBtActivity.class).putExtra("sn", "BT0180000009");
        // setup() takes the screen through create, start and resume, so its views exist and listen
        // for clicks.
        screen = Robolectric.buildActivity(WIFIConfigViaBtActivity.class, intent).setup();
        return screen.get();
    }

    private static void fill(WIFIConfigViaBtActivity wifi, String ssid, String psw) {
        ((EditText) wifi.findViewById(R.id.et_wifi_name_1)).setText(ssid);
        ((EditText) wifi.findViewById(R.id.et_wifi_psw_1)).setText(psw);
    }

    private static void address(WIFIConfigViaBtActivity wifi, String ip, String mask, String gateway, String dns) {
        ((EditText) wifi.findViewById(R.id.et_ip)).setText(ip);
        ((EditText) wifi.findViewById(R.id.et_mask)).setText(mask);
        ((EditText) wifi.findViewById(R.id.et_gateway)).setText(gateway);
        ((EditText) wifi.findViewById(R.id.et_dns)).setText(dns);
    }

    /** The tap shows the message and nothing reaches the device. */
    private static void assertRefused(WIFIConfigViaBtActivity wifi, int button, int message) {
        // The write count before and after the tap shows that the refusal sent nothing; idling
        // lets a posted toast appear before it is read.
        int before = BleManager.getInstance().getWrittenBytes(MAC).size();
        wifi.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(wifi.getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(before, BleManager.getInstance().getWrittenBytes(MAC).size());
    }

    private static byte[] written(int index) {
        List<byte[]> all = BleManager.getInstance().getWrittenBytes(MAC);
        // Asserting the total as well means any extra or missing write fails the test, not just a
        // wrong frame.
        assertEquals(index + 1, all.size());
        return all.get(index);
    }

    /** 7A 01 7E, command, the SSID and password padded to 32 bytes, CRC16 of bytes 2..last, 0D. */
    private static void assertFrame(byte[] frame, int command, int last) {
        assertEquals(0x7A, frame[0]);
        assertEquals(command, frame[11]);
        byte[] ssid = new byte[32];
        byte[] psw = new byte[32];
        // "MyHome" fills 6 bytes and leaves 26 zeros; the password below fills 9 and leaves 23.
        System.arraycopy("MyHome".getBytes(StandardCharsets.UTF_8), 0, ssid, 0, 6);
        System.arraycopy("secret123".getBytes(StandardCharsets.UTF_8), 0, psw, 0, 9);
        assertEquals(Arrays.toString(ssid), Arrays.toString(Arrays.copyOfRange(frame, 14, 46)));
        assertEquals(Arrays.toString(psw), Arrays.toString(Arrays.copyOfRange(frame, 46, 78)));
        // CRC-16 with start 0xFFFF and the reflected polynomial 0xA001, one byte at a time from
        // the low bit, as in CRC-16/MODBUS.
        int crc = 0xFFFF;
        for (int i = 2; i <= last; i++) {
            crc ^= frame[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        // The two CRC bytes are swapped and 0x1234 is added modulo 0x10000: 0xABCD becomes 0xCDAB
        // + 0x1234 = 0xDFDF, and 0x00F0 becomes 0xF000 + 0x1234 = 0x10234, kept as 0x0234.
        crc = (((crc & 0xFF) << 8) + (crc >> 8) + 0x1234) & 0xFFFF;
        // The frame holds the result high byte first in the two bytes before the closing 0D.
        assertEquals(crc, ((frame[frame.length - 3] & 0xFF) << 8) | (frame[frame.length - 2] & 0xFF));
        assertEquals(0x0D, frame[frame.length - 1]);
    }

    /** A reply of this many bytes: the device's MAC at bytes 14..19, 0D last. */
    private static byte[] reply(int length) {
        byte[] reply = new byte[length];
        // Only the 23-byte answer carries the MAC; any other length is zeros with 0D last, e.g.
        // reply(5) is 00 00 00 00 0D.
        if (length == 23) {
            System.arraycopy(new byte[]{0x12, 0x34, 0x56, 0x78, (byte) 0x9A, (byte) 0xBC}, 0, reply, 14, 6);
        }
        reply[length - 1] = 0x0D;
        return reply;
    }
}
