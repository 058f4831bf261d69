/*
 * Runs the firmware update screen against the CH34x device and CloudServer. The screen's first
 * write is UPDATA_SET. Each time the device answers with a 7E frame, the screen reads it on its
 * handler, obtains the next packet through the server, and writes the packet followed by the
 * setting command again. Tests step the clock through USBDeviceActivityTest's helpers and check
 * the writes, the toast, and the server's per-user packet count.
 */
package com.galdavio.smart.myapplication.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;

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

/** The firmware update, packet by packet from the server to the device (opened by USBDeviceActivity's Update). */
@RunWith(RobolectricTestRunner.class)
public class USBDeviceUpdateActivityTest {
    /**
     * Compared as hex with the very first write the screen makes.
     */
    private static final String UPDATA_SET = "7E007EFFFFFFFFFFFF08000000000011470D";

    private CloudServer server;
    private ActivityController<USBDeviceUpdateActivity> screen;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("customer01");
    }

    @After
    public void tearDown() {
        TestSupport.close(screen);
    }

    @Test
    public void sendsEachPacketAndClosesWhenDone() {
        // 1024 bytes of firmware: 8 packets of 128. The device asks for the next one after each setting command.
        CH34xUARTDriver.attachDevice(data -> data[9] == 0x08 ? USBDeviceActivityTest.frame(0x7E, 0, 0) : null);
        USBDeviceUpdateActivity update = open();
        assertEquals(UPDATA_SET, USBDeviceActivityTest.written(0));

        USBDeviceActivityTest.frameRead(update.handler);
        // Waits for the follow-up message 2, then gives it 100 ms of clock so the packet is
        // written before the next frame is read.
        TestSupport.waitFor(() -> update.handler.hasMessages(2));
        USBDeviceActivityTest.idle(100);
        assertEquals("13", update.tvUpdateNumber.getText());
        // Packets 2 to 8, seven more rounds, for eight in all.
        for (int packet = 2; packet <= 8; packet++) {
            USBDeviceActivityTest.frameRead(update.handler);
            TestSupport.waitFor(() -> update.handler.hasMessages(2));
            USBDeviceActivityTest.idle(100);
        }

        assertTrue(update.isFinishing());
        assertEquals(update.getString(R.string.upgradeing), ShadowToast.getTextOfLatestToast());
        List<byte[]> written = CH34xUARTDriver.getWrittenData();
        // The setting command, then each packet followed by the command again.
        assertEquals(17, written.size());
        // The setting command is write 0 and packet k is write 2k−1, so index 15 is packet 8.
        byte[] last = written.get(15);
        assertEquals(8, last[11]);
        // Computed as an int and then cast: 7 × 128 × 31 = 27776, whose low byte 0x80 is −128 as a
        // byte.
        assertEquals((byte) (7 * 128 * 31), last[13]);
        // The server's counter for the user reaches 8, one for each packet served.
        assertEquals(8, (int) server.state().upgradePacket.get(server.user("customer01").userId));
    }

    @Test
    public void aFailedServerReplyIsShown() {
        CH34xUARTDriver.attachDevice(data -> data[9] == 0x08 ? USBDeviceActivityTest.frame(0x7E, 0, 0) : null);
        // With no firmware, the server answers with a failure message, and the screen shows it as
        // a toast.
        server.state().firmware = null;
        USBDeviceUpdateActivity update = open();
        USBDeviceActivityTest.frameRead(update.handler);
        TestSupport.waitFor(() -> "No firmware update is available".equals(ShadowToast.getTextOfLatestToast()));

        // A request that never reaches the server says so too.
        CH34xUARTDriver.queueRead(USBDeviceActivityTest.frame(0x7E, 0, 0));
        // The update call fails only while this queued frame is handled, so the network_problem
        // toast comes from a request that got no answer.
        TestSupport.failing("UPDATE_DEVICE_URL", () -> USBDeviceActivityTest.frameRead(update.handler));
        TestSupport.waitFor(() -> update.getString(R.string.network_problem).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unplugClosesTheUpdate() {
        // No write gets a reply; only the unplug matters here.
        CH34xUARTDriver.attachDevice(null);
        USBDeviceUpdateActivity update = open();
        update.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        TestSupport.waitFor(update::isFinishing);
        assertEquals(update.getString(R.string.usb_pulled_out), ShadowToast.getTextOfLatestToast());
    }

    /** As USBDeviceActivity's Update opens it. */
    private USBDeviceUpdateActivity open() {
        screen = Robolectric.buildActivity(USBDeviceUpdateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), USBDeviceUpdateActivity.class)).setup();
        // Each animation frame moves Robolectric's clock on, past the screen's timers.
        screen.get().tvUpdateNumber.setAnimationDuration(0);
        return screen.get();
    }
}
