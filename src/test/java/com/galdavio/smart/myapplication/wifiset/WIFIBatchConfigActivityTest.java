/*
 * Runs WIFIBatchConfigActivity against the test CloudServer, with customer01 logged in and a
 * MulticastSmartLinker preloaded with two modules. The screen gives the entered WiFi to the linker
 * and shows a dialog. After the link time, each linked module is listed in config_device and sent
 * to the server, and each answer is listed in binding_device. The second half checks the rescan
 * button: a tap clears the lists and hides it, it comes back when WiFi drops, and a session with
 * no modules ends at the timeout with the dialog closed.
 */
package com.galdavio.smart.myapplication.wifiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.Rows;
import com.galdavio.smart.myapplication.TestSupport;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import standin.server.CloudServer;

/** Batch configuration through SmartLink; every module that joins is added to the account. */
@RunWith(RobolectricTestRunner.class)
public class WIFIBatchConfigActivityTest {
    private CloudServer server;
    /**
     * Kept in a field so that tearDown can close the activity even when an assertion fails.
     */
    private ActivityController<WIFIBatchConfigActivity> screen;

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
    public void addsEachLinkedModuleAndListsTheServersAnswer() {
        // The linker is a singleton, so the modules added here are the ones the screen's session
        // will report.
        MulticastSmartLinker linker = MulticastSmartLinker.getInstance();
        linker.addModule(new SmartLinkedModule("ACCF23000001"));
        // Already on customer01's account: the server refuses it with code 114.
        linker.addModule(new SmartLinkedModule("SN2024010001"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WIFIBatchConfigActivity.class)
                .putExtra("ssid", "MyHome").putExtra("psw", "secret123");
        // setup() takes the activity to resumed, which starts the session with the intent's ssid
        // and psw.
        screen = Robolectric.buildActivity(WIFIBatchConfigActivity.class, intent).setup();
        WIFIBatchConfigActivity batch = screen.get();
        assertEquals("MyHome", linker.getSsid());
        assertEquals("secret123", linker.getPassword());
        assertTrue(batch.dialog.isShowing());

        // Moves the main looper clock forward by the link time so the preloaded modules are
        // reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MulticastSmartLinker.LINK_TIME_MS));
        RecyclerView bound = batch.findViewById(R.id.binding_device);
        // Polls until both answers are listed, because they come back asynchronously.
        TestSupport.waitFor(() -> bound.getAdapter().getItemCount() == 2);
        // config_device lists both linked modules regardless of what the server answered.
        assertEquals(2, ((RecyclerView) batch.findViewById(R.id.config_device)).getAdapter().getItemCount());
        // Both adds are sent at once; the answers are listed as they come back.
        assertEquals(new HashSet<>(Arrays.asList("Device added", "SN2024010001 is already bound to your account")),
                new HashSet<>(Arrays.asList(Rows.text(Rows.row(bound, 0), R.id.tv_name), Rows.text(Rows.row(bound, 1), R.id.tv_name))));
        // The accepted add reached the server with the serial as the name and timeCode 01.
        assertEquals("ACCF23000001", server.device("ACCF23000001").deviceName);
        assertEquals("01", server.device("ACCF23000001").timeCode);
        // When the session is over, the dialog is closed and the rescan button is shown.
        assertFalse(batch.dialog.isShowing());
        assertEquals(View.VISIBLE, batch.findViewById(R.id.scan_new).getVisibility());

        // Scanning again clears both lists; losing WiFi during the scan brings the button back.
        batch.findViewById(R.id.scan_new).performClick();
        assertEquals(0, bound.getAdapter().getItemCount());
        assertEquals(View.GONE, batch.findViewById(R.id.scan_new).getVisibility());
        ConnectivityManager connectivity = (ConnectivityManager) batch.getSystemService(Context.CONNECTIVITY_SERVICE);
        // WiFi is marked disconnected on the screen's own ConnectivityManager before the
        // broadcast, so the receiver reads that state.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        batch.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, batch.findViewById(R.id.scan_new).getVisibility());
        // The dialog stays up: losing WiFi brings back the button but does not end the session.
        assertTrue(batch.dialog.isShowing());

        // No module joins this time: the session times out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MulticastSmartLinker.TIMEOUT_MS));
        // Advancing by TIMEOUT_MS ends the session with no module linked.
        assertFalse(batch.dialog.isShowing());
        // binding_device stays empty because no add was sent.
        assertEquals(0, bound.getAdapter().getItemCount());
    }
}
