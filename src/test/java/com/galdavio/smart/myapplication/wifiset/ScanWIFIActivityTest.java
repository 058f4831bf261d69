package com.galdavio.smart.myapplication.wifiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.galdavio.smart.myapplication.AddDeviceActivity;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.TestSupport;
import com.galdavio.smart.myapplication.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.device.WifiConfigDevice;

/**
 * AP-mode pairing. The device's configuration port is the stand-in on 127.0.0.1, reached
 * through the device.config.host and device.config.port settings. Robolectric keeps WiFi state per
 * WifiManager, and the screen's context (BaseActivity's language context) has its own, so the scan
 * results and the joined network are set on the screen's.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanWIFIActivityTest {
    /**
     * The serial the server replies with; the success tests expect the app to store exactly this
     * value.
     */
    private static final String SN = "A1B2C3D4E5F6";

    private MyApp app;
    private WifiConfigDevice device;
    /**
     * Counts connections accepted by twoPieceDevice. It is atomic because the server thread
     * increments it while the test thread reads it.
     */
    private final AtomicInteger connections = new AtomicInteger();

    @Before
    public void setUp() throws IOException {
        TestSupport.reset();
        app = (MyApp) RuntimeEnvironment.getApplication();
        // 0 is passed as the port, and the actual port is read back with getPort.
        device = WifiConfigDevice.start(0, SN);
        // System properties point the screen at this server, and they must be set before any
        // activity starts.
        System.setProperty("device.config.host", "127.0.0.1");
        System.setProperty("device.config.port", String.valueOf(device.getPort()));
    }

    @After
    public void tearDown() throws IOException {
        // System properties are shared by the whole JVM, so they are cleared to keep later tests
        // off this port.
        System.clearProperty("device.config.host");
        System.clearProperty("device.config.port");
        device.close();
    }

    @Test
    public void sendsEnteredWifiToDeviceStoresItsSnAndOpensAddDevice() {
        ScanWIFIActivity activity = startWith("MyHome", "secret123");

        scanFinds(activity, "OfficeNet", "hhw_0A1B");
        // The hotspot is the second scan entry, so the screen must look past OfficeNet to find it.
        joinHotspot(activity, "hhw_0A1B");
        // The exchange runs off the test thread, so the test polls until the screen finishes.
        TestSupport.waitFor(activity::isFinishing);

        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // Index 0: the hotspot is the only network configured on this context's WifiManager, and
        // its SSID is stored quoted.
        assertEquals("\"hhw_0A1B\"", wifi.getConfiguredNetworks().get(0).SSID);
        assertEquals("MyHome", device.getLastSsid());
        assertEquals("secret123", device.getLastPassword());
        assertEquals(SN, app.getAddDeviceSn());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.successful_configuration), ShadowToast.getTextOfLatestToast());
    }

    /** The frame gives each length one byte, so a 256-character password is sent as length 0. */
    @Test
    public void passwordTooLongForTheFrameGetsDeviceErrorAndStoresNoSn() {
        char[] password = new char[256];
        Arrays.fill(password, 'p');
        ScanWIFIActivity activity = startWith("MyHome", new String(password));

        scanFinds(activity, "hhw_0A1B");
        joinHotspot(activity, "hhw_0A1B");
        String error = app.getString(R.string.device_returned_error);
        // Polls for the device-error toast, which appears once the reply has been read.
        TestSupport.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        // Null means the server accepted no settings from the malformed frame.
        assertNull(device.getLastSsid());
        assertEquals("", app.getAddDeviceSn());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noHhwNetworkAfterRescansClosesTheScreen() {
        ScanWIFIActivity activity = startWith("MyHome", "secret123");

        // OfficeNet does not contain hhw, so the scan finds nothing to join.
        scanFinds(activity, "OfficeNet");
        // A rescan every 3 s until the ninth result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // By 30 s the rescans are used up and the screen has finished.
        assertTrue(activity.isFinishing());
        // The toast is built from three parts: not_yet_searched, the literal hhw, then
        // Please_open_permissions.
        assertEquals(app.getString(R.string.not_yet_searched) + "hhw" + app.getString(R.string.Please_open_permissions),
                ShadowToast.getTextOfLatestToast());
        assertNull(device.getLastSsid());
    }

    /** A reply that comes in two pieces is read once all of it is in. */
    @Test
    public void aReplyInTwoPiecesIsReadWhole() throws IOException {
        // try-with-resources closes the socket at the end, which ends the accept loop in
        // twoPieceDevice.
        try (ServerSocket port = twoPieceDevice()) {
            ScanWIFIActivity activity = startWith("MyHome", "secret123");
            scanFinds(activity, "hhw_0A1B");
            joinHotspot(activity, "hhw_0A1B");
            TestSupport.waitFor(activity::isFinishing);
            // A correct SN shows the reader waited for the second write instead of parsing only
            // the first six bytes.
            assertEquals(SN, app.getAddDeviceSn());
        }
    }

    /** Joining the hotspot sends its network broadcast more than once; the settings go out once. */
    @Test
    public void repeatedNetworkBroadcastsSendTheSettingsOnce() throws IOException {
        try (ServerSocket port = twoPieceDevice()) {
            ScanWIFIActivity activity = startWith("MyHome", "secret123");
            scanFinds(activity, "hhw_0A1B");
            // Sends two NETWORK_STATE_CHANGED broadcasts for a single join.
            joinHotspot(activity, "hhw_0A1B", 2);
            TestSupport.waitFor(activity::isFinishing);
            // Leaves time for a late second connection to arrive before the count is checked.
            TestSupport.settle(1000);
            assertEquals(1, connections.get());
        }
    }

    /** In place of the stand-in: the same reply in two writes 200 ms apart; counts the connections. */
    private ServerSocket twoPieceDevice() throws IOException {
        // Backlog 50, bound to loopback only; port 0 picks a free port.
        ServerSocket port = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // Replaces the port set in setUp, so the screen talks to this socket and not to the
        // WifiConfigDevice server.
        System.setProperty("device.config.port", String.valueOf(port.getLocalPort()));
        byte[] reply = StringUtils.hexStringToBytes("7E" + SN + "000000000D");
        new Thread(() -> {
            // Loops until the test closes the port. accept then throws, the catch swallows it, and
            // isClosed ends the loop.
            while (!port.isClosed()) {
                try (Socket socket = port.accept()) {
                    connections.incrementAndGet();
                    // Reads the request once and ignores its content; only the connection is
                    // counted.
                    socket.getInputStream().read(new byte[1024]);
                    // Writes the first six bytes, then the rest 200 ms later, so a reader that
                    // parses after its first read sees a short reply.
                    socket.getOutputStream().write(reply, 0, 6);
                    Thread.sleep(200);
                    socket.getOutputStream().write(reply, 6, reply.length - 6);
                } catch (IOException | InterruptedException e) {
                    // closed at the end of the test
                }
            }
        }).start();
        return port;
    }

    /** The way WIFIConfigActivity starts the screen. */
    private ScanWIFIActivity startWith(String ssid, String psw) {
        Intent intent = new Intent(app, ScanWIFIActivity.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("psw", psw);
        ScanWIFIActivity activity = Robolectric.buildActivity(ScanWIFIActivity.class, intent).setup().get();
        // Runs the work that setup posted, so the screen is idle before the test gives it results.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ShadowWifiManager wifiOf(ScanWIFIActivity activity) {
        return shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE));
    }

    /** The screen's scan ends with these networks. */
    private static void scanFinds(ScanWIFIActivity activity, String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            // Only SSID is set; the other ScanResult fields keep their defaults.
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            results.add(result);
        }
        wifiOf(activity).setScanResults(results);
        // The broadcast makes the screen read the results, and idling the looper lets its receiver
        // run.
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** The phone is on the device's hotspot; the screen sends after 3 s. */
    private static void joinHotspot(ScanWIFIActivity activity, String ssid) {
        joinHotspot(activity, ssid, 1);
    }

    /** As above, with this many network broadcasts in a row. */
    private static void joinHotspot(ScanWIFIActivity activity, String ssid, int broadcasts) {
        // The connection info is set before any broadcast, so every receiver call sees the hotspot
        // SSID.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        wifiOf(activity).setConnectionInfo(info);
        for (int i = 0; i < broadcasts; i++) {
            activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            ShadowLooper.idleMainLooper();
        }
        // Moves the clock past the 3 s wait after which the screen sends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
